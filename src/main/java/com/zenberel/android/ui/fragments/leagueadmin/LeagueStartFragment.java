/*
 * Builds a league start screen from two network requests. onCreateView inflates the layout, caches
 * views in findViews, wires the link buttons and starts both requests. The league-site answer
 * reaches onResponse, and setInitLeagueSite then fills fair-play cards, followers, the league
 * table, up to five games and up to three blurbs per list before showing the content. The
 * pictures-and-videos answer fills the top picture, the top video and three image grids. Click
 * handlers read the model lists back by position, and the host activity must implement
 * OnLinkClickedListener.
 */
package com.zenberel.android.ui.fragments.leagueadmin;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.zenberel.android.R;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.enums.LiveTimelineItemType;
import com.zenberel.android.ui.activities.GameviewActivity;
import com.zenberel.android.ui.activities.TeamFeedItemActivity;
import com.zenberel.android.ui.activities.TimeLineItemActivity;
import com.zenberel.android.ui.widget.GameListHeader;
import com.zenberel.android.ui.widget.GenericBaseAdapter;
import com.zenberel.android.ui.widget.ImageAdapter;
import com.zenberel.android.ui.widget.ZenberelListItemTeamFairPlayCard;
import com.zenberel.android.ui.widget.ZenberelListItemWithTextAndButton;
import com.zenberel.android.ui.widget.magazine.MagazineBlurbTypeView;
import com.zenberel.android.utils.AndroidHelper;
import com.zenberel.android.utils.ErrorHelper;
import com.zenberel.android.utils.MagazineBlurbHelper;
import com.zenberel.android.utils.MediaHelper;
import com.zenberel.android.viewmodels.FollowerSummaryItem;
import com.zenberel.android.viewmodels.GameHeaderInfo;
import com.zenberel.android.viewmodels.PictureInfoExtended;
import com.zenberel.android.viewmodels.PictureVideoInfo;
import com.zenberel.android.viewmodels.TeamFairPlayCards;
import com.zenberel.android.viewmodels.VideoInfoExtended;
import com.zenberel.android.viewmodels.league.InitLeagueSite;
import com.zenberel.android.viewmodels.league.InitLeagueSitePicsAndVideos;
import com.zenberel.android.viewmodels.magazineblurbs.MagazineBlurbTeamFeedType;
import com.zenberel.android.viewmodels.magazineblurbs.MagazineBlurbType;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Acts as the listener for the league-site request, for clicks in both blurb lists and for actions
 * raised by blurb views.
 */
public class LeagueStartFragment extends BaseLeagueAdminFragment implements AdapterView.OnItemClickListener, ResponseListener<InitLeagueSite>,
        MagazineBlurbTypeView.OnBlurbViewActionListener {

    private LinearLayout mFairPlayLeague;
    private LinearLayout mFollowerTop;
    private LinearLayout mLeagueGames;
    private Button mGamesButton;
    private Button mLatestFromTheTeamButton;
    private Button mMagazineLinkButton;
    private TextView mGamesHeaderText;
    private TextView mTopPictureTitle;
    private TextView mTopPictureDescription;
    private TextView mTopPictureLeague;
    private TextView mTopVideoTitle;
    private TextView mTopVideoDescription;
    private TextView mTopVideoLeague;
    private Button mMorePicturesButton;
    private Button mMoreVideosButton;
    private NetworkImageView mTopPicture;
    private NetworkImageView mTopVideo;
    private GridView mPictureGrid;
    private GridView mFourPicturesGrid;
    private GridView mFourVideosGrid;
    private WebView mLeagueTableWebView;

    private View mMainContainer;
    private View mNoContentContainer;
    private View mMediaContainer;
    private View mPictureContainer;
    private View mVideoContainer;
    private View mMostLikedContainer;
    private View mFollowerContainer;
    private View mLatestFromTheTeamsContainer;
    private View mFairPlayContainer;
    private View mLeagueTableHeader;
    private View mProgressBar;

    /**
     * Stored when the media answer arrives, so the top picture and top video click handlers can
     * read their game and item IDs later.
     */
    private PictureInfoExtended mTopPictureModel;
    private VideoInfoExtended mTopVideoModel;

    /**
     * Rebuilt on each media answer. Grid cell click handlers look up the clicked entry here by its
     * adapter position.
     */
    private List<PictureVideoInfo> mPictureVideoInfo;
    private List<PictureInfoExtended> mPictureInfoExtendedList;
    private List<VideoInfoExtended> mVideoInfoExtendedList;

    /**
     * Holds at most the first three blurbs of each list, in the same order as the adapter items,
     * so onItemClick can index them by position.
     */
    private List<MagazineBlurbType> mData;
    private List<MagazineBlurbType> mTeamFeedData;

    private ListView mBlurbsContainer;
    private ListView mTeamFeedBlurbsContainer;
    /**
     * Set in onAttach from the host activity and used by every "show more" style button to report
     * its link code.
     */
    private OnLinkClickedListener mListener;

    /**
     * Filled by the injection adapter before use. Every network image on this screen loads through
     * it.
     */
    @Inject
    ImageLoader mImageLoader;

    public LeagueStartFragment() {
    }

    /**
     * The league ID is boxed to a Long and stored under the key "LEAGUE_ID".
     */
    public static LeagueStartFragment newInstance(long leagueId) {
        LeagueStartFragment fragment = new LeagueStartFragment();
        Bundle args = new Bundle();
        args.putSerializable("LEAGUE_ID", leagueId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The activity is cast here so that a host without the interface fails as soon as the
        // fragment attaches, not later on the first button press. The cast error is rethrown with
        // a message naming the required interface.
        try {
            mListener = (OnLinkClickedListener) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must be of type " + OnLinkClickedListener.class.getSimpleName());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Passing false keeps the inflated tree detached, because the fragment manager adds the
        // returned root itself.
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_league_start, container, false);
        // findViews has to run first, because setOnClickListeners and both response handlers
        // dereference the cached view fields.
        findViews(rootView);
        setOnClickListeners();
        // The returned request is passed to addOngoingRequest. Its answer or error comes back
        // through this fragment's own onResponse and onErrorResponse.
        addOngoingRequest(this, mDataManager.initLeagueSite(mLeagueID, this));
        // The second request has its own anonymous listener, so its answer does not pass through
        // onResponse.
        mDataManager.initLeagueSitePicsAndVideos(mLeagueID, new ResponseListener<InitLeagueSitePicsAndVideos>() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ErrorHelper.defaultDataFetchFailed(LeagueStartFragment.this,error);
            }

            @Override
            public void onResponse(InitLeagueSitePicsAndVideos initLeagueSitePicsAndVideos) {
                // With no top picture nothing is changed here, and the picture containers keep
                // whatever visibility the layout gives them.
                if (initLeagueSitePicsAndVideos.TopPicture == null) {
                }
                else {
                    mPictureContainer.setVisibility(View.VISIBLE);
                    // The media container is shown by either the picture branch or the video
                    // branch, so it appears if at least one of them has content.
                    mMediaContainer.setVisibility(View.VISIBLE);
                    mTopPictureModel = initLeagueSitePicsAndVideos.TopPicture;

                    // The top picture is requested at full-screen width through MediaHelper, while
                    // the top video below uses its ThumbnailURL unchanged.
                    String url = MediaHelper.getImageUrl(initLeagueSitePicsAndVideos.TopPicture, MediaHelper.ImageWidth.FullScreen);
                    mTopPicture.setImageUrl(url, mImageLoader);
                    mTopPictureTitle.setText(initLeagueSitePicsAndVideos.TopPicture.Title);
                    mTopPictureDescription.setText(initLeagueSitePicsAndVideos.TopPicture.Description);
                    mTopPictureLeague.setText(initLeagueSitePicsAndVideos.TopPicture.ExtraDescription);
                    mTopPicture.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(), TimeLineItemActivity.class);
                            intent.putExtra("GAME_ID", mTopPictureModel.GameID);
                            intent.putExtra("LIVE_TIMELINE_ITEM_ID", mTopPictureModel.PictureID);
                            // The type value is cast to long, so the receiving activity must read
                            // this extra as a long.
                            intent.putExtra("LIVE_TIMELINE_ITEM_TYPE_ID", (long) LiveTimelineItemType.Pics.getValue());
                            startActivity(intent);
                        }
                    });
                }
                if (initLeagueSitePicsAndVideos.TopVideo == null) {
                }
                else {
                    mVideoContainer.setVisibility(View.VISIBLE);
                    mMediaContainer.setVisibility(View.VISIBLE);
                    mTopVideoModel = initLeagueSitePicsAndVideos.TopVideo;

                    mTopVideo.setImageUrl(initLeagueSitePicsAndVideos.TopVideo.ThumbnailURL, mImageLoader);
                    mTopVideoTitle.setText(initLeagueSitePicsAndVideos.TopVideo.Title);
                    mTopVideoDescription.setText(initLeagueSitePicsAndVideos.TopVideo.Description);
                    mTopVideoLeague.setText(initLeagueSitePicsAndVideos.TopVideo.ExtraDescription);
                    mTopVideo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(), TimeLineItemActivity.class);
                            intent.putExtra("GAME_ID", mTopVideoModel.GameID);
                            intent.putExtra("LIVE_TIMELINE_ITEM_ID", mTopVideoModel.VideoID);
                            intent.putExtra("LIVE_TIMELINE_ITEM_TYPE_ID", (long) LiveTimelineItemType.Videos.getValue());
                            startActivity(intent);
                        }
                    });
                }
                // Each builder also replaces the matching model list, so the grids and their click
                // handlers always reflect this answer.
                List<String> pictureVideos = initPictureVideoGrid(initLeagueSitePicsAndVideos);
                List<String> picturesFourGrid = initPictureFourGrid(initLeagueSitePicsAndVideos);
                List<String> videosFourGrid = initVideoFourGrid(initLeagueSitePicsAndVideos);
                // initPictureVideoGrid keeps at most nine entries, so this shows the grid only
                // when all nine kept entries produced a URL. For example, 12 most-liked items all
                // having media give 9 URLs, and the 3-by-3 grid appears.
                if (pictureVideos.size() >= 9) {
                    mMostLikedContainer.setVisibility(View.VISIBLE);
                    setPictureGrid(pictureVideos);
                }
                // The two four-cell grids need at least four thumbnail URLs to be shown.
                if (picturesFourGrid.size() > 3) {
                    mFourPicturesGrid.setVisibility(View.VISIBLE);
                    setPictureFourGrid(picturesFourGrid);
                }
                if (videosFourGrid.size() > 3) {
                    mFourVideosGrid.setVisibility(View.VISIBLE);
                    setVideoFourGrid(videosFourGrid);
                }
            }
        });
        return rootView;
    }

    /**
     * Every response entry, null included, goes into the model list, but only non-null entries add
     * a thumbnail URL. A null Videos list gives two empty lists.
     */
    private List<String> initVideoFourGrid(InitLeagueSitePicsAndVideos initLeagueSitePicsAndVideos) {
        List<String> videos = new ArrayList<>();
        mVideoInfoExtendedList = new ArrayList<>();
        if (initLeagueSitePicsAndVideos.Videos != null) {
            for (VideoInfoExtended videoInfoExtended : initLeagueSitePicsAndVideos.Videos) {
                mVideoInfoExtendedList.add(videoInfoExtended);
                if (videoInfoExtended != null) {
                    videos.add(videoInfoExtended.ThumbnailURL);
                }
            }
        }
        return videos;
    }

    /**
     * Same shape as the video builder: all entries go into the model list, and only non-null
     * pictures add a URL.
     */
    private List<String> initPictureFourGrid(InitLeagueSitePicsAndVideos initLeagueSitePicsAndVideos) {
        List<String> pictures = new ArrayList<>();
        mPictureInfoExtendedList = new ArrayList<>();
        if (initLeagueSitePicsAndVideos.Pictures != null) {
            for (PictureInfoExtended picture : initLeagueSitePicsAndVideos.Pictures) {
                mPictureInfoExtendedList.add(picture);
                if (picture != null) {
                    pictures.add(picture.ThumbnailURL);
                }
            }
        }
        return pictures;
    }

    /**
     * count rises for every entry, so the first nine entries are kept and the rest are passed
     * over. A Picture takes precedence over a Video, and an entry with neither still goes into the
     * model list but adds no URL.
     */
    private List<String> initPictureVideoGrid(InitLeagueSitePicsAndVideos initLeagueSitePicsAndVideos) {
        List<String> pictureVideos = new ArrayList<>();
        mPictureVideoInfo = new ArrayList<>();
        if (initLeagueSitePicsAndVideos.MostLiked != null) {
            int count = 0;
            for (PictureVideoInfo picture : initLeagueSitePicsAndVideos.MostLiked) {
                if (count < 9) {
                    mPictureVideoInfo.add(picture);
                    if (picture.Picture != null) {
                        pictureVideos.add(MediaHelper.getImageUrl(picture.Picture, MediaHelper.ImageWidth.QuarterOfScreen));
                    }
                    else if (picture.Video != null) {
                        pictureVideos.add(picture.Video.ThumbnailURL);
                    }
                }
                count++;
            }
        }
        return pictureVideos;
    }

    /**
     * The video grid always uses two rows, so its row height subtracts a single vertical spacing.
     */
    private void setVideoFourGrid(List<String> videosFourGrid) {
        mFourVideosGrid.setAdapter(new ImageAdapter(mImageLoader, videosFourGrid, 0, this.getContext()) {
            private final int NR_OF_ROWS = 2;
            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                View v = super.getView(position, convertView, parent);
                int verticalSpacing = 0;
                // GridView.getVerticalSpacing exists only from API 16, so older devices compute
                // the row height as if the spacing were zero.
                if (Build.VERSION.SDK_INT > 15) {
                    verticalSpacing = mFourVideosGrid.getVerticalSpacing();
                }
                // The row height is recomputed on every getView call from the grid's current
                // height. For example, height 410 and spacing 10 give (410 - 10) / 2 = 200 px per
                // cell.
                int gridRowHeight = (mFourVideosGrid.getHeight() - (verticalSpacing)) / (NR_OF_ROWS);
                AbsListView.LayoutParams gridCellRectSize = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, gridRowHeight); //Will update dynamically
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position is final so the click handler can look up the video that
                        // matches this cell. Null entries are ignored.
                        VideoInfoExtended video = mVideoInfoExtendedList.get(position);
                        if (video != null) {
                            Intent intent = new Intent(getActivity(), TimeLineItemActivity.class);
                            intent.putExtra("GAME_ID", video.GameID);
                            intent.putExtra("LIVE_TIMELINE_ITEM_ID", video.VideoID);
                            intent.putExtra("LIVE_TIMELINE_ITEM_TYPE_ID", (long) LiveTimelineItemType.Videos.getValue());
                            startActivity(intent);
                        }
                    }
                });
                v.setLayoutParams(gridCellRectSize);
                return v;
            }

        });
    }

    private void setPictureFourGrid(List<String> picturesFourGrid) {
        mFourPicturesGrid.setAdapter(new ImageAdapter(mImageLoader, picturesFourGrid, 0,this.getContext()) {
            // The row count comes from the URL count by integer division: 4 URLs give 2 rows, 6
            // give 3, and 5 also give 2.
            private final int NR_OF_ROWS = picturesFourGrid.size() / 2;
            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                View v = super.getView(position, convertView, parent);
                int verticalSpacing = 0;
                if (Build.VERSION.SDK_INT > 15) {
                    verticalSpacing = mFourPicturesGrid.getVerticalSpacing();
                }
                // The rows share the height minus one spacing per gap between rows. With 2 rows,
                // height 410 and spacing 10, each cell is (410 - 10) / 2 = 200 px.
                int gridRowHeight = (mFourPicturesGrid.getHeight() - ((NR_OF_ROWS - 1) * verticalSpacing)) / (NR_OF_ROWS);
                AbsListView.LayoutParams gridCellRectSize = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, gridRowHeight); //Will update dynamically
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PictureInfoExtended picture = mPictureInfoExtendedList.get(position);
                        if (picture != null) {
                            Intent intent = new Intent(getActivity(), TimeLineItemActivity.class);
                            intent.putExtra("GAME_ID", picture.GameID);
                            intent.putExtra("LIVE_TIMELINE_ITEM_ID", picture.PictureID);
                            intent.putExtra("LIVE_TIMELINE_ITEM_TYPE_ID", (long) LiveTimelineItemType.Pics.getValue());
                            startActivity(intent);
                        }
                    }
                });
                v.setLayoutParams(gridCellRectSize);
                return v;
            }
        });
    }

    private void setPictureGrid(List<String> pictureVideos) {
        mPictureGrid.setAdapter(new ImageAdapter(mImageLoader, pictureVideos, 0, this.getContext()) {
            // With the nine URLs that setPictureGrid gets from onCreateView, this gives 3 rows.
            private final int NR_OF_ROWS = pictureVideos.size() / 3;
            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                View v = super.getView(position, convertView, parent);
                int verticalSpacing = 0;
                if (Build.VERSION.SDK_INT > 15) {
                    verticalSpacing = mPictureGrid.getVerticalSpacing();
                }
                // For 3 rows, height 620 and spacing 10, each cell is (620 - 2 × 10) / 3 = 200 px.
                int gridRowHeight = (mPictureGrid.getHeight() - ((NR_OF_ROWS - 1) * verticalSpacing)) / (NR_OF_ROWS);
                AbsListView.LayoutParams gridCellRectSize = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, gridRowHeight); //Will update dynamically
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PictureVideoInfo pictureVideo = mPictureVideoInfo.get(position);
                        // Picture is checked before Video, the same precedence used when the URLs
                        // were built, so the opened item matches the thumbnail in the cell.
                        if (pictureVideo.Picture != null) {
                            Intent intent = new Intent(getActivity(), TimeLineItemActivity.class);
                            intent.putExtra("GAME_ID", pictureVideo.Picture.GameID);
                            intent.putExtra("LIVE_TIMELINE_ITEM_ID", pictureVideo.Picture.PictureID);
                            intent.putExtra("LIVE_TIMELINE_ITEM_TYPE_ID", (long) LiveTimelineItemType.Pics.getValue());
                            startActivity(intent);
                        }
                        else if (pictureVideo.Video != null) {
                            Intent intent = new Intent(getActivity(), TimeLineItemActivity.class);
                            intent.putExtra("GAME_ID", pictureVideo.Video.GameID);
                            intent.putExtra("LIVE_TIMELINE_ITEM_ID", pictureVideo.Video.VideoID);
                            intent.putExtra("LIVE_TIMELINE_ITEM_TYPE_ID", (long) LiveTimelineItemType.Videos.getValue());
                            startActivity(intent);
                        }
                    }
                });
                v.setLayoutParams(gridCellRectSize);
                return v;
            }
        });
    }

    private void setOnClickListeners() {
        mPictureGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
        // Each button sends a fixed integer code to the host activity, which decides what the code
        // opens.
        mMorePicturesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onLinkClicked(7);
            }
        });
        mMoreVideosButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onLinkClicked(8);
            }
        });

        mMagazineLinkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onLinkClicked(1);
            }
        });

        mGamesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onLinkClicked(3);
            }
        });
        mLatestFromTheTeamButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onLinkClicked(5);
            }
        });
    }

    /**
     * Only caches references and sets focus. It must run before any code that touches these
     * fields.
     */
    private void findViews(ViewGroup rootView) {
        mMainContainer = rootView.findViewById(R.id.fragment_league_home_scroll_container);
        mProgressBar = rootView.findViewById(R.id.progressBar);

        mBlurbsContainer = (ListView) rootView.findViewById(R.id.fragment_league_imagetitletextlabel_container);
        mTeamFeedBlurbsContainer = (ListView) rootView.findViewById(R.id.fragment_league_team_feed_template_container);

        mTopPicture = (NetworkImageView) rootView.findViewById(R.id.fragment_league_picture_image);
        mTopPictureTitle = (TextView) rootView.findViewById(R.id.fragment_league_picture_title);
        mTopPictureDescription = (TextView) rootView.findViewById(R.id.fragment_league_picture_description);
        mTopPictureLeague = (TextView) rootView.findViewById(R.id.fragment_league_picture_league);

        mTopVideo = (NetworkImageView) rootView.findViewById(R.id.fragment_league_video_image);
        mTopVideoTitle = (TextView) rootView.findViewById(R.id.fragment_league_video_title);
        mTopVideoDescription = (TextView) rootView.findViewById(R.id.fragment_league_video_description);
        mTopVideoLeague = (TextView) rootView.findViewById(R.id.fragment_league_video_league);

        mMorePicturesButton = (Button) rootView.findViewById(R.id.fragment_league_picture_showmore);
        mMoreVideosButton = (Button) rootView.findViewById(R.id.fragment_league_video_showmore);
        mMagazineLinkButton = (Button) rootView.findViewById(R.id.fragment_league_textandimage_findmore);
        mGamesButton = (Button) rootView.findViewById(R.id.fragment_league_games_showmore);
        mLatestFromTheTeamButton = (Button) rootView.findViewById(R.id.fragment_league_team_showmore);

        mPictureGrid = (GridView) rootView.findViewById(R.id.fragment_league_gridview);
        mFourPicturesGrid = (GridView) rootView.findViewById(R.id.fragment_league_picture_container);
        mFourVideosGrid = (GridView) rootView.findViewById(R.id.fragment_league_video_container);

        // sets focusable of all gridviews to false, so they can't seize focus.
        mPictureGrid.setFocusable(false);
        mFourPicturesGrid.setFocusable(false);
        mFourVideosGrid.setFocusable(false);

        mNoContentContainer = rootView.findViewById(R.id.fragment_league_textandimage_container);
        mMediaContainer = rootView.findViewById(R.id.fragment_league_media_container);
        mPictureContainer = rootView.findViewById(R.id.fragment_league_picture_root_view);
        mVideoContainer = rootView.findViewById(R.id.fragment_league_video_root_view);
        mMostLikedContainer = rootView.findViewById(R.id.fragment_league_gridview_root_view);
        mFollowerContainer = rootView.findViewById(R.id.fragment_league_follow_container);
        mFairPlayContainer = rootView.findViewById(R.id.fragment_league_fair_play_container);
        mLatestFromTheTeamsContainer = rootView.findViewById(R.id.fragment_league_team_feed);
        mLeagueGames = (LinearLayout) rootView.findViewById(R.id.fragment_league_games_container);
        mFairPlayLeague = (LinearLayout) rootView.findViewById(R.id.fragment_league_fair_play_league);
        mFollowerTop = (LinearLayout) rootView.findViewById(R.id.fragment_league_follow_container_top);
        mGamesHeaderText = (TextView) rootView.findViewById(R.id.fragment_league_games_text);
        mLeagueTableHeader = rootView.findViewById(R.id.fragment_league_table_header);
        mLeagueTableWebView = (WebView) rootView.findViewById(R.id.fragment_league_table_webview);

    }
    /**
     * Implemented by the host activity. which carries the code of the button that was pressed.
     */
    public interface OnLinkClickedListener {
        void onLinkClicked(int which);
    }

    /*
        InitLeagueSite Response Methods
    */
    @Override
    public void onErrorResponse(VolleyError error) {
        // Failures are passed to ErrorHelper together with this fragment. The progress bar is
        // hidden only on success, in setInitLeagueSite.
        ErrorHelper.defaultDataFetchFailed(this,error);
    }

    @Override
    public void onResponse(InitLeagueSite response) {
        setInitLeagueSite(response);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setInitLeagueSite(final InitLeagueSite data) {

        // The blurb type ID serves as the view type so that recycled rows are reused only for
        // blurbs of the same kind. ListView needs every such ID to fall in 0 to 999 to stay below
        // getViewTypeCount.
        GenericBaseAdapter<MagazineBlurbType> adapter = new GenericBaseAdapter<MagazineBlurbType>() {
            @Override
            public int getItemViewType(int position) {
                int type = (int) getItem(position).MagazineBlurbTypeID;
                return type;
            }

            @Override
            public int getViewTypeCount() {
                return 1000;
            }
        };
        GenericBaseAdapter<MagazineBlurbType> teamFeedAdapter = new GenericBaseAdapter<MagazineBlurbType>() {
            @Override
            public int getItemViewType(int position) {
                int type = (int) getItem(position).MagazineBlurbTypeID;
               return type;
            }
            @Override
            public int getViewTypeCount() {
                return 1000;
            }
        };
        // One provider serves both adapters. It reuses a recycled view, or builds one through
        // MagazineBlurbHelper, and binds it only when a view exists. It registers this fragment
        // for launchIntent and launchAction callbacks.
        GenericBaseAdapter.ViewProvider viewProvider = new GenericBaseAdapter.ViewProvider<MagazineBlurbType>() {
            @Override
            public View viewForItem(View view, ViewGroup container, MagazineBlurbType item) {
                MagazineBlurbTypeView v = (MagazineBlurbTypeView) view;
                if (v == null) {
                    v = MagazineBlurbHelper.newView(getActivity(), item);
                }
                if (v != null) {
                    v.bindView(item);
                    v.hideLeagueHeader();
                    v.setListener(LeagueStartFragment.this);
                }
                return v;
            }
        };

        adapter.setViewProvider(viewProvider);
        teamFeedAdapter.setViewProvider(viewProvider);

        // The response lists are read with size() directly, so they must not be null. Each card
        // row gets a 1 px divider after it, including the last one.
        if (data.FairPlayCards.size() > 0) {
            mFairPlayContainer.setVisibility(View.VISIBLE);
            for (final TeamFairPlayCards fairplay : data.FairPlayCards) {
                ZenberelListItemTeamFairPlayCard view = new ZenberelListItemTeamFairPlayCard(getActivity());
                view.setText(fairplay.ClubName);
                view.setDetailedText(fairplay.TeamName);
                view.setImageUrl(fairplay.LogoURL, mImageLoader);
                view.setUseSquareImage(true);
                view.image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                view.fairPlayCards.setNumberOfCards(fairplay.NumberOfCards);
                view.fairPlayCards.useDarkText();
                mFairPlayLeague.addView(view);

                View divider = new View(getActivity());
                divider.setBackgroundResource(R.drawable.divider_horizontal);
                divider.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
                mFairPlayLeague.addView(divider);
            }
        }

        if (data.FollowerSummaryItems.size() > 0) {
            mFollowerContainer.setVisibility(View.VISIBLE);
            for (final FollowerSummaryItem follower : data.FollowerSummaryItems) {
                ZenberelListItemWithTextAndButton view = new ZenberelListItemWithTextAndButton(getActivity());
                view.setText(follower.ClubName);
                view.setDetailedText(follower.TeamName);
                view.setImageUrl(follower.LogoUrl, mImageLoader);
                view.setUseSquareImage(true);
                view.followers.setText(String.valueOf(follower.Followers));
                view.image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                view.TeamID = follower.TeamID;

                // A positive MemberFollowsTeam hides the follow button for teams the member
                // already follows.
                if (follower.MemberFollowsTeam > 0) {
                    view.hideFollowButton();
                }

                view.followButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes 8, the same value onActivityResult checks as the request code
                        // when updating this row after a follow.
                        AndroidHelper.followTeam(getActivity(),follower, 8);
                    }
                });
                mFollowerTop.addView(view);

                View divider = new View(getActivity());
                divider.setBackgroundResource(R.drawable.divider_horizontal);
                divider.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
                mFollowerTop.addView(divider);
            }
        }
        if (data.HasLeagueTable) {
            mLeagueTableHeader.setVisibility(View.VISIBLE);
            mLeagueTableWebView.setVisibility(View.VISIBLE);
            final WebSettings webSettings = mLeagueTableWebView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            // Returning true consumes every touch, so the table shows as a static view and cannot
            // be scrolled or tapped.
            mLeagueTableWebView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    return true;
                }
            });
            // The compact table page is built from the web base URL string plus this league's ID.
            mLeagueTableWebView.loadUrl(getString(R.string.web_base_url) + "/league/tablecompact/?id=" + mLeagueID);
        }

        int counter = 0;
        List<GameHeaderInfo> games;
        // Upcoming games are preferred, and previous games are used only when there are no
        // upcoming ones.
        if (data.ComingLeagueGames.size() > 0) {
            mGamesHeaderText.setText(R.string.league_upcoming_games_header);
            games = data.ComingLeagueGames;
        }
        else {
            mGamesHeaderText.setText(R.string.league_latest_games_header);
            games = data.PreviousLeagueGames;
        }
        float pixels = AndroidHelper.convertDpToPixel(8, getActivity());
        // At most five games are listed below, so the "more games" button appears once five or
        // more exist. For example, 7 upcoming games give 5 headers, 4 thick dividers and a visible
        // button.
        if (games.size() >= 5) {
            mGamesButton.setVisibility(View.VISIBLE);
        }

        for (final GameHeaderInfo game : games) {
            counter++;
            if (counter > 5) {
                break;
            }
            // The 8 dp divider goes before each header except the first, so it only separates
            // headers.
            if (counter > 1) {
                View divider = new View(getActivity());
                divider.setBackgroundResource(R.drawable.divider_thick);
                divider.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)pixels));
                mLeagueGames.addView(divider);
            }
            GameListHeader gameHeader = new GameListHeader(getActivity());
            gameHeader.updateContents(game,mImageLoader);
            gameHeader.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), GameviewActivity.class);
                    intent.putExtra("GAME_ID", game.GameID);
                    intent.putExtra("GAME_HEADER_INFO", game);
                    startActivity(intent);
                }
            });
            mLeagueGames.addView(gameHeader);
        }

        // The no-content view appears only when both blurb lists are empty. The magazine link is
        // hidden whenever the magazine list is empty.
        if (data.MagazineBlurbs.size() == 0 && data.LeagueTeamFeedBlurbs.size() == 0) {
            mNoContentContainer.setVisibility(View.VISIBLE);
        }

        if (data.MagazineBlurbs.size() == 0) {
            mMagazineLinkButton.setVisibility(View.GONE);
        }

        if (mBlurbsContainer != null) {
            mBlurbsContainer.setAdapter(adapter);
            mBlurbsContainer.setOnItemClickListener(this);
            mData = new ArrayList<MagazineBlurbType>();
            int count = 0;
            // count is raised before the check, so the loop breaks on the fourth blurb and keeps
            // three at most.
            for (MagazineBlurbType magazineBlurb : data.MagazineBlurbs) {
                count++;
                if (count > 3) {
                    break;
                }
                mData.add(magazineBlurb);
            }
            adapter.setItems(mData);
            // The height fix runs only when there is at least one row, so the list is sized to
            // show all its rows.
            if (mData.size() > 0) {
                justifyListViewHeightBasedOnChildren(mBlurbsContainer);
            }
        }

        if (data.LeagueTeamFeedBlurbs.size() > 0) {
            mLatestFromTheTeamsContainer.setVisibility(View.VISIBLE);
        }

        if(mTeamFeedBlurbsContainer != null) {
            mTeamFeedBlurbsContainer.setAdapter(teamFeedAdapter);
            mTeamFeedBlurbsContainer.setOnItemClickListener(this);
            mTeamFeedData = new ArrayList<MagazineBlurbType>();
            int count = 0;
            for (MagazineBlurbType magazineBlurb : data.LeagueTeamFeedBlurbs) {
                count++;
                if (count > 3) {
                    break;
                }
                mTeamFeedData.add(magazineBlurb);
            }
            teamFeedAdapter.setItems(mTeamFeedData);
            if (mTeamFeedData.size() > 0) {
                justifyListViewHeightBasedOnChildren(mTeamFeedBlurbsContainer);
            }
        }
        // The content is revealed only after every section is filled, so the user never sees a
        // half-built page.
        mProgressBar.setVisibility(View.GONE);
        mMainContainer.setVisibility(View.VISIBLE);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result for request code 8 with a positive TEAM_ID changes anything
        // here.
        if (requestCode == 8) {
            if (resultCode == Activity.RESULT_OK) {
                long teamID = data.getLongExtra("TEAM_ID",0);
                if (teamID > 0) {
                    // Find the follower item and disable the follow button
                    for (int i = 0; i < mFollowerTop.getChildCount(); i++ ) {
                        View view = mFollowerTop.getChildAt(i);
                        // The instanceof check skips the divider views placed between follower
                        // rows.
                        if (view instanceof ZenberelListItemWithTextAndButton) {
                            ZenberelListItemWithTextAndButton followerView = (ZenberelListItemWithTextAndButton) view;
                            if (followerView.TeamID == teamID) {
                                try {
                                    // The count is parsed from the displayed text and raised by
                                    // one. If the text does not parse, the exception is ignored
                                    // and the number is left as it was.
                                    int followers = Integer.valueOf(followerView.followers.getText().toString());
                                    followers++;
                                    followerView.followers.setText(String.valueOf(followers));
                                }
                                catch (Exception e) {
                                }


                                // Hides the follow button even when the count could not be
                                // updated, then stops at the first matching team.
                                followerView.hideFollowButton();
                                break;
                            }
                        }
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /****
     * Method for Setting the Height of the ListView dynamically.
     ****/
    private static void justifyListViewHeightBasedOnChildren (ListView listView) {

        // Sets the list height to the sum of its rows so that it shows every row instead of
        // scrolling on its own. Without an adapter nothing changes.
        ListAdapter adapter = listView.getAdapter();

        if (adapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View listItem = adapter.getView(i, null, listView);
            // measure(0, 0) passes UNSPECIFIED specs, so each row reports its natural height.
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams par = listView.getLayoutParams();
        // Adds one divider per gap between rows. For example, 3 rows of 120 px with a 2 px divider
        // give 360 + 2 × 2 = 364 px.
        par.height = totalHeight + (listView.getDividerHeight() * (adapter.getCount() - 1));
        listView.setLayoutParams(par);
        listView.requestLayout();
    }

    @Override
    public void launchAction(MagazineBlurbTypeView.Action action) {

    }

    /**
     * Called by blurb views through the listener set in the view provider. It starts the named
     * activity with the extras they supply.
     */
    @Override
    public void launchIntent(Bundle args, Class activityClass) {
        Intent intent = new Intent(getActivity(), activityClass);
        intent.putExtras(args);
        startActivity(intent);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The parent is compared against both lists to tell which one was tapped. position indexes
        // the list of items given to that list's adapter.
        if (parent.equals(mTeamFeedBlurbsContainer)) {
            if (mTeamFeedData == null) {
                return;
            }

            MagazineBlurbType blurb = mTeamFeedData.get(position);

            // Only team-feed blurbs open the feed item screen, and their edit permission is passed
            // along with the item IDs.
            if (blurb instanceof MagazineBlurbTeamFeedType) {
                Intent intent = new Intent(getActivity(), TeamFeedItemActivity.class);
                MagazineBlurbTeamFeedType teamFeedBlurb = (MagazineBlurbTeamFeedType) blurb;
                intent.putExtra("TEAM_FEED_ITEM_ID",teamFeedBlurb.TeamFeedItemID);
                intent.putExtra("TEAM_FEED_ITEM_TYPE_ID",teamFeedBlurb.TeamFeedItemTypeID);
                intent.putExtra("MEMBER_CAN_EDIT_ITEM",teamFeedBlurb.MemberCanEditItem);
                startActivity(intent);
            }
        }
        else if (parent.equals(mBlurbsContainer)) {
            if (mData == null) {
                return;
            }

            MagazineBlurbType blurb = mData.get(position);
            // Only blurbs tied to a game open the game view. The game's header info is passed
            // together with its ID.
            if (blurb.GameID > 0) {
                Intent intent = new Intent(getActivity(), GameviewActivity.class);
                intent.putExtra("GAME_ID", blurb.GameID);
                intent.putExtra("GAME_HEADER_INFO", blurb.GameHeaderInfo);
                startActivity(intent);
            }
        }
    }
}
