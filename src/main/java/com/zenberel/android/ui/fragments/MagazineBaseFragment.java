/*
 * Shows a scrolling feed of blurbs in a list with a swipe-to-refresh control and a footer that
 * reads either loading or end of feed, leaving subclasses to supply the layout, the reload and the
 * paging. Pages arrive through onResponse, which appends them to mData; the adapter draws each
 * blurb with a view picked by its MagazineBlurbTypeID, and binding one of the last three rows asks
 * the subclass for the next page. Event-bus handlers, registered from onCreate until onDestroy,
 * patch or remove rows in mData when items change elsewhere. Media upload rows are inserted
 * locally, then updated or removed through prompt dialogs, retries and the upload response
 * listener.
 */
package com.zenberel.android.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.transition.TransitionManager;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.google.common.eventbus.Subscribe;
import com.zenberel.android.R;
import com.zenberel.android.ZenberelApplication;
import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.datamanager.OngoingRequest;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.interfaces.DismissableItem;
import com.zenberel.android.interfaces.IBlurbTeamFeedType;
import com.zenberel.android.interfaces.MediaAssetContainer;
import com.zenberel.android.interfaces.UploadAssetRowHandler;
import com.zenberel.android.ui.activities.FrontPageActivity;
import com.zenberel.android.ui.activities.GameviewActivity;
import com.zenberel.android.ui.activities.MediaAssetInfoActivity;
import com.zenberel.android.ui.activities.TeamFeedItemActivity;
import com.zenberel.android.ui.fragments.dialogs.PromptDialogFragment;
import com.zenberel.android.ui.widget.GenericBaseAdapter;
import com.zenberel.android.ui.widget.magazine.MagazineBlurbTypeView;
import com.zenberel.android.ui.widget.magazine.MagazineTeamActionBlurbTypeView;
import com.zenberel.android.utils.ErrorHelper;
import com.zenberel.android.utils.MagazineBlurbHelper;
import com.zenberel.android.utils.MediaUploadManager;
import com.zenberel.android.viewmodels.PictureInfo;
import com.zenberel.android.viewmodels.SocialEntityInfo;
import com.zenberel.android.viewmodels.TeamActionForTeamPage;
import com.zenberel.android.viewmodels.androidspecifics.DismissEvent;
import com.zenberel.android.viewmodels.androidspecifics.MemberNotificationEvent;
import com.zenberel.android.viewmodels.androidspecifics.TeamFeedItemUpdatedEvent;
import com.zenberel.android.viewmodels.magazineblurbs.MagazineBlurbTeamFeedType;
import com.zenberel.android.viewmodels.magazineblurbs.MagazineBlurbType;
import com.zenberel.android.viewmodels.magazineblurbs.MagazineBlurbTypeMemberNotification;
import com.zenberel.android.viewmodels.magazineblurbs.MagazineInfoBlurbType;
import com.zenberel.android.viewmodels.magazineblurbs.MagazineTeamActionBlurbType;
import com.zenberel.android.viewmodels.magazineblurbs.MagazineUploadMediaBlurbType;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

/**
 * One instance acts as the list's click listener, the paging response listener, the prompt dialog
 * listener and the listener for the blurb views it creates, so all of these callbacks share mData
 * and mAdapter.
 */
public abstract class MagazineBaseFragment extends ZenberelBaseFragment implements AdapterView.OnItemClickListener,
        ResponseListener<List<MagazineBlurbType>>, UploadAssetRowHandler,
        PromptDialogFragment.PromptDialogListener, MagazineBlurbTypeView.OnBlurbViewActionListener,
        MagazineTeamActionBlurbTypeView.TeamActionListener {
    /**
     * Filled in by the generated members injector along with the superclass's own fields; null
     * until injection has run.
     */
    @Inject
    public DataManager mDataManager;

    @Inject
    public ImageLoader mImageLoader;

    /**
     * Package-private, but set by the injector in the same way as the two public fields above.
     */
    @Inject
    MediaAssetContainer mMediaAssetContainer;

    /**
     * Set back to null whenever this fragment, as the paging listener, gets either a response or
     * an error.
     */
    protected OngoingRequest currentRequest;
    protected SwipeRefreshLayout mSwipeRefresh;
    protected GenericBaseAdapter<MagazineBlurbType> mAdapter;
    protected ListView mListView;

    protected TextView mEmptyView;
    /**
     * Set once an empty or null page comes back; onCreateView reads it so that a recreated view
     * shows the end footer instead of the loading one.
     */
    protected boolean mEndOfFeedReached;

    /**
     * Backing list for the adapter and for every row change; it stays null until a subclass or one
     * of the add methods creates it, which is why each event handler returns early on null.
     */
    protected List<MagazineBlurbType> mData;

    /**
     * Called with false on every resume and after an upload succeeds, and with true from the swipe
     * gesture.
     */
    protected abstract void refreshData(boolean forceRefresh);

    /**
     * Receives the two IDs taken from the tapped row's TeamActionForTeamPage.
     */
    protected abstract void handleTeamActionClick(long teamActionID, long teamActionTypeID);

    /**
     * The inflated layout must contain a ListView with id blurblist and a SwipeRefreshLayout with
     * id swipeblurb, since onCreateView casts both without checks.
     */
    protected abstract int getMagazineLayout();

    /**
     * Invoked from the view provider while any of the last three rows is bound, so it can be
     * called several times for the same page; such repeat calls are not filtered here.
     */
    protected abstract void getMorePagesFromServer();

    /**
     * Returns this fragment so page results land in onResponse and onErrorResponse; subclasses may
     * override it to route them elsewhere.
     */
    protected ResponseListener<List<MagazineBlurbType>> getReponseListenerForGetMoreBlurbs() {
        return this;
    }

    //region EventBus
    @SuppressWarnings("unused")
    @Subscribe
    public void onEvent(SocialEntityInfo socialEntityInfo) {
        // Events can arrive before any data exists, so a null list means there is nothing to
        // update.
        if (mData == null) return;
        boolean dirty = false;
        // The loop never breaks, so every blurb with the same SocialEntityID gets the new info
        // object, not just the first.
        for (MagazineBlurbType magazineBlurbType : mData) {
            SocialEntityInfo blurbSocialEntityInfo = magazineBlurbType.SocialEntityInfo;
            if (blurbSocialEntityInfo != null && blurbSocialEntityInfo.SocialEntityID == socialEntityInfo.SocialEntityID) {
                dirty = true;
                magazineBlurbType.SocialEntityInfo = socialEntityInfo;
            }
        }
        // The adapter is redrawn only when at least one row was replaced.
        if (dirty) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onEvent(TeamFeedItemUpdatedEvent teamFeedItemUpdatedEvent) {
        if (mData == null) return;
        for (MagazineBlurbType magazineBlurbType : mData) {
            if (magazineBlurbType instanceof MagazineBlurbTeamFeedType) {
                MagazineBlurbTeamFeedType blurbFI = (MagazineBlurbTeamFeedType) magazineBlurbType;
                // A row matches only when both the item type ID and the item ID agree with the
                // event.
                if (blurbFI.TeamFeedItemTypeID == teamFeedItemUpdatedEvent.TeamFeedItemTypeID
                        && blurbFI.TeamFeedItemID == teamFeedItemUpdatedEvent.TeamFeedItemID) {
                    // A deleted item drops its row; otherwise only the description is copied in,
                    // and only for rows that implement IBlurbTeamFeedType.
                    if (teamFeedItemUpdatedEvent.Deleted) {
                        mData.remove(magazineBlurbType);
                    } else {
                        if (blurbFI instanceof IBlurbTeamFeedType)
                            ((IBlurbTeamFeedType) blurbFI).setDescription(teamFeedItemUpdatedEvent.Description);
                    }
                    mAdapter.notifyDataSetChanged();
                    // Leaving the loop right after a change is needed here: continuing a for-each
                    // over the list after remove() can throw ConcurrentModificationException.
                    break;
                }
            }
        }
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onEvent(MemberNotificationEvent memberNotificationEvent) {
        if (mData == null) return;
        for (MagazineBlurbType magazineBlurbType : mData) {
            if (magazineBlurbType instanceof MagazineBlurbTypeMemberNotification) {
                MagazineBlurbTypeMemberNotification blurbMN = (MagazineBlurbTypeMemberNotification) magazineBlurbType;
                // The first notification with this ID ends the search whether or not it was
                // dismissed; an event that is not dismissed leaves the row unchanged.
                if (blurbMN.MemberNotificationID == memberNotificationEvent.MemberNotificationID) {
                    if (memberNotificationEvent.Dismissed) {
                        // The delayed transition has to begin before the list changes so that the
                        // removal is animated.
                        TransitionManager.beginDelayedTransition(mListView);
                        mData.remove(magazineBlurbType);
                        mAdapter.notifyDataSetChanged();
                    }
                    break;
                }
            }
        }
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onEvent(DismissEvent dismissEvent) {
        if (mData == null) return;
        for (MagazineBlurbType magazineBlurbType : mData) {
            if (magazineBlurbType instanceof DismissableItem) {
                DismissableItem dismissableBlurb = (DismissableItem) magazineBlurbType;
                // Matched by the item's own ID; only the first dismissable row with that ID is
                // considered, and the loop stops there for the same reason as above.
                if (dismissableBlurb.getID() == dismissEvent.itemID) {
                    if (dismissEvent.Dismissed) {
                        TransitionManager.beginDelayedTransition(mListView);
                        mData.remove(dismissableBlurb);
                        mAdapter.notifyDataSetChanged();
                    }
                    break;
                }
            }
        }
    }
    //endregion

    //region Fragment

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so the handlers above receive events for the
        // whole fragment lifetime, also while its view is torn down.
        ZenberelApplication.eventBus.register(this);
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the foreground asks for a non-forced reload.
        refreshData(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ZenberelApplication.eventBus.unregister(this);
    }
    //endregion

    // region Volley Listeners

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // The failure goes to the shared error helper, and the tracked request is cleared just as
        // on success.
        removeOngoingRequestForListener(this);
        ErrorHelper.defaultDataFetchFailed(MagazineBaseFragment.this, volleyError);
        currentRequest = null;
    }

    @Override
    public void onResponse(List<MagazineBlurbType> magazineBlurbTypes) {
        removeOngoingRequestForListener(this);

        // A null or empty page marks the end of the feed and switches the footer text; nothing is
        // added to the list.
        if (magazineBlurbTypes == null || magazineBlurbTypes.isEmpty()) {
            mEndOfFeedReached = true;
            setEmptyState(EmptyState.END);
        } else {
            // Pages are appended, so mData must already be non-null when the first page arrives;
            // this method does not create it.
            mData.addAll(magazineBlurbTypes);
            mAdapter.setItems(mData);
        }
        currentRequest = null;
    }
    //endregion

    // region PromptDialogListener

    @Override
    public void onPositiveClicked(String tag, Bundle args) {
        // These tags are the ones passed to show() in deleteUpload and stopUpload, and the asset
        // ID travels in the dialog arguments under UPLOAD_ASSET_ID.
        if (tag.equals("DELETE_UPLOAD_PROMPT")) {
            String assetID = args.getString("UPLOAD_ASSET_ID");
            MediaUploadManager.deleteUpload(assetID);
            // Deleting removes the row from the feed entirely.
            removeObject(assetID);
        } else if (tag.equals("STOP_UPLOAD_PROMPT")) {
            String assetID = args.getString("UPLOAD_ASSET_ID");
            MediaUploadManager.stopUpload(assetID);
            // Stopping keeps the row but flags it as not uploading and failed, the state from
            // which retryUpload can start it again.
            updateObject(assetID, false, true);
        }
    }

    /**
     * Cancelling either prompt leaves the row as it was.
     */
    @Override
    public void onNegativeClicked(String tag, Bundle args) {
    }

    //endregion

    //region Media Upload

    public class MediaResponseListener implements ResponseListener<String> {
        /**
         * Each listener carries the asset ID of the upload row it updates; the media type only
         * chooses the success toast and starts as Picture.
         */
        private String mUploadAssetID;
        private MediaAssetInfoActivity.Type mMediaType = MediaAssetInfoActivity.Type.Picture;

        public void setUploadAssetID(String uploadAssetID) {
            mUploadAssetID = uploadAssetID;
        }

        public void setMediaType(MediaAssetInfoActivity.Type MediaType) {
            mMediaType = MediaType;
        }

        @Override
        public void onErrorResponse(VolleyError volleyError) {
            ErrorHelper.defaultDataFetchFailed(getActivity(), volleyError);
            // A network response with status code 1337 removes the row; any other error, including
            // one with no network response, keeps the row and marks it failed.
            if (volleyError.networkResponse != null && volleyError.networkResponse.statusCode == 1337) {
                removeObject(mUploadAssetID);
            } else {
                updateObject(mUploadAssetID, false, true);
            }
        }

        @Override
        public void onResponse(String uploadAssetID) {
            // The toast is shown only while attached to an activity, but the row removal and
            // reload below run either way.
            if (getActivity() != null && isAdded()) {
                if (mMediaType == MediaAssetInfoActivity.Type.Picture) {
                    Toast.makeText(getActivity(), getString(R.string.picture_uploaded), Toast.LENGTH_SHORT).show();
                } else if (mMediaType == MediaAssetInfoActivity.Type.Video) {
                    Toast.makeText(getActivity(), getString(R.string.video_uploaded), Toast.LENGTH_SHORT).show();
                }
            }
            removeObject(mUploadAssetID);
            // The placeholder row is dropped first and a non-forced reload follows.
            refreshData(false);
        }
    }

    @Override
    public void stopUpload(String assetID) {
        // Opens a confirmation dialog with this fragment as target; the stop itself happens in
        // onPositiveClicked under the STOP_UPLOAD_PROMPT tag.
        Bundle args = new Bundle();
        args.putString("UPLOAD_ASSET_ID", assetID);
        DialogFragment pdl = PromptDialogFragment.make(args, R.string.stop_upload_title, R.string.stop_upload_message, R.string.stop_action, R.string.cancel_button);
        pdl.setTargetFragment(this, 1235);
        pdl.show(getFragmentManager(), "STOP_UPLOAD_PROMPT");
    }

    @Override
    public void retryUpload(String assetID) {
        // A fresh listener is made for each retry; its media type is not set, so it keeps Picture
        // and a retried video gets the picture toast.
        MediaResponseListener responseListener = new MediaResponseListener();
        responseListener.setUploadAssetID(assetID);
        MediaUploadManager.retryUpload(assetID, responseListener);
        // The row is flagged as uploading and not failed at once, before any response.
        updateObject(assetID, true, false);
    }

    @Override
    public void deleteUpload(String assetID) {
        // Same pattern as stopUpload; confirming under DELETE_UPLOAD_PROMPT leads to deletion.
        Bundle args = new Bundle();
        args.putString("UPLOAD_ASSET_ID", assetID);
        DialogFragment pdl = PromptDialogFragment.make(args, R.string.delete_upload_title, R.string.delete_upload_message, R.string.delete_button, R.string.cancel_button);
        pdl.setTargetFragment(this, 1234);
        pdl.show(getFragmentManager(), "DELETE_UPLOAD_PROMPT");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v;
        // An existing view is reused rather than inflating the layout again.
        if (getView() != null) {
            v = getView();
        } else {
            v = inflater.inflate(getMagazineLayout(), container, false);
        }

        mListView = (ListView) v.findViewById(R.id.blurblist);
        ViewCompat.setNestedScrollingEnabled(mListView, true);

        mSwipeRefresh = (SwipeRefreshLayout) v.findViewById(R.id.swipeblurb);
        mSwipeRefresh.setColorSchemeResources(R.color.primary_navy,
                R.color.refresh_color_2,
                R.color.refresh_color_3);

        TextView emptyView = new TextView(getActivity());
        // A footer of fixed 90-pixel height shows the loading or end text set through
        // setEmptyState.
        emptyView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 90));
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setBackgroundColor(getResources().getColor(android.R.color.white));
        mEmptyView = emptyView;
        mListView.addFooterView(mEmptyView);

        //set up the adapter
        mAdapter = new GenericBaseAdapter<MagazineBlurbType>() {
            @Override
            public int getViewTypeCount() {
                // getItemViewType returns the MagazineBlurbTypeID itself, and Android requires
                // each type to lie from 0 up to this count minus one, so every ID in use must be 0
                // to 999, e.g. 999 for upload rows fits and 1000 would not.
                return 1000;
            }

            @Override
            public int getItemViewType(int position) {
                return (int) getItem(position).MagazineBlurbTypeID;
            }
        };
        mAdapter.setViewProvider(new GenericBaseAdapter.ViewProvider<MagazineBlurbType>() {
            @Override
            public View viewForItem(View convertView, ViewGroup parent, MagazineBlurbType item) {
                // Paging trigger: with 20 rows, binding index 17, 18 or 19 calls
                // getMorePagesFromServer; indexOf scans the list, so this check costs a linear
                // search on each bind.
                if (mData.indexOf(item) >= mData.size() - 3) {
                    getMorePagesFromServer();
                }
                // A recycled view always has the same view type and so the same blurb type, which
                // lets it be cast and rebound directly; new views come from the helper.
                MagazineBlurbTypeView view = (MagazineBlurbTypeView) convertView;
                if (view == null) {
                    view = MagazineBlurbHelper.newView(getActivity(), item, MagazineBaseFragment.this);
                }
                // The helper may return null, and then null is handed back to the list.
                if (view != null) {
                    view.bindView(item);
                    view.setListener(MagazineBaseFragment.this);
                    if (view instanceof MagazineTeamActionBlurbTypeView) {
                        MagazineTeamActionBlurbTypeView magazineTeamActionView = (MagazineTeamActionBlurbTypeView) view;
                        magazineTeamActionView.setTeamActionListener(MagazineBaseFragment.this);
                    }
                }
                return view;
            }
        });

        mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A swipe forces a reload, unlike the resume path.
                refreshData(true);
            }
        });

        //hook up the list view
        mListView.setAdapter(mAdapter);
        // Item clicks and context menus are both handled by this fragment.
        mListView.setOnItemClickListener(this);
        registerForContextMenu(mListView);

        // Existing data survives a view recreation and is put back into the new adapter.
        if (mData != null)
            mAdapter.setItems(mData);
        // The footer text follows the saved end-of-feed flag.
        setEmptyState(mEndOfFeedReached ? EmptyState.END : EmptyState.LOADING);

        return v;
    }

    @Override
    public void onMoreClicked(MagazineTeamActionBlurbType magazineBlurbType, View anchor) {
        // Opening the context menu on the anchor leads on to onCreateContextMenu and then
        // onContextItemSelected.
        Activity activity = getActivity();
        if (activity != null) {
            activity.openContextMenu(anchor);
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        final AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
        if (info != null) {
            // The dismiss menu is inflated only for team action rows; other rows get only what the
            // superclass adds.
            if (info.targetView instanceof MagazineTeamActionBlurbTypeView) {
                Activity activity = getActivity();
                if (activity != null) {
                    MenuInflater inflater = activity.getMenuInflater();
                    inflater.inflate(R.menu.menu_magazine, menu);
                }
            }
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        final AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();

        // A menu opened from a toolbar button has no list position. Header positions are skipped.
        // Other positions are turned into an mData index by subtracting the header count.
        if (info != null && info.position >= mListView.getHeaderViewsCount()) {
            // Example: with one header view, list position 3 maps to mData index 2.
            final MagazineBlurbType magazineBlurbType = mData.get(info.position - mListView.getHeaderViewsCount());

            if (magazineBlurbType instanceof MagazineTeamActionBlurbType) {
                if (item.getItemId() == R.id.menu_dismiss_team_action) {
                    final MagazineTeamActionBlurbType blurbType = (MagazineTeamActionBlurbType) magazineBlurbType;
                    // The row is removed only after the server reports success; an error leaves it
                    // in place and shows nothing.
                    mDataManager.setTeamActionStatus(blurbType.TeamActionForTeamPage.TeamActionID, 4L, new ResponseListener<Boolean>() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                        }

                        @Override
                        public void onResponse(Boolean aBoolean) {
                            removeTeamActionObject(blurbType.TeamActionForTeamPage.TeamActionID);
                        }
                    });
                }
            }
        }

        // Only the dismiss item is handled here; other items go on to the other fragments, e.g. a
        // toolbar button's menu to the fragment that opened it.
        return item.getItemId() == R.id.menu_dismiss_team_action;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // Example with one header and five rows: positions 1 to 5 map to indexes 0 to 4, while
        // position 6, the footer, fails the first check and position 0 fails the second.
        int offset = mListView.getHeaderViewsCount();

        if (mData == null) {
            return;
        }

        if (position - offset > mData.size() - 1) {
            return;
        }
        if (position - offset < 0) {
            return; //this is a header view
        }

        MagazineBlurbType magazineBlurbType = mData.get(position - offset);
        // A positive GameID opens the game view whatever the blurb's type; the other branches
        // apply only to blurbs without a game.
        if (magazineBlurbType.GameID > 0) {
            showGameView(magazineBlurbType);
        } else if (magazineBlurbType instanceof MagazineBlurbTeamFeedType) {
            // The team feed screen gets the item's ID, its type ID and whether the member may edit
            // it.
            Intent intent = new Intent(getActivity(), TeamFeedItemActivity.class);
            MagazineBlurbTeamFeedType blurbFI = (MagazineBlurbTeamFeedType) magazineBlurbType;
            intent.putExtra("TEAM_FEED_ITEM_ID", blurbFI.TeamFeedItemID);
            intent.putExtra("TEAM_FEED_ITEM_TYPE_ID", blurbFI.TeamFeedItemTypeID);
            intent.putExtra("MEMBER_CAN_EDIT_ITEM", blurbFI.MemberCanEditItem);
            startActivity(intent);
        } else if (magazineBlurbType instanceof MagazineTeamActionBlurbType) {
            MagazineTeamActionBlurbType actionBlurbType = (MagazineTeamActionBlurbType) magazineBlurbType;
            TeamActionForTeamPage teamAction = actionBlurbType.TeamActionForTeamPage;
            // Team action rows delegate to the subclass with the action's ID and type ID.
            handleTeamActionClick(teamAction.TeamActionID, teamAction.TeamActionTypeID);
        }
    }

    protected void showGameView(MagazineBlurbType magazineBlurbType) {
        // Plain taps open the game with no initial action.
        showGameViewWithInitAction(magazineBlurbType, null);
    }

    /**
     * initAction may be null. It is passed as an extra either way.
     */
    protected void showGameViewWithInitAction(MagazineBlurbType magazineBlurbType, GameviewActivity.InitializeAction initAction) {
        // The game ID and header info come straight from the blurb.
        Intent intent = new Intent(getActivity(), GameviewActivity.class);
        intent.putExtra("GAME_ID", magazineBlurbType.GameID);
        intent.putExtra("GAME_HEADER_INFO", magazineBlurbType.GameHeaderInfo);
        intent.putExtra("InitializeAction", initAction);
        startActivity(intent);
    }

    @Override
    public void launchIntent(Bundle args, Class concreteActivity) {
        // The activity class and its extras are chosen by the blurb view that asks for the launch.
        Intent intent = new Intent(getActivity(), concreteActivity);
        intent.putExtras(args);
        startActivity(intent);
    }

    @Override
    public void launchAction(MagazineBlurbTypeView.Action action) {

        // Actions take effect only when hosted in FrontPageActivity; in any other activity they
        // are ignored.
        if (getActivity() instanceof FrontPageActivity) {
            // Only these two actions are handled; any other action does nothing.
            if (action == MagazineBlurbTypeView.Action.CREATE_NEW_TEAM) {
                ((FrontPageActivity) getActivity()).showMyTeamsWithCreate();
            } else if (action == MagazineBlurbTypeView.Action.ADD_TEAMS_TO_FOLLOW) {
                ((FrontPageActivity) getActivity()).showMyTeamsWithAdd();
            }
        }
    }

    protected void setEmptyState(EmptyState state) {
        // Only the footer text changes; the footer stays in the list in both states.
        switch (state) {
            case LOADING:
                mEmptyView.setText(R.string.feed_footer_loading);
                break;
            case END:
                mEmptyView.setText(R.string.feed_footer_end);
                break;
        }
    }

    /**
     * Like the other add methods, this inserts at index 0, creates mData when missing and does not
     * notify the adapter itself.
     */
    protected void addTeamActionBlurb(TeamActionForTeamPage teamAction) {
        MagazineTeamActionBlurbType blurbType = new MagazineTeamActionBlurbType();
        blurbType.TimeStamp = new Date();
        // The type ID is used as the list view type, so it also picks the row layout.
        blurbType.MagazineBlurbTypeID = 899L;
        blurbType.TeamActionForTeamPage = teamAction;
        if (mData == null)
            mData = new ArrayList<>();
        mData.add(0, blurbType);
    }

    protected void addInfoBlurb(String description) {
        MagazineInfoBlurbType magazineBlurbType = new MagazineInfoBlurbType();
        magazineBlurbType.Description = description;
        magazineBlurbType.Icon = "\ud83d\udc4d";
        magazineBlurbType.TimeStamp = new Date();
        magazineBlurbType.MagazineBlurbTypeID = 898L;
        if (mData == null)
            mData = new ArrayList<>();
        mData.add(0, magazineBlurbType);
    }

    protected void addUploadingFeedItem(MediaAssetInfoActivity.Type mediaType, Bitmap thumbnail, String assetID, boolean isUploading) {
        MagazineUploadMediaBlurbType uploadingFeedItem = new MagazineUploadMediaBlurbType();
        uploadingFeedItem.PictureInfo = new PictureInfo();
        uploadingFeedItem.PictureInfo.Thumbnail = thumbnail;
        // The uploader's name and thumbnail are shown as the photographer while the upload runs.
        uploadingFeedItem.PictureInfo.Photographer = getMember().FullName;
        uploadingFeedItem.PictureInfo.PhotographerThumbnailURL = getMember().ThumbnailURL;
        uploadingFeedItem.TimeStamp = new Date();
        uploadingFeedItem.IsUploading = isUploading;
        // A new row starts as either uploading or failed, never both.
        uploadingFeedItem.UploadFailed = !isUploading;
        uploadingFeedItem.MagazineBlurbTypeID = 999L;
        uploadingFeedItem.UploadAssetID = assetID;
        uploadingFeedItem.MediaType = mediaType;
        if (mData == null)
            mData = new ArrayList<>();
        mData.add(0, uploadingFeedItem);
    }

    /**
     * Only the first row with this asset ID is changed; the adapter is notified even when no row
     * matched.
     */
    protected void updateObject(String assetID, boolean isUploading, boolean uploadFailed) {
        if (mData != null) {
            MagazineUploadMediaBlurbType uploadBlurb = null;
            for (MagazineBlurbType magazineBlurbType : mData) {
                if (magazineBlurbType instanceof MagazineUploadMediaBlurbType) {
                    MagazineUploadMediaBlurbType uploadingFeedItem = (MagazineUploadMediaBlurbType) magazineBlurbType;
                    if (uploadingFeedItem.UploadAssetID.equals(assetID)) {
                        uploadBlurb = uploadingFeedItem;
                        break;
                    }
                }
            }
            if (uploadBlurb != null) {
                uploadBlurb.IsUploading = isUploading;
                uploadBlurb.UploadFailed = uploadFailed;
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Finds the first upload row with this asset ID and removes it after the loop, so the list is
     * not changed while it is being iterated.
     */
    protected void removeObject(String assetID) {
        if (mData != null) {
            MagazineUploadMediaBlurbType uploadBlurb = null;
            for (MagazineBlurbType magazineBlurbType : mData) {
                if (magazineBlurbType instanceof MagazineUploadMediaBlurbType) {
                    MagazineUploadMediaBlurbType uploadingFeedItem = (MagazineUploadMediaBlurbType) magazineBlurbType;
                    if (uploadingFeedItem.UploadAssetID.equals(assetID)) {
                        uploadBlurb = uploadingFeedItem;
                        break;
                    }
                }
            }
            if (uploadBlurb != null) {
                mData.remove(uploadBlurb);
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Rows are matched by the TeamActionID of their embedded team action, so each team action row
     * needs a non-null TeamActionForTeamPage.
     */
    protected void removeTeamActionObject(long teamActionID) {
        if (mData != null) {
            MagazineTeamActionBlurbType teamActionBlurbToRemove = null;
            for (MagazineBlurbType magazineBlurbType : mData) {
                if (magazineBlurbType instanceof MagazineTeamActionBlurbType) {
                    MagazineTeamActionBlurbType teamActionBlurb = (MagazineTeamActionBlurbType) magazineBlurbType;
                    if (teamActionBlurb.TeamActionForTeamPage.TeamActionID == teamActionID) {
                        teamActionBlurbToRemove = teamActionBlurb;
                        break;
                    }
                }
            }
            if (teamActionBlurbToRemove != null) {
                mData.remove(teamActionBlurbToRemove);
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * LOADING and END are the only footer states, and setEmptyState handles both.
     */
    protected enum EmptyState {LOADING, END}
    //endregion
}
