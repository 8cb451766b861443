/*
 * Backs a list of game timeline entries: each TimelineItemBlurbType is turned by createRow into a
 * row object chosen by its LiveTimelineItemTypeID, and the rows are kept in mLiveTimelineRows in
 * display order. Rows supply their own views and view types, so getView, getItemViewType and
 * getItem delegate to the row at that position. Items can be appended, inserted at the top below
 * any attention and fair-play rows, replaced by id or removed, and each change ends with
 * notifyDataSetChanged. The activity type must both extend ZenberelBaseActivity and implement
 * UploadAssetRowHandler, since some rows receive it in that role.
 */
package com.zenberel.android.ui.widget;

import android.app.Activity;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;

import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.R;
import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.enums.LiveTimelineItemType;
import com.zenberel.android.interfaces.UploadAssetRowHandler;
import com.zenberel.android.ui.activities.ZenberelBaseActivity;
import com.zenberel.android.ui.timeline.Attendee;
import com.zenberel.android.ui.timeline.BeforeGameInterview;
import com.zenberel.android.ui.timeline.DiscussionPost;
import com.zenberel.android.ui.timeline.EREvent;
import com.zenberel.android.ui.timeline.EREventPeriod;
import com.zenberel.android.ui.timeline.FairPlayCardsViewForGameView;
import com.zenberel.android.ui.timeline.GameAttention;
import com.zenberel.android.ui.timeline.GameLineupRequest;
import com.zenberel.android.ui.timeline.GameReport;
import com.zenberel.android.ui.timeline.GameRoster;
import com.zenberel.android.ui.timeline.Interview;
import com.zenberel.android.ui.timeline.InterviewRequest;
import com.zenberel.android.ui.timeline.Lineup;
import com.zenberel.android.ui.timeline.LiveTimelineBaseRow;
import com.zenberel.android.ui.timeline.LiveTimelineRow;
import com.zenberel.android.ui.timeline.Pics;
import com.zenberel.android.ui.timeline.TestGameRequest;
import com.zenberel.android.ui.timeline.Video;
import com.zenberel.android.viewmodels.timelineitemblurbs.TimelineItemBlurbType;
import com.zenberel.android.viewmodels.timelineitemblurbs.TimelineItemBlurbType1;
import com.zenberel.android.viewmodels.timelineitemblurbs.TimelineItemBlurbType11;
import com.zenberel.android.viewmodels.timelineitemblurbs.TimelineItemBlurbType12;
import com.zenberel.android.viewmodels.timelineitemblurbs.TimelineItemBlurbType13;
import com.zenberel.android.viewmodels.timelineitemblurbs.TimelineItemBlurbType15;
import com.zenberel.android.viewmodels.timelineitemblurbs.TimelineItemBlurbType16;
import com.zenberel.android.viewmodels.timelineitemblurbs.TimelineItemBlurbType17;
import com.zenberel.android.viewmodels.timelineitemblurbs.TimelineItemBlurbType18;
import com.zenberel.android.viewmodels.timelineitemblurbs.TimelineItemBlurbType19;
import com.zenberel.android.viewmodels.timelineitemblurbs.TimelineItemBlurbType2;
import com.zenberel.android.viewmodels.timelineitemblurbs.TimelineItemBlurbType20;
import com.zenberel.android.viewmodels.timelineitemblurbs.TimelineItemBlurbType3;
import com.zenberel.android.viewmodels.timelineitemblurbs.TimelineItemBlurbType4;
import com.zenberel.android.viewmodels.timelineitemblurbs.TimelineItemBlurbType5;
import com.zenberel.android.viewmodels.timelineitemblurbs.TimelineItemBlurbType6;

import java.util.ArrayList;
import java.util.List;

public class LiveTimelineAdapter<T extends ZenberelBaseActivity & UploadAssetRowHandler> extends BaseAdapter {

    private final T mActivity;
    private final LayoutInflater mInflater;
    private final Resources mResources;
    private final DataManager mDataManager;
    private final ImageLoader mImageLoader;
    /**
     * Display order of rows; it is public, so outside changes to it must be followed by
     * notifyDataSetChanged.
     */
    public final List<LiveTimelineRow> mLiveTimelineRows = new ArrayList<>();
    /**
     * Passed only to BeforeGameInterview rows.
     */
    private long mGameID = 0;

    /**
     * Handed to each EREvent row when the row is created, so it must be set before those items are
     * added; replacing it later does not reach rows already built.
     */
    private List<Long> mListOfSharableTimeLineItems;
    /**
     * Passed to several row types and also turns on the first-row animation in getView.
     */
    private boolean mIsDemoGame = false;

    protected LiveTimelineAdapter(final T activity, DataManager dataManager, ImageLoader imageLoader,boolean  isDemoGame,long gameID) {
        // Starts from an empty list, so no rows exist until items are added.
        this(activity,dataManager,imageLoader,new ArrayList<TimelineItemBlurbType>(),isDemoGame,gameID);
    }

    private LiveTimelineAdapter(final T activity, DataManager dataManager, ImageLoader imageLoader,List<TimelineItemBlurbType> timelineItems,boolean isDemoGame,long gameID) {
        //Cache values
        mActivity = activity;
        // Inflater and resources are read once from the activity and shared by every row created.
        mInflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        mResources = activity.getResources();
        mDataManager = dataManager;
        mImageLoader = imageLoader;
        mIsDemoGame  = isDemoGame;
        mGameID = gameID;
        //Populate and notify
        addAllItems(timelineItems);
        notifyDataSetChanged();
    }

    public void addItem(TimelineItemBlurbType item) {
        createAndAddRow(item,true);
        notifyDataSetChanged();
    }

    private LiveTimelineRow createRow(TimelineItemBlurbType item) {
        //Create row
        final LiveTimelineBaseRow row;
        // The type id is narrowed to int and mapped to the enum; each case casts the item to the
        // blurb subclass for that type, so an id that does not match the item's class throws
        // ClassCastException.
        switch(LiveTimelineItemType.GetValue((int)item.LiveTimelineItemTypeID)){
            case Pics:
                // The activity is passed a second time, typed as UploadAssetRowHandler, for rows
                // that take part in uploads.
                row = new Pics(mActivity, mDataManager, mImageLoader, mInflater, mResources,(TimelineItemBlurbType2) item,(UploadAssetRowHandler) mActivity,mIsDemoGame);
                break;
            case Videos:
                row = new Video(mActivity, mDataManager, mImageLoader, mInflater, mResources,(TimelineItemBlurbType5) item,(UploadAssetRowHandler) mActivity);
                break;
            case DiscussionPost:
                row = new DiscussionPost(mImageLoader, mInflater, mResources,(TimelineItemBlurbType4) item,null);
                break;
            case GameAttentionInfoItem:
                row = new GameAttention(mImageLoader, mInflater, mResources,(TimelineItemBlurbType11) item,mActivity);
                break;
            case FairPlayCard:
                row = new FairPlayCardsViewForGameView(mImageLoader, mInflater, mResources,(TimelineItemBlurbType12) item,mActivity,mDataManager);
                break;
            case Interview:
                row = new Interview(mImageLoader, mInflater, mResources,(TimelineItemBlurbType13) item,mActivity,mDataManager,mIsDemoGame);
                break;
            case BeforeGameInterview:
                row = new BeforeGameInterview(mImageLoader, mInflater, mResources,(TimelineItemBlurbType16) item,mActivity,mGameID);
                break;
            case GameLineUp:
                row = new Lineup(mImageLoader, mInflater, mResources,(TimelineItemBlurbType15) item,mActivity,mDataManager,mIsDemoGame);
                break;
            case InterviewRequest:
                row = new InterviewRequest(mImageLoader, mInflater, mResources,(TimelineItemBlurbType17) item,mActivity,mDataManager);
                break;
            case GameLineupRequest:
                row = new GameLineupRequest(mImageLoader, mInflater, mResources,(TimelineItemBlurbType18) item,mActivity);
                break;
            case TestGameRequest:
                row = new TestGameRequest(mImageLoader, mInflater, mResources,(TimelineItemBlurbType19) item,mActivity);
                break;
            case Attendee:
                row = new Attendee(mImageLoader, mInflater,mResources,(TimelineItemBlurbType3) item);
                break;
            case GameReport:
                row = new GameReport(mImageLoader, mInflater, mResources,(TimelineItemBlurbType6) item);
                break;

            case EREvent:
                TimelineItemBlurbType1 ereventblurb = (TimelineItemBlurbType1) item;
                // An EREvent that opens or closes a period gets the period row; any other event
                // gets the regular event row with the sharable list.
                if (ereventblurb.EREventInfo.IsPeriodStart || ereventblurb.EREventInfo.IsPeriodEnd){
                    row = new EREventPeriod(mImageLoader, mInflater, mResources, ereventblurb);
                }
                else{
                    row = new EREvent(mImageLoader, mInflater, mResources,ereventblurb,mActivity,mListOfSharableTimeLineItems);
                }
                break;

            case GameRoster:
                row = new GameRoster(mImageLoader, mInflater, mResources,(TimelineItemBlurbType20) item,mActivity,mDataManager,mIsDemoGame);
                break;
            default:
                // Unknown types yield null, which createAndAddRow takes as a sign to skip the
                // item.
                return null;
        }
        return row;
    }

    public void setListOfSharableTimeLineItems(List<Long> list){
        this.mListOfSharableTimeLineItems = list;
    }

    private void createAndAddRow(TimelineItemBlurbType item, boolean needToAddFirst) {

        //Create row
        final LiveTimelineRow row = createRow(item);
        // Items of an unhandled type are dropped without error.
        if (row == null) {
            return;
        }

        //Add row
        if (needToAddFirst) {
            //Add first, after the attention and fair play rows
            int index = 0;
            // Counts every attention and fair-play row wherever it sits in the list; with rows
            // [Attention, FairPlay, Video] the index is 2 and the new row goes just above Video.
            for (LiveTimelineRow rw : mLiveTimelineRows) {
                switch (LiveTimelineItemType.GetValue((int)rw.getItem().LiveTimelineItemTypeID)) {
                    case GameAttentionInfoItem:
                    case FairPlayCard:
                        index++;
                        break;
                }
            }
            mLiveTimelineRows.add(index, row);
        } else {
            // Appending keeps arrival order at the bottom.
            mLiveTimelineRows.add(row);
        }
    }

    public void addAllItemsFirst(List<TimelineItemBlurbType> timelineItems) {
        final int itemsCount = timelineItems.size();
        // Each item goes to the same top index in turn, so the batch is reversed: items [A, B] end
        // with B above A.
        for (int i = 0; i < itemsCount; i++) {
            TimelineItemBlurbType item = timelineItems.get(i);
            this.createAndAddRow(item, true);
        }
        this.notifyDataSetChanged();
    }

    public void addAllItems(List<TimelineItemBlurbType> timelineItems) {
        final int itemsCount = timelineItems.size();
        // Unlike addAllItemsFirst, items are appended in the order given.
        for (int i = 0; i < itemsCount; i++) {
            TimelineItemBlurbType item = timelineItems.get(i);
            this.createAndAddRow(item, false);
        }
        this.notifyDataSetChanged();
    }

    public void replace(TimelineItemBlurbType item) {
        int index =0;
        boolean isExists = false;
        // Scans for the first row whose item has the same LiveTimeItemID; index then points at
        // that row.
        for(LiveTimelineRow row : mLiveTimelineRows){
            if(row.getItem().LiveTimeItemID == item.LiveTimeItemID){
                isExists = true;
                break;
            }
            index++;
        }
        if(isExists){
            // A new row is built from the new item at the same position; if no row matches, the
            // item is not added, yet the list is still notified.
            mLiveTimelineRows.set(index,createRow(item));
        }
        notifyDataSetChanged();
    }

    public void remove(LiveTimelineRow row) {
        // Removes by object with equals; a row not in the list leaves it unchanged.
        mLiveTimelineRows.remove(row);
        notifyDataSetChanged();
    }

    public void removeAllItems() {
        mLiveTimelineRows.clear();
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        //Get row
        final View view = mLiveTimelineRows.get(position).getView(convertView);

        //Only for demo game
        if(mIsDemoGame && position == 0 && mLiveTimelineRows.get(position).getViewType() != LiveTimelineItemType.Pics.ordinal()) {
            //Animate view
            AnimationSet set = (AnimationSet) AnimationUtils.loadAnimation(mActivity, R.anim.news_image_animation);
            view.startAnimation(set);
        }

        //Return view
        return view;
    }

    @Override
    public int getCount() {
        return mLiveTimelineRows.size();
    }

    @Override
    public TimelineItemBlurbType getItem(int position) {
        return mLiveTimelineRows.get(position).getItem();
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever rows are inserted above.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // One view type per enum value; each row's getViewType must lie from 0 to this count minus
        // one for the list's view recycling.
        return LiveTimelineItemType.values().length;
    }

    @Override
    public int getItemViewType(int position) {
        return mLiveTimelineRows.get(position).getViewType();
    }

    @Override
    public boolean isEnabled(final int position) {
        final TimelineItemBlurbType item = mLiveTimelineRows.get(position).getItem();
        // Attention and fair-play rows never react to taps; any other row is enabled unless its
        // item is uploading or its upload failed.
        switch (LiveTimelineItemType.GetValue((int)item.LiveTimelineItemTypeID)){
            //Disabled items
            case GameAttentionInfoItem:
            case FairPlayCard:
                return false;
            //Uploading or Upload failed items
            default:
                return !(item.IsUploading || item.UploadFailed);
        }
    }
}
