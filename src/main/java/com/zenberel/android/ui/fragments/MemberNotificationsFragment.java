/*
 * Shows the member's notifications as a paged list, marks one as read and opens a related screen
 * on tap, and deletes one on long press. onCreateView binds the views, sets this fragment as the
 * adapter's view provider and click listener, registers on the event bus and asks for the first
 * page with ID 0. onResponse appends each page to mData. bindView asks for the next page, keyed by
 * the last item's ID, when the last row is bound; currentRequest and mEndOfFeedReached limit that
 * paging. A MemberNotificationUpdateEvent reloads from the start, but only while mIsVisible is
 * true.
 */
package com.zenberel.android.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.google.common.eventbus.Subscribe;
import com.zenberel.android.R;
import com.zenberel.android.ZenberelApplication;
import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.datamanager.OngoingRequest;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.deeplink.DeeplinkManager;
import com.zenberel.android.enums.MemberNotificationType;
import com.zenberel.android.ui.activities.FrontPageActivity;
import com.zenberel.android.ui.activities.GameviewProxyActivity;
import com.zenberel.android.ui.activities.ZenberelBaseActivity;
import com.zenberel.android.ui.activities.TeamActivity;
import com.zenberel.android.ui.widget.GenericRecycleViewAdapter;
import com.zenberel.android.ui.widget.MemberNotificationItem;
import com.zenberel.android.ui.widget.RecyclerViewEmptySupport;
import com.zenberel.android.utils.ErrorHelper;
import com.zenberel.android.utils.TextFormattingHelper;
import com.zenberel.android.viewmodels.MemberNotificationForSelectList;
import com.zenberel.android.viewmodels.androidspecifics.MemberNotificationUpdateEvent;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * One instance serves as the page listener, the row click listener and the row view provider, so
 * fetching, showing and tapping all run through the same fields.
 */
public class MemberNotificationsFragment extends ZenberelBaseFragment implements ResponseListener<List<MemberNotificationForSelectList>>, GenericRecycleViewAdapter.OnViewHolderClick, GenericRecycleViewAdapter.ViewProvider<MemberNotificationForSelectList> {

    @BindView(R.id.recycler_view)
    RecyclerViewEmptySupport mRecyclerView;
    @BindView(R.id.empty_text)
    TextView mEmptyText;

    /**
     * mDataManager and mImageLoader are filled by the Dagger members binding, not by ButterKnife
     * like the view fields.
     */
    @Inject
    DataManager mDataManager;
    @Inject
    ImageLoader mImageLoader;
    @BindView(R.id.empty_view_wrapper)
    View mEmptyViewWrapper;
    @BindView(R.id.progress_bar)
    View mProgressBar;

    /**
     * Holds the rows from every page loaded so far. It stays null until the first response and is
     * changed in place by paging, reloads and deletes.
     */
    private List<MemberNotificationForSelectList> mData;
    /**
     * Set when a page comes back null or empty; only onCreateView and onEvent clear it again.
     */
    private boolean mEndOfFeedReached;
    private GenericRecycleViewAdapter<MemberNotificationForSelectList> mRecycleAdapter;
    /**
     * Set only by getMorePagesFromServer and cleared in both response callbacks, so at most one
     * follow-up page is in flight.
     */
    private OngoingRequest currentRequest;
    /**
     * True between onFragmentShowing and onFragmentNotShowing; onEvent reloads only while it is
     * true.
     */
    private boolean mIsVisible;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreateView.
        ZenberelApplication.eventBus.unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fragment hidden in a show/hide transaction can still be resumed, so it is treated as
        // showing only when not hidden.
        if (!isHidden()) {
            onFragmentShowing();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        onFragmentNotShowing();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (hidden) {
            onFragmentNotShowing();
        } else {
            onFragmentShowing();
        }
        super.onHiddenChanged(hidden);
    }

    private void onFragmentShowing() {
        // Set each time the fragment shows, so the host's title follows the visible tab.
        getActivity().setTitle(R.string.frontpage_bottom_navigation_notifications);
        mIsVisible = true;
        // Only a ZenberelBaseActivity host has a bottom nav. Other hosts only get the title.
        if (getActivity() instanceof ZenberelBaseActivity) {
            ((ZenberelBaseActivity) getActivity()).openBottomNav();
            ((ZenberelBaseActivity) getActivity()).setSelectedTabBottomNav(3);
        }
    }

    private void onFragmentNotShowing() {
        mIsVisible = false;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_member_notifications, container, false);
        ButterKnife.bind(this, view);
        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());

        // Resets paging so a recreated view starts again from the first page; clear keeps the same
        // list object.
        mEndOfFeedReached = false;
        if (mData != null)
            mData.clear();

        // Falls back to a vertical list when the layout gives the RecyclerView no layout manager.
        if (mRecyclerView.getLayoutManager() == null) {
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        }
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecycleAdapter = new GenericRecycleViewAdapter<MemberNotificationForSelectList>(getActivity());
        mRecycleAdapter.setViewProvider(this);
        mRecyclerView.setAdapter(mRecycleAdapter);
        mRecyclerView.setEmptyView(mEmptyViewWrapper);
        // The divider is skipped for grid layouts; with the fallback above, a plain list always
        // gets one.
        if (!(mRecyclerView.getLayoutManager() instanceof GridLayoutManager))
            mRecyclerView.addItemDecoration(new DividerItemDecoration(mRecyclerView.getContext(), DividerItemDecoration.VERTICAL));
        mRecycleAdapter.setClickListener(this);

        ZenberelApplication.eventBus.register(this);
        // ID 0 asks for the first page. The returned request is not stored, so currentRequest
        // stays null during this load.
        mDataManager.getMemberNotificationsForSelectList(0, this);
        return view;
    }

    /** implementation of ResponseListener interface.**/
    @Override
    public void onErrorResponse(VolleyError error) {
        // Clearing currentRequest lets a later bind of the last row try the next page again.
        removeOngoingRequestForListener(this);
        ErrorHelper.defaultDataFetchFailed(this, error);
        currentRequest = null;
    }
    @Override
    public void onResponse(List<MemberNotificationForSelectList> response) {
        removeOngoingRequestForListener(this);
        if (mData == null) {
            mData = new ArrayList<>();
        }
        // The progress bar is hidden on every response, with or without data.
        setNoDataEmptyViewForList();
        // A null or empty page marks the end of the feed. Non-empty pages are appended and passed
        // to the adapter, and the empty text is cleared.
        if (response == null || response.isEmpty()) {
            mEndOfFeedReached = true;
            mEmptyText.setText(R.string.generic_no_member_notifications);
        } else {
            mData.addAll(response);
            mRecycleAdapter.setItems(mData);
            mEmptyText.setText("");
        }
        // Cleared before the redraw, so a last-row bind during notifyDataSetChanged can start the
        // next page.
        currentRequest = null;
        mRecycleAdapter.notifyDataSetChanged();
    }

    private void setNoDataEmptyViewForList() {
        mProgressBar.setVisibility(View.GONE);
        mEmptyText.setVisibility(View.VISIBLE);
    }

    private void getMorePagesFromServer() {
        // Only one follow-up page request runs at a time, and none runs once the feed has ended.
        if (currentRequest != null) {
            return;
        }
        if (mEndOfFeedReached) {
            return;
        }

        // This is reached only from bindView for an item in mData, so the list is not empty. With
        // 20 rows, index 19 is read and its MemberNotificationID is sent as the cursor.
        int sizeOfData = mData.size();
        long lastID = mData.get(sizeOfData - 1).MemberNotificationID;
        currentRequest = mDataManager.getMemberNotificationsForSelectList(lastID, this);
        // Recorded with the base class; the response callbacks remove it again through
        // removeOngoingRequestForListener.
        addOngoingRequest(this, currentRequest);
    }

    /** implementation of GenericRecycleViewAdapter.OnViewHolderClick interface.**/
    @Override
    public void onRecycleItemClick(View v, int position) {
        // The adapter position indexes mData directly, so both must keep the same order.
        final MemberNotificationForSelectList notification = mData.get(position);

        DeeplinkManager deeplinkManager = new DeeplinkManager();

        // The host's count drops only for a notification not yet at status 3, so tapping it again
        // does not lower the count twice.
        if (notification.Status != 3) {
            if (getActivity() instanceof FrontPageActivity) {
                ((FrontPageActivity) getActivity()).decreaseNotificationCount(1);
            }
            notification.Status = 3;
        }

        // The local status is set before the server confirms. Navigation below does not wait
        // for that confirmation.
        mDataManager.setMemberNotificationStatus(notification.MemberNotificationID, 3, new ResponseListener<Boolean>() {
            @Override
            public void onResponse(Boolean response) {
                // On the server's confirmation the status is set again and the rows are redrawn so
                // the item shows as read.
                notification.Status = 3;
                mRecycleAdapter.notifyDataSetChanged();
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                ErrorHelper.defaultDataFetchFailed(MemberNotificationsFragment.this, error);
            }
        });

        Intent intent = null;
        long linkType = -1;

        // Team and Game open fixed screens with the item ID as an extra. Every other type,
        // including default, maps the action type to a deeplink type; -1 means there is no link.
        switch (MemberNotificationType.GetValue((int) notification.MemberNotificationTypeID)) {

            case Team:
                intent = new Intent(getActivity(), TeamActivity.class);
                intent.putExtra("TEAM_ID", notification.MemberNotificationItemID);
                break;
            case Game:
                intent = new Intent(getActivity(), GameviewProxyActivity.class);
                intent.putExtra("GAME_ID", notification.MemberNotificationItemID);
                break;
            case TeamStaff:
                linkType = deeplinkManager.convertMemberNotificationActionType(notification.ActionTypeID, notification.MemberNotificationTypeID);
                break;
            case Interview:
                linkType = deeplinkManager.convertMemberNotificationActionType(notification.ActionTypeID, notification.MemberNotificationTypeID);
                break;
            case Players:
                linkType = deeplinkManager.convertMemberNotificationActionType(notification.ActionTypeID, notification.MemberNotificationTypeID);
                break;
            case Followers:
                linkType = deeplinkManager.convertMemberNotificationActionType(notification.ActionTypeID, notification.MemberNotificationTypeID);
                break;
            default:
                linkType = deeplinkManager.convertMemberNotificationActionType(notification.ActionTypeID, notification.MemberNotificationTypeID);
                break;
        }

        // A found link type replaces the intent. Team and Game leave linkType at -1, so their
        // intents are kept.
        if (linkType != -1) {
            intent = deeplinkManager.getIntentForLinkType(getContext(), linkType, notification.MemberNotificationItemID, null, "Member notification");
        }

        if (intent != null) {
            // The FROM extra is added only when the deeplink intent has not already set one.
            if (intent.getExtras() == null || !intent.hasExtra("FROM")) {
                intent.putExtra("FROM", "Member notification");
            }
            startActivity(intent);
        }
    }

    /** implementation of GenericRecycleViewAdapter.ViewProvider interface.**/
    @Override
    public View createView(Context context, ViewGroup parent, int viewType) {
        // Every row is a new MemberNotificationItem; viewType is ignored.
        return new MemberNotificationItem(context);
    }
    @Override
    public void bindView(final MemberNotificationForSelectList item, GenericRecycleViewAdapter.ViewHolder holder) {
        final MemberNotificationItem view = (MemberNotificationItem) holder.getView();
        // Binding the last row asks for the next page. For example, with 20 rows the item at index
        // 19 gives 19 >= 19. indexOf scans by equals on every bind.
        if (mData.indexOf(item) >= mData.size() - 1) {
            getMorePagesFromServer();
        }
        // NotificationText holds HTML markup, which Html.fromHtml renders.
        view.setText(Html.fromHtml(item.NotificationText));
        view.setImageUrl(item.SourceImageURL, mImageLoader);
        // ActionTime is passed in milliseconds and shown as a relative time.
        view.setDetailedText(TextFormattingHelper.getTimeAgoString(item.ActionTime.getTime()));
        view.setStatus(item.Status);

        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                PopupMenu popupMenu = new PopupMenu(getActivity(), v);
                MenuInflater inflater = popupMenu.getMenuInflater();
                inflater.inflate(R.menu.popup_delete_single_item_menu, popupMenu.getMenu());
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        if (menuItem.getItemId() == R.id.delete_popup_menu) {
                            // Status 4 is sent to the server. On success the row is found again by
                            // ID, not by position, because the list may have changed since the
                            // menu opened; only the first match is removed.
                            mDataManager.setMemberNotificationStatus(item.MemberNotificationID, 4, new ResponseListener<Boolean>() {
                                @Override
                                public void onResponse(Boolean response) {
                                    for (int i = 0; i < mData.size(); i++) {
                                        if (mData.get(i).MemberNotificationID == item.MemberNotificationID) {
                                            mData.remove(i);
                                            break;
                                        }
                                    }
                                    mRecycleAdapter.notifyDataSetChanged();
                                }

                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    ErrorHelper.defaultDataFetchFailed(getActivity(), error);
                                }
                            });
                        }
                        // Returns true for any menu item, so the popup always consumes the click.
                        return true;
                    }
                });
                popupMenu.show();
                return true;
            }
        });
    }

    /** subscriber methods **/

    @Subscribe
    public void onEvent(MemberNotificationUpdateEvent event) {
        // Updates are ignored while the fragment is hidden or paused, and onFragmentShowing does
        // not reload.
        if (mIsVisible) {
            mEndOfFeedReached = false;
            if (mData != null)
                mData.clear();
            // Drops the tracked request for this listener, then restarts from ID 0 the same way
            // onCreateView does.
            removeOngoingRequestForListener(this);
            mDataManager.getMemberNotificationsForSelectList(0, this);
        }
    }
}
