/*
 * Shows a checklist card: a header, an emoji, an overall percentage with a progress bar and a
 * colored circle, and one row per member action with its own percentage and a checked or unchecked
 * look. bindView fills all of this from the model and builds a fresh CustomAdapter over a copy of
 * the action list. While the view is attached, a listener registered with the injected
 * MemberActionsHelper receives completed actions. It strikes through the matching rows by looking
 * them up by action id in the adapter, re-syncs the model, and animates the total bar and
 * percentage text to the new value. The colors switch once the bar animation ends.
 */
package com.zenberel.android.ui.widget.magazine;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenberel.android.R;
import com.zenberel.android.deeplink.DeeplinkManager;
import com.zenberel.android.ui.activities.ZenberelBaseActivity;
import com.zenberel.android.ui.widget.CircularImageView;
import com.zenberel.android.ui.widget.NonScrollListView;
import com.zenberel.android.utils.AnimationHelper;
import com.zenberel.android.utils.MemberActionsHelper;
import com.zenberel.android.utils.PopupEffectsHelper;
import com.zenberel.android.viewmodels.MemberActionCompletedResponse;
import com.zenberel.android.viewmodels.MemberActionForOnboarding;
import com.zenberel.android.viewmodels.magazineblurbs.MagazineBlurbType250;

import java.util.ArrayList;
import java.util.HashMap;

import javax.inject.Inject;

public class MagazineBlurbType250View extends MagazineGameBlurbTypeView<MagazineBlurbType250> {

    @Inject
    MemberActionsHelper mMemberActionsHelper;

    @Inject
    PopupEffectsHelper mPopupEffectsHelper;

    private TextView mTotalPercentage;
    private ProgressBar mTotalProgressBar;
    private TextView mEmojo;
    private TextView mHeaderTitle;
    private NonScrollListView mList;
    private CustomAdapter mAdapter;
    private final Context mContext;
    private View mPercentageCircle;

    AnimationHelper mAnimationHelper;

    /**
     * Receives the actions that have just been completed. An action with no row holder is skipped,
     * because getViewHolderForTask returns null for it.
     */
    MemberActionsHelper.MemberActionUpdateListener mMemberActionUpdateListener = new MemberActionsHelper.MemberActionUpdateListener()
    {
        @Override
        public void actionsUpdated(ArrayList<MemberActionCompletedResponse> response)
        {
            for (MemberActionCompletedResponse action : response)
            {
                CustomAdapter.ViewHolder holder = mAdapter.getViewHolderForTask(action.MemberActionID);
                if (holder != null)
                {
                    setTaskChecked(holder, true, true);
                }
            }

            // The sync runs before the animations so that they read mModel.PercentageCompleted
            // after it.
            mMemberActionsHelper.syncBlurb(mModel);

            // Both animations start from the bar's current progress, run to the model value and
            // get 700 as their duration argument. Only the bar animation passes
            // animationCallbackBar, so the colors change when it ends: going from 90 to 100, the
            // circle turns green only after the bar finishes.
            mAnimationHelper.animateProgressBar(mTotalProgressBar, mTotalProgressBar.getProgress(), mModel.PercentageCompleted, 700, animationCallbackBar);
            mAnimationHelper.animateValueChange(mTotalProgressBar.getProgress(), mModel.PercentageCompleted, 700, mTotalPercentage, "%");

        }
    };

    /**
     * Runs when the total progress bar animation finishes and recolors the circle and the bar for
     * the final percentage.
     */
    AnimationHelper.AnimationCallback animationCallbackBar = new AnimationHelper.AnimationCallback(){
        public void animationEnded()
        {
            setPercentageColor(mModel.PercentageCompleted);
        }
    };

    /**
     * The context is kept for row inflation, colors and deep link intents. The animation helper is
     * created here, while the two helpers above are injected.
     */
    public MagazineBlurbType250View(final Context context) {
        super(context);
        mContext = context;

        mAnimationHelper = new AnimationHelper(context);
    }

    @Override
    protected void onAttachedToWindow() {
        if (mPopupEffectsHelper != null) {
            mMemberActionsHelper.addListener(mMemberActionUpdateListener);
        }
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mPopupEffectsHelper != null) {
            mMemberActionsHelper.removeListener(mMemberActionUpdateListener);
        }
        super.onDetachedFromWindow();
    }

    /**
     * Each call replaces the model, syncs it and rebuilds the adapter, which also starts a new,
     * empty id-to-row map. The header and emoji are set only when non-empty, so an empty value
     * leaves whatever text those views already show.
     */
    @Override
    public void bindView(final MagazineBlurbType250 model) {
        mModel = model;
        mMemberActionsHelper.syncBlurb(mModel);

        if (!TextUtils.isEmpty(model.HeaderText))
        {
            mHeaderTitle.setText(model.HeaderText);
        }

        mTotalPercentage.setText(model.PercentageCompleted + "%");
        mTotalProgressBar.setProgress(model.PercentageCompleted);


        if (!TextUtils.isEmpty(model.Emoji)) {
            mEmojo.setText(model.Emoji);
        }
        // The adapter gets its own copy of the action list, so changes to the adapter's list do
        // not touch model.MemberActions.
        mAdapter = new CustomAdapter(new ArrayList<>(model.MemberActions), mContext);
        mList.setAdapter(mAdapter);

        setPercentageColor(model.PercentageCompleted);
    }

    /**
     * Colors are chosen by exact match. Only 100 gives the green circle and the sw_green bar; any
     * other value, such as 99, gives sw_blue for both. Both backgrounds must be LayerDrawables
     * holding the named layers, or the casts fail.
     */
    private void setPercentageColor(int percentageCompleted)
    {
        if (percentageCompleted == 100)
        {
            ((GradientDrawable) ((LayerDrawable)mPercentageCircle.getBackground()).findDrawableByLayerId(R.id.circleDrawable)).setColor(getResources().getColor(R.color.green));
            ((LayerDrawable)mTotalProgressBar.getProgressDrawable()).findDrawableByLayerId(android.R.id.progress).setColorFilter(getResources().getColor(R.color.sw_green), PorterDuff.Mode.SRC_IN);
        }
        else
        {
            ((GradientDrawable) ((LayerDrawable)mPercentageCircle.getBackground()).findDrawableByLayerId(R.id.circleDrawable)).setColor(getResources().getColor(R.color.sw_blue));
            ((LayerDrawable)mTotalProgressBar.getProgressDrawable()).findDrawableByLayerId(android.R.id.progress).setColorFilter(getResources().getColor(R.color.sw_blue), PorterDuff.Mode.SRC_IN);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected int getViewResourceId() {
        return R.layout.magazine_blurb_type_250_view;
    }

    /**
     * bindView and the update listener use these fields, so they must be looked up before either
     * runs.
     */
    @Override
    protected void initializeViews(final View view) {
        mTotalPercentage = (TextView) view.findViewById(R.id.magazine_blurb_type_250_view_progress_title);
        mHeaderTitle = (TextView) view.findViewById(R.id.magazine_blurb_type_250_view_header_title);
        mTotalProgressBar = (ProgressBar) view.findViewById(R.id.magazine_blurb_type_250_view_progress_bar);
        mEmojo = (TextView) view.findViewById(R.id.magazine_blurb_type_250_view_emojo);
        mList = (NonScrollListView) view.findViewById(R.id.magazine_blurb_type_250_view_list);
        mPercentageCircle =  view.findViewById(R.id.progress_percentage_circle);
    }

    /**
     * Row adapter for the action list. It also tracks which ViewHolder currently shows which
     * action, so the update listener can check off rows by id.
     */
    private class CustomAdapter extends ArrayAdapter<MemberActionForOnboarding> {

        private final ArrayList<MemberActionForOnboarding> dataSet;
        final Context mContext;
        /**
         * Maps MemberActionID to the holder of its row. Entries are added as rows are bound,
         * which lets the update listener find a row by action id.
         */
        private HashMap<Long, ViewHolder> actionViews = new HashMap<>();

        CustomAdapter(ArrayList<MemberActionForOnboarding> data, final Context context) {
            super(context, R.layout.magazine_blurb_type_250_view_row, data);
            this.dataSet = data;
            this.mContext = context;
        }

        /**
         * Returns null when no row has been bound for the id, or when that row's holder has been
         * reused for another action.
         */
        public ViewHolder getViewHolderForTask(long memberActionId)
        {
            return actionViews.get(memberActionId);
        }

        /**
         * A row is inflated and wired the first time; after that, the holder stored in the
         * recycled view's tag is reused. Both paths store the row position in textLeft's tag,
         * which is how the click handler and the reuse path find the item that a holder currently
         * shows.
         */
        @Override
        public View getView(final int position, final View convertView, final ViewGroup parent) {
            View rowView = convertView;
            final ViewHolder viewHolder;

            final MemberActionForOnboarding item = getItem(position);
            if (null == convertView) {
                viewHolder = new ViewHolder();
                final MemberActionForOnboarding data = dataSet.get(position);

                // Registers the new holder under its action id so that completed-action updates
                // can reach it.
                actionViews.put(data.MemberActionID, viewHolder);

                // Inflate a new view and setup the view holder for future use
                rowView = LayoutInflater.from(mContext).inflate(R.layout.magazine_blurb_type_250_view_row, parent, false);
                rowView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        // The position is read from the tag at click time instead of being
                        // captured, because this listener stays on the row view after the view is
                        // recycled for another position.
                        final MemberActionForOnboarding clicked = dataSet.get((Integer) viewHolder.textLeft.getTag());
                        // Tracking needs a ZenberelBaseActivity context, but the link is followed
                        // either way.
                        if (mContext instanceof ZenberelBaseActivity) {
                            ((ZenberelBaseActivity) mContext).getTracker().clickedMemberAction(clicked.Text);
                        }
                        handleMemberActionLink(clicked);
                    }
                });

                viewHolder.textLeft = (TextView) rowView.findViewById(R.id.magazine_blurb_type_250_view_row_text_left);
                viewHolder.textRight = (TextView) rowView.findViewById(R.id.magazine_blurb_type_250_view_row_text_right);
                viewHolder.imageView = (CircularImageView) rowView.findViewById(R.id.imageView);

                viewHolder.textRight.setText(item.Percentage + "%");
                viewHolder.textLeft.setText(item.Text);
                viewHolder.textLeft.setTag(position);

                // Applies the initial look without animation, so completed items get the
                // strike-through at once.
                setTaskChecked(viewHolder, item.Completed, false);

                rowView.setTag(viewHolder);
            }
            else
            {
                viewHolder = (ViewHolder) convertView.getTag();
                // For example, a holder that showed id 7 is reused for id 9. The entry for 7 is
                // dropped only if it still points to this holder, and then 9 maps to it, so an old
                // id never reaches a row that shows a different action.
                final long previousId = dataSet.get((Integer) viewHolder.textLeft.getTag()).MemberActionID;
                if (actionViews.get(previousId) == viewHolder) {
                    actionViews.remove(previousId);
                }
                actionViews.put(item.MemberActionID, viewHolder);
                viewHolder.textRight.setText(item.Percentage + "%");
                viewHolder.textLeft.setText(item.Text);
                viewHolder.textLeft.setTag(position);
                // Clears any strike-through left from the previous item, because setTaskChecked
                // with false changes only the colors and the icon.
                viewHolder.textLeft.setPaintFlags(viewHolder.textLeft.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                setTaskChecked(viewHolder, item.Completed, false);
            }
            return rowView;
        }

        /**
         * A negative DeepLinkTypeID means a click only tracks. Otherwise an intent is built for
         * the link type and started from the adapter's context.
         */
        public void handleMemberActionLink(MemberActionForOnboarding memberAction) {
            if (memberAction.DeepLinkTypeID >= 0) {
                final DeeplinkManager deeplinkManager = new DeeplinkManager();
                final Intent intent = deeplinkManager.getIntentForLinkType(mContext, memberAction.DeepLinkTypeID, -1, null, "member action");
                mContext.startActivity(intent);
            }
        }

        public class ViewHolder {
            CircularImageView imageView;
            TextView textLeft;
            TextView textRight;
        }
    }

    /**
     * With animate true, AnimationHelper draws the strike-through, as it does when the listener
     * reports a completion. With false, the paint flag is set directly, as it is when rows are
     * bound. Unchecking does not remove the strike-through flag.
     */
    private void setTaskChecked(final CustomAdapter.ViewHolder viewHolder, final boolean checked, boolean animate)
    {
        if (checked)
        {
            if (animate)
            {
                mAnimationHelper.animateStrikeThrough(viewHolder.textLeft);
            }
            else
            {
                viewHolder.textLeft.setPaintFlags(viewHolder.textLeft.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }
            viewHolder.textLeft.setTextColor(ContextCompat.getColor(mContext, R.color.green));
            viewHolder.textRight.setTextColor(ContextCompat.getColor(mContext, R.color.green));
            viewHolder.imageView.setImageResource(R.drawable.ic_check_circle_white_24dp);
        }
        else
        {
            viewHolder.textLeft.setTextColor(ContextCompat.getColor(mContext, R.color.sw_grey));
            viewHolder.textRight.setTextColor(ContextCompat.getColor(mContext, R.color.sw_grey));
            viewHolder.imageView.setImageResource(R.drawable.ic_remove_circle_outline_white_24dp);
        }
    }
}
