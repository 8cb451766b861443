/*
 * Fragment for a club's start page that issues two data requests and fills the page from their two
 * responses. onCreateView binds the views, shows a loading state and starts both requests. The
 * fragment's own onResponse handles the club response, which fills the follower rows, up to three
 * magazine blurbs and the contact texts. mInitPicsVideosResponseListener handles the media
 * response, filling the top picture, the top video and three image grids through an inner handler.
 * That handler keeps item lists that line up with each grid's thumbnail URLs, so a tapped position
 * can be turned back into a game and item ID.
 */
package com.zenberel.android.ui.fragments.club;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatButton;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.zenberel.android.R;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.enums.ClubLinkType;
import com.zenberel.android.enums.LiveTimelineItemType;
import com.zenberel.android.enums.StartPageResponseType;
import com.zenberel.android.interfaces.GridViewStartPageOnClickInterface;
import com.zenberel.android.interfaces.OnPrimaryColorSet;
import com.zenberel.android.ui.activities.GameviewActivity;
import com.zenberel.android.ui.activities.TeamActivity;
import com.zenberel.android.ui.activities.TimeLineItemActivity;
import com.zenberel.android.ui.widget.GenericBaseAdapter;
import com.zenberel.android.ui.widget.ImageAdapter;
import com.zenberel.android.ui.widget.NetworkVideoViewWithPlayButtonOverlay;
import com.zenberel.android.ui.widget.ZenberelListItemWithTextAndButton;
import com.zenberel.android.ui.widget.VideoAndPictureAdapterAdapter;
import com.zenberel.android.ui.widget.magazine.MagazineBlurbTypeView;
import com.zenberel.android.utils.AndroidHelper;
import com.zenberel.android.utils.ErrorHelper;
import com.zenberel.android.utils.IconHelper;
import com.zenberel.android.utils.LoadingHelper;
import com.zenberel.android.utils.MagazineBlurbHelper;
import com.zenberel.android.utils.MediaHelper;
import com.zenberel.android.viewmodels.FollowerSummaryItem;
import com.zenberel.android.viewmodels.InitClub;
import com.zenberel.android.viewmodels.InitClubPicsAndVideos;
import com.zenberel.android.viewmodels.PictureInfoExtended;
import com.zenberel.android.viewmodels.PictureVideoInfo;
import com.zenberel.android.viewmodels.VideoInfoExtended;
import com.zenberel.android.viewmodels.magazineblurbs.MagazineBlurbType;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * The fragment is the listener for the club request, for taps on the blurb list and for the blurb
 * views' callbacks. Its host activity must also implement OnLinkClickedListener.
 */
public class ClubStartFragment extends BaseClubFragment implements AdapterView.OnItemClickListener,
        ResponseListener<InitClub>, OnPrimaryColorSet, MagazineBlurbTypeView.OnBlurbViewActionListener {

    /**
     * Saved in onAttach. It is used to create blurb views and to build the top video's intent.
     */
    private Context mContext;
    /**
     * Created in onCreateView. Both responses move it between the loading, success and no-data
     * states.
     */
    private LoadingHelper mLoadingHelper;

    @BindView(R.id.media_container)
    LinearLayout mMediaContainer;
    @BindView(R.id.four_pictures_grid)
    GridView mFourPicturesGrid;
    @BindView(R.id.four_videos_grid)
    GridView mFourVideosGrid;
    /**
     * Despite its id, this grid shows the most-liked media, capped at nine items.
     */
    @BindView(R.id.likes_count)
    GridView mMostLikedGrid;
    @BindView(R.id.more_pictures_button)
    AppCompatButton mMorePicturesButton;
    @BindView(R.id.more_videos_button)
    AppCompatButton mMoreVideosButton;
    @BindView(R.id.go_to_magazine_button)
    AppCompatButton mMagazineLinkButton;

    @BindView(R.id.top_picture_container)
    LinearLayout topPictureContainer;
    @BindView(R.id.top_picture)
    NetworkImageView mTopPicture;
    @BindView(R.id.top_picture_title)
    TextView mTopPictureTitle;
    @BindView(R.id.top_picture_description)
    TextView mTopPictureDescription;
    @BindView(R.id.top_picture_league)
    TextView mTopPictureLeague;

    @BindView(R.id.video_container)
    LinearLayout videoContainer;
    @BindView(R.id.image)
    NetworkImageView mTopVideo;
    @BindView(R.id.top_video_title)
    TextView mTopVideoTitle;
    @BindView(R.id.top_video_description)
    TextView mTopVideoDescription;
    @BindView(R.id.top_video_league)
    TextView mTopVideoLeague;

    @BindView(R.id.top_follower_colored_header)
    LinearLayout mFollowerTopColoredHeader;
    @BindView(R.id.top_follower_colored_header_text)
    TextView mFollowerTopColoredHeaderText;
    @BindView(R.id.follower_top)
    LinearLayout mFollowerTop;
    @BindView(R.id.follower_top_container)
    View mFollowerTopContainer;

    @BindView(R.id.main_sponsor_header_image)
    NetworkImageView mSponsorImageView;
    @BindView(R.id.blurbs_container)
    ListView mBlurbsContainer;
    @BindView(R.id.fair_play_club_logo)
    NetworkImageView mFairPlayLogo;
    @BindView(R.id.fair_play_club_title)
    TextView mFairPlayTitle;
    @BindView(R.id.fair_play_club_body_text)
    TextView mFairPlayBodyText;
    @BindView(R.id.fair_play_card_club_container)
    View mFairPlayCardContainer;
    @BindView(R.id.phone_number)
    TextView mPhoneNumber;
    @BindView(R.id.email_address)
    TextView mEmailAddress;
    @BindView(R.id.contact_title)
    TextView mContactTitle;
    @BindView(R.id.home_page)
    TextView mHomePage;
    @BindView(R.id.webpage)
    TextView mWebPage;
    @BindView(R.id.webpage_description)
    TextView mWebPageDescription;
    @BindView(R.id.fairplay_facbook)
    TextView mFederationName;
    @BindView(R.id.main_container)
    View mMainContainer;
    @BindView(R.id.partner_pager)
    ViewPager mPartnerPager;
    @BindView(R.id.main_partner_pager)
    ViewPager mMainPartnerPager;
    @BindView(R.id.partners_container)
    View mPartnersContainer;
    @BindView(R.id.main_partners_container)
    View mMainPartnersContainer;

    /**
     * This is the host activity, cast in onAttach. The three "more" buttons send it ClubLinkType
     * values.
     */
    private OnLinkClickedListener mListener;

    /**
     * Filled by the inject adapter before any view is created. It is shared by the top picture,
     * the top video and every grid adapter.
     */
    @Inject
    ImageLoader mImageLoader;

    /**
     * Holds the blurbs shown in the list, at most three. onItemClick reads it by list position,
     * and it stays null until the club response arrives.
     */
    private List<MagazineBlurbType> mData;

    /**
     * Kept so the top picture's click listener can read the game and picture IDs after the
     * response handler returns.
     */
    private PictureInfoExtended mTopPictureModel;
    private VideoInfoExtended mTopVideoModel;

    /**
     * -1 means no custom color is set, and setCustomColorForFollowerTopViews then does nothing.
     */
    private int mCustomTabColor = -1;
    private int mContrastTextColor;

    /**
     * The ID is boxed to a Long and stored as a Serializable under "CLUB_ID". For example,
     * newInstance(42) gives arguments holding CLUB_ID = 42L.
     */
    public static ClubStartFragment newInstance(long clubID) {
        ClubStartFragment fragment = new ClubStartFragment();
        Bundle args = new Bundle();
        args.putSerializable("CLUB_ID", clubID);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * A fragment needs a public no-argument constructor so the framework can recreate it. The
     * inject adapter's get also relies on it.
     */
    public ClubStartFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        this.mContext = context;

        // If the activity does not implement the listener, the cast fails here, at attach time,
        // rather than at the first button tap. The new exception names the context.
        try {
            mListener = (OnLinkClickedListener) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must be of type " + OnLinkClickedListener.class.getSimpleName());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_club_start_node, container, false);
        // Every @BindView field is null until this call, so all view work must come after it.
        ButterKnife.bind(this, rootView);

        // Both messages are built from string resources. The loading text uses the start tab's
        // title in lower case.
        mLoadingHelper = new LoadingHelper(rootView, R.color.white, getString(R.string.loading_data_generic_text, getString(R.string.club_start_tab_text).toLowerCase()),
                getString(R.string.no_data_generic_text, getString(R.string.comparable_club)));

        // The loading state stays visible until one of the responses changes it.
        mLoadingHelper.setLoadingData();

        setOnClickListenersForMoreButtons();

        // The colors are applied only if a color was set before the views existed; otherwise the
        // -1 sentinel skips the call.
        setCustomColorForFollowerTopViews();

        // Each request is registered together with the listener that will receive its result. The
        // club result goes to this fragment's onResponse/onErrorResponse.
        addOngoingRequest(this, mDataManager.initClub(mClubID, this));

        // The media request uses the separate field listener, so the two responses are handled
        // independently and may arrive in either order.
        addOngoingRequest(mInitPicsVideosResponseListener, mDataManager.initClubPicsAndVideos(mClubID, mInitPicsVideosResponseListener));

        return rootView;
    }

    private void setCustomColorForFollowerTopViews() {
        // Both header views must be bound and a real color must be set. A call before
        // onCreateView, or while the color is still -1, changes nothing.
        if (mCustomTabColor != -1 && mFollowerTopColoredHeaderText != null && mFollowerTopColoredHeader != null) {
            mFollowerTopColoredHeader.setBackgroundColor(mCustomTabColor);
            mFollowerTopColoredHeaderText.setTextColor(mContrastTextColor);
        }
    }

    private void setOnClickListenersForMoreButtons() {
        // This placeholder listener stays in place only if the grid never gets data. When items
        // arrive, setGridOnItemClickListener replaces it.
        mMostLikedGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

            }
        });

        // The pictures and videos buttons get this focus setup; the magazine button keeps its
        // layout defaults.
        setButtonFocusable(mMorePicturesButton);
        mMorePicturesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The host receives the int value of the link type and decides what to open.
                mListener.onLinkClicked(ClubLinkType.PicPage.getValue());
            }
        });

        setButtonFocusable(mMoreVideosButton);
        mMoreVideosButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                mListener.onLinkClicked(ClubLinkType.VidPage.getValue());
            }
        });

        mMagazineLinkButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                mListener.onLinkClicked(ClubLinkType.MagazinePage.getValue());
            }
        });
    }

    /**
     * focusableInTouchMode stays off, so the first tap on the button fires the click listener
     * at once.
     */
    private static void setButtonFocusable(AppCompatButton button) {
        button.setFocusable(true);
        button.setFocusableInTouchMode(false);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Besides reporting the error, the whole loading area switches to its no-data message.
        ErrorHelper.defaultDataFetchFailed(this, error);
        mLoadingHelper.setNoData();
    }

    @Override
    public void onResponse(InitClub response) {
        // The page is filled first. The magazine link is then hidden when there are no blurbs, and
        // only after that is loading marked as successful.
        setInitClubSite(response);
        if (response.MagazineBlurbs.size() == 0) {
            mMagazineLinkButton.setVisibility(View.GONE);
        }
        mLoadingHelper.setLoadingDataSuccess();
    }

    private void setInitClubSite(InitClub response) {
        // Each blurb's MagazineBlurbTypeID is its view type, so the ListView only recycles a view
        // into a row of the same blurb type. A ListView requires view types from 0 up to one below
        // getViewTypeCount, so type IDs must stay under 1000; for example, an ID of 5 gives view
        // type 5.
        GenericBaseAdapter<MagazineBlurbType> genericBaseAdapter = new GenericBaseAdapter<MagazineBlurbType>(){
            @Override
            public int getItemViewType(final int position) {
                MagazineBlurbType item = getItem(position);
                return (int)item.MagazineBlurbTypeID;
            }

            @Override
            public int getViewTypeCount() {
                return 1000;
            }
        };

        genericBaseAdapter.setViewProvider(new GenericBaseAdapter.ViewProvider<MagazineBlurbType>() {
            @Override
            public View viewForItem(View view, ViewGroup container, MagazineBlurbType item) {
                // A recycled view is reused as is. Only when there is none does
                // MagazineBlurbHelper build a view for the item's type, and it may return null.
                MagazineBlurbTypeView itemView = (MagazineBlurbTypeView) view;

                if (itemView == null) {
                    itemView = MagazineBlurbHelper.newView(mContext, item);
                }
                if (itemView != null) {
                    // Binding and the listener are set on every call, because a recycled view
                    // still shows the item it held before.
                    itemView.bindView(item);
                    itemView.setListener(ClubStartFragment.this);
                }

                return itemView;
            }
        });

        // The follower section appears only with two or more items. With exactly one item it keeps
        // the visibility the layout gives it.
        if (response.FollowerSummaryItems.size() > 1) {
            mFollowerTopContainer.setVisibility(View.VISIBLE);
            for (final FollowerSummaryItem followerSummaryItem : response.FollowerSummaryItems) {
                ZenberelListItemWithTextAndButton ZenberelListItemWithTextAndButton = getZenberelListItemWithTextAndButton(response, followerSummaryItem);
                mFollowerTop.addView(ZenberelListItemWithTextAndButton);

                // A one-pixel divider follows each row, including the last one.
                View separator = new View(getActivity());
                separator.setBackgroundResource(R.drawable.divider_horizontal);
                separator.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
                mFollowerTop.addView(separator);
            }
        }

        if (mBlurbsContainer != null) {
            mBlurbsContainer.setAdapter(genericBaseAdapter);
            mBlurbsContainer.setOnItemClickListener(this);
            mData = new ArrayList<>();

            // The counter caps the list at three blurbs. With five blurbs, the fourth pass makes
            // the counter 4, the loop breaks, and mData holds the first three.
            int addedElements = 0;
            for (MagazineBlurbType magazineBlurbType : response.MagazineBlurbs) {
                addedElements++;
                if (addedElements > 3) {
                    break;
                }
                mData.add(magazineBlurbType);
            }

            genericBaseAdapter.setItems(mData);
            // This runs after setItems so the helper sees the new rows.
            AndroidHelper.justifyListViewHeightBasedOnChildren(mBlurbsContainer);
        } else {
            Toast.makeText(mContext,"ListView equals null", Toast.LENGTH_SHORT).show();
        }

        // The fair play card is hidden on every club response.
        mFairPlayCardContainer.setVisibility(View.GONE);

        mPhoneNumber.setText(response.ClubHeaderInfo.Phone);

        mEmailAddress.setText(response.ClubHeaderInfo.Email);

        mContactTitle.setText(getString(R.string.club_contact_for_x, response.ClubHeaderInfo.Name));

        // The same website URL fills both the home page field and the web page field.
        mHomePage.setText(response.ClubHeaderInfo.WebsiteURL);

        mWebPage.setText(response.ClubHeaderInfo.WebsiteURL);

        // The club name is shown in the view bound as mFederationName.
        mFederationName.setText(response.ClubHeaderInfo.Name);

        // The main container becomes visible only after every section above has been filled.
        mMainContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Builds one follower row. The sport icon from the item is set first; a non-zero SportID on
     * the response overrides it. For example, with response SportID 0 the item's icon stays and
     * the image is set to FIT_CENTER instead.
     */
    private ZenberelListItemWithTextAndButton getZenberelListItemWithTextAndButton(InitClub response, final FollowerSummaryItem followerSummaryItem) {
        ZenberelListItemWithTextAndButton ZenberelListItemWithTextAndButton = new ZenberelListItemWithTextAndButton(getActivity());
        ZenberelListItemWithTextAndButton.setText(followerSummaryItem.ClubName);
        ZenberelListItemWithTextAndButton.setDetailedText(followerSummaryItem.TeamName);
        ZenberelListItemWithTextAndButton.setImageIconText(IconHelper.getIconFontStringForSport(followerSummaryItem.SportID));
        ZenberelListItemWithTextAndButton.setUseSquareImage(true);
        ZenberelListItemWithTextAndButton.followers.setText(String.valueOf(followerSummaryItem.Followers));

        if (response.SportID != 0) {
            ZenberelListItemWithTextAndButton.setImageIconText(IconHelper.getIconFontStringForSport(response.SportID));
        } else {
            ZenberelListItemWithTextAndButton.image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }

        ZenberelListItemWithTextAndButton.TeamID = followerSummaryItem.TeamID;

        // A positive MemberFollowsTeam hides the follow button; zero or a negative value leaves it
        // showing.
        if (followerSummaryItem.MemberFollowsTeam > 0) {
            ZenberelListItemWithTextAndButton.hideFollowButton();
        }
        ZenberelListItemWithTextAndButton.followButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AndroidHelper.followTeam(getActivity(), followerSummaryItem, 8);
            }
        });

        // Tapping the row outside the follow button opens the team screen for this item's TeamID.
        ZenberelListItemWithTextAndButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), TeamActivity.class);
                intent.putExtra("TEAM_ID", followerSummaryItem.TeamID);
                startActivity(intent);
            }
        });

        return ZenberelListItemWithTextAndButton;
    }

    @Override
    public void launchIntent(Bundle bundle, Class intentClass) {
        Intent intent = new Intent(getActivity(), intentClass);
        intent.putExtras(bundle);

        startActivity(intent);
    }

    /**
     * The host activity must implement this. linkType is a ClubLinkType value such as PicPage,
     * VidPage or MagazinePage.
     */
    public interface OnLinkClickedListener {
        public void onLinkClicked(int linkType);
    }

    @Override
    public void launchAction(MagazineBlurbTypeView.Action action) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A tap can come before the club response has filled mData. Until then it is ignored.
        if (mData == null) {
            return;
        }

        MagazineBlurbType magazineBlurbType = mData.get(position);

        // Only blurbs tied to a game (GameID above zero) open the game view, which also receives
        // that game's header info. Other blurbs do nothing on tap.
        if (magazineBlurbType.GameID > 0) {
            Intent intent = new Intent(getActivity(), GameviewActivity.class);
            intent.putExtra("GAME_ID", magazineBlurbType.GameID);
            intent.putExtra("GAME_HEADER_INFO", magazineBlurbType.GameHeaderInfo);
            startActivity(intent);
        }
    }

    /**
     * This is a field, so it exists before onCreateView sends the media request that uses it.
     */
    private final ResponseListener<InitClubPicsAndVideos> mInitPicsVideosResponseListener = new ResponseListener<InitClubPicsAndVideos>() {

        @Override
        public void onErrorResponse(VolleyError error) {
            // Only the error is reported here. The loading state is left to the club response.
            ErrorHelper.defaultDataFetchFailed(ClubStartFragment.this, error);
        }

        @Override
        public void onResponse(InitClubPicsAndVideos initClubPicsAndVideos) {
            // "No data" needs all five parts to be empty. Pictures and Videos count as empty when
            // null or of size zero, but MostLiked, TopVideo and TopPicture count only when null.
            // For example, an empty MostLiked list still counts as data.
            boolean noDataToBeDisplayed = (initClubPicsAndVideos.Pictures == null || initClubPicsAndVideos.Pictures.size() == 0)
                    && (initClubPicsAndVideos.Videos == null || initClubPicsAndVideos.Videos.size() == 0)
                    && initClubPicsAndVideos.MostLiked == null
                    && initClubPicsAndVideos.TopVideo == null
                    && initClubPicsAndVideos.TopPicture == null;

            if (noDataToBeDisplayed) {
                mMediaContainer.setVisibility(View.GONE);
                mLoadingHelper.setNoData();
            } else {
                // A new handler is made for each response, so its item lists always belong to that
                // response.
                new StartPageGridPictureAndVideosHandler().init(initClubPicsAndVideos);
            }
        }

        // Holds one item list per grid, with the same order as that grid's URL list, so grid
        // position i maps to list entry i when a cell is tapped.
        class StartPageGridPictureAndVideosHandler implements GridViewStartPageOnClickInterface {
            List<VideoInfoExtended> mVideoInfoExtendedList;
            List<PictureInfoExtended> mPictureInfoExtendedList;
            List<PictureVideoInfo> mPictureVideoInfo;


            /**
             * The top picture and top video fill their own containers. Each grid call builds its
             * item list before initGridView reads the matching field, so that order inside the
             * grid calls must hold.
             */
            void init(InitClubPicsAndVideos response) {
                handleTopVideoOrImageResponse(response, topPictureContainer, StartPageResponseType.TopPicture);
                handleGridViewResponseClub(response, mFourPicturesGrid, StartPageResponseType.FourPicture, mMorePicturesButton);
                handleTopVideoOrImageResponse(response, videoContainer, StartPageResponseType.TopVideo);
                handleGridViewResponseClub(response, mFourVideosGrid, StartPageResponseType.FourVideo, mMoreVideosButton);
                handleGridViewResponseClub(response, mMostLikedGrid, StartPageResponseType.MostLiked, null);
            }

            /**
             * Only FourPicture, FourVideo and MostLiked build a grid; the top types are handled by
             * handleTopVideoOrImageResponse.
             */
            private void handleGridViewResponseClub(InitClubPicsAndVideos response, GridView gridView, StartPageResponseType type, View viewButton) {
                switch (type) {
                    case FourPicture:
                        initGridView(gridView, initPictureFourGridData(response), type, viewButton);
                        break;
                    case FourVideo:
                        initGridView(gridView, initVideoFourGridData(response), type, viewButton);
                        break;
                    case TopPicture:
                        break;
                    case TopVideo:
                        break;
                    case MostLiked:
                        initGridView(gridView, initMostLikedPictureAndVideoGridData(response), type, viewButton);
                        break;
                    default:
                        break;
                }
            }

            /**
             * Null entries are skipped in both lists together, keeping them aligned. Videos [a,
             * null, b] give URLs [a's thumbnail, b's thumbnail] and items [a, b].
             */
            private List<String> initVideoFourGridData(InitClubPicsAndVideos response) {
                List<String> videosUrlsList = new ArrayList<>();
                mVideoInfoExtendedList = new ArrayList<>();
                if (response.Videos != null) {
                    for (VideoInfoExtended videoSmallInfo : response.Videos) {
                        if (videoSmallInfo != null) {
                            mVideoInfoExtendedList.add(videoSmallInfo);
                            videosUrlsList.add(videoSmallInfo.ThumbnailURL);
                        }
                    }
                }
                return videosUrlsList;
            }

            /**
             * Uses the same skip rule as the video list, so picture positions in the grid line up
             * with mPictureInfoExtendedList.
             */
            private List<String> initPictureFourGridData(InitClubPicsAndVideos response) {
                List<String> picturesUrlsList = new ArrayList<>();
                mPictureInfoExtendedList = new ArrayList<>();
                if (response.Pictures != null) {
                    for (PictureInfoExtended pictureInfoExtended : response.Pictures) {
                        if (pictureInfoExtended != null) {
                            mPictureInfoExtendedList.add(pictureInfoExtended);
                            picturesUrlsList.add(pictureInfoExtended.ThumbnailURL);
                        }
                    }
                }
                return picturesUrlsList;
            }

            /**
             * Only the first nine entries are kept, and the counter goes on past the cap; twelve
             * entries give nine kept. A picture entry uses a quarter-screen image URL from
             * MediaHelper, and a video entry uses its thumbnail.
             */
            private List<String> initMostLikedPictureAndVideoGridData(InitClubPicsAndVideos response) {
                List<String> mostLikedUrlList = new ArrayList<>();
                mPictureVideoInfo = new ArrayList<>();

                if (response.MostLiked != null) {
                    int i = 0;
                    for (PictureVideoInfo pictureVideoInfo : response.MostLiked) {
                        if (i < 9) {
                            mPictureVideoInfo.add(pictureVideoInfo);

                            if (pictureVideoInfo.Picture != null) {
                                mostLikedUrlList.add(MediaHelper.getImageUrl(pictureVideoInfo.Picture, MediaHelper.ImageWidth.QuarterOfScreen));
                            } else if (pictureVideoInfo.Video != null) {
                                mostLikedUrlList.add(pictureVideoInfo.Video.ThumbnailURL);
                            }
                        }
                        i++;
                    }
                }
                return mostLikedUrlList;
            }

            private void initGridView(GridView gridView,
                                      List<String> imageUrls, StartPageResponseType type,
                                      View viewButton) {
                // A non-empty URL list shows the grid and attaches an adapter with the matching
                // item list. An empty list hides the grid.
                if (imageUrls.size() != 0) {
                    gridView.setVisibility(View.VISIBLE);
                    switch (type) {
                        case FourPicture:
                            setFourGridAdapter(imageUrls, gridView, type, mPictureInfoExtendedList);
                            break;
                        case FourVideo:
                            setFourGridAdapter(imageUrls, gridView, type, mVideoInfoExtendedList);
                            break;
                        case TopPicture:
                            break;
                        case TopVideo:
                            break;
                        case MostLiked:
                            setFourGridAdapter(imageUrls, gridView, type, mPictureVideoInfo);
                            break;
                        default:
                            break;
                    }
                } else {
                    gridView.setVisibility(View.GONE);
                }
                // The "more" button is hidden only when its grid is empty and is never shown again
                // here. MostLiked passes null because it has no such button.
                if (viewButton != null && imageUrls.size() == 0) {
                    viewButton.setVisibility(View.GONE);
                }
            }

            private void handleTopVideoOrImageResponse(InitClubPicsAndVideos response, View container, StartPageResponseType type) {
                switch (type) {
                    case FourPicture:
                        break;
                    case FourVideo:
                        break;
                    case TopPicture:
                        // The model is saved before the listener is set, because the listener
                        // reads it at tap time. Tapping opens the timeline item with the game ID,
                        // the picture ID and the Pics type.
                        if (response.TopPicture != null) {
                            mTopPictureModel = response.TopPicture;
                            String picUrl = MediaHelper.getImageUrl(response.TopPicture, MediaHelper.ImageWidth.FullScreen);
                            mTopPicture.setImageUrl(picUrl, mImageLoader);
                            mTopPictureTitle.setText(response.TopPicture.Title);
                            mTopPictureDescription.setText(response.TopPicture.Description);
                            mTopPictureLeague.setText(response.TopPicture.ExtraDescription);

                            mTopPicture.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(getActivity(), TimeLineItemActivity.class);
                                    intent.putExtra("GAME_ID", mTopPictureModel.GameID);
                                    intent.putExtra("LIVE_TIMELINE_ITEM_ID", mTopPictureModel.PictureID);
                                    // The type value is widened to long, so the receiving activity
                                    // reads it as a long extra.
                                    intent.putExtra("LIVE_TIMELINE_ITEM_TYPE_ID", (long) LiveTimelineItemType.Pics.getValue());
                                    startActivity(intent);
                                }
                            });

                            container.setVisibility(View.VISIBLE);
                        } else {
                            // A missing top picture hides its whole container, including the title
                            // and description texts.
                            container.setVisibility(View.GONE);
                        }

                        break;
                    case TopVideo:
                        if (response.TopVideo != null) {
                            mTopVideoModel = response.TopVideo;
                            // Unlike the top picture, the top video uses its thumbnail URL
                            // directly and not a MediaHelper width.
                            mTopVideo.setImageUrl(response.TopVideo.ThumbnailURL, mImageLoader);
                            mTopVideoTitle.setText(response.TopVideo.Title);
                            mTopVideoDescription.setText(response.TopVideo.Description);
                            mTopVideoLeague.setText(response.TopVideo.ExtraDescription);

                            mTopVideo.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(mContext, TimeLineItemActivity.class);
                                    intent.putExtra("GAME_ID", mTopVideoModel.GameID);
                                    intent.putExtra("LIVE_TIMELINE_ITEM_ID", mTopVideoModel.VideoID);
                                    intent.putExtra("LIVE_TIMELINE_ITEM_TYPE_ID", (long) LiveTimelineItemType.Videos.getValue());
                                    startActivity(intent);
                                }
                            });

                            container.setVisibility(View.VISIBLE);
                        } else {
                            container.setVisibility(View.GONE);
                        }
                        break;
                    case MostLiked:

                        break;
                    default:
                        break;
                }
            }

            /**
             * Each adapter sets every cell's layout through AndroidHelper, passing the URL count
             * divided by 2, rounded up, for the two first grids and divided by 3 for MostLiked.
             * For example, 3 pictures pass 2 and 7 most-liked items pass 3.
             */
            private void setFourGridAdapter(final List<String> imageUrls, final GridView gridView, final StartPageResponseType startPageResponseType,
                                            final List<?> listOfInfos) {
                switch (startPageResponseType) {
                    case FourPicture:
                        gridView.setAdapter(new ImageAdapter(mImageLoader, imageUrls, 0, getContext()){
                            @Override
                            public View getView(int position, View convertView, ViewGroup parent) {
                                View view = super.getView(position, convertView, parent);
                                AndroidHelper.getAndSetLayoutParamsFourFourGridView(view, gridView, (int) Math.ceil(imageUrls.size() / 2d));
                                return view;
                            }
                        });
                        break;
                    case FourVideo:
                        gridView.setAdapter(new VideoAndPictureAdapterAdapter(mImageLoader, imageUrls, 0, getContext()){
                            @Override
                            public View getView(int position, View convertView, ViewGroup parent) {
                                View view = super.getView(position, convertView, parent);
                                AndroidHelper.getAndSetLayoutParamsFourFourGridView(view, gridView, (int) Math.ceil(imageUrls.size() / 2d));
                                // The cell is cast to the video view type so its play icon can be
                                // shown on every video cell.
                                NetworkVideoViewWithPlayButtonOverlay v = (NetworkVideoViewWithPlayButtonOverlay) view;
                                v.playIcon.setVisibility(View.VISIBLE);
                                return view;
                            }
                        });
                        break;
                    case TopPicture:
                        break;
                    case TopVideo:
                        break;
                    case MostLiked:
                        gridView.setAdapter(new VideoAndPictureAdapterAdapter(mImageLoader, imageUrls, 0, getContext()){
                            @Override
                            public View getView(int position, View convertView, ViewGroup parent) {
                                View view = super.getView(position, convertView, parent);
                                AndroidHelper.getAndSetLayoutParamsFourFourGridView(view, gridView, (int) Math.ceil(imageUrls.size() / 3d));
                                // The item is read at the same position as the cell, so a play
                                // icon appears only on cells whose item has a video.
                                PictureVideoInfo pictureVideoInfo = (PictureVideoInfo) listOfInfos.get(position);
                                if (pictureVideoInfo.Video != null) {
                                    NetworkVideoViewWithPlayButtonOverlay v = (NetworkVideoViewWithPlayButtonOverlay) view;
                                    v.playIcon.setVisibility(View.VISIBLE);
                                }
                                return view;
                            }
                        });
                        break;
                    default:
                        break;
                }
                // The click listener is attached after the adapter and gets the same item list,
                // with this handler as the callback.
                setGridOnItemClickListener(gridView, listOfInfos, startPageResponseType, this);
            }

            /**
             * Each grid type gets a listener that forwards the tapped position, the grid type and
             * the item list to the callback. TopPicture and TopVideo get none.
             */
            void setGridOnItemClickListener(GridView gridView, final List<?> listOfInfo, final StartPageResponseType startPageResponseType, final GridViewStartPageOnClickInterface gridViewStartPageOnClickInterface){
                switch (startPageResponseType) {
                    case FourPicture:
                        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                gridViewStartPageOnClickInterface.setOnItemClickForGrid(i, startPageResponseType, listOfInfo);
                            }
                        });
                        break;
                    case FourVideo:
                        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                gridViewStartPageOnClickInterface.setOnItemClickForGrid(i, startPageResponseType, listOfInfo);
                            }
                        });
                        break;
                    case TopPicture:
                        break;
                    case TopVideo:
                        break;
                    case MostLiked:
                        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                gridViewStartPageOnClickInterface.setOnItemClickForGrid(i, startPageResponseType, listOfInfo);
                            }
                        });
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void setOnItemClickForGrid(int position, StartPageResponseType startPageResponseType, List<?> listOfInfo) {
                Intent intent = new Intent(getActivity(), TimeLineItemActivity.class);
                switch (startPageResponseType) {
                    case FourPicture:
                        PictureInfoExtended pictureInfoExtended = (PictureInfoExtended) listOfInfo.get(position);
                        if (pictureInfoExtended != null) {
                            intent.putExtra("GAME_ID", pictureInfoExtended.GameID);
                            intent.putExtra("LIVE_TIMELINE_ITEM_ID", pictureInfoExtended.PictureID);
                            intent.putExtra("LIVE_TIMELINE_ITEM_TYPE_ID", (long) LiveTimelineItemType.Pics.getValue());
                            startActivity(intent);
                        }
                        break;
                    case FourVideo:
                        VideoInfoExtended videoInfoExtended = (VideoInfoExtended) listOfInfo.get(position);
                        if (videoInfoExtended != null) {
                            intent.putExtra("GAME_ID", videoInfoExtended.GameID);
                            intent.putExtra("LIVE_TIMELINE_ITEM_ID", videoInfoExtended.VideoID);
                            intent.putExtra("LIVE_TIMELINE_ITEM_TYPE_ID", (long) LiveTimelineItemType.Videos.getValue());
                            startActivity(intent);
                        }
                        break;
                    case TopPicture:
                        break;
                    case TopVideo:
                        break;
                    case MostLiked:
                        // A most-liked item with both a picture and a video opens as a picture. If
                        // it has neither, nothing is started.
                        PictureVideoInfo pictureVideoInfo = (PictureVideoInfo) listOfInfo.get(position);
                        if (pictureVideoInfo.Picture != null) {
                            intent.putExtra("GAME_ID", pictureVideoInfo.Picture.GameID);
                            intent.putExtra("LIVE_TIMELINE_ITEM_ID", pictureVideoInfo.Picture.PictureID);
                            intent.putExtra("LIVE_TIMELINE_ITEM_TYPE_ID", (long) LiveTimelineItemType.Pics.getValue());
                            startActivity(intent);
                        } else if (pictureVideoInfo.Video != null) {
                            intent.putExtra("GAME_ID", pictureVideoInfo.Video.GameID);
                            intent.putExtra("LIVE_TIMELINE_ITEM_ID", pictureVideoInfo.Video.VideoID);
                            intent.putExtra("LIVE_TIMELINE_ITEM_TYPE_ID", (long) LiveTimelineItemType.Videos.getValue());
                            startActivity(intent);
                        }
                        break;
                    default:
                        break;
                }
            }
        }

    };

}
