/*
 * Base for fragments that show a paged vertical feed of magazine blurbs in a RecyclerView inside a
 * SwipeRefreshLayout. Subclasses supply the layout, the first load (refreshData) and the next-page
 * load (getMorePagesFromServer). Each page arrives through onResponse, which either appends it to
 * mData and hands the list to the adapter, or marks the end of the feed when the page is empty.
 * The adapter adds one trailing footer row, whose text setEmptyState switches between loading and
 * end. The fragment stays on the application event bus from onCreate to onDestroy, and its onEvent
 * handlers patch or drop items in mData. Upload rows are stopped, retried or deleted through
 * prompt dialogs and MediaResponseListener, which edit mData and refresh the adapter.
 */
package com.zenberel.android.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.common.eventbus.Subscribe;
import com.zenberel.android.R;
import com.zenberel.android.ZenberelApplication;
import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.datamanager.OngoingRequest;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.interfaces.IBlurbTeamFeedType;
import com.zenberel.android.interfaces.MediaAssetContainer;
import com.zenberel.android.interfaces.UploadAssetRowHandler;
import com.zenberel.android.ui.activities.FrontPageActivity;
import com.zenberel.android.ui.activities.GameviewActivity;
import com.zenberel.android.ui.activities.MediaAssetInfoActivity;
import com.zenberel.android.ui.activities.TeamFeedItemActivity;
import com.zenberel.android.ui.fragments.dialogs.PromptDialogFragment;
import com.zenberel.android.ui.widget.GenericRecycleViewAdapter;
import com.zenberel.android.ui.widget.RecyclerViewEmptySupport;
import com.zenberel.android.ui.widget.magazine.MagazineBlurbTypeView;
import com.zenberel.android.utils.AndroidHelper;
import com.zenberel.android.utils.ErrorHelper;
import com.zenberel.android.utils.MagazineBlurbHelper;
import com.zenberel.android.utils.MediaUploadManager;
import com.zenberel.android.viewmodels.SocialEntityInfo;
import com.zenberel.android.viewmodels.androidspecifics.TeamFeedItemUpdatedEvent;
import com.zenberel.android.viewmodels.magazineblurbs.MagazineBlurbTeamFeedType;
import com.zenberel.android.viewmodels.magazineblurbs.MagazineBlurbType;
import com.zenberel.android.viewmodels.magazineblurbs.MagazineUploadMediaBlurbType;

import java.util.List;

import javax.inject.Inject;

public abstract class MagazineRecycleViewBaseFragment extends ZenberelBaseFragment implements ResponseListener<List<MagazineBlurbType>>, UploadAssetRowHandler, PromptDialogFragment.PromptDialogListener , GenericRecycleViewAdapter.OnViewHolderClick, MagazineBlurbTypeView.OnBlurbViewActionListener{

    /**
     * Built in onCreateView; its item count is the number of blurbs plus one footer row.
     */
    protected GenericRecycleViewAdapter<MagazineBlurbType> mAdapter;
    protected RecyclerViewEmptySupport mRecyclerView;
    protected SwipeRefreshLayout mSwipeRefresh;
    /**
     * Footer view created in onCreateView. The adapter returns this one instance for view type
     * 1001, and setEmptyState writes into it, so setEmptyState needs onCreateView to have run
     * first.
     */
    private TextView mEmptyView;
    @Inject
    public DataManager mDataManager;
    @Inject
    MediaAssetContainer mMediaAssetContainer;
    /**
     * Shared list of loaded blurbs. This class reads it and appends to it but never creates it, so
     * onResponse expects it to be set already; the other readers show no rows or do nothing while
     * it is null.
     */
    protected List<MagazineBlurbType> mData;
    /**
     * Set to null once a page's response or error arrives.
     */
    protected OngoingRequest currentRequest;
    /**
     * Set when a page comes back null or empty; onCreateView reads it to choose the footer text
     * when the view is rebuilt.
     */
    protected boolean mEndOfFeedReached;
    /**
     * When true, every bound card hides its league header.
     */
    protected boolean hideLeagueHeader = false;

    public enum EmptyState {
        LOADING,
        END
    }

    abstract protected int getMagazineLayout();
    abstract protected void refreshData();
    abstract protected void getMorePagesFromServer();

    /**
     * Adds a bottom gap below list rows. The size is given in dp and converted to pixels once,
     * using the fragment's activity, so it must be built while the fragment is attached.
     */
    public class VerticalSpaceItemDecoration extends RecyclerView.ItemDecoration {

        private final int mVerticalSpaceHeight;

        VerticalSpaceItemDecoration(int height) {
            mVerticalSpaceHeight = (int) AndroidHelper.convertDpToPixel(height, getActivity());
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {

            // Every row except the last adapter position gets the gap. With 3 blurbs the count is
            // 4, so positions 0 to 2 get the gap and the footer at position 3 does not.
            int position = parent.getChildAdapterPosition(view);
            int lastPosition = parent.getAdapter().getItemCount() - 1;
            if(position != lastPosition) {
                outRect.bottom = mVerticalSpaceHeight;
            }
        }
    }

    /**
     * The event bus calls this. It does nothing until the first load has set mData.
     */
    @Subscribe
    public void onEvent(SocialEntityInfo socialEntityInfo){
        if(mData == null) return;
        boolean modifiedUIItem = false;
        for(MagazineBlurbType magazineBlurbType: mData){
            // Matches on SocialEntityID and replaces the info on every matching blurb, since
            // several blurbs can share one entity; the adapter is refreshed once, and only if
            // something matched.
            if(magazineBlurbType.SocialEntityInfo!=null&&magazineBlurbType.SocialEntityInfo.SocialEntityID==socialEntityInfo.SocialEntityID){
                magazineBlurbType.SocialEntityInfo=socialEntityInfo;
                modifiedUIItem = true;
            }
        }
        if(modifiedUIItem){
            mAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe
    public void onEvent(TeamFeedItemUpdatedEvent teamFeedItemUpdatedEvent){
        if(mData == null) return;
        for(MagazineBlurbType magazineBlurbType: mData){
            if(magazineBlurbType instanceof MagazineBlurbTeamFeedType){
                MagazineBlurbTeamFeedType teamFeedType = (MagazineBlurbTeamFeedType)magazineBlurbType;

                    // Only the first blurb whose item ID and type ID both match is changed. The
                    // break right after a removal also stops the for-each from stepping over a
                    // list it has just modified, which would throw
                    // ConcurrentModificationException.
                    if(teamFeedType.TeamFeedItemID == teamFeedItemUpdatedEvent.TeamFeedItemID
                            && teamFeedType.TeamFeedItemTypeID == teamFeedItemUpdatedEvent.TeamFeedItemTypeID){
                        if(teamFeedItemUpdatedEvent.Deleted){
                            mData.remove(magazineBlurbType);
                        } else {
                            // Only items that implement IBlurbTeamFeedType take the new
                            // description; any other match is just redrawn.
                            if(teamFeedType instanceof IBlurbTeamFeedType){
                                IBlurbTeamFeedType blurbTeamFeedType = (IBlurbTeamFeedType)teamFeedType;
                                blurbTeamFeedType.setDescription(teamFeedItemUpdatedEvent.Description);
                            }
                        }
                        mAdapter.notifyDataSetChanged();
                        break;
                    }

            }

        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Registering here and unregistering in onDestroy keeps events arriving while the view is
        // torn down and rebuilt.
        ZenberelApplication.eventBus.register(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the adapter and footer exist when the first response
        // arrives.
        refreshData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ZenberelApplication.eventBus.unregister(this);
    }

    @Override
    public void onErrorResponse(VolleyError error){
        // Drops this listener's ongoing-request entry, shows the default fetch error and clears
        // currentRequest; mData and the footer stay as they were.
        removeOngoingRequestForListener(this);
        ErrorHelper.defaultDataFetchFailed(this, error);
        currentRequest = null;
    }

    @Override
    public void onResponse(List<MagazineBlurbType> magazineBlurbTypes) {
        removeOngoingRequestForListener(this);
        // A null or empty page means the feed is exhausted: the flag is set, the footer shows its
        // end text and mData is left unchanged.
        if (magazineBlurbTypes == null || magazineBlurbTypes.isEmpty()){
            mEndOfFeedReached = true;
            setEmptyState(EmptyState.END);
        }else{
            // Pages are appended, so the same list grows with each page and is handed to setItems
            // again.
            mData.addAll(magazineBlurbTypes);
            mAdapter.setItems(mData);
        }
        currentRequest = null;
    }

    @Override
    public void onPositiveClicked(String tag, Bundle args) {
        // The tag tells the two prompts apart; the asset ID comes from the Bundle that stopUpload
        // or deleteUpload attached to the dialog.
        if(tag.equals("DELETE_UPLOAD_PROMPT")) {
            String uploadAssetID = args.getString("UPLOAD_ASSET_ID");
            MediaUploadManager.deleteUpload(uploadAssetID);
            removeObject(uploadAssetID);
        } else if(tag.equals("STOP_UPLOAD_PROMPT")){
            String uploadAssetID = args.getString("UPLOAD_ASSET_ID");
            MediaUploadManager.stopUpload(uploadAssetID);
            // A stopped upload stays in the list, marked as not uploading and failed.
            updateObject(uploadAssetID, false, true);
        }
    }

    @Override
    public void onNegativeClicked(String tag, Bundle args) {
    }

    @Override
    public void stopUpload(String uploadAssetID) {
        // Only asks for confirmation. The stop happens in onPositiveClicked, which matches on the
        // tag passed to show(), so the two strings must agree. The target fragment routes the
        // dialog's answer back here.
        Bundle args = new Bundle();
        args.putString("UPLOAD_ASSET_ID", uploadAssetID);
        DialogFragment df = PromptDialogFragment.make(args,
                R.string.stop_upload_title,
                R.string.stop_upload_message,R.string.stop_action,
                R.string.cancel_button);
        df.setTargetFragment(this, 1235);
        df.show(getFragmentManager(), "STOP_UPLOAD_PROMPT");
    }

    @Override
    public void retryUpload(String uploadAssetID){
        // Each retry gets its own listener carrying the asset ID, so its callbacks can find the
        // row. The row is marked uploading and not failed straight away, before any result
        // arrives.
        MediaResponseListener mediaResponseListener = new MediaResponseListener();
        mediaResponseListener.setUploadAssetID(uploadAssetID);
        MediaUploadManager.retryUpload(uploadAssetID, mediaResponseListener);
        updateObject(uploadAssetID,true, false);
    }

    @Override
    public void deleteUpload(String uploadAssetID) {
        // Same flow as stopUpload, but the delete is carried out in onPositiveClicked under the
        // DELETE_UPLOAD_PROMPT tag.
        Bundle args = new Bundle();
        args.putString("UPLOAD_ASSET_ID", uploadAssetID);
        DialogFragment df = PromptDialogFragment.make(args,
                R.string.delete_upload_title,
                R.string.delete_upload_message,R.string.delete_button,
                R.string.cancel_button);
        df.setTargetFragment(this, 1234);
        df.show(getFragmentManager(), "DELETE_UPLOAD_PROMPT");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(getMagazineLayout(), container, false);
        mRecyclerView = (RecyclerViewEmptySupport) v.findViewById(R.id.magazine_recycle_view);
        // Gap of 8 dp between rows.
        mRecyclerView.addItemDecoration(new VerticalSpaceItemDecoration(8));
        mSwipeRefresh =(SwipeRefreshLayout) v.findViewById(R.id.magazine_swipe_refresh);
        // The footer is built in code with a height of 90 pixels, centered text and a white
        // background.
        TextView emptyView = new TextView(getActivity());
        emptyView.setLayoutParams(new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, 90));
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setBackgroundColor(getResources().getColor(android.R.color.white));
        mEmptyView = emptyView;
        mAdapter = new GenericRecycleViewAdapter<MagazineBlurbType>(getActivity()) {

            @Override
            public int getItemViewType(int index) {
                // A position equal to mData.size() is the footer. With 5 blurbs, positions 0 to 4
                // use each blurb's type ID and position 5 gets 1001; with an empty list, position
                // 0 is the footer.
                if(index == mData.size()){
                    //empty item view
                    return 1001;
                } else {
                    MagazineBlurbType item = getItem(index);
                    return (int)item.MagazineBlurbTypeID;
                }
            }

            @Override
            public int getItemCount() {
                // Null list gives 0 rows, an empty list gives 1 (the footer), and n blurbs give n
                // + 1.
                if(mData == null)
                    return 0;
                else if(mData.size() == 0) {
                    return 1; //just so that empty view is shown
                } else {
                    return mData.size() + 1;
                }
            }


        };

        mAdapter.setViewProvider(new GenericRecycleViewAdapter.ViewProvider<MagazineBlurbType>() {

            @Override
            public View createView(Context context, ViewGroup parent, int viewType) {
                // The footer type always returns the single shared mEmptyView. Other types are
                // built by MagazineBlurbHelper with this fragment as their action listener.
                if(viewType == 1001){
                    return mEmptyView;
                } else {
                    return MagazineBlurbHelper.newView(getActivity(), viewType, MagazineRecycleViewBaseFragment.this);
                }
            }

            @Override
            public void bindView(MagazineBlurbType item, GenericRecycleViewAdapter.ViewHolder holder) {
                //get more data from server when the last item is bound
                int currentIndex = mData.indexOf(item);
                if((currentIndex >= mData.size() - 1)) {
                    getMorePagesFromServer();
                }

                if(item != null){
                    // The holder's view is cast to MagazineBlurbTypeView; a null item or null view
                    // binds nothing.
                    MagazineBlurbTypeView cardView = (MagazineBlurbTypeView) holder.getView();
                    if (cardView != null) {
                        cardView.bindView(item);
                        if (hideLeagueHeader){
                            cardView.hideLeagueHeader();
                        }
                        cardView.setListener(MagazineRecycleViewBaseFragment.this);
                    }
                }
            }
        });


        // Pull-to-refresh hands off to the subclass's refreshData.
        mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
               refreshData();
            }
        });

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        ((LinearLayoutManager)mLayoutManager).setAutoMeasureEnabled(true);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        mAdapter.setClickListener(this);

        mRecyclerView.setAdapter(mAdapter);
        // When the view is rebuilt and mData already holds items, the adapter is refilled from
        // them.
        if (mData != null){
            mAdapter.setItems(mData);
        }

        // Restores the footer text from the end-of-feed flag.
        setEmptyState(mEndOfFeedReached ? EmptyState.END : EmptyState.LOADING);

        return v;
    }

    @Override
    public void onRecycleItemClick(View view, int position) {
        if(mData == null){
            //don't do anything, probably bad / premature click
        } else if (position > mData.size() - 1
                || position < 0) {
            //click outside the data range, e.g. on the empty view
        } else {
            MagazineBlurbType mb = mData.get(position);
            // A positive GameID takes precedence and opens the game view, even for team feed
            // blurbs. Otherwise team feed items open TeamFeedItemActivity with their IDs and edit
            // flag; any other type is ignored.
            if(mb.GameID > 0){
                showGameView(mb);
            } else if(mb instanceof MagazineBlurbTeamFeedType){
                Intent i = new Intent(getActivity(), TeamFeedItemActivity.class);
                MagazineBlurbTeamFeedType mbTeamFeed = (MagazineBlurbTeamFeedType)mb;
                i.putExtra("TEAM_FEED_ITEM_ID", mbTeamFeed.TeamFeedItemID);
                i.putExtra("TEAM_FEED_ITEM_TYPE_ID", mbTeamFeed.TeamFeedItemTypeID);
                i.putExtra("MEMBER_CAN_EDIT_ITEM", mbTeamFeed.MemberCanEditItem);
                startActivity(i);
            }
        }
    }

    private void showGameView(MagazineBlurbType mb) {
        // Opens the game with a null initialize action.
        showGameViewWithInitAction(mb, null);
    }

    private void showGameViewWithInitAction(MagazineBlurbType mb, GameviewActivity.InitializeAction initAction) {
        Intent i = new Intent(getActivity(), GameviewActivity.class);
        i.putExtra("GAME_ID", mb.GameID);
        i.putExtra("GAME_HEADER_INFO", mb.GameHeaderInfo);
        i.putExtra("InitializeAction", initAction);
        startActivity(i);
    }

    /**
     * Copies every extra in the bundle onto an intent for the given activity class.
     */
    public void launchIntent(Bundle intentData, Class activity){
        Intent i = new Intent(getActivity(), activity);
        i.putExtras(intentData);
        startActivity(i);
    }


    /**
     * The action value is not read. Only on FrontPageActivity does this open the teams screen with
     * add; in any other activity it does nothing.
     */
    public void launchAction(MagazineBlurbTypeView.Action action){
        if(getActivity() instanceof FrontPageActivity){
            ((FrontPageActivity)getActivity()).showMyTeamsWithAdd();
        }
    }

    /**
     * Changes the text on the shared footer view directly instead of going through the adapter.
     */
    protected void setEmptyState(EmptyState state) {
        switch(state) {
            case LOADING:
                mEmptyView.setText(R.string.feed_footer_loading);
                break;
            case END:
                mEmptyView.setText(R.string.feed_footer_end);
                break;
        }
    }

    /**
     * Sets the flags on the first upload blurb with this asset ID, then refreshes the adapter even
     * if none matched. Does nothing while mData is null.
     */
    private void updateObject(String uploadAssetID, boolean isUploadBeingRetried, boolean uploadFailed){
        if(mData != null) {
            for (MagazineBlurbType magazineBlurbType : mData) {
                if (magazineBlurbType instanceof MagazineUploadMediaBlurbType) {
                    MagazineUploadMediaBlurbType blurbTypeArg = (MagazineUploadMediaBlurbType) magazineBlurbType;
                    if (blurbTypeArg.UploadAssetID.equals(uploadAssetID)) {
                        blurbTypeArg.IsUploading = isUploadBeingRetried;
                        blurbTypeArg.UploadFailed = uploadFailed;
                        break;
                    }
                }
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Finds the first matching upload blurb during the loop and removes it only afterwards, so the
     * list is never changed while it is being iterated.
     */
    private void removeObject(String uploadAssetID){
        if(mData != null){
            MagazineUploadMediaBlurbType needle = null;
            for (MagazineBlurbType magazineBlurbType : mData){
                if (magazineBlurbType instanceof MagazineUploadMediaBlurbType) {
                    MagazineUploadMediaBlurbType blurbTypeArg = (MagazineUploadMediaBlurbType) magazineBlurbType;
                    if (blurbTypeArg.UploadAssetID.equals(uploadAssetID)) {
                        needle = blurbTypeArg;
                        break;
                    }
                }

            }

            if(needle != null)
                mData.remove(needle);

            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Callback for one retried upload. mUploadAssetID must be set before the retry starts, because
     * both outcomes look the row up by it.
     */
    public class MediaResponseListener implements ResponseListener<String> {

        private String mUploadAssetID;
        /**
         * Starts as Picture, and nothing in this class changes it.
         */
        private MediaAssetInfoActivity.Type mMediaType = MediaAssetInfoActivity.Type.Picture;

        public void setUploadAssetID(String uploadAssetID){
            mUploadAssetID = uploadAssetID;
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            ErrorHelper.defaultDataFetchFailed(getActivity(), error);
            // A network response with status 1337 removes the row; any other error keeps the row
            // and marks it failed and not uploading.
            if((error.networkResponse != null) && (error.networkResponse.statusCode==1337)){
                removeObject(mUploadAssetID);
            } else {
                updateObject(mUploadAssetID, false, true);
            }
        }

        @Override
        public void onResponse(String data) {

            if(mMediaType == MediaAssetInfoActivity.Type.Picture){
                Toast.makeText(getActivity(),getString(R.string.picture_uploaded),Toast.LENGTH_SHORT).show();
            } else if(mMediaType == MediaAssetInfoActivity.Type.Video){
                Toast.makeText(getActivity(),getString(R.string.video_uploaded),Toast.LENGTH_SHORT).show();
            }
            // On success, shows a toast, removes the local upload row and then reloads the feed
            // through refreshData.
            removeObject(mUploadAssetID);
            refreshData();
        }
    }
}
