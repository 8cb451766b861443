/*
 * Renders a game-lineup row in the live timeline: creator, time ago, team and club names, team
 * logo, a pager of lineup lines with a circle indicator, and a social footer. A ViewHolder stored
 * in the view's tag is built once per inflated view and rebound on every getView. If there are no
 * lineup lines, a sport background image replaces the pager. Inside GameviewActivity, the overflow
 * button is shown only when the member may create lineups for the matching home or away team, and
 * it opens that activity's bottom sheet. The row also acts as the footer's
 * SocialInteractionListener, handling like, comment and share for the lineup.
 */
package com.zenberel.android.ui.timeline;

import android.app.Activity;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.zenberel.android.R;
import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.enums.LiveTimelineItemType;
import com.zenberel.android.enums.ShareType;
import com.zenberel.android.ui.activities.ActivityLineupDetails;
import com.zenberel.android.ui.activities.GameviewActivity;
import com.zenberel.android.ui.viewholders.SocialEntityFooter;
import com.zenberel.android.ui.widget.LineupLineAdapter;
import com.zenberel.android.ui.widget.WrapContentHeightViewPager;
import com.zenberel.android.utils.AndroidHelper;
import com.zenberel.android.utils.ShareHelper;
import com.zenberel.android.utils.TextFormattingHelper;
import com.zenberel.android.utils.TrackingHelper;
import com.zenberel.android.viewmodels.GameHeaderInfo;
import com.zenberel.android.viewmodels.GameLineUpInfo;
import com.zenberel.android.viewmodels.timelineitemblurbs.TimelineItemBlurbType15;

import me.relex.circleindicator.CircleIndicator;

public class Lineup extends LiveTimelineBaseRow<TimelineItemBlurbType15> implements SocialEntityFooter.SocialInteractionListener {

    private final Activity mActivity;
    private final DataManager mDataManager;
    private final boolean mIsDemoGame;
    /**
     * Taken from the item at construction and shared with the comment flow, which passes it to the
     * lineup details screen.
     */
    private final GameLineUpInfo mGameLineUpInfo;
    /**
     * Points to the pager most recently set up by initLineupLineViewPager.
     */
    public WrapContentHeightViewPager mViewPager;

    public Lineup(ImageLoader imageLoader, LayoutInflater inflater, Resources resources, TimelineItemBlurbType15 timelineItemBlurbType15, Activity activity, DataManager dataManager, boolean isDemoGame) {
        super(imageLoader, inflater, resources, timelineItemBlurbType15);
        mActivity = activity;
        mDataManager = dataManager;
        mGameLineUpInfo = timelineItemBlurbType15.GameLineUpInfo;
        mIsDemoGame = isDemoGame;
        // Copies the item's social info into the lineup object so the details screen opened from
        // comments gets it as well.
        mGameLineUpInfo.SocialEntityInfo = timelineItemBlurbType15.SocialEntityInfo;
    }

    @Override
    public View getView(View convertView) {
        View v;
        final ViewHolder vh;
        // Fresh inflation: the footer and holder are built once here and stored as the tag for
        // later reuse.
        if (convertView == null) {
            ViewGroup vg = (ViewGroup) mInflater.inflate(R.layout.item_lineup, null);
            v = vg;
            SocialEntityFooter socialEntityFooter = null;
            View socialEntityFooterLayout = vg.findViewById(R.id.social_entity_footer_layout);
            socialEntityFooterLayout.setVisibility(View.VISIBLE);
            if (socialEntityFooterLayout != null) {
                // The footer reports clicks back to this row and receives the demo flag.
                socialEntityFooter = new SocialEntityFooter(socialEntityFooterLayout, mActivity, this, mIsDemoGame);
                socialEntityFooter.useSquareBackground(true);
            }

            vh = new ViewHolder((NetworkImageView) vg.findViewById(R.id.lineup_team_thumb),
                    (TextView) vg.findViewById(R.id.lineup_team_name),
                    (TextView) vg.findViewById(R.id.lineup_team_club_name),
                    (ImageView) vg.findViewById(R.id.lineup_background_image),
                    (ImageView) vg.findViewById(R.id.overflow), vg.findViewById(R.id.layout_wrapper),
                    socialEntityFooter,
                    (WrapContentHeightViewPager) vg.findViewById(R.id.view_line_view_pager),
                    (CircleIndicator) vg.findViewById(R.id.view_pager_position_indicator),vg.findViewById(R.id.layout_indicator),(TextView) vg.findViewById(R.id.line_up_create_data),
                    (TextView) vg.findViewById(R.id.line_up_user_name) );

            AndroidHelper.setSportBackgroundForLineupViews2(vh.mLinesViewPager, mGameLineUpInfo.SportID);
            vg.setTag(vh);
        } else {
            v = convertView;
            // A recycled view is assumed to come from item_lineup, which getViewType ensures by
            // matching on the view type.
            vh = (ViewHolder) v.getTag();
        }

        if (vh.mSocialEntityFooter != null) {
            // Footer contents are refreshed on every bind because a recycled view may still show
            // another item's likes and comments.
            vh.mSocialEntityFooter.updateContents(mLiveTimelineItem.SocialEntityInfo, this);
        }
        vh.mAttendeeName.setText(mGameLineUpInfo.Creator);
        vh.mInsertTime.setText(TextFormattingHelper.getTimeAgoString(mLiveTimelineItem.InsertTime.getTime()));
        vh.mClubName.setText(mGameLineUpInfo.ClubName);
        vh.mTeamName.setText(mGameLineUpInfo.TeamName);
        vh.mTeamLogoThumbnail.setImageUrl(mGameLineUpInfo.ThumbnailURL, mImageLoader);

        // Stays false unless the lineup's team matches the game's home or away team in
        // GameviewActivity.
        boolean showLineupOverflow = false;

        // Outside GameviewActivity the overflow's visibility and listener are left untouched.
        if (mActivity instanceof GameviewActivity) {
            GameHeaderInfo gameHeaderInfo = ((GameviewActivity) mActivity).getGameHeaderInfo();
            if (gameHeaderInfo != null) {
                // The home team is checked first. For example, if HomeTeamID and TeamID are both
                // 12, the home-team permission decides, and a team matching neither keeps the
                // overflow hidden.
                if (gameHeaderInfo.HomeTeamID == mGameLineUpInfo.TeamID) {
                    showLineupOverflow = ((GameviewActivity)mActivity).mMemberCanCreateLineUpInHomeTeam;
                } else if (gameHeaderInfo.AwayTeamID == mGameLineUpInfo.TeamID) {
                    showLineupOverflow = ((GameviewActivity)mActivity).mMemberCanCreateLineUpInAwayTeam;
                }
            }
            vh.mOverflow.setVisibility(showLineupOverflow ? View.VISIBLE : View.GONE);
            vh.mOverflow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Repeats the activity check at click time before casting.
                    if (mActivity == null || !(mActivity instanceof GameviewActivity))
                        return;

                    ((GameviewActivity) mActivity).showBottomSheet(mLiveTimelineItem, true);
                }
            });
        }
        initViewPager(vh, getItem().GameLineUpInfo);

        return v;
    }

    /**
     * A non-empty line list shows the pager and hides the background image; an empty list hides
     * the pager and indicator and shows a sport-specific background instead.
     */
    private void initViewPager(ViewHolder vh, GameLineUpInfo gameLineUpInfo) {
        if (gameLineUpInfo.GameLineUpLines.size() != 0) {
            vh.mBackgroundImage.setVisibility(View.GONE);
            initLineupLineViewPager(gameLineUpInfo, vh.mLinesViewPager, vh.mCircleIndicatorForViewPager,vh.mWrapperCircleIndicator, true);
        } else {
            vh.mLinesViewPager.setVisibility(View.GONE);
            vh.mWrapperCircleIndicator.setVisibility(View.GONE);
            AndroidHelper.setSportBackgroundForLineupViews(vh.mBackgroundImage, gameLineUpInfo.SportID);
            vh.mBackgroundImage.setVisibility(View.VISIBLE);
        }
    }

    private void initLineupLineViewPager(GameLineUpInfo gameLineUpInfo, WrapContentHeightViewPager viewPager, CircleIndicator pagerIndicator,
                                         View mWrapperCircleIndicator,  boolean isAdmin) {
        // The page index is read before the adapter is replaced, so a rebound pager can return to
        // the page it was showing.
        int position = viewPager.getCurrentItem();

        // A new adapter is built on every bind; the only call here passes true for isAdmin.
        LineupLineAdapter adapter = new LineupLineAdapter(gameLineUpInfo.GameLineUpLines, gameLineUpInfo, isAdmin, mActivity,mImageLoader);

        viewPager.setVisibility(View.VISIBLE);
        AndroidHelper.setSportBackgroundForLineupViews2(viewPager, gameLineUpInfo.SportID);

        viewPager.setAdapter(adapter);
        // The previous page is restored only when it is not beyond the new adapter's count.
        if (position <= adapter.getCount()) {
            viewPager.setCurrentItem(position);
        }

        // The indicator is shown only for two or more lines; a single line hides it.
        if (gameLineUpInfo.GameLineUpLines.size() >= 2) {
            mWrapperCircleIndicator.setVisibility(View.VISIBLE);
            pagerIndicator.setViewPager(viewPager);
            pagerIndicator.setVisibility(View.VISIBLE);
            // Anchors the indicator wrapper below the pager, which requires the wrapper's layout
            // params to be RelativeLayout.LayoutParams.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mWrapperCircleIndicator.getLayoutParams();
            layoutParams.addRule(RelativeLayout.BELOW, viewPager.getId());
            mWrapperCircleIndicator.setLayoutParams(layoutParams);
        } else {
            mWrapperCircleIndicator.setVisibility(View.GONE);
        }
        this.mViewPager = viewPager;
    }

    @Override
    public int getViewType() {
        return LiveTimelineItemType.GameLineUp.ordinal();
    }

    @Override
    public void onLikeClicked(long lineupID) {
        AndroidHelper.insertSocialEntityLike(lineupID, mDataManager, "GameLineUp");
    }

    @Override
    public void onCommentClicked(long lineupID) {
        // Logs the comment event first, then opens the lineup details screen in its comments mode.
        TrackingHelper.getInstance().addComment("GameLineUp");
        // Open Lineup details activity
        mActivity.startActivity(ActivityLineupDetails.getIntentViaComments(mGameLineUpInfo, mActivity));
    }

    @Override
    public void onShareClicked(long lineupID) {
        // Sharing is turned off for demo games.
        if (mIsDemoGame) {
            return;
        }
        ShareHelper shareHelper = new ShareHelper(mActivity, lineupID, ShareType.Lineup, null);
        shareHelper.share();
    }

    /**
     * Caches the row's view lookups. mSocialEntityFooter is the only field checked for null before
     * use.
     */
    private class ViewHolder {
        final NetworkImageView mTeamLogoThumbnail;
        final TextView mTeamName;
        final TextView mClubName;
        final ImageView mBackgroundImage;
        final ImageView mOverflow;
        final View mLayoutWrapper;
        final SocialEntityFooter mSocialEntityFooter;
        final WrapContentHeightViewPager mLinesViewPager;
        final CircleIndicator mCircleIndicatorForViewPager;
        final TextView mInsertTime;
        final TextView mAttendeeName;
        final View mWrapperCircleIndicator;


        public ViewHolder(NetworkImageView teamLogoThumbnail, TextView teamName, TextView clubName, ImageView backgroundImage,
                          ImageView overflow, View layoutWrapper, SocialEntityFooter socialEntityFooter,
                          WrapContentHeightViewPager linesViewPager, CircleIndicator circleIndicatorForViewPager,View wrapperCircleIndicator,
                          TextView insertTime, TextView attendeeName
        ) {
            mTeamLogoThumbnail = teamLogoThumbnail;
            mTeamName = teamName;
            mClubName = clubName;
            mBackgroundImage = backgroundImage;
            mOverflow = overflow;
            mLayoutWrapper = layoutWrapper;
            mSocialEntityFooter = socialEntityFooter;
            mLinesViewPager = linesViewPager;
            mCircleIndicatorForViewPager = circleIndicatorForViewPager;
            mWrapperCircleIndicator=wrapperCircleIndicator;
            mInsertTime =insertTime;
            mAttendeeName=attendeeName;
        }
    }
}
