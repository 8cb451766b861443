/*
 * Builds a league organizer's start page from three network requests started in onCreateView. The
 * site request answers through this fragment's own onResponse and feeds the blurb list, partner
 * pagers and contact texts. The fair-play-card and pictures/videos requests answer through
 * anonymous listeners. The pictures/videos response goes to StartPageGridPictureAndVideosHandler,
 * which fills the top picture, the top video and three thumbnail grids, and keeps the item lists
 * that grid clicks index into. onAttach must run before any click, because the listener and
 * context are captured there; the bound views exist only after onCreateView.
 */
package com.zenberel.android.ui.fragments.leagueorganizer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.zenberel.android.R;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.enums.LiveTimelineItemType;
import com.zenberel.android.enums.StartPageResponseType;
import com.zenberel.android.interfaces.GridViewStartPageOnClickInterface;
import com.zenberel.android.ui.activities.GameviewActivity;
import com.zenberel.android.ui.activities.TimeLineItemActivity;
import com.zenberel.android.ui.activities.fairplaycard.FairPlayCardActivity;
import com.zenberel.android.ui.widget.GenericBaseAdapter;
import com.zenberel.android.ui.widget.ImageAdapter;
import com.zenberel.android.ui.widget.NetworkVideoViewWithPlayButtonOverlay;
import com.zenberel.android.ui.widget.ZenberelListItemFairPlayCard;
import com.zenberel.android.ui.widget.VideoAndPictureAdapterAdapter;
import com.zenberel.android.ui.widget.magazine.MagazineBlurbTypeView;
import com.zenberel.android.utils.AndroidHelper;
import com.zenberel.android.utils.ErrorHelper;
import com.zenberel.android.utils.LoadingHelper;
import com.zenberel.android.utils.MagazineBlurbHelper;
import com.zenberel.android.utils.MediaHelper;
import com.zenberel.android.viewmodels.PartnerViewModel;
import com.zenberel.android.viewmodels.PictureInfoExtended;
import com.zenberel.android.viewmodels.PictureVideoInfo;
import com.zenberel.android.viewmodels.VideoInfoExtended;
import com.zenberel.android.viewmodels.leagueorganizer.FairPlayCardForSelectList;
import com.zenberel.android.viewmodels.leagueorganizer.InitLeagueOrganizerSite;
import com.zenberel.android.viewmodels.leagueorganizer.InitLeagueOrganizerSiteFairPlayCards;
import com.zenberel.android.viewmodels.leagueorganizer.InitLeagueOrganizerSitePicsAndVideos;
import com.zenberel.android.viewmodels.magazineblurbs.MagazineBlurbType;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Acts as the item-click listener for the blurb list, as the response listener for the site
 * request, and as the action listener handed to each blurb view.
 */
public class LeagueOrganizerStartFragment extends BaseLeagueOrganizerFragment implements AdapterView.OnItemClickListener, ResponseListener<InitLeagueOrganizerSite>, MagazineBlurbTypeView.OnBlurbViewActionListener {

    /**
     * Argument key under which newInstance stores the organizer id.
     */
    private static final String LEAGUE_ORGANIZER_ID = "LEAGUE_ORGANIZER_ID";
    /**
     * Divisor used when sizing cells in the most-liked grid: 7 thumbnails give ceil(7 / 3.0) = 3.
     */
    private static final int MOST_LIKED_PICTURE_VIDEO_GRID_COUNT = 3;


    /**
     * These views are assigned by ButterKnife.bind in onCreateView and stay null until then.
     */
    @BindView(R.id.fair_play_title) TextView mFairPlayTitle;
    @BindView(R.id.fair_play_logo) NetworkImageView mFairPlayLogo;
    @BindView(R.id.fair_play_body) TextView mFairPlayBodyText;
    @BindView(R.id.container_blurbs) ListView mBlurbsContainer;
    @BindView(R.id.most_liked_grid) GridView mMostLikedGrid;
    @BindView(R.id.container_fair_play_card) View mFairPlayCardContainer;
    @BindView(R.id.fair_play_grid) GridView mFairPlayGrid;
    @BindView(R.id.four_pictures_grid) GridView mFourPicturesGrid;
    @BindView(R.id.four_videos_grid) GridView mFourVideosGrid;
    @BindView(R.id.progressBar) ProgressBar mProgressBar;
    @BindView(R.id.empty_text) TextView mEmptyText;
    @BindView(R.id.empty_text_wrapper) FrameLayout mEmptyViewWrapper;
    @BindView(R.id.main_container) View mMainContainer;

    @BindView(R.id.btn_magazine_link) Button mMagazineLinkButton;
    @BindView(R.id.btn_more_pictures) Button mMorePicturesButton;
    @BindView(R.id.btn_show_more_fair_play_cards) Button mShowMoreFairPlayCardsButton;
    @BindView(R.id.btn_register_fair_play_card) Button mRegisterFairPlayCardButton;
    @BindView(R.id.btn_more_videos) Button mMoreVideosButton;

    @BindView(R.id.iv_sponsor_image) NetworkImageView mSponsorImageView;
    @BindView(R.id.main_partner_pager) ViewPager mMainPartnerPager;
    @BindView(R.id.container_main_partners) View mMainPartnersContainer;
    @BindView(R.id.partner_pager) ViewPager mPartnerPager;
    @BindView(R.id.container_partners) View mPartnersContainer;

    @BindView(R.id.top_picture_container) LinearLayout topPictureContainer;
    @BindView(R.id.video_container) LinearLayout videoContainer;


    /**
     * Set by the generated inject adapter. Every NetworkImageView this fragment loads into uses
     * it, including the partner pager items.
     */
    @Inject ImageLoader mImageLoader;

    @BindView(R.id.phone_number) TextView mPhoneNumber;
    @BindView(R.id.email_address) TextView mEmailAddress;
    @BindView(R.id.home_page_address) TextView mHomePage;
    @BindView(R.id.web_page_description) TextView mWebPageDescription;
    @BindView(R.id.contact_title) TextView mContactTitle;
    @BindView(R.id.web_page) TextView mWebPage;
    @BindView(R.id.federation_name) TextView mFederationName;

    @BindView(R.id.top_picture) NetworkImageView mTopPicture;
    @BindView(R.id.top_picture_title) TextView mTopPictureTitle;
    @BindView(R.id.top_picture_description) TextView mTopPictureDescription;
    @BindView(R.id.top_picture_league) TextView mTopPictureLeague;
    @BindView(R.id.image) NetworkImageView mTopVideo;
    @BindView(R.id.top_video_title) TextView mTopVideoTitle;
    @BindView(R.id.top_video_description) TextView mTopVideoDescription;
    @BindView(R.id.top_video_league) TextView mTopVideoLeague;

    /**
     * The top-item click listeners read these two fields when clicked, not when installed, so a
     * later response changes what a click opens.
     */
    private VideoInfoExtended mTopVideoModel;
    private PictureInfoExtended mTopPictureModel;

    /**
     * Holds at most the first three blurbs of the site response. It is null until that response
     * arrives, and onItemClick returns early in that case.
     */
    private List<MagazineBlurbType> mData;
    /**
     * Activity captured in onAttach; the handler's top-video click builds its intent from it.
     */
    private Context mContext;
    /**
     * Hosting activity cast in onAttach; it receives the integer codes sent by the link buttons.
     */
    private OnLinkClickedListener mListener;

    /**
     * Stores the id with putSerializable, which boxes the long into a Long under
     * LEAGUE_ORGANIZER_ID.
     */
    public static LeagueOrganizerStartFragment newInstance(long leagueOrganizerID) {
        LeagueOrganizerStartFragment fragment = new LeagueOrganizerStartFragment();
        Bundle args = new Bundle();
        args.putSerializable(LEAGUE_ORGANIZER_ID, leagueOrganizerID);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Fails fast with a ClassCastException that names the required interface when the activity
     * does not implement OnLinkClickedListener. Because of this, later button taps can call
     * mListener without a check.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mContext = activity;
        try {
            mListener = (OnLinkClickedListener) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must be of type " +
                    OnLinkClickedListener.class.getSimpleName());
        }
    }


    /**
     * Inflates and binds the layout, then starts three requests whose responses may arrive in any
     * order. Each response fills only its own part of the page.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_league_org_start, container, false);
        // Binding must come first, because every @BindView field is read in the lines below.
        ButterKnife.bind(this, view);

        // getContext() can be null while detached, so the white background is applied only when a
        // context exists.
        Context context = getContext();
        if (context != null) {
            mEmptyViewWrapper.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        }

        mMostLikedGrid.setFocusable(false);
        mFourPicturesGrid.setFocusable(false);
        mFourVideosGrid.setFocusable(false);
        setOnClickListeners();
        // Shows the loading state until the site request answers through onResponse or
        // onErrorResponse.
        LoadingHelper.setLoadingData(mProgressBar, mEmptyText);

        // Of the three requests, only the site request is passed to addOngoingRequest; it answers
        // through this fragment's onResponse and onErrorResponse.
        addOngoingRequest(this, mDataManager.initLeagueOrganizerSite(mLeagueOrganizerID, this));
        //get 4 FairPlay Cards - images
        mDataManager.initLeagueOrganizerSiteFairPlayCards(mLeagueOrganizerID, 4, new ResponseListener<InitLeagueOrganizerSiteFairPlayCards>() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failure here goes only to the shared error handler; the loading text and empty
                // view are left unchanged.
                ErrorHelper.defaultDataFetchFailed(LeagueOrganizerStartFragment.this, error);
            }

            @Override
            public void onResponse(InitLeagueOrganizerSiteFairPlayCards leagueOrganizerSiteFairPlayCards) {
                // With zero cards the grid and its show-more button are hidden. The logos are
                // still set and an empty adapter is still installed below.
                if (leagueOrganizerSiteFairPlayCards.FairPlayCards.size() == 0) {
                    mFairPlayGrid.setVisibility(View.GONE);
                    mShowMoreFairPlayCardsButton.setVisibility(View.GONE);
                }
                setFairPlayImages(leagueOrganizerSiteFairPlayCards);
                //noinspection unchecked
                GenericBaseAdapter<FairPlayCardForSelectList> adapter = new GenericBaseAdapter<>();
                // Each cell is a ZenberelListItemFairPlayCard. A recycled convertView is reused
                // and rebound with the item's picture, player name, club and team.
                adapter.setViewProvider(new GenericBaseAdapter.ViewProvider<FairPlayCardForSelectList>() {
                    @Override
                    public View viewForItem(View convertView, ViewGroup parent, FairPlayCardForSelectList item) {
                        if (convertView == null) {
                            convertView = new ZenberelListItemFairPlayCard(getActivity());
                        }
                        ZenberelListItemFairPlayCard listItem = (ZenberelListItemFairPlayCard) convertView;
                        listItem.setImageUrl(item.ProfilePictureURL, mImageLoader);
                        listItem.setText(item.PlayerName);
                        listItem.setClubName(item.ClubName);
                        listItem.setTeamName(item.TeamName);

                        return convertView;
                    }
                });

                mFairPlayGrid.setAdapter(adapter);

                adapter.setItems(leagueOrganizerSiteFairPlayCards.FairPlayCards);
            }
        });


        mDataManager.initLeagueOrganizerSitePicsAndVideos(mLeagueOrganizerID, new ResponseListener<InitLeagueOrganizerSitePicsAndVideos>() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ErrorHelper.defaultDataFetchFailed(LeagueOrganizerStartFragment.this, error);
            }

            @Override
            public void onResponse(InitLeagueOrganizerSitePicsAndVideos leagueOrganizerSitePictureVideos) {
                // Binds the top picture right away. The handler's init further down binds it again
                // and also shows or hides its container.
                if (leagueOrganizerSitePictureVideos.TopPicture != null) {
                    mTopPictureModel = leagueOrganizerSitePictureVideos.TopPicture;

                    String imageUrl = MediaHelper.getImageUrl(leagueOrganizerSitePictureVideos.TopPicture, MediaHelper.ImageWidth.FullScreen);

                    mTopPicture.setImageUrl(imageUrl, mImageLoader);
                    mTopPictureTitle.setText(leagueOrganizerSitePictureVideos.TopPicture.Title);
                    mTopPictureDescription.setText(leagueOrganizerSitePictureVideos.TopPicture.Description);
                    mTopPictureLeague.setText(leagueOrganizerSitePictureVideos.TopPicture.ExtraDescription);

                    // The click opens the timeline item for the stored picture, passing its game
                    // id, picture id and the Pics type value as a long.
                    mTopPicture.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(getActivity(), TimeLineItemActivity.class);
                            intent.putExtra("GAME_ID", mTopPictureModel.GameID);
                            intent.putExtra("LIVE_TIMELINE_ITEM_ID", mTopPictureModel.PictureID);
                            intent.putExtra("LIVE_TIMELINE_ITEM_TYPE_ID", (long) LiveTimelineItemType.Pics.getValue());
                            startActivity(intent);
                        }
                    });
                }

                // Same binding as the picture branch, but the thumbnail URL is used as given
                // rather than sized through MediaHelper.
                if (leagueOrganizerSitePictureVideos.TopVideo != null) {
                    mTopVideoModel = leagueOrganizerSitePictureVideos.TopVideo;
                    mTopVideo.setImageUrl(leagueOrganizerSitePictureVideos.TopVideo.ThumbnailURL, mImageLoader);
                    mTopVideoTitle.setText(leagueOrganizerSitePictureVideos.TopVideo.Title);
                    mTopVideoDescription.setText(leagueOrganizerSitePictureVideos.TopVideo.Description);
                    mTopVideoLeague.setText(leagueOrganizerSitePictureVideos.TopVideo.ExtraDescription);

                    mTopVideo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(getActivity(), TimeLineItemActivity.class);
                            intent.putExtra("GAME_ID", mTopVideoModel.GameID);
                            intent.putExtra("LIVE_TIMELINE_ITEM_ID", mTopVideoModel.VideoID);
                            intent.putExtra("LIVE_TIMELINE_ITEM_TYPE_ID", (long) LiveTimelineItemType.Videos.getValue());
                            startActivity(intent);
                        }
                    });
                }

                // A new handler is made for each response. Its lists back the grid click listeners
                // it installs, so each click reads the data of the response that built that grid.
                StartPageGridPictureAndVideosHandler startPageGridPictureAndVideosHandler = new StartPageGridPictureAndVideosHandler();
                startPageGridPictureAndVideosHandler.init(leagueOrganizerSitePictureVideos);
            }
        });

        return view;
    }

    /**
     * A null response leaves both logos untouched.
     */
    private void setFairPlayImages(InitLeagueOrganizerSiteFairPlayCards leagueOrganizerSiteFairPlayCards) {
        if (leagueOrganizerSiteFairPlayCards != null) {
            mFairPlayLogo.setImageUrl(leagueOrganizerSiteFairPlayCards.FairPlayLogoURL, mImageLoader);
            mSponsorImageView.setImageUrl(leagueOrganizerSiteFairPlayCards.FairPlaySponsorLogoURL, mImageLoader);
        }
    }

    /**
     * Fills the fair-play heading and body from the site response; called before the blurb adapter
     * is built.
     */
    private void setLocalizedViews(InitLeagueOrganizerSite leagueOrganizerSite) {
        mFairPlayTitle.setText(leagueOrganizerSite.FairPlayTitle);
        mFairPlayBodyText.setText(leagueOrganizerSite.FairPlayDescription);
    }

    /**
     * The link buttons pass fixed integer codes to the activity, and what each code opens is
     * decided there. Only the register button starts an activity itself.
     */
    private void setOnClickListeners() {
        // Does nothing on click. setGridOnItemClickListener replaces it once the grid receives
        // thumbnails, because a GridView keeps only one item-click listener.
        mMostLikedGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            }
        });
        mMorePicturesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onLinkClicked(6);
            }
        });
        mMoreVideosButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onLinkClicked(7);
            }
        });
        // Opens the registration screen directly, with no extras.
        mRegisterFairPlayCardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), FairPlayCardActivity.class);
                startActivity(intent);
            }
        });
        mShowMoreFairPlayCardsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onLinkClicked(4);
            }
        });
        mMagazineLinkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onLinkClicked(1);
            }
        });
    }

    /**
     * Replaces the loading state with the no-data text, then passes the error to the shared
     * handler.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        LoadingHelper.setNoData(mProgressBar, mEmptyText, getString(R.string.there_are_no_data));
        ErrorHelper.defaultDataFetchFailed(this, error);
    }

    /**
     * Hides the loading and empty overlay before the content is filled and the main container is
     * shown.
     */
    @Override
    public void onResponse(InitLeagueOrganizerSite leagueOrganizerSite) {
        mEmptyViewWrapper.setVisibility(View.GONE);
        setInitLeagueOrganizerSite(leagueOrganizerSite);
    }

    /**
     * Fills the blurb list (at most three items), hides the fair-play section when that feature is
     * off, shows each partner pager only when it has data, and sets the contact texts. Makes the
     * main container visible last.
     */
    private void setInitLeagueOrganizerSite(InitLeagueOrganizerSite leagueOrganizerSite) {
        GenericBaseAdapter<MagazineBlurbType> adapter;

        setLocalizedViews(leagueOrganizerSite);
        //noinspection unchecked
        adapter = new GenericBaseAdapter<MagazineBlurbType>() {
            @Override
            public int getViewTypeCount() {
                return 1000;
            }

            @Override
            public int getItemViewType(int position) {
                // ListView requires the view type to be below getViewTypeCount, so
                // MagazineBlurbTypeID values must lie in 0..999; for example, id 12 gives type 12.
                MagazineBlurbType item = getItem(position);
                return (int) item.MagazineBlurbTypeID;
            }
        };

        adapter.setViewProvider(new GenericBaseAdapter.ViewProvider<MagazineBlurbType>() {
            @Override
            public View viewForItem(View convertView, ViewGroup parent, MagazineBlurbType item) {
                // The cast holds because a recycled view only comes from a row with the same view
                // type, and therefore the same blurb class.
                MagazineBlurbTypeView view = (MagazineBlurbTypeView) convertView;
                if (view == null) {
                    view = MagazineBlurbHelper.newView(getActivity(), item);
                }
                // Binding and the listener are applied only when a view was obtained; each blurb
                // view calls back into launchAction or launchIntent on this fragment.
                if (view != null) {
                    view.bindView(item);
                    view.setListener(LeagueOrganizerStartFragment.this);
                }
                return view;
            }
        });

        // set content to view.
        if (mBlurbsContainer != null) {
            // Registers this fragment as the item-click listener, so onItemClick receives row
            // taps.
            mBlurbsContainer.setAdapter(adapter);
            mBlurbsContainer.setOnItemClickListener(this);

            // set items into adapter
            mData = new ArrayList<>();
            // Keeps the first three blurbs. With five blurbs, i reaches 4 on the fourth and the
            // loop stops, so three are added; fewer than three are all kept.
            int amountOfBlurbsInStart = 3;
            int i = 0;
            for (MagazineBlurbType magazineBlurb : leagueOrganizerSite.MagazineBlurbs) {
                i++;
                if (i > amountOfBlurbsInStart){
                    break;
                }
                mData.add(magazineBlurb);
            }
            adapter.setItems(mData);
            // Called after setItems so the helper works on the filled adapter.
            AndroidHelper.justifyListViewHeightBasedOnChildren(mBlurbsContainer);
        } else {
            Toast.makeText(getActivity(), "ListView equals null", Toast.LENGTH_SHORT).show();
        }

        // The container is only ever hidden here, never shown, so a disabled flag keeps the
        // layout's fair-play section out of view.
        if (!leagueOrganizerSite.LeagueOrganizerHeader.FairPlayCardFeaturesEnabled) {
            mFairPlayCardContainer.setVisibility(View.GONE);
        }

        // Main partners appear only when the partner feature is on and the list is non-null and
        // non-empty; otherwise the container keeps its layout visibility.
        if (leagueOrganizerSite.LeagueOrganizerHeader.PartnerFeaturesEnabled && leagueOrganizerSite.MainPartners != null && leagueOrganizerSite.MainPartners.size() > 0) {
            // init partners
            AndroidImageAdapter adapterPartners = new AndroidImageAdapter(getActivity(), leagueOrganizerSite.MainPartners);
            mMainPartnerPager.setAdapter(adapterPartners);
            mMainPartnersContainer.setVisibility(View.VISIBLE);
        }

        // Same rule as above for the second partner pager.
        if (leagueOrganizerSite.LeagueOrganizerHeader.PartnerFeaturesEnabled && leagueOrganizerSite.Partners != null && leagueOrganizerSite.Partners.size() > 0) {
            // init partners
            AndroidImageAdapter adapterPartners = new AndroidImageAdapter(getActivity(), leagueOrganizerSite.Partners);
            mPartnerPager.setAdapter(adapterPartners);
            mPartnersContainer.setVisibility(View.VISIBLE);
        }

        mPhoneNumber.setText(leagueOrganizerSite.LeagueOrganizerHeader.PhoneNumber);
        mEmailAddress.setText(leagueOrganizerSite.LeagueOrganizerHeader.Email);

        // The federation name is inserted into the formatted contact title string.
        mContactTitle.setText(getString(R.string.sports_service_contact, leagueOrganizerSite.LeagueOrganizerHeader.FederationName));

        // The same display name fills both the home page and web page texts.
        mHomePage.setText(leagueOrganizerSite.LeagueOrganizerHeader.WebPageDisplayName);
        mWebPageDescription.setText(leagueOrganizerSite.LeagueOrganizerHeader.WebPageDescription);
        mWebPage.setText(leagueOrganizerSite.LeagueOrganizerHeader.WebPageDisplayName);

        mFederationName.setText(leagueOrganizerSite.LeagueOrganizerHeader.FederationName);

        // Shown only after every field above is set.
        mMainContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Blurb view actions are accepted and ignored.
     */
    @Override
    public void launchAction(MagazineBlurbTypeView.Action action) {
    }

    /**
     * Starts whichever activity a blurb view asks for, passing that view's extras unchanged.
     */
    @Override
    public void launchIntent(Bundle extras, Class activityClass) {
        Intent intent = new Intent(getActivity(), activityClass);
        intent.putExtras(extras);
        startActivity(intent);
    }

    /**
     * A tap before the site response arrives is ignored, because mData is still null.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mData == null) {
            return;
        }

        // The position indexes mData directly; mData is the same list handed to the adapter, so
        // rows and entries line up.
        MagazineBlurbType item = mData.get(position);

        // Only blurbs with a positive game id open the game view; taps on others do nothing.
        if (item.GameID > 0) {
            Intent intent = new Intent(getActivity(), GameviewActivity.class);
            intent.putExtra("GAME_ID", item.GameID);
            intent.putExtra("GAME_HEADER_INFO", item.GameHeaderInfo);
            startActivity(intent);
        }
    }

    /**
     * Feeds a partner ViewPager: one full-screen NetworkImageView per partner, each opening the
     * partner's website when tapped.
     */
    private class AndroidImageAdapter extends PagerAdapter {
        final Context mContext;
        /**
         * Shadows the fragment's mData; inside this adapter it always means the partner list.
         */
        private final List<PartnerViewModel> mData;

        AndroidImageAdapter(Context context, List<PartnerViewModel> data) {
            this.mContext = context;
            this.mData = data;
        }

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            String imageUrl = MediaHelper.getImageUrl(mData.get(position).Picture, MediaHelper.ImageWidth.FullScreen);
            NetworkImageView imageView = new NetworkImageView(mContext);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

            imageView.setImageUrl(imageUrl, mImageLoader);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Looks up the partner at click time using the position captured when the page
                    // was created.
                    PartnerViewModel partner = mData.get(position);

                    // A null or empty URL makes the tap do nothing.
                    if (!TextUtils.isEmpty(partner.WebsiteURL)) {
                        // Any exception from parsing or starting the view intent, such as no app
                        // being able to open the link, is caught and the tap is dropped.
                        try {
                            Uri webpage = Uri.parse(partner.WebsiteURL);
                            Intent webIntent = new Intent(Intent.ACTION_VIEW, webpage);
                            startActivity(webIntent);
                        } catch (Exception e) {
                            //noop
                        }
                    }
                }
            });

            // Index 0 inserts the page at the front of the container's children.
            container.addView(imageView, 0);

            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes exactly the view returned as key by instantiateItem.
            container.removeView((NetworkImageView) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page key is the view itself, so identity comparison is enough.
            return view == object;
        }
    }

    /**
     * Implemented by the hosting activity; onAttach enforces this. The integer passed is one of
     * the codes sent by the link buttons.
     */
    @SuppressWarnings("EmptyMethod")
    public interface OnLinkClickedListener {
        void onLinkClicked(int action);
    }

    /**
     * Fills the pictures/videos section from one response and serves as the click target for its
     * three grids. The list fields are rebuilt on every init and passed to the grids' click
     * listeners.
     */
    private class StartPageGridPictureAndVideosHandler implements GridViewStartPageOnClickInterface {

        /**
         * Each list lines up index for index with the thumbnail URLs shown in its grid; the click
         * handler relies on that.
         */
        List<VideoInfoExtended> mVideoInfoExtendedList;
        List<PictureInfoExtended> mPictureInfoExtendedList;
        List<PictureVideoInfo> mPictureVideoInfo;

        /**
         * Each top item is bound before its grid; the most-liked grid has no more button, so null
         * is passed.
         */
        public void init(InitLeagueOrganizerSitePicsAndVideos leagueOrganizerSitePictureVideos) {

            handleTopVideoOrImageResponse(leagueOrganizerSitePictureVideos, topPictureContainer, StartPageResponseType.TopPicture);
            handleGridViewResponseClub(leagueOrganizerSitePictureVideos, mFourPicturesGrid, StartPageResponseType.FourPicture, mMorePicturesButton);

            handleTopVideoOrImageResponse(leagueOrganizerSitePictureVideos, videoContainer, StartPageResponseType.TopVideo);
            handleGridViewResponseClub(leagueOrganizerSitePictureVideos, mFourVideosGrid, StartPageResponseType.FourVideo, mMoreVideosButton);

            handleGridViewResponseClub(leagueOrganizerSitePictureVideos, mMostLikedGrid, StartPageResponseType.MostLiked, null);
        }

        /**
         * Builds the thumbnail list for the grid type and hands it to initGridView. The top-item
         * types reach no case and do nothing here.
         */
        private void handleGridViewResponseClub(InitLeagueOrganizerSitePicsAndVideos leagueOrganizerSitePictureVideos, GridView grid, StartPageResponseType startPageResponseType, View moreButton) {
            List<String> thumbnailUrlStartList;
            switch (startPageResponseType) {
                case FourPicture:
                    thumbnailUrlStartList = initPictureFourGridData(leagueOrganizerSitePictureVideos);

                    initGridView(grid, thumbnailUrlStartList, startPageResponseType, moreButton);
                    break;

                case FourVideo:
                    thumbnailUrlStartList = initVideoFourGridData(leagueOrganizerSitePictureVideos);

                    initGridView(grid, thumbnailUrlStartList, startPageResponseType, moreButton);
                    break;

                case MostLiked:
                    thumbnailUrlStartList = initMostLikedPictureAndVideoGridData(leagueOrganizerSitePictureVideos);

                    initGridView(grid, thumbnailUrlStartList, startPageResponseType, moreButton);
                    break;

            }
        }

        /**
         * Copies every non-null video, with no cap, into mVideoInfoExtendedList and adds its
         * thumbnail URL to the returned list at the same index. A null Videos list yields two
         * empty lists.
         */
        private List<String> initVideoFourGridData(InitLeagueOrganizerSitePicsAndVideos leagueOrganizerSitePictureVideos) {
            List<String> thumbnailUrlStartList = new ArrayList<>();
            mVideoInfoExtendedList = new ArrayList<>();
            if (leagueOrganizerSitePictureVideos.Videos != null) {
                for (VideoInfoExtended videoInfoExtended : leagueOrganizerSitePictureVideos.Videos) {
                    if (videoInfoExtended != null) {
                        mVideoInfoExtendedList.add(videoInfoExtended);
                        thumbnailUrlStartList.add(videoInfoExtended.ThumbnailURL);
                    }
                }
            }
            return thumbnailUrlStartList;
        }

        /**
         * Same as the video version but for pictures: non-null entries only, with the ThumbnailURL
         * taken as given.
         */
        private List<String> initPictureFourGridData(InitLeagueOrganizerSitePicsAndVideos leagueOrganizerSitePictureVideos) {
            List<String> thumbnailUrlStartList = new ArrayList<>();
            mPictureInfoExtendedList = new ArrayList<>();
            if (leagueOrganizerSitePictureVideos.Pictures != null) {
                for (PictureInfoExtended pictureInfoExtended : leagueOrganizerSitePictureVideos.Pictures) {
                    if (pictureInfoExtended != null) {
                        mPictureInfoExtendedList.add(pictureInfoExtended);
                        thumbnailUrlStartList.add(pictureInfoExtended.ThumbnailURL);
                    }
                }
            }
            return thumbnailUrlStartList;
        }

        /**
         * Considers only the first nine entries. A picture is preferred, sized at quarter-screen
         * width through MediaHelper; otherwise the video's thumbnail is used as given. Each kept
         * entry adds to both lists together, so their indexes stay aligned.
         */
        private List<String> initMostLikedPictureAndVideoGridData(InitLeagueOrganizerSitePicsAndVideos leagueOrganizerSitePictureVideos) {
            List<String> thumbnailUrlStartList = new ArrayList<>();
            mPictureVideoInfo = new ArrayList<>();
            int count = 0;

            if (leagueOrganizerSitePictureVideos.MostLiked != null) {
                for (PictureVideoInfo pictureVideoInfo : leagueOrganizerSitePictureVideos.MostLiked) {
                    // count rises for every entry, including skipped ones. With 12 entries, only
                    // entries 0 to 8 are examined, and any of those without a picture or video is
                    // simply missing from the grid.
                    if (count < 9) {
                        // A picture takes precedence over a video when both are set, and the click
                        // handler follows the same order. An entry with neither is left out of
                        // both mPictureVideoInfo and the thumbnails.
                        if (pictureVideoInfo.Picture != null) {
                            mPictureVideoInfo.add(pictureVideoInfo);
                            thumbnailUrlStartList.add(MediaHelper.getImageUrl(pictureVideoInfo.Picture, MediaHelper.ImageWidth.QuarterOfScreen));
                        } else if (pictureVideoInfo.Video != null) {
                            mPictureVideoInfo.add(pictureVideoInfo);
                            thumbnailUrlStartList.add(pictureVideoInfo.Video.ThumbnailURL);
                        }
                    }
                    count++;
                }
            }
            return thumbnailUrlStartList;
        }

        /**
         * A non-empty list shows the grid and installs its adapter and click listener; an empty
         * list hides the grid.
         */
        private void initGridView(GridView grid, List<String> thumbnailUrlStartList, StartPageResponseType startPageResponseType, View moreButton) {
            if (thumbnailUrlStartList.size() != 0) {
                grid.setVisibility(View.VISIBLE);
                switch (startPageResponseType) {
                    case FourPicture:
                        setFourGridAdapter(thumbnailUrlStartList, grid, startPageResponseType, mPictureInfoExtendedList);
                        break;

                    case FourVideo:
                        setFourGridAdapter(thumbnailUrlStartList, grid, startPageResponseType, mVideoInfoExtendedList);
                        break;

                    case MostLiked:
                        setFourGridAdapter(thumbnailUrlStartList, grid, startPageResponseType, mPictureVideoInfo);
                        break;
                    default:
                        break;
                }
            } else {
                grid.setVisibility(View.GONE);
            }

            // The more button is only hidden on an empty list; a non-empty list leaves its
            // visibility as it was.
            if (moreButton != null) {
                if (thumbnailUrlStartList.size() == 0) {
                    moreButton.setVisibility(View.GONE);
                }
            }
        }

        /**
         * Binds the top picture or top video and shows its container, or hides the container when
         * the response lacks that item. Other response types reach no case.
         */
        private void handleTopVideoOrImageResponse(InitLeagueOrganizerSitePicsAndVideos leagueOrganizerSitePictureVideos, View topPictureOrVideoView, StartPageResponseType startPageResponseType) {
            String imageUrl;
            switch (startPageResponseType) {
                case TopPicture:
                    if (leagueOrganizerSitePictureVideos.TopPicture != null) {
                        mTopPictureModel = leagueOrganizerSitePictureVideos.TopPicture;

                        imageUrl = MediaHelper.getImageUrl(leagueOrganizerSitePictureVideos.TopPicture, MediaHelper.ImageWidth.FullScreen);

                        mTopPicture.setImageUrl(imageUrl, mImageLoader);
                        mTopPictureTitle.setText(leagueOrganizerSitePictureVideos.TopPicture.Title);
                        mTopPictureDescription.setText(leagueOrganizerSitePictureVideos.TopPicture.Description);
                        mTopPictureLeague.setText(leagueOrganizerSitePictureVideos.TopPicture.ExtraDescription);

                        mTopPicture.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(getActivity(), TimeLineItemActivity.class);
                                intent.putExtra("GAME_ID", mTopPictureModel.GameID);
                                intent.putExtra("LIVE_TIMELINE_ITEM_ID", mTopPictureModel.PictureID);
                                intent.putExtra("LIVE_TIMELINE_ITEM_TYPE_ID", (long) LiveTimelineItemType.Pics.getValue());
                                startActivity(intent);
                            }
                        });
                        topPictureOrVideoView.setVisibility(View.VISIBLE);
                    } else {
                        topPictureOrVideoView.setVisibility(View.GONE);
                    }
                    break;

                case TopVideo:
                    if (leagueOrganizerSitePictureVideos.TopVideo != null) {
                        mTopVideoModel = leagueOrganizerSitePictureVideos.TopVideo;
                        mTopVideo.setImageUrl(leagueOrganizerSitePictureVideos.TopVideo.ThumbnailURL, mImageLoader);
                        mTopVideoTitle.setText(leagueOrganizerSitePictureVideos.TopVideo.Title);
                        mTopVideoDescription.setText(leagueOrganizerSitePictureVideos.TopVideo.Description);
                        mTopVideoLeague.setText(leagueOrganizerSitePictureVideos.TopVideo.ExtraDescription);

                        mTopVideo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Builds the intent from the context saved in onAttach, while the
                                // picture branch uses getActivity().
                                Intent intent = new Intent(mContext, TimeLineItemActivity.class);
                                intent.putExtra("GAME_ID", mTopVideoModel.GameID);
                                intent.putExtra("LIVE_TIMELINE_ITEM_ID", mTopVideoModel.VideoID);
                                intent.putExtra("LIVE_TIMELINE_ITEM_TYPE_ID", (long) LiveTimelineItemType.Videos.getValue());
                                startActivity(intent);
                            }
                        });
                        topPictureOrVideoView.setVisibility(View.VISIBLE);
                    } else {
                        topPictureOrVideoView.setVisibility(View.GONE);
                    }
                    break;
            }
        }

        /**
         * Installs a grid adapter that sizes each cell from the thumbnail count, then sets the
         * grid's click listener with the item list that matches the thumbnails.
         */
        private void setFourGridAdapter(final List<String> thumbnailUrlStartList, final GridView gridPictureVideoView, final StartPageResponseType startPageResponseType, final List<?> listOfInfos) {
            switch (startPageResponseType) {
                case FourPicture:
                    gridPictureVideoView.setAdapter(new ImageAdapter(mImageLoader, thumbnailUrlStartList, 0, getContext()) {
                        @Override
                        public View getView(int position, View convertView, ViewGroup parent) {
                            View view = super.getView(position, convertView, parent);
                            // The count divided by 2, rounded up, goes to the layout helper; for
                            // example, 3 thumbnails give ceil(1.5) = 2.
                            AndroidHelper.getAndSetLayoutParamsFourFourGridView(view, gridPictureVideoView, (int) (Math.ceil(thumbnailUrlStartList.size() / 2.0)));
                            return view;
                        }
                    });
                    break;

                case FourVideo:
                    gridPictureVideoView.setAdapter(new VideoAndPictureAdapterAdapter(mImageLoader, thumbnailUrlStartList, 0, getContext()) {
                        @Override
                        public View getView(int position, View convertView, ViewGroup parent) {
                            View view = super.getView(position, convertView, parent);
                            AndroidHelper.getAndSetLayoutParamsFourFourGridView(view, gridPictureVideoView, (int) (Math.ceil(thumbnailUrlStartList.size() / 2.0)));
                            // The cast relies on VideoAndPictureAdapterAdapter producing
                            // NetworkVideoViewWithPlayButtonOverlay cells; every video cell shows
                            // the play icon.
                            NetworkVideoViewWithPlayButtonOverlay videoView = (NetworkVideoViewWithPlayButtonOverlay) view;
                            videoView.playIcon.setVisibility(View.VISIBLE);
                            return view;
                        }
                    });
                    break;

                case MostLiked:
                    gridPictureVideoView.setAdapter(new VideoAndPictureAdapterAdapter(mImageLoader, thumbnailUrlStartList, 0, getContext()) {
                        @Override
                        public View getView(int position, View convertView, ViewGroup parent) {
                            View view = super.getView(position, convertView, parent);
                            // Divides by MOST_LIKED_PICTURE_VIDEO_GRID_COUNT instead of 2; nine
                            // thumbnails give ceil(9 / 3.0) = 3.
                            AndroidHelper.getAndSetLayoutParamsFourFourGridView(view, gridPictureVideoView, (int) (Math.ceil(thumbnailUrlStartList.size() / (double) MOST_LIKED_PICTURE_VIDEO_GRID_COUNT)));
                            // The position matches listOfInfos because both lists were filled
                            // together. The play icon is shown when Video is set, which also
                            // includes entries that have a picture.
                            if (((PictureVideoInfo) listOfInfos.get(position)).Video != null) {
                                NetworkVideoViewWithPlayButtonOverlay mostLikeView = (NetworkVideoViewWithPlayButtonOverlay) view;
                                mostLikeView.playIcon.setVisibility(View.VISIBLE);
                            }
                            return view;
                        }
                    });
                    break;
            }

            // Passes this handler as the click target, so taps reach setOnItemClickForGrid with
            // the same list used for the thumbnails.
            setGridOnItemClickListener(gridPictureVideoView, listOfInfos, startPageResponseType, this);
        }

        /**
         * Each case installs the same forwarding listener, passing the tapped position, the grid
         * type and the list captured at setup.
         */
        void setGridOnItemClickListener(GridView gridView, final List<?> listOfInfo, final StartPageResponseType startPageResponseType, final GridViewStartPageOnClickInterface gridViewStartPageOnClickInterface) {
            switch (startPageResponseType) {
                case FourPicture:
                    gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            gridViewStartPageOnClickInterface.setOnItemClickForGrid(position, startPageResponseType, listOfInfo);
                        }
                    });
                    break;

                case FourVideo:
                    gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            gridViewStartPageOnClickInterface.setOnItemClickForGrid(position, startPageResponseType, listOfInfo);
                        }
                    });
                    break;

                case MostLiked:
                    gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            gridViewStartPageOnClickInterface.setOnItemClickForGrid(position, startPageResponseType, listOfInfo);
                        }
                    });
                    break;
            }
        }

        /**
         * Opens the timeline item for the tapped entry, passing its game id, item id and the Pics
         * or Videos type value as a long. For most-liked entries the picture is checked first, the
         * same order used to pick the thumbnail.
         */
        @Override
        public void setOnItemClickForGrid(int position, StartPageResponseType startPageResponseType, List<?> listOfInfo) {
            Intent intent = new Intent(getActivity(), TimeLineItemActivity.class);
            switch (startPageResponseType) {
                case FourPicture:
                    PictureInfoExtended pictureInfoExtended = (PictureInfoExtended) listOfInfo.get(position);
                    // The init methods only add non-null entries, so this check never stops a tap
                    // made through those grids.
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

                case MostLiked:
                    // An entry with neither picture nor video never reaches this list, so one of
                    // the two branches below always runs.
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
}
