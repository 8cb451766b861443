/*
 * Shows a header and a horizontally scrolling row of cards, one per member action, each with text,
 * a video or picture, and a close control. initializeViews builds the HorizontalRecycleView in
 * code, adds it to the layout container and attaches an adapter that orders items by SortOrder and
 * then by Text. Closing a card asks DataManager to dismiss the action. When the context is a
 * FrontPageActivity, closing also removes the action from the model and the adapter. Once the
 * model has no actions left, a DismissEvent with the model's id is posted on the application event
 * bus.
 */
package com.zenberel.android.ui.widget.magazine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.zenberel.android.R;
import com.zenberel.android.ZenberelApplication;
import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.deeplink.DeeplinkManager;
import com.zenberel.android.ui.activities.FrontPageActivity;
import com.zenberel.android.ui.activities.ZenberelBaseActivity;
import com.zenberel.android.ui.widget.GenericAnimatedRecycleAdaper;
import com.zenberel.android.ui.widget.HorizontalRecycleView;
import com.zenberel.android.ui.widget.VideoCardView;
import com.zenberel.android.utils.ErrorHelper;
import com.zenberel.android.utils.ImageLoadingHelper;
import com.zenberel.android.viewmodels.MemberActionForOnboarding;
import com.zenberel.android.viewmodels.androidspecifics.DismissEvent;
import com.zenberel.android.viewmodels.magazineblurbs.MagazineBlurbType251;

import java.util.Comparator;
import java.util.Iterator;

import javax.inject.Inject;

public class MagazineBlurbType251View extends MagazineGameBlurbTypeView<MagazineBlurbType251>{
    private TextView mHeader;

    @Inject
    DataManager mDataManager;

    private HorizontalRecycleView mHorizontalRecycleView;

    ComingGamesRecycleAdapter adapter;

    private ViewGroup mContainer;

    public MagazineBlurbType251View(Context context) {
        super(context);

    }

    /**
     * The adapter is filled only while it is empty, so binding again after items are loaded keeps
     * the current cards and ignores the new model's list. The header text is always replaced.
     */
    @Override
    public void bindView(MagazineBlurbType251 model) {
        super.bindView(model);
        mHeader.setText(model.HeaderText);

        if (adapter != null && adapter.getItemCount() == 0) {
            adapter.setItems(model.MemberActions);
        }
    }

    private ImageLoadingHelper mImageLoadingHelper;

    /**
     * Serves as its own view provider and click listener, so card creation, binding and clicks are
     * all handled here.
     */
    private class ComingGamesRecycleAdapter extends GenericAnimatedRecycleAdaper implements GenericAnimatedRecycleAdaper.OnViewHolderClick, GenericAnimatedRecycleAdaper.ViewProvider<MemberActionForOnboarding> {

        public ComingGamesRecycleAdapter(Context context, Class model, Comparator comparator) {
            super(context, model, comparator);
            setViewProvider(this);
            setClickListener(this);
        }

        /**
         * Navigation needs a ZenberelBaseActivity context and a non-negative DeepLinkTypeID. For
         * any item that exists, the list then scrolls to the tapped position whether or not it
         * navigated.
         */
        @Override
        public void onRecycleItemClick(View view, int position) {
            final MemberActionForOnboarding memberAction = (MemberActionForOnboarding) getItem(position);
            if (memberAction == null) {
                return;
            }
            if (MagazineBlurbType251View.this.mContext instanceof ZenberelBaseActivity && memberAction.DeepLinkTypeID >= 0) {
                final DeeplinkManager deeplinkManager = new DeeplinkManager();
                final Intent intent = deeplinkManager.getIntentForLinkType(MagazineBlurbType251View.this.mContext, memberAction.DeepLinkTypeID, -1, null, "member action");
                MagazineBlurbType251View.this.mContext.startActivity(intent);
            }
            mHorizontalRecycleView.goToPos(position);
        }

        /**
         * With more than one item, cards take 0.85 of the width, and the two flags come from the
         * view type (1 for the last card, 2 for the first). A single card takes the full width
         * with both flags set.
         */
        @Override
        public View createView(Context context, ViewGroup parent, int viewType) {
            VideoCardView rowView = new VideoCardView(context);
            if(getItemCount() > 1) {
                rowView.setWidthPercentage(context, 0.85, viewType == 1, viewType == 2);
            } else {
                rowView.setWidthPercentage(context, 1, true, true);
            }
            return rowView;
        }

        /**
         * Type 2 marks the first card, 1 the last and 0 the rest. With three items, positions 0, 1
         * and 2 give 2, 0 and 1. With one item, position 0 gives 1, because the first check needs
         * more than one item.
         */
        @Override
        public int getItemViewType(final int position) {
            if(getItemCount() > 1 && position == 0) {
                return 2;
            }
            return getItemCount() - 1 == position? 1 : 0;
        }

        @Override
        public void bindView(final MemberActionForOnboarding item, ViewHolder holder) {
            if (item != null) {
                VideoCardView view = (VideoCardView) holder.getView();

                view.setText(item.Text, item.Description);


                // A non-empty video URL takes precedence over a picture. If neither is set, this
                // call gives the card no media source.
                if(item.VideoInfo != null && item.VideoInfo.VideoURL != null && !item.VideoInfo.VideoURL.isEmpty()) {
                    view.setVideoSrc(item.VideoInfo.VideoURL);
                } else if (item.PictureInfo != null && item.PictureInfo.PictureURL != null && !item.PictureInfo.PictureURL.isEmpty()) {
                    view.setPictureSrc(item.PictureInfo, getImageLoadingHelper());
                }
                view.setCloseListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The card is dismissed locally at once. On success, dismissBlurb runs a
                        // second time; if the first call already removed the action, the second
                        // call finds no match and only repeats the empty check. On error, the
                        // local removal stays, and an error is shown only when the context is an
                        // Activity.
                        dismissBlurb(item); //Dismiss locally
                        mDataManager.dismissMemberAction(item.MemberActionID, new ResponseListener<Boolean>() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                if(MagazineBlurbType251View.this.mContext instanceof Activity) {
                                    ErrorHelper.defaultDataFetchFailed((Activity) MagazineBlurbType251View.this.mContext, error);
                                }
                            }
                            @Override
                            public void onResponse(Boolean response) {
                                dismissBlurb(item);
                            }
                        });
                    }
                });
            }
        }

        /**
         * Creates the helper on first use and keeps it in the outer view's field, so every card
         * bound afterwards shares one instance.
         */
        private ImageLoadingHelper getImageLoadingHelper()
        {
            if (mImageLoadingHelper == null)
            {
                mImageLoadingHelper = new ImageLoadingHelper(mImageLoader);
            }
            return mImageLoadingHelper;
        }

        /**
         * Removes the first action with the same MemberActionID from both the model list and the
         * adapter, but only when the context is a FrontPageActivity. Afterwards, if the model's
         * list is null or empty, a DismissEvent with the model's id is posted.
         */
        private void dismissBlurb(MemberActionForOnboarding memberAction) {
            if (MagazineBlurbType251View.this.mContext != null
                    && MagazineBlurbType251View.this.mContext instanceof FrontPageActivity
                    && mModel != null
                    && mModel.MemberActions != null) {
                Iterator<MemberActionForOnboarding> iterator = mModel.MemberActions.iterator();
                while (iterator.hasNext()) {
                    MemberActionForOnboarding mem = iterator.next();
                    if (mem.MemberActionID == memberAction.MemberActionID) {
                        iterator.remove();
                        remove(mem);
                        break;
                    }
                }
            }

            if (mModel.MemberActions != null && !mModel.MemberActions.isEmpty()) {
                if (mModel.MemberActions.size() == 1) {
                    View v = mHorizontalRecycleView.getViewAtPos(0);
                    if (v != null) {
                        boolean isVideo = v instanceof VideoCardView;
                    }
                }

            } else {
                ZenberelApplication.eventBus.post(new DismissEvent(mModel.getID(), true));
            }
        }
    }

    @Override
    protected int getViewResourceId() {
        return R.layout.magazine_blurb_type_251_view;
    }

    /**
     * The recycler view is created here rather than inflated. The adapter does not exist until
     * this runs, which is why bindView checks it for null.
     */
    @Override
    protected void initializeViews(final View view) {
        mHorizontalRecycleView = new HorizontalRecycleView(getContext());
        mHorizontalRecycleView.setDivider();
        mContainer = (ViewGroup) view.findViewById(R.id.magazine_blurb_type_251_container);
        mHeader = (TextView) view.findViewById(R.id.magazine_blurb_type_251_view_header);

        mContainer.addView(mHorizontalRecycleView);
        adapter = new ComingGamesRecycleAdapter(getContext(), MemberActionForOnboarding.class, new Comparator<MemberActionForOnboarding>() {
            @Override
            public int compare(final MemberActionForOnboarding lhs, final MemberActionForOnboarding rhs) {
                // Orders by SortOrder, with Text breaking ties. For example, SortOrder 1 sorts
                // before 2, and two items with SortOrder 3 sort alphabetically by Text.
                int result = Long.valueOf(lhs.SortOrder).compareTo(Long.valueOf(rhs.SortOrder));
                if (result == 0) {
                    result = lhs.Text.compareTo(rhs.Text);
                }
                return result;
            }
        });
        mHorizontalRecycleView.setAdapter(adapter);
    }
}
