/*
 * Binds one game's header layout. The constructor finds its views once, then update() fills
 * scores, team names, logos, league and time from a GameHeaderInfo, with the Style chosen at
 * construction deciding which parts are shown and tappable. In FullWithStream style it also hosts
 * live streams: addStreams() creates a pager adapter once any stream has provider ID 7 and hands
 * it every later list, while new stream IDs of known providers are embedded as WebViews or
 * tappable tiles. A single fullscreen Dialog, opened from the web player's fullscreen callback,
 * carries the playing video. Footer actions are delegated to the pager adapter, and two separate
 * score animations either run an Animation or blink a score view on a Handler.
 */
package com.zenberel.android.ui.viewholders;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.zenberel.android.R;
import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.enums.LiveStreamProvider;
import com.zenberel.android.enums.LiveStreamStatus;
import com.zenberel.android.enums.Sport;
import com.zenberel.android.ui.activities.GameviewActivity;
import com.zenberel.android.ui.activities.ZenberelBaseActivity;
import com.zenberel.android.ui.activities.livestream.StreamsPagerAdapter;
import com.zenberel.android.ui.fragments.PagerLiveStreamItemFragment;
import com.zenberel.android.ui.widget.VideoEnabledWebChromeClient;
import com.zenberel.android.ui.widget.VideoEnabledWebView;
import com.zenberel.android.utils.IconHelper;
import com.zenberel.android.utils.TextFormattingHelper;
import com.zenberel.android.viewmodels.GameHeaderInfo;
import com.zenberel.android.viewmodels.LiveStreamItem;

import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.relex.circleindicator.CircleIndicator;

/**
 * ViewHolder for the Game header
 * <p/>
 * <p/>Different 'Style' values configures single view to behave differently.
 */
public class GameListHeader implements SocialEntityFooterLiveStream.LiveStreamFooterCallback {

    /**
     * Score views. The home, away and separator views share the score typeface set in the
     * constructor, and update() switches them between 28 and 36 sp for volleyball.
     */
    private final TextView gameScoreHome;
    private final TextView gameScoreAway;
    private final TextView gameSetScoreHome;
    private final TextView gameSetScoreAway;
    private final TextView gameScoreSeparator;
    public final View view;
    public final View homeTeam;
    public final View awayTeam;
    public final View leagueContainer;
    public final View gameScoreContainer;
    private final View gameSetScoreContainer;
    private final View gameScore;
    public final View gameNoScore;
    private final TextView homeClubHeader;
    private final TextView homeTeamHeader;
    private final NetworkImageView homeTeamLogo;
    private final TextView awayClubHeader;
    private final TextView awayTeamHeader;
    private final NetworkImageView awayTeamLogo;
    private final TextView time;
    private final TextView date;
    private final TextView picCount;
    private final TextView videoCount;
    private final TextView discussionCount;
    private final TextView eventCount;
    private final TextView gameReportCount;
    private final TextView atTheGameCount;
    private final TextView sportIcon;
    private final TextView leagueName;
    private final TextView federationName;
    /**
     * Context used for navigation, toasts, dialogs and orientation changes; it starts as the
     * header view's context and can be replaced by the six-argument constructor.
     */
    private Context mContext;
    private Style mStyle;
    /**
     * These stream views stay null unless the style is FullWithStream, so the stream methods that
     * touch them assume that style.
     */
    private View webLiveStreamContainer;
    private View liveStreamInfo;
    private TextView streamInfoHeader;
    private ViewPager mPager;
    private RelativeLayout mPagerWrapper;
    private RelativeLayout mPPVOverlay;
    private CircleIndicator mIndicator;
    private StreamListener mListener;
    private View mStreamsWrapper;
    private SocialEntityFooterLiveStream mStreamSocialEntityFooter;
    private ImageButton toggleStreamButtonHide;
    private ImageButton toggleStreamButtonShow;
    private ImageView mLiveIndicator;
    /**
     * mCount counts the toggles of the running score blink and mHomeTeamScored picks which score
     * blinks; animateScore() resets both.
     */
    private int mCount = 0;
    private boolean mHomeTeamScored;
    /**
     * A new Handler is created per animateScore() call; the blink posts to it and
     * stopRepeatingTask() removes pending posts from it.
     */
    private Handler mAnimationHandler;
    /**
     * Created by addStreams() the first time a list contains a stream with provider ID 7; null
     * until then.
     */
    private StreamsPagerAdapter mStreamsPagerAdapter;
    private RelativeLayout mScoreAndTimeLayout;
    /**
     * Keys are stream IDs already handled; values are always null because isStreamAdded() only
     * tests membership.
     */
    private HashMap<Long,LiveStreamItem > addedStreams = new HashMap<>();
    /**
     * One dialog shared by every embedded web player; it is created on the first fullscreen entry
     * and reused afterwards.
     */
    private Dialog mFullScreenDialog;
    /**
     * True while that dialog is showing; read by isLiveStreamFullscreen() and by the dialog's back
     * handling.
     */
    private boolean mPlayerFullscreen;
    private LiveStreamItem mCurrentLiveStreamItem;

    /**
     * Looks up every header view once so update() can reuse them. Compact hides the league row,
     * FullWithStream also wires the stream pager, footer, pulsing live dot and collapse buttons,
     * and a false dividerVisible hides the divider if the layout has one. The sport icon is set
     * from sportId here and again from the game's own sport ID on each update().
     */
    public GameListHeader(View gameHeader, long sportId, Style style, boolean dividerVisible, DataManager dataManager) {
        view = gameHeader;
        mContext = view.getContext();
        homeTeam = view.findViewById(R.id.home_team_footer_layout);
        awayTeam = view.findViewById(R.id.away_team_footer_layout);
        leagueContainer = view.findViewById(R.id.linear_top_footer);
        gameScoreHome = (TextView) view.findViewById(R.id.game_score_home);
        gameScoreHome.setTypeface(TextFormattingHelper.getScoreTextTypeface());
        gameScoreAway = (TextView) view.findViewById(R.id.game_score_away);
        gameScoreAway.setTypeface(TextFormattingHelper.getScoreTextTypeface());
        gameSetScoreHome = (TextView) view.findViewById(R.id.game_set_score_home);
        gameSetScoreAway = (TextView) view.findViewById(R.id.game_set_score_away);
        gameScoreSeparator = (TextView) view.findViewById(R.id.game_score_separator);
        gameScoreSeparator.setTypeface(TextFormattingHelper.getScoreTextTypeface());
        gameScoreContainer = view.findViewById(R.id.game_score_container);
        gameSetScoreContainer = view.findViewById(R.id.game_set_score_container);
        gameScore = view.findViewById(R.id.game_score);
        gameNoScore = view.findViewById(R.id.game_no_score);
        homeClubHeader = (TextView) view.findViewById(R.id.home_club_header);
        homeTeamHeader = (TextView) view.findViewById(R.id.home_team_header);
        homeTeamLogo = (NetworkImageView) view.findViewById(R.id.home_team_logo);
        awayClubHeader = (TextView) view.findViewById(R.id.away_club_header);
        awayTeamHeader = (TextView) view.findViewById(R.id.away_team_header);
        awayTeamLogo = (NetworkImageView) view.findViewById(R.id.away_team_logo);
        time = (TextView) view.findViewById(R.id.game_time);
        date = (TextView) view.findViewById(R.id.game_date);
        picCount = (TextView) view.findViewById(R.id.pic_count);
        videoCount = (TextView) view.findViewById(R.id.video_count);
        discussionCount = (TextView) view.findViewById(R.id.discussion_count);
        eventCount = (TextView) view.findViewById(R.id.event_count);
        gameReportCount = (TextView) view.findViewById(R.id.game_report_count);
        atTheGameCount = (TextView) view.findViewById(R.id.at_the_game_count);
        // The home_team layout serves as the score and time tap target in games-list style.
        mScoreAndTimeLayout = (RelativeLayout) view.findViewById(R.id.home_team);
        sportIcon = (TextView) view.findViewById(R.id.sport_icon);
        if (sportIcon != null) {
            sportIcon.setText(IconHelper.getIconFontStringForSport(sportId));
        }
        leagueName = (TextView) view.findViewById(R.id.league_name);
        federationName = (TextView) view.findViewById(R.id.federation_name);

        mStyle = style;
        if (mStyle == Style.Compact) {
                leagueContainer.setVisibility(View.GONE);
        }

        // The stream views exist only in the stream layout, so their lookups and casts happen only
        // for this style. A footer is created only when its layout is present, and it reports its
        // actions back to this object.
        if (mStyle == Style.FullWithStream) {
            webLiveStreamContainer = view.findViewById(R.id.web_live_stream_container);

            liveStreamInfo = view.findViewById(R.id.live_stream_info);
            streamInfoHeader = (TextView) view.findViewById(R.id.streamInfoHeader);
            streamInfoHeader.setTypeface(TextFormattingHelper.getSportHeadlineTypeface());
            mPager = (ViewPager) view.findViewById(R.id.pager_element);
            mPagerWrapper = (RelativeLayout) view.findViewById(R.id.pager_wrapper);
            ZenberelBaseActivity activity = mContext instanceof ZenberelBaseActivity ? (ZenberelBaseActivity) mContext : null;
            mPPVOverlay = (RelativeLayout) view.findViewById(R.id.ppv_overlay);

            mIndicator = (CircleIndicator) view.findViewById(R.id.indicator);
            View fakeIndicatorBottomSpacefiller = view.findViewById(R.id.bottom_space_filler);
            mStreamsWrapper = view.findViewById(R.id.streams_wrapper);
            View footerView = view.findViewById(R.id.footer_layout_action);
            if (footerView != null) {
                mStreamSocialEntityFooter = new SocialEntityFooterLiveStream(footerView, mContext, false, dataManager,GameListHeader.this);
            }
            mLiveIndicator = (ImageView) view.findViewById(R.id.live_indicator);
            // The dot's background is a frame animation drawable; it is read back from the view
            // and started so the live dot pulses.
            mLiveIndicator.setBackgroundResource(R.drawable.dot_animation);
            AnimationDrawable frameAnimation = (AnimationDrawable) mLiveIndicator.getBackground();
            // Start the animation (looped playback by default).
            frameAnimation.start();

            // The two buttons swap places: hiding collapses the stream wrapper and reveals the
            // show button. The show button's visibility is the record of this choice, and
            // showLiveStreamContainer() reads it so a collapsed wrapper stays collapsed when
            // streams are refreshed.
            toggleStreamButtonHide = (ImageButton) view.findViewById(R.id.toggle_stream_hide);
            toggleStreamButtonHide.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleStreamButtonHide.setVisibility(View.GONE);
                    toggleStreamButtonShow.setVisibility(View.VISIBLE);
                    mStreamsWrapper.setVisibility(View.GONE);
                }
            });
            // The hide listener above refers to this button; that works because clicks only arrive
            // after this assignment.
            toggleStreamButtonShow = (ImageButton) view.findViewById(R.id.toggle_stream_show);
            toggleStreamButtonShow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleStreamButtonHide.setVisibility(View.VISIBLE);
                    toggleStreamButtonShow.setVisibility(View.GONE);
                    mStreamsWrapper.setVisibility(View.VISIBLE);
                }
            });
       }
        if (!dividerVisible) {
            View divider = view.findViewById(R.id.divider);
            if (divider != null) {
                divider.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Footer actions act on the page the pager adapter currently shows. The adapter exists only
     * after addStreams() has received a stream with provider ID 7, so these callbacks assume that
     * has happened.
     */
    @Override
    public void deleteLiveStream() {
        mStreamsPagerAdapter.deleteCurrentStream();
    }

    @Override
    public void editLiveStream() {
        mStreamsPagerAdapter.editCurrentStream();
    }

    @Override
    public void reportLiveStream() {
        mStreamsPagerAdapter.reportCurrentStream();
    }

    /**
     * @return true when some player is fullscreen
     */
    public boolean isLiveStreamFullscreen() {
        // Combines two independent sources: the shared web-player dialog flag and the current
        // pager fragment's own fullscreen state. With no adapter or no current page, only the
        // dialog flag counts.
        boolean playerFullscreen = false;
        if (mStreamsPagerAdapter != null) {
            PagerLiveStreamItemFragment currentItem = mStreamsPagerAdapter.getCurrentItem();
            if (currentItem != null) {
                playerFullscreen = currentItem.isFullscreen();
            }
        }
        return mPlayerFullscreen || playerFullscreen;
    }

    /**
     * Receives links leaving the embeds: the first Uri is the target and the second is the
     * stream's source page. WebView navigation passes the clicked URL together with the stream's
     * IframeSrc, while the PPV overlay and arena tiles pass the same Uri twice.
     */
    public interface StreamListener {
        void onExternalUrlClicked(Uri externalUri, Uri parentUri);
    }

    /**
     * Runs the main constructor first and only then replaces mContext. The stream footer built
     * there therefore received the view's context, while click handlers, toasts, the fullscreen
     * dialog and orientation changes read this context later.
     */
    public GameListHeader(View gameHeader, long sportId, Style style, DataManager dataManager, boolean dividerVisible, Context context) {
        this(gameHeader, sportId, style, dividerVisible, dataManager);
        mContext = context;
    }

    /**
     * Same as the main constructor, with the argument order changed.
     */
    public GameListHeader(View gameHeader, long sportId, Style style, DataManager dataManager, boolean dividerVisible) {
        this(gameHeader, sportId, style, dividerVisible, dataManager);
    }

    /**
     * Keeps the divider visible.
     */
    public GameListHeader(View gameHeader, long sportId, Style style, DataManager dataManager) {
        this(gameHeader, sportId, style, true, dataManager);
    }

    /**
     * Plays the score highlight animation on one side, and a null context does nothing. A new
     * Animation is loaded on each call and replaces any animation set earlier on that view.
     */
    public void animateGoal(boolean homeTeamScored, Context context) {
        if (context != null) {
            Animation goalAnimation = AnimationUtils.loadAnimation(context, R.anim.score_highlighter);
            if (homeTeamScored) {
                loadAnimation(gameScoreHome, goalAnimation);
            } else {
                loadAnimation(gameScoreAway, goalAnimation);
            }
        }
    }

    /**
     * setAnimation() attaches the animation to the view, and start() lets it begin when the view
     * next draws.
     */
    private static void loadAnimation(View view, Animation animation) {
        view.setAnimation(animation);
        animation.start();
    }

    /**
     * Fills the header from gameHeaderInfo. The plain scores are set first and may then be blanked
     * or moved by the status switch and the volleyball block, so the order of these steps decides
     * what is shown. A null info takes the reset branch at the end.
     */
    public void update(final GameHeaderInfo gameHeaderInfo, ImageLoader imageLoader) {
        if (gameHeaderInfo != null) {
            gameScoreHome.setText(gameHeaderInfo.HomeTeamScore);
            gameScoreAway.setText(gameHeaderInfo.AwayTeamScore);
            // Vs style keeps whatever score visibility the layout already has. Status 1 swaps the
            // score for the no-score view and makes it tappable. Statuses 2 and 3 show the score
            // on different backgrounds, and 4 blanks both scores with two spaces. Any other status
            // leaves the views as they were.
            if (mStyle != Style.Vs) {
                switch ((int) gameHeaderInfo.GameStatusID) {
                    case 1:
                        gameScore.setVisibility(View.GONE);
                        gameNoScore.setVisibility(View.VISIBLE);
                        setClickListenerNoScore();
                        break;
                    case 2:
                        gameScore.setVisibility(View.VISIBLE);
                        gameNoScore.setVisibility(View.GONE);
                        gameScoreContainer.setBackgroundResource(R.drawable.score_round_bg_live);
                        break;
                    case 3:
                        gameScore.setVisibility(View.VISIBLE);
                        gameNoScore.setVisibility(View.GONE);
                        gameScoreContainer.setBackgroundResource(R.drawable.score_round_bg_live_2);
                        break;
                    case 4:
                        gameScoreHome.setText("  ");
                        gameScoreAway.setText("  ");
                        break;
                }
            }
            // For volleyball at status 2 the set-score row appears and the main score shrinks to
            // 28 sp. Without set scores, the delivered scores move to the set row and the main
            // score reads 0 to 0: HomeTeamScore 2 and AwayTeamScore 1 show as a set row of 2-1
            // over 0-0. Other volleyball statuses hide the set row, restore 36 sp and show the
            // plain score unless the status is 4.
            if (gameHeaderInfo.SportID == Sport.Volleyball.getValue()) {
                if (gameHeaderInfo.GameStatusID == 2) {
                   if ((gameHeaderInfo.HomeTeamSetScore == null) || (gameHeaderInfo.HomeTeamSetScore.length() == 0)) {
                       gameSetScoreHome.setText(gameHeaderInfo.HomeTeamScore);
                       gameSetScoreAway.setText(gameHeaderInfo.AwayTeamScore);
                       gameScoreHome.setText("0");
                       gameScoreAway.setText("0");
                   } else {
                       gameSetScoreHome.setText(gameHeaderInfo.HomeTeamSetScore);
                       gameSetScoreAway.setText(gameHeaderInfo.AwayTeamSetScore);
                   }
                    gameSetScoreContainer.setVisibility(View.VISIBLE);
                    gameScoreHome.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
                    gameScoreSeparator.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
                    gameScoreAway.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
                } else {
                    if (gameHeaderInfo.GameStatusID != 4) {
                        gameScoreHome.setText(gameHeaderInfo.HomeTeamScore);
                        gameScoreAway.setText(gameHeaderInfo.AwayTeamScore);
                    } else {
                        gameScoreHome.setText("  ");
                        gameScoreAway.setText("  ");
                    }
                    gameSetScoreContainer.setVisibility(View.GONE);
                    gameScoreHome.setTextSize(TypedValue.COMPLEX_UNIT_SP, 36);
                    gameScoreSeparator.setTextSize(TypedValue.COMPLEX_UNIT_SP, 36);
                    gameScoreAway.setTextSize(TypedValue.COMPLEX_UNIT_SP, 36);
                }
            }
            // Club and team names must be non-null because trim() is called on them. Logos load
            // through the given Volley ImageLoader.
            homeClubHeader.setText(gameHeaderInfo.HomeTeamClubName.trim());
            homeTeamHeader.setText(gameHeaderInfo.HomeTeamTeamName.trim());
            homeTeamLogo.setImageUrl(gameHeaderInfo.HomeTeamClubLogoURL, imageLoader);
            awayClubHeader.setText(gameHeaderInfo.AwayTeamClubName.trim());
            awayTeamHeader.setText(gameHeaderInfo.AwayTeamTeamName.trim());
            awayTeamLogo.setImageUrl(gameHeaderInfo.AwayTeamClubLogoURL, imageLoader);

            if (sportIcon != null) {
                sportIcon.setText(IconHelper.getIconFontStringForSport(gameHeaderInfo.SportID));
            }
            // League and federation views may be absent from the layout, hence the null checks.
            if (leagueName != null) {
                leagueName.setText(gameHeaderInfo.LeagueName);
            }
            if (federationName != null) {
                federationName.setText(gameHeaderInfo.FederationOrCupName);
            }
            // TextUtils.isEmpty treats null and empty alike, so either one hides the federation
            // line.
            if (federationName != null) {
                if (TextUtils.isEmpty(gameHeaderInfo.FederationOrCupName)) {
                    federationName.setVisibility(View.GONE);
                } else {
                    federationName.setVisibility(View.VISIBLE);
                    federationName.setText(gameHeaderInfo.FederationOrCupName);
                }
            }
            // Only the games-list style shows activity counts and makes the teams, league and
            // score area navigate. Listeners are replaced on each update(), so they always capture
            // the latest gameHeaderInfo.
            if (mStyle == Style.ForGamesList) {
                picCount.setText(TextFormattingHelper.getShortPrettyCount(gameHeaderInfo.NumberOfPics));
                videoCount.setText(TextFormattingHelper.getShortPrettyCount(gameHeaderInfo.NumberOfVideos));
                discussionCount.setText(TextFormattingHelper.getShortPrettyCount(gameHeaderInfo.NumberOfDiscussionPosts));
                eventCount.setText(TextFormattingHelper.getShortPrettyCount(gameHeaderInfo.NumberOfEventReports));
                gameReportCount.setText(TextFormattingHelper.getShortPrettyCount(gameHeaderInfo.NumberOfGameReports));
                atTheGameCount.setText(TextFormattingHelper.getShortPrettyCount(gameHeaderInfo.NumberOfAttendees));
                // Click listeners
                homeTeamLogo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The home logo opens the team page only for Zenberel teams and only from
                        // a ZenberelBaseActivity. Other teams get a toast whenever any context is
                        // set.
                        if (mContext != null) {
                            if (gameHeaderInfo.HomeTeamIsZenberelTeam) {
                                if (mContext instanceof ZenberelBaseActivity) {
                                    ((ZenberelBaseActivity) mContext).goToTeam(gameHeaderInfo.HomeTeamID, mContext);
                                }
                            } else {
                                Toast.makeText(mContext,mContext.getString(R.string.team_hasnt_page_yet),Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                });
                awayTeamLogo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Unlike the home logo, the away logo does nothing, not even the toast,
                        // unless the context is a ZenberelBaseActivity.
                        if (mContext != null && mContext instanceof ZenberelBaseActivity) {
                            if (gameHeaderInfo.AwayTeamIsZenberelTeam) {
                                if (mContext instanceof ZenberelBaseActivity) {
                                    ((ZenberelBaseActivity) mContext).goToTeam(gameHeaderInfo.AwayTeamID, mContext);
                                }
                            }else {
                                Toast.makeText(mContext,mContext.getString(R.string.team_hasnt_page_yet),Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                });
                leagueContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // League navigation also needs a ZenberelBaseActivity; any other context
                        // ignores the tap.
                        if (mContext != null && mContext instanceof ZenberelBaseActivity) {
                            ((ZenberelBaseActivity) mContext).goToLeague(gameHeaderInfo.LeagueID, mContext);
                        }
                    }
                });
                // Taps on the score and time area open the game screen through goToGame().
                mScoreAndTimeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        goToGame(gameHeaderInfo);
                    }
                });
            }
            // Time and date are both formatted from GameTime, in every style.
            time.setText(TextFormattingHelper.formatTime(gameHeaderInfo.GameTime));
            date.setText(TextFormattingHelper.formatLongDateNoTime(gameHeaderInfo.GameTime));
        } else {
            // Without info, only the score container and the league name are reset; names, logos
            // and counts keep their previous values.
            gameScoreContainer.setVisibility(View.GONE);
            leagueName.setText("");
        }
    }

    /**
     * Attached on each status-1 update, and only inside GameviewActivity, where a tap asks that
     * activity to add an event report. The listener rechecks visibility, so a tap after a later
     * update has hidden the no-score view does nothing.
     */
    private void setClickListenerNoScore() {
        if (gameNoScore != null && mContext instanceof GameviewActivity) {
            gameNoScore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (gameNoScore.getVisibility() == View.VISIBLE && mContext instanceof GameviewActivity){
                        ((GameviewActivity) mContext).addEventReport();
                    }
                }
            });
        }
    }

    /**
     * The activity performs the navigation; any other context leaves the tap without effect.
     */
    private void goToGame(GameHeaderInfo gameHeaderInfo) {
        if (mContext != null) {
            if (mContext instanceof ZenberelBaseActivity) {
                ((ZenberelBaseActivity) mContext).goToGame(gameHeaderInfo, mContext);
            }
        }
    }

    /**
     * Without a listener, taps on WebView links, the PPV overlay and arena tiles have no effect.
     */
    public void setStreamListener(StreamListener streamListener){
        mListener = streamListener;
    }

    /**
     * Hides the stream info, its header and the stream wrapper together; the collapse buttons keep
     * their state.
     */
    private void hideLiveStreamContainer() {
        liveStreamInfo.setVisibility(View.GONE);
        streamInfoHeader.setVisibility(View.GONE);
        mStreamsWrapper.setVisibility(View.GONE);
    }

    private void showLiveStreamContainer() {
        liveStreamInfo.setVisibility(View.VISIBLE);
        streamInfoHeader.setVisibility(View.VISIBLE);
        // The wrapper is shown again only while the show button is gone, which means the user has
        // not collapsed the streams.
        if (toggleStreamButtonShow.getVisibility() == View.GONE) {
            mStreamsWrapper.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Checks and records in one step: the first call for an ID stores it and returns false, and
     * later calls return true. The map is never cleared, so each stream ID reaches the embedding
     * switch at most once per header, even if a later list drops it and adds it back.
     */
    private boolean isStreamAdded(LiveStreamItem streamItem) {
        if (addedStreams.containsKey(streamItem.LiveStreamID)){
            return true;
        }

        addedStreams.put(streamItem.LiveStreamID,null);

        return false;
    }

    /**
     * Syncs the stream area with a new list. An empty list hides the pager and container and
     * empties the adapter. Otherwise the pager adapter is updated or created, and every stream ID
     * not seen before is embedded by provider. success decides whether the container shows; it is
     * set by a non-empty pager, a newly embedded known provider, or a repeated stream whose
     * provider ID is not 7. Needs FullWithStream style and a Fragment whose child fragment manager
     * can host pager pages.
     */
    public void addStreams(List<LiveStreamItem> streams,Fragment parentActivity) {
        boolean success = false; // Whether the live stream container should be shown
        boolean containsLiveArena = false;
        if (! streams.isEmpty()) {
            // Streams of provider 7 are shown in the pager
            for(LiveStreamItem streamItemCheck:streams) {
                // Only the presence of provider ID 7 decides whether a new pager adapter is
                // created. One such stream is enough, so the scan stops at the first.
                if (streamItemCheck.LiveStreamProviderID == 7L) {
                    containsLiveArena = true;
                    break;
                }
            }
            // An existing adapter receives the whole list even if the list no longer contains
            // provider 7. The indicator is told its data changed so it recounts its dots.
            if (mStreamsPagerAdapter != null) {
                mStreamsPagerAdapter.updateData(streams);
                mIndicator.getDataSetObserver().onChanged(); // Fake change, reset size
                 mPager.invalidate();
            } else if (containsLiveArena) {
                // Setup page change listener to update the social footer and the live header
                mStreamsPagerAdapter = new StreamsPagerAdapter(parentActivity.getChildFragmentManager(), streams, mPager, new StreamsPagerAdapter.PageChangeListener() {
                    // The page callbacks keep the social footer and the live header in step with
                    // the stream being shown; both return early on null.
                    @Override
                    public void pageChanged(LiveStreamItem pageChangeLiveStreamItem) {
                        if(pageChangeLiveStreamItem == null){
                            return;
                        }
                        mCurrentLiveStreamItem = pageChangeLiveStreamItem;
                        mStreamSocialEntityFooter.updateContents(pageChangeLiveStreamItem);
                        // A stream whose status is not DidStartStreaming shows the offline text at
                        // 12 sp, normal weight, without the live dot. A streaming one shows the
                        // uppercase live title at 18 sp bold, with the dot.
                        if (pageChangeLiveStreamItem.LiveStreamStatusID != LiveStreamStatus.DidStartStreaming.getValue()) {
                            mLiveIndicator.setVisibility(View.GONE);
                            streamInfoHeader.setText(R.string.live_stream_is_offline);
                            streamInfoHeader.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                            streamInfoHeader.setTypeface(null,Typeface.NORMAL);
                        } else {
                            streamInfoHeader.setText(R.string.live_title);
                            streamInfoHeader.setAllCaps(true);
                            streamInfoHeader.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                            mLiveIndicator.setVisibility(View.VISIBLE);
                            streamInfoHeader.setTypeface(null,Typeface.BOLD);
                        }
                    }

                    @Override
                    public void dataChanged(final LiveStreamItem liveStreamItem, int length) {
                        // Runs when the adapter's data changes. Besides the same header switch as
                        // pageChanged, it shows the footer and refreshes the indicator.
                        if(liveStreamItem == null) {
                            return;
                        }
                        mStreamSocialEntityFooter.show(true);
                        mCurrentLiveStreamItem = liveStreamItem;
                        mStreamSocialEntityFooter.updateContents(liveStreamItem);
                        mIndicator.getDataSetObserver().onChanged();
                        // One page needs no dots: a length of 1 hides the indicator, and a length
                        // of 2 or more shows it.
                        if (length < 2){
                            mIndicator.setVisibility(View.GONE);
                         } else {
                            mIndicator.setVisibility(View.VISIBLE);
                        }
                        if (liveStreamItem.LiveStreamStatusID != LiveStreamStatus.DidStartStreaming.getValue()){
                            mLiveIndicator.setVisibility(View.GONE);
                            streamInfoHeader.setText(R.string.live_stream_is_offline);
                            streamInfoHeader.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                            streamInfoHeader.setTypeface(null,Typeface.NORMAL);
                        } else {
                            streamInfoHeader.setText(R.string.live_title);
                            streamInfoHeader.setAllCaps(true);
                            mLiveIndicator.setVisibility(View.VISIBLE);
                            streamInfoHeader.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                            streamInfoHeader.setTypeface(null,Typeface.BOLD);
                        }
                    }

                });
                // Start with loading the first stream
                mPager.setAdapter(mStreamsPagerAdapter);
                // Pages start at the first stream. The indicator is bound after the adapter is set
                // so it can count the pages.
                mPager.setCurrentItem(0);
                    mIndicator.setViewPager(mPager);
                    mPager.addOnPageChangeListener(mIndicatorListener);

                mPager.invalidate();
            }
            // The pager shows only when it has at least one page, and that alone is enough to show
            // the container.
            if (mStreamsPagerAdapter != null && mStreamsPagerAdapter.getCount() > 0) {
                mPager.setVisibility(View.VISIBLE);
                mPagerWrapper.setVisibility(View.VISIBLE);
                success = true;
            } else {
                mPager.setVisibility(View.GONE);
                mPagerWrapper.setVisibility(View.GONE);
            }
            // Loop over the new streams
            final ListIterator<LiveStreamItem> iterator = streams.listIterator();
            // Walks the list with an iterator so that hasNext() can tell whether the current
            // stream is the last one, which decides its right margin. Null entries are skipped.
            while (iterator.hasNext()) {
                final LiveStreamItem streamItem = iterator.next();
                if (streamItem == null) {
                    continue;
                }
                // Repeated streams are not embedded again. A repeat keeps the container visible
                // unless its provider ID is 7; those rely on the pager check above.
                if (isStreamAdded(streamItem)) {
                    if (streamItem.LiveStreamProviderID != 7L) {
                        // Already embedded, keep the container visible
                        success = true;
                    }
                    continue;
                }

                // Now determine embed view
                switch (LiveStreamProvider.GetValue((int) streamItem.LiveStreamProviderID)) {
                    // These three providers play in a WebView built around the stream's embed
                    // HTML, which is wrapped in a black body with no margin or padding.
                    case YouTube:
                    case SSLPlay:
                    case SolidTango:
                        success = true;
                        webLiveStreamContainer.setVisibility(View.VISIBLE);
                        final String parentUrl = streamItem.IframeSrc;
                        // The WebView is built from the application context, while its fullscreen
                        // layout uses the header view's context.
                        VideoEnabledWebView webView = new VideoEnabledWebView((view.getContext()).getApplicationContext());
                        String html = "<!DOCTYPE html><html> <head> <meta charset=\"UTF-8\"><meta name=\"viewport\" content=\"target-densitydpi=high-dpi\" /> <meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"> <link rel=\"stylesheet\" media=\"screen and (-webkit-device-pixel-ratio:1.5)\" href=\"hdpi.css\" /></head> <body style=\"background:black;margin:0 0 0 0; padding:0 0 0 0;\">" + streamItem.getLiveStreamEmbedHtml() + "</body></html>";
                        // An initial scale of 1, together with overview mode and a wide viewport,
                        // lets the page shrink to fit its slot.
                        webView.setInitialScale(1);
                        final LinearLayout fullscreenLayout = new LinearLayout(view.getContext());
                        fullscreenLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        // The chrome client moves the video between the inline container and
                        // fullscreenLayout, and its toggle callback drives the shared dialog.
                        VideoEnabledWebChromeClient webChromeClient = new VideoEnabledWebChromeClient(webLiveStreamContainer, fullscreenLayout);
                        webChromeClient.setOnToggledFullscreen(new VideoEnabledWebChromeClient.ToggledFullscreenCallback() {
                            @Override
                            public void toggledFullscreen(boolean fullscreen) {
                                // Only a ZenberelBaseActivity gets fullscreen handling. Entering
                                // swaps the dialog's content to this stream's layout and shows it
                                // in landscape. Leaving clears the fullscreen and keep-screen-on
                                // window flags, shows the action bar, restores the system UI and
                                // closes the dialog in portrait.
                                if (! (mContext instanceof ZenberelBaseActivity)) {
                                    return;
                                }
                                final ZenberelBaseActivity zenberelBaseActivity = ((ZenberelBaseActivity) mContext);
                                ActionBar actionBarView = zenberelBaseActivity.getSupportActionBar();
                                WindowManager.LayoutParams attrs = zenberelBaseActivity.getWindow().getAttributes();
                                if (fullscreen) {
                                    initFullscreenDialog(fullscreenLayout);
                                    openFullscreenDialog();
                                } else {
                                    attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
                                    attrs.flags &= ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                                    if (actionBarView != null) {
                                        actionBarView.show();
                                    }
                                    zenberelBaseActivity.getWindow().setAttributes(attrs);
                                    zenberelBaseActivity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                                    closeFullscreenDialog();
                                }
                            }
                        });
                        // Every navigation inside the WebView is cancelled by returning true and
                        // handed to the listener with the stream's IframeSrc as parent, so the
                        // page never leaves the embed.
                        webView.setWebViewClient(new WebViewClient() {
                            @Override
                            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                if (mListener != null) {
                                    mListener.onExternalUrlClicked(Uri.parse(url),Uri.parse(parentUrl));
                                }
                                return true;
                            }
                        });
                        webView.setWebChromeClient(webChromeClient);
                        // JavaScript, DOM storage and cookies are enabled for the embedded
                        // players. The cookie setting goes through the process-wide CookieManager
                        // instance.
                        webView.getSettings().setJavaScriptEnabled(true);
                        webView.getSettings().setLoadWithOverviewMode(true); // Force 'fit' layout of html
                        webView.getSettings().setUseWideViewPort(true); // Force 'fit' layout of html
                        CookieManager.getInstance().setAcceptCookie(true);
                        webView.getSettings().setDomStorageEnabled(true);
                        // loadData renders the assembled HTML string directly.
                        webView.loadData(html, "text/html", "UTF-8");
                        // Pay-per-view streams get an overlay, and tapping it sends the stream's
                        // IframeSrc as both link and parent.
                        if (streamItem.IsPPV) {
                            mPPVOverlay.setVisibility(View.VISIBLE);
                            mPPVOverlay.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Uri 	iframeSrcURI = Uri.parse(streamItem.IframeSrc);
                                    if (mListener != null && iframeSrcURI != null) {
                                        mListener.onExternalUrlClicked(Uri.parse(parentUrl),Uri.parse(parentUrl));
                                    }
                                }
                            });
                        }
                        // Each stream sits in its own wrapper. When the list holds more than one
                        // entry, a wrapper takes 80% of the header width plus a 2% right margin
                        // unless it is last: for a 1000 px wide header that is 800 px plus 20 px.
                        // streams.size() counts the whole list, including repeats and null
                        // entries. A lone stream takes the full width.
                        LinearLayout wrapperLayout =  new LinearLayout((view.getContext()).getApplicationContext());
                        if (streams.size() > 1) {
                            // If we have multiple streams make the streams slighty smaller
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (view.getWidth() * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
                            if (iterator.hasNext()) {
                                // Only add margin for non last itesms
                                params.rightMargin = (int) (view.getWidth() * 0.02);
                            }
                            wrapperLayout.setLayoutParams(params);
                        } else {
                            wrapperLayout.setLayoutParams(new LinearLayout.LayoutParams(view.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
                        }
                        wrapperLayout.addView(webView);
                        ((LinearLayout)webLiveStreamContainer).addView(wrapperLayout);
                        break;
                    // Arena streams do not play inline. A tappable tile inflated from
                    // custom_layout, sized like the web embeds, opens the stream's URL through the
                    // listener.
                    case LiveArena:
                        success = true;
                        LinearLayout wrapperLayoutArena =  new LinearLayout((view.getContext()).getApplicationContext());
                        if (streams.size() > 1) {
                            // If we have multiple streams make the streams slighty smaller
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (view.getWidth() * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
                            if (iterator.hasNext()) {
                                // Only add margin for non last itesms
                                params.rightMargin = (int) (view.getWidth() * 0.02);
                            }
                            wrapperLayoutArena.setLayoutParams(params);
                        } else {
                            wrapperLayoutArena.setLayoutParams(new LinearLayout.LayoutParams(view.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
                        }
                        View customLayout =  LayoutInflater.from((view.getContext()).getApplicationContext()).inflate(R.layout.custom_layout,null,false);
                        // Takes the first text that starts with http and runs up to a double
                        // quote, so from an embed such as src="http…" the URL inside the quotes is
                        // captured. Without a match, a fixed fallback Uri is used.
                        Pattern pattern = Pattern.compile("(http[^\"]*)\"");
                        Matcher matcher = pattern.matcher(streamItem.LiveStreamEmbedHtml);
                        Uri 	iframeSrcURIArena = Uri.parse("livestreams.example");
                        if (matcher.find()) {
                            iframeSrcURIArena = Uri.parse(matcher.group(1));
                        }
                        final Uri finalUri = iframeSrcURIArena;
                        customLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mListener != null && finalUri != null) {
                                    mListener.onExternalUrlClicked(finalUri,finalUri);
                                }
                            }
                        });
                        wrapperLayoutArena.addView(customLayout);
                        ((LinearLayout)webLiveStreamContainer).addView(wrapperLayoutArena);
                        break;
                    default:
                        // Unknown live stream provider, unknown content
                        break;
                }
            }
            // Container visibility is decided once per call, after both the pager and the embeds
            // are handled.
            if (success) {
                showLiveStreamContainer();
            } else {
                hideLiveStreamContainer();
            }
        } else {
            // An empty list resets the pager but not addedStreams, so IDs seen before still count
            // as handled later, and already embedded views are not removed from their container.
            mPager.setVisibility(View.GONE);
            mPagerWrapper.setVisibility(View.GONE);
            if (mStreamsPagerAdapter != null) {
                mStreamsPagerAdapter.removeAll();
            }
            hideLiveStreamContainer();
        }
    }

    /**
     * Reached from the fullscreen toggle after the ZenberelBaseActivity check, where mContext is
     * cast to Activity. The flag is set before show() so back presses in the dialog are passed on.
     */
    private void openFullscreenDialog() {
        ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        mPlayerFullscreen = true;
        mFullScreenDialog.show();
    }

    /**
     * Clears the flag before dismiss(). Portrait is requested whatever the orientation was before
     * fullscreen.
     */
    private void closeFullscreenDialog() {
        ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        mPlayerFullscreen = false;
        mFullScreenDialog.dismiss();
    }

    /**
     * On reuse, the dialog's content is replaced with the given layout, so whichever stream went
     * fullscreen last owns it. The first call creates a black, title-less fullscreen dialog whose
     * back press is passed on only while the flag is set.
     */
    private void initFullscreenDialog(final ViewGroup viewGroup) {
        if(mFullScreenDialog != null){
            mFullScreenDialog.setContentView(viewGroup, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return;
        }
        mFullScreenDialog = new Dialog(mContext, android.R.style.Theme_Black_NoTitleBar_Fullscreen) {
            public void onBackPressed() {
                if (mPlayerFullscreen)
                    super.onBackPressed();
                }
        };
        mFullScreenDialog.addContentView(viewGroup, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Blinks the score of the team that recently scored
     */
    private final Runnable mColorAnimator = new Runnable() {
        // Each run toggles the chosen score between visible and invisible and reposts itself after
        // 500 ms. The first run is immediate, so the 20 toggles take about 9.5 seconds, and since
        // the count is even the score ends visible.
        @Override
        public void run() {
            if (mHomeTeamScored) {
                if (gameScoreHome.getVisibility() == View.VISIBLE) {
                    gameScoreHome.setVisibility(View.INVISIBLE);
                } else {
                    gameScoreHome.setVisibility(View.VISIBLE);
                }
            } else {
                if (gameScoreAway.getVisibility() == View.VISIBLE) {
                    gameScoreAway.setVisibility(View.INVISIBLE);
                } else {
                    gameScoreAway.setVisibility(View.VISIBLE);
                }
            }
            mCount++;
            if (mCount < 20) {
                mAnimationHandler.postDelayed(this, 500);
            } else {
                stopRepeatingTask();
            }
        }
    };

    /**
     * Restarts the blink: it cancels pending runs and makes both scores visible so the other
     * team's score cannot stay hidden, then toggles again from a zero count. The no-argument
     * Handler binds to the calling thread's Looper, so this must be called on a thread that has
     * one, normally the main thread.
     */
    public void animateScore(boolean homeTeamScored) {
        stopRepeatingTask();
        gameScoreHome.setVisibility(View.VISIBLE);
        gameScoreAway.setVisibility(View.VISIBLE);
        mCount = 0;
        mHomeTeamScored = homeTeamScored;
        mAnimationHandler = new Handler();
        startRepeatingTask();
    }

    /**
     * Runs the first toggle synchronously; the later toggles come from the handler.
     */
    private void startRepeatingTask() {
        mColorAnimator.run();
    }

    /**
     * Does nothing before the first animateScore(), when no handler exists yet.
     */
    private void stopRepeatingTask() {
        if (mAnimationHandler != null) {
            mAnimationHandler.removeCallbacks(mColorAnimator);
        }
    }

    /**
     * Compact hides the league row, FullWithStream enables the stream area, ForGamesList adds
     * counts and navigation taps, and Vs skips the game-status switch in update(). Full gets none
     * of these extras.
     */
    public enum Style{
        Full,
        Compact,
        FullWithStream,
        ForGamesList,
        Vs;
    }
    private final ViewPager.OnPageChangeListener mIndicatorListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

    };
}
