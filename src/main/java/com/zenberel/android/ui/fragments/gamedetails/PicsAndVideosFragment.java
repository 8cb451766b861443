/*
 * Fetches a game's pictures and videos for one member and shows them as thumbnails in a
 * sticky-header grid, with pictures first under one header and videos after them under another.
 * The fetch starts in onCreate and is registered as an ongoing request keyed by this fragment.
 * onResponse and onErrorResponse each drop that registration, and a response replaces the grid
 * adapter. Tapping a thumbnail opens a picture viewer or a timeline item screen for a result. An
 * OK result under the shared request code runs the same fetch again, so the grid is rebuilt after
 * a picture or video is edited or deleted.
 */
package com.zenberel.android.ui.fragments.gamedetails;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.NetworkImageView;
import com.zenberel.android.R;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.enums.LiveTimelineItemType;
import com.zenberel.android.ui.activities.PictureViewActivity;
import com.zenberel.android.ui.activities.TimeLineItemActivity;
import com.zenberel.android.utils.AndroidHelper;
import com.zenberel.android.utils.ErrorHelper;
import com.zenberel.android.viewmodels.MagazineGameviewDetailsPicsAndVideos;
import com.zenberel.android.viewmodels.PictureInfo;
import com.zenberel.android.viewmodels.VideoInfo;
import com.zenberel.android.viewmodels.timelineitemblurbs.TimelineItemBlurbType2;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersGridView;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersSimpleAdapter;

import java.util.ArrayList;
import java.util.List;

public class PicsAndVideosFragment extends BaseGameDetailsFragment implements ResponseListener<MagazineGameviewDetailsPicsAndVideos> {

    private StickyGridHeadersGridView mPicsVideosGrid;
    /**
     * Request code given to startActivityForResult by both click handlers; onActivityResult
     * refetches only when the result carries this code and RESULT_OK.
     */
    private final int EDIT_DETAILS_AND_MAYBE_DELETE = 1540;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is both the response listener and the key for the ongoing request, which
        // lets removeOngoingRequestForListener(this) find and drop it when the response or error
        // arrives.
        addOngoingRequest(this, mDataManager.getPicsAndVideosForMagazineGameviewDetails(mGameID, mMemberID,
            this));
    }

    @Override
    protected void initializeViews() {
        mPicsVideosGrid = (StickyGridHeadersGridView) mRootView.findViewById(R.id.pics_videos_grid);
    }

    @Override
    protected View inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.game_details_fragment_pics_videos, container, false);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        removeOngoingRequestForListener(this);
        ErrorHelper.defaultDataFetchFailed(this, error);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == Activity.RESULT_OK && requestCode == EDIT_DETAILS_AND_MAYBE_DELETE) {
            // pics or video has been deleted or pic updated so refetch
            addOngoingRequest(this, mDataManager.getPicsAndVideosForMagazineGameviewDetails(mGameID, mMemberID,
                    this));
        }
    }

    @Override
    public void onResponse(MagazineGameviewDetailsPicsAndVideos response) {
        removeOngoingRequestForListener(this);
        // A new adapter is built for each response, so a refetch after onActivityResult rebuilds
        // the whole grid from the fresh lists.
        mPicsVideosGrid.setAdapter(new PicsVideosAdapter(response.Pics, response.Videos));
    }

    /**
     * Flattens both lists into one index range: positions below the picture count are pictures,
     * and the rest are videos offset by that count.
     */
    private class PicsVideosAdapter extends BaseAdapter implements StickyGridHeadersSimpleAdapter {
        private final List<PictureInfo> mPictures;
        private List<VideoInfo> mVideos;

        public PicsVideosAdapter(List<PictureInfo> pictures, List<VideoInfo> videos) {
            // Null lists become empty ones, so getCount and the index checks never touch a null
            // list.
            mPictures = pictures == null ? new ArrayList<PictureInfo>() : pictures;
            mVideos = videos == null ? new ArrayList<VideoInfo>() : videos;
        }

        @Override
        public long getHeaderId(int position) {
            // With 3 pictures and 2 videos, positions 0 to 2 get header 0 and positions 3 to 4 get
            // header 1; with no pictures, every position gets header 1.
            if(!mPictures.isEmpty() && position < mPictures.size()) {
                // show picture header id
                return 0;
            } else {
                return 1;
            }
        }

        @Override
        public View getHeaderView(int position, View convertView, ViewGroup parent) {
            // A new TextView is made on each call, and convertView is never reused for headers.
            TextView headerView = new TextView(getActivity());
            if (getHeaderId(position) == 0) {
                headerView.setText(getString(R.string.pictures));
            } else {
                headerView.setText(getString(R.string.videos));
            }
            return headerView;
        }

        @Override
        public int getCount() {
            return mPictures.size() + mVideos.size();
        }

        @Override
        public Object getItem(int position) {
            if(!mPictures.isEmpty() && position < mPictures.size()) {
                //pics item
                return mPictures.get(position);
            } else {
                // Subtracting the picture count maps the combined position into the video list;
                // with 3 pictures, position 4 returns videos.get(1).
                return mVideos.get(position - mPictures.size());
            }
        }

        @Override
        public long getItemId(int position) {
            // Ids come from the item's hashCode rather than its position.
            return getItem(position).hashCode();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled cell is reused, and its size, scale type, background and click listener
            // are set again on every bind, so no state from a previous item carries over.
            NetworkImageView view = (NetworkImageView) convertView;
            if (view == null) {
                view = new NetworkImageView(getActivity());
            }
            // Full width, with the height taken from a dimension resource converted to pixels.
            view.setLayoutParams(new AbsListView.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams
                .MATCH_PARENT, AndroidHelper.getPixelsFromDimens(R.dimen.pics_videos_thumbnail_grid_view_height,
                getActivity()))));
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            view.setBackgroundColor(getResources().getColor(R.color.zenberel_gray));
            if (getHeaderId(position) == 0) {
                //1st section - The items are PICTURES
                final PictureInfo item = (PictureInfo) getItem(position);
                view.setImageUrl(item.ThumbnailURL, mImageLoader);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Wraps the picture in a timeline item blurb of the picture type, carrying
                        // the uploader, the picture id and its social info, and hands it to the
                        // viewer under the LIVE_TIME_LINE_ITEM extra.
                        TimelineItemBlurbType2 lte = new TimelineItemBlurbType2();
                        lte.LiveTimelineItemTypeID = LiveTimelineItemType.Pics.getValue();
                        lte.InsertMemberID = item.UploadMemberID;
                        lte.LiveTimeItemID = item.PictureID;
                        lte.PictureInfo = item;
                        lte.SocialEntityInfo = item.SocialEntityInfo;
                        Intent i = (new Intent(getActivity(), PictureViewActivity.class)).putExtra
                            ("LIVE_TIME_LINE_ITEM", lte);
                        startActivityForResult(i, EDIT_DETAILS_AND_MAYBE_DELETE);
                    }
                });
            } else {
                //2nd section - The items are VIDEOS
                final VideoInfo item = (VideoInfo) getItem(position);
                view.setImageUrl(item.ThumbnailURL, mImageLoader);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(getActivity(), TimeLineItemActivity.class);
                        i.putExtra("GAME_ID", mGameID);
                        i.putExtra("LIVE_TIMELINE_ITEM_ID", item.VideoID);
                        // The type id is put as a long extra next to the game and video ids.
                        i.putExtra("LIVE_TIMELINE_ITEM_TYPE_ID", (long) LiveTimelineItemType.Videos.getValue());
                        startActivityForResult(i, EDIT_DETAILS_AND_MAYBE_DELETE);
                    }
                });
            }
            return view;
        }
    }
}
