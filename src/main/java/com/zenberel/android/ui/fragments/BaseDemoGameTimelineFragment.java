/*
 * Abstract fragment that shows a read-only demo of a live game timeline in a list. onCreateView
 * inflates the layout and binds views, then builds the adapter. It adds a stream header with
 * attendees and a text footer, then fills the list from an InitLiveTimelineBlurbs. That data must
 * be set through setInitLiveTimelineView before the view is created. Header data comes from the
 * Owner activity through getGameHeaderInfo. Clicks on the list and root view are disabled, and
 * addObject lets other code append timeline items later.
 */
package com.zenberel.android.ui.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.R;
import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.interfaces.MediaAssetContainer;
import com.zenberel.android.ui.activities.DemoGameActivity;
import com.zenberel.android.ui.viewholders.GameListHeader;
import com.zenberel.android.ui.widget.AttendeeWidget;
import com.zenberel.android.ui.widget.LiveTimelineAdapter;
import com.zenberel.android.ui.widget.ScrollDisabledListView;
import com.zenberel.android.ui.widget.ZenberelPostToolbar;
import com.zenberel.android.utils.AndroidHelper;
import com.zenberel.android.utils.ToolTipHelper;
import com.zenberel.android.viewmodels.Attendee;
import com.zenberel.android.viewmodels.InitLiveTimelineBlurbs;
import com.zenberel.android.viewmodels.timelineitemblurbs.TimelineItemBlurbType;

import it.sephiroth.android.library.tooltip.Tooltip;

import java.util.List;

import javax.inject.Inject;

public abstract class BaseDemoGameTimelineFragment extends BaseDemoGameFragment implements Tooltip.Callback {
 /**
  * Wraps mHeaderWithStream; it is created in initListHeaderWithStream and stays null until
  * onCreateView runs.
  */
 public GameListHeader mListHeader;
    @BindView(R.id.live_list) public ScrollDisabledListView liveList;
    /**
     * Standalone header view inflated without a parent; the attendee widget and its divider are
     * looked up inside it, not in the root view.
     */
    public ViewGroup mHeaderWithStream;

    @Inject
    MediaAssetContainer mMediaAssetContainer;
    @Inject
    DataManager mDataManager;
    @Inject
    ImageLoader mImageLoader;

    /**
     * Built in initLiveTimeLineAdapter before the list is configured, since initializeViews passes
     * it to setAdapter.
     */
    public LiveTimelineAdapter<DemoGameActivity> mLiveTimelineAdapter;

    private TextView mFooterText;
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.frame_layout)
    FrameLayout mFrameLayout;
    @BindView(R.id.divider_above_attendees_header)
    View mDividerAboveAttendeesHeader;
    @BindView(R.id.empty_state_wrapper)
    LinearLayout mEmptyStateWrapper;

    public RelativeLayout mTransparentLayer;
    /*ToolTip Implementation*/
    public ToolTipHelper mToolTipHelper;
    /**
     * Tooltip anchor views, looked up by id in onCreateView; this class only stores them.
     */
    View mTimelineTooltipAnchorView;
    View mTimeLineAttendeesAnchor;
    View mTimeLineScoreAnchor;
    View mTimelineItemAnchor;
    View mMoreAnchor;
    ZenberelPostToolbar mZenberelPostToolbar;

    /**
     * Read directly in onCreateView, so it must be non-null by then or view creation throws.
     */
    private InitLiveTimelineBlurbs mInitLiveTimelineView;

    public void setInitLiveTimelineView(InitLiveTimelineBlurbs initLiveTimelineView) {
        mInitLiveTimelineView = initLiveTimelineView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_base_demo_game_timeline, container, false);
        // Binding must come before initializeViews and the helpers, which use liveList,
        // mProgressBar and mFrameLayout.
        ButterKnife.bind(this, view);
        mTransparentLayer = (RelativeLayout)view.findViewById(R.id.transparentLayer);
        // The adapter has to exist before initializeViews, otherwise the list would be given a
        // null adapter.
        initLiveTimeLineAdapter();
        TimeLineAdapterHelper timeLineAdapterHelper = new TimeLineAdapterHelper();
        initializeViews(inflater);
        mTimelineTooltipAnchorView = view.findViewById(R.id.footer_anchor_view);
        mTimeLineAttendeesAnchor = view.findViewById(R.id.attendees_anchor_view);
        mTimeLineScoreAnchor = view.findViewById(R.id.udpate_score_anchor_view);
        mTimelineItemAnchor = view.findViewById(R.id.update_timeline_anchor_view);
        mMoreAnchor = view.findViewById(R.id.more_anchor_view);
        mZenberelPostToolbar = (ZenberelPostToolbar) view.findViewById(R.id.zenberel_post_banner);
        mZenberelPostToolbar.setDisabled(true);

        // Items are added after setAdapter so the list reflects them; an empty or null blurb list
        // leaves the loading views visible.
        timeLineAdapterHelper.addTimeLineItemsToAdapter(mInitLiveTimelineView);
        AttendeesHelper attendeesHelper = new AttendeesHelper();
        attendeesHelper.addAttendeesToTimeLine(mInitLiveTimelineView.AttendeesCount, mInitLiveTimelineView.AttendeeList);
        // Runs after initializeViews has created mListHeader; before that it would do nothing.
        updateGameHeaders();
        mToolTipHelper = new ToolTipHelper(getActivity());
        // Clearing the item listener and disabling clicks on the list and root keep the demo
        // timeline from reacting to taps.
        this.liveList.setOnItemClickListener(null);

        AndroidHelper.disableOnClickForView(liveList);
        AndroidHelper.disableOnClickForView(view);

        return view;
    }

    @SuppressLint("InflateParams")
    private void initializeViews(LayoutInflater inflater) {
        // A null root gives the header no parent, which addHeaderView requires; the lint warning
        // is suppressed for that reason.
        mHeaderWithStream = (ViewGroup) inflater.inflate(R.layout.fragment_base_demo_game_timeline_2, null, false);
        initListHeaderWithStream(mHeaderWithStream);
        // Passing false makes the header not selectable. Before Android 4.4, headers and footers
        // had to be added before setAdapter, and this order keeps to that.
        liveList.addHeaderView(mHeaderWithStream, null, false);
        initListFooterEmptyText();
        liveList.addFooterView(mFooterText);
        liveList.setAdapter(mLiveTimelineAdapter);
        liveList.setHeaderDividersEnabled(false);
    }

    private void initLiveTimeLineAdapter() {
        // The host must be a DemoGameActivity or this cast throws.
        mLiveTimelineAdapter = new LiveTimelineAdapter<DemoGameActivity>((DemoGameActivity) getActivity(), mDataManager, mImageLoader, true, 0l) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return super.getView(position, convertView, parent);
            }

            @Override
            public boolean areAllItemsEnabled() {
                return true;
            }

            @Override
            public boolean isEnabled(int position) {
                return true;
            }
        };
    }

    private void initListFooterEmptyText() {
        mFooterText = new TextView(getActivity());
        // Padding is in raw pixels, 20 on each side, not scaled by density.
        mFooterText.setPadding(20, 20, 20, 20);
        // Without a context, the background colour is left at its default.
        if (getContext() != null) {
            mFooterText.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.text_white));
        }
        mFooterText.setGravity(Gravity.CENTER_HORIZONTAL);
    }

    private void initListHeaderWithStream(ViewGroup view) {
        GameListHeader.Style style = GameListHeader.Style.FullWithStream;
        // SportID is read straight from the owner's header info, so that info must be non-null
        // when the view is created.
        mListHeader = new GameListHeader(view, getGameHeaderInfo().SportID, style, false, mDataManager);
    }

    public void updateGameHeaders() {
        // Does nothing until onCreateView has created the header; after that each call refreshes
        // it from the owner's current header info.
        if (mListHeader != null) mListHeader.update(getGameHeaderInfo(), mImageLoader);
    }


    /**
     * Ignored when called before the adapter exists.
     */
    public void addObject(TimelineItemBlurbType timelineItemBlurbType) {
        if (mLiveTimelineAdapter != null)
            mLiveTimelineAdapter.addItem(timelineItemBlurbType);
    }

    private class TimeLineAdapterHelper {
        private void addTimeLineItemsToAdapter(InitLiveTimelineBlurbs blurbList) {
            if (blurbList.TimelineBlurbs != null && !blurbList.TimelineBlurbs.isEmpty()) {
                mLiveTimelineAdapter.addAllItems(blurbList.TimelineBlurbs);
                // Loading views are hidden only when at least one blurb was added.
                mProgressBar.setVisibility(View.GONE);
                mFrameLayout.setVisibility(View.GONE);
            }
        }

    }

    private class AttendeesHelper {
        void addAttendeesToTimeLine(int attendeesCount, List<Attendee> attendeeList) {
            // Skips attendee setup when the fragment is not attached to an activity.
            if (isAdded()) {
                addAttendeesToGridLayout(mHeaderWithStream, attendeesCount, attendeeList);
            }
        }

        private void addAttendeesToGridLayout(ViewGroup view, int attendeesCount, List<Attendee> attendeeList) {
            AttendeeWidget attendeeWidget = (AttendeeWidget) view.findViewById(R.id.attendee_widget);
            // The widget is refreshed even for a count of zero. Only a positive count makes it and
            // its divider visible; otherwise both keep the visibility set in the layout.
            attendeeWidget.refreshAttendeesData(attendeesCount,attendeeList,mImageLoader);
            if (attendeesCount > 0) {
                attendeeWidget.setVisibility(View.VISIBLE);
                view.findViewById(R.id.divider_above_attendees_header).setVisibility(View.VISIBLE);
            }
        }
    }
}
