/*
 * Abstract fragment for editing an event. onCreateView inflates the layout and records the action
 * bar's custom-view state. It then installs a custom action bar view, builds a clock row, the
 * subclass views, a separator and a text editor. Tapping the action bar button, tapping the layout
 * or pressing Enter in the editor calls the subclass finish(). Each text change goes to
 * eventTextSet. onDestroy puts the recorded custom view and flag back on the action bar.
 */
package com.zenberel.android.ui.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.R;
import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.enums.LiveTimelineItemType;
import com.zenberel.android.enums.PlayerEventType;
import com.zenberel.android.interfaces.IEREvent;
import com.zenberel.android.text.AfterTextChangedWatcher;
import com.zenberel.android.ui.activities.EditEREventActivity;
import com.zenberel.android.ui.activities.GameviewActivity;
import com.zenberel.android.ui.widget.ZenberelListItemWithImage;
import com.zenberel.android.utils.AndroidHelper;
import com.zenberel.android.utils.IconHelper;

import javax.inject.Inject;

public abstract class BaseEREventFragment extends ZenberelBaseFragment {

    /**
     * Container that gets the clock row, then the subclass views, then the separator, in that
     * order.
     */
    ViewGroup mRootView;
    TextView mEventTextView;
    ZenberelListItemWithImage mClockView;
    EditText mEditText;
    ProgressBar mLoadingIndicator;
    /**
     * Inflated root; showCustomActionBarView and initializeViews look up views in it, so it must
     * be set first.
     */
    private View v;

    @Inject
    DataManager mDataManager;
    @Inject
    ImageLoader mImageLoader;

    /**
     * Recorded in onCreateView and written back in onDestroy.
     */
    private boolean previousCustomState;
    private View previousCustomView;

    /**
     * Notified when editing of the event is finished.
     */
    public interface EREventFragmentHelper {
        void onFinished(IEREvent event);
    }

    EREventFragmentHelper mHelper;

    /**
     * Receives the updated event object.
     */
    public interface EditEREventResultHandler {
        void itemUpdated(IEREvent updatedItem);
    }

    EREventFragmentEditHelper mEditHelper;

    /**
     * Shows the specific editors for the parts of an event.
     */
    public interface EREventFragmentEditHelper {
        void showEditPlayer(PlayerEventType type);

        void showEditClock(long initialDateTime, long min, long max);

        void showSetScoreType();

        void showSetCardType();

        void showSetPenaltyType();
    }

    void hideZenberelShareToolbarForTestGame() {
        FragmentActivity activity = getActivity();
        if (activity == null) return;
        Object objectToCheck = AndroidHelper.checkInstanceOfGameViewActivity(activity);
        if (objectToCheck == null) {
            if (activity instanceof EditEREventActivity) {

            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_base_erevent, container, false);

        mRootView = (ViewGroup) v.findViewById(R.id.editEreventFragmentRootView);

        if (this.getActivity() != null) {
            // The host must be an AppCompatActivity or this cast throws.
            ActionBar actionBar = ((AppCompatActivity) this.getActivity()).getSupportActionBar();
            if (actionBar != null) {
                int oldDisplayOptions = actionBar.getDisplayOptions();
                // Tests only the custom bit. For options DISPLAY_SHOW_TITLE | DISPLAY_SHOW_CUSTOM
                // the AND keeps that bit, so the result is true; without it the result is 0 and
                // false.
                previousCustomState = ((oldDisplayOptions & ActionBar.DISPLAY_SHOW_CUSTOM) != 0);
                previousCustomView = actionBar.getCustomView();
            }
        }

        // Runs after the state is recorded, because it replaces the custom view and turns the
        // custom flag on.
        showCustomActionBarView(inflater);
        mLoadingIndicator = (ProgressBar) v.findViewById(R.id.loading_indicator);
        initializeViews();

        return v;
    }

    /**
     * Called with the full editor text after every change.
     */
    protected abstract void eventTextSet(final String completeText);

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.getActivity() != null) {
            ActionBar actionBar = ((AppCompatActivity) this.getActivity()).getSupportActionBar();
            if (actionBar != null) {
                // Restored in onDestroy, not onDestroyView; if there is no activity or action bar,
                // nothing is restored.
                actionBar.setCustomView(previousCustomView);
                actionBar.setDisplayShowCustomEnabled(previousCustomState);
            }
        }
    }

    @SuppressLint("RtlHardcoded")
    public void showCustomActionBarView(LayoutInflater inflater) {

        final Activity activity = getActivity();
        if (activity == null) return;

        // inflate a custom view for the action bar
        final View actionBarView = inflater.inflate(R.layout.fragment_base_erevent_2, null /* root */);
        // cancel
        TextView cancel = (TextView) actionBarView.findViewById(R.id.action_cancel);
        final Context context = getContext();
        if (context != null) cancel.setTextColor(ContextCompat.getColor(context, R.color.text_white));
        // The view with id action_cancel gets the save label; tapping it finishes the edit.
        cancel.setText(R.string.event_save_button);

        // Looked up in v, so onCreateView must have inflated it already.
        final LinearLayout layout = (LinearLayout) v.findViewById(R.id.edereventfragmentlayout);
        // set onClick Listener
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For a GameviewActivity host, tooltips and overlay are dismissed before
                // finishing.
                if (activity instanceof GameviewActivity) {
                    ((GameviewActivity) activity).dismissTooltipAndOverlay();
                }
                finish();
            }
        };
        cancel.setOnClickListener(clickListener);
        layout.setOnClickListener(clickListener);
        AppCompatActivity appCompatActivity = (AppCompatActivity) getActivity();
        ActionBar actionBar = appCompatActivity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowCustomEnabled(true);
            // Gravity.RIGHT places the custom view at the right end of the action bar.
            actionBar.setCustomView(actionBarView, new ActionBar.LayoutParams(Gravity.RIGHT));

            if (activity instanceof GameviewActivity) {
                GameviewActivity gameviewActivity = (GameviewActivity) activity;
                // During test-game onboarding, a tooltip is anchored to the new action bar view.
                if (gameviewActivity.mIsTestGameOnBoarding) {
                    gameviewActivity.mTestGameToolTipHelper.showHereYouSaveTheEvent(actionBarView);
                }
            }
        }
    }

    /**
     * Called by the action bar button, the layout tap and the Enter key in the editor.
     */
    protected abstract void finish();

    /**
     * Sets up the clock view, the subclass specific views, the separator and the text editor.
     */
    private void initializeViews() {
        mEventTextView = (TextView) v.findViewById(R.id.event_text);

        mClockView = new ZenberelListItemWithImage(getActivity());
        mClockView.setImageIconText(IconHelper.getIconFontStringForTimelineItem(LiveTimelineItemType.EREvent.getValue()));
        mClockView.image.setScaleType(ImageView.ScaleType.CENTER);
        mClockView.setText(R.string.event_game_clock);
        // The clock row is added hidden, so it takes no space until something makes it visible.
        mClockView.setVisibility(View.GONE);
        mRootView.addView(mClockView);

        // subclasses add the views for their event type
        initializeSpecificViews();

        // separator below the specific views
        mRootView.addView(getSeparatorView());

        mEditText = (EditText) v.findViewById(R.id.event_text_edit);
        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // KEYCODE_UNKNOWN is 0, the same value as EditorInfo.IME_NULL, which Android
                // passes when the action comes from an Enter key event. The ACTION_DOWN check
                // finishes once per press, not again on key up.
                if (actionId == KeyEvent.KEYCODE_UNKNOWN && event != null && event.getAction() == KeyEvent.ACTION_DOWN) {
                    System.out.println(mEditText.getText());
                    finish();
                }
                // Returning true consumes every editor action, including those that do not finish.
                return true;
            }
        });

        mEditText.addTextChangedListener(new AfterTextChangedWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                eventTextSet(s.toString());
            }
        });
        // The editor starts hidden, like the clock row.
        mEditText.setVisibility(View.GONE);
    }

    /**
     * Creates a full-width separator line.
     */
    View getSeparatorView() {
        View separatorView = new View(getActivity());
        // The separator fills the width and is 2 raw pixels tall, not density scaled.
        ViewGroup.LayoutParams separatorLayoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                2
        );

        separatorView.setLayoutParams(separatorLayoutParams);
        separatorView.setBackgroundResource(R.drawable.divider_horizontal);
        return separatorView;
    }

    /**
     * Called inside onCreateView after the clock row is added and before the separator, so
     * subclass views land between them.
     */
    protected abstract void initializeSpecificViews();
}
