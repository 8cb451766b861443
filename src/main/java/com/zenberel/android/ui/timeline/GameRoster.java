/*
 * Renders one team's roster as a timeline card with the club logo and names, the players,
 * substitutes and team staff, a posting age and a social footer. getView inflates the layout once
 * and keeps its views in a ViewHolder tag. Every call rewrites all contents, and the player list
 * is rebuilt from new TextViews each time. The row is also the footer's SocialInteractionListener,
 * so footer taps come back to onLikeClicked, onCommentClicked and onShareClicked. Under a
 * GameviewActivity, an overflow menu appears only if the member may create a lineup for this team.
 */
package com.zenberel.android.ui.timeline;

import android.app.Activity;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.zenberel.android.R;
import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.enums.LiveTimelineItemType;
import com.zenberel.android.enums.ShareType;
import com.zenberel.android.ui.activities.ActivityRosterDetails;
import com.zenberel.android.ui.activities.GameviewActivity;
import com.zenberel.android.ui.viewholders.SocialEntityFooter;
import com.zenberel.android.utils.AndroidHelper;
import com.zenberel.android.utils.ShareHelper;
import com.zenberel.android.utils.TextFormattingHelper;
import com.zenberel.android.utils.TrackingHelper;
import com.zenberel.android.viewmodels.GameHeaderInfo;
import com.zenberel.android.viewmodels.GamePlayerForSelectList;
import com.zenberel.android.viewmodels.GameTeamRoster;
import com.zenberel.android.viewmodels.GameTeamStaffForSelectList;
import com.zenberel.android.viewmodels.SocialEntityInfo;
import com.zenberel.android.viewmodels.timelineitemblurbs.TimelineItemBlurbType20;

import java.util.ListIterator;

public class GameRoster extends LiveTimelineBaseRow<TimelineItemBlurbType20> implements SocialEntityFooter.SocialInteractionListener {

    /**
     * Taken from the item once in the constructor, so every bind shows the roster this row was
     * created with.
     */
    private final GameTeamRoster mGameTeamRoster;
    private final Activity mActivity;
    private final DataManager mDataManager;
    /**
     * When true, the footer is built with this flag and share taps are ignored.
     */
    private final boolean mIsDemoGame;
    private final SocialEntityInfo mSocialEntityInfo;

    public GameRoster(final ImageLoader imageLoader, final LayoutInflater inflater, final Resources resources, final TimelineItemBlurbType20 liveTimelineItem, Activity activity, DataManager dataManager, boolean isDemoGame) {
        super(imageLoader, inflater, resources, liveTimelineItem);
        mActivity = activity;
        mDataManager = dataManager;
        mGameTeamRoster = liveTimelineItem.GameTeamRoster;
        mIsDemoGame = isDemoGame;
        mSocialEntityInfo = liveTimelineItem.SocialEntityInfo;
    }

    @Override
    public View getView(View convertView) {
        ViewHolder viewHolder;
        if (convertView == null) {
            ViewGroup layoutWrapper = (ViewGroup) mInflater.inflate(R.layout.view_live_timeline_baserow_game_roster, null);
            // The footer is wrapped in a SocialEntityFooter only at inflation. The holder keeps it
            // for later binds, and binding skips a null footer.
            View socialLayout = layoutWrapper.findViewById(R.id.live_timeline_baserow_twenty_socialfooter);
            socialLayout.setVisibility(View.VISIBLE);
            SocialEntityFooter socialEntityFooter = null;
            if (socialLayout != null) {
                socialEntityFooter = new SocialEntityFooter(socialLayout, mActivity, this, mIsDemoGame);
                socialEntityFooter.useSquareBackground(true);
            }
            viewHolder = new ViewHolder(
                    (NetworkImageView) layoutWrapper.findViewById(R.id.imageview_club_logo),
                    (TextView) layoutWrapper.findViewById(R.id.live_timeline_baserow_twenty_textview_teamname),
                    (ImageView) layoutWrapper.findViewById(R.id.view_wc_prediction_imageview_overflow),
                    layoutWrapper.findViewById(R.id.live_timeline_baserow_twenty_wrapper),
                    socialEntityFooter,
                    (TextView) layoutWrapper.findViewById(R.id.live_timeline_baserow_twenty_textview_inserttime),
                    (TextView) layoutWrapper.findViewById(R.id.live_timeline_baserow_twenty_membername),
                    (ViewGroup) layoutWrapper.findViewById(R.id.view_gameroster_substitutes_container),
                    (TextView) layoutWrapper.findViewById(R.id.view_gameroster_substitutes_names),
                    (ViewGroup) layoutWrapper.findViewById(R.id.view_gameroster_team_staff_container),
                    (TextView) layoutWrapper.findViewById(R.id.view_gameroster_team_staff_names),
                    (ViewGroup) layoutWrapper.findViewById(R.id.view_gameroster_players_container_1),
                    (ViewGroup) layoutWrapper.findViewById(R.id.view_gameroster_players_container_2),
                    (TextView) layoutWrapper.findViewById(R.id.view_gameroster_heading)
            );

            layoutWrapper.setTag(viewHolder);
            convertView = layoutWrapper;
        } else
            viewHolder = (ViewHolder) convertView.getTag();

        // Each bind hands the footer the current item's social info and this row as listener,
        // because a recycled view may have been built for another row.
        if (viewHolder.mSocialEntityFooter != null) {
            viewHolder.mSocialEntityFooter.updateContents(mLiveTimelineItem.SocialEntityInfo, this);
        }

        viewHolder.mRosterHeader.setTypeface(TextFormattingHelper.getSportTextTypeface());
        viewHolder.mInsertTime.setText(TextFormattingHelper.getTimeAgoString(mLiveTimelineItem.InsertTime.getTime()));
        // Club and team names are stacked on two lines in one TextView.
        viewHolder.mTeamName.setText(mGameTeamRoster.ClubName + "\n" + mGameTeamRoster.TeamName);
        viewHolder.mTeamLogoThumbnail.setImageUrl(mGameTeamRoster.ClubLogoURL, mImageLoader);
        viewHolder.mStaffContainer.setVisibility(mGameTeamRoster.TeamStaff != null && mGameTeamRoster.TeamStaff.size() > 0 ? View.VISIBLE : View.GONE);
        // A null or empty list hides the section. Otherwise the full names are joined with a comma
        // and a space, so substitutes A, B and C give "A, B, C".
        if (mGameTeamRoster.Substitutes != null && mGameTeamRoster.Substitutes.size() > 0) {
            String names = "";
            for (GamePlayerForSelectList s : mGameTeamRoster.Substitutes) {
                names += (names.isEmpty() ? "" : ", ") + s.FullName;
            }
            viewHolder.mSubstitutesNames.setText(names);
            viewHolder.mSubstitutesContainer.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mSubstitutesContainer.setVisibility(View.GONE);
        }
        if (mGameTeamRoster.TeamStaff != null && mGameTeamRoster.TeamStaff.size() > 0) {
            String names = "";
            // Each staff entry is joined through its string form, not through a name field.
            for (GameTeamStaffForSelectList s : mGameTeamRoster.TeamStaff) {
                names += (names.isEmpty() ? "" : ", ") + s;
            }
            viewHolder.mStaffNames.setText(names);
            viewHolder.mStaffContainer.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mStaffContainer.setVisibility(View.GONE);
        }

        // Both columns are cleared on every bind, because a recycled view still holds the previous
        // roster's player TextViews, which would otherwise pile up.
        viewHolder.mPlayersContainer1.removeAllViews();
        viewHolder.mPlayersContainer2.removeAllViews();
        if (mGameTeamRoster.Players != null && mGameTeamRoster.Players.size() > 0) {
            // More than ten players are split alternately across two columns
            final boolean isTwoColumns = mGameTeamRoster.Players.size() > 10;
            // The second column is hidden at ten players or fewer, and in that case every name
            // goes to the first column.
            viewHolder.mPlayersContainer2.setVisibility(isTwoColumns ? View.VISIBLE : View.GONE);

            ListIterator<GamePlayerForSelectList> iterator = mGameTeamRoster.Players.listIterator();
            while (iterator.hasNext()) {
                int index = iterator.nextIndex();
                GamePlayerForSelectList player = iterator.next();
                ViewGroup container = viewHolder.mPlayersContainer1;
                // For example, 12 players put indices 0, 2, 4, 6, 8 and 10 in column one and 1, 3,
                // 5, 7, 9 and 11 in column two, six each. Eleven players give six and five, and
                // with 10 every index stays in column one.
                if (index % 2 == 1 && isTwoColumns) {
                    container = viewHolder.mPlayersContainer2;
                }
                // Each player gets a new 12sp gray TextView that shows the player's string form
                // and is created with the activity as its context.
                TextView textView = new TextView(mActivity);
                textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                textView.setTextColor(mActivity.getResources().getColor(R.color.tw__composer_dark_gray));
                textView.setText(player.toString());
                container.addView(textView);
            }
        }

        // Outside a GameviewActivity, the overflow's visibility and click listener are left as the
        // layout or an earlier bind set them.
        if (mActivity instanceof GameviewActivity) {
            GameHeaderInfo gameHeaderInfo = ((GameviewActivity) mActivity).getGameHeaderInfo();
            boolean shouldHaveActions = false;
            // The overflow stays hidden when there is no header info or when the roster's team is
            // neither the home nor the away team. Otherwise the member's lineup permission for
            // that side decides.
            if (gameHeaderInfo != null) {
                if (gameHeaderInfo.HomeTeamID == mGameTeamRoster.TeamID)
                    shouldHaveActions = ((GameviewActivity) mActivity).mMemberCanCreateLineUpInHomeTeam;
                else if (gameHeaderInfo.AwayTeamID == mGameTeamRoster.TeamID)
                    shouldHaveActions = ((GameviewActivity) mActivity).mMemberCanCreateLineUpInAwayTeam;
            }
            viewHolder.mOverflow.setVisibility(shouldHaveActions ? View.VISIBLE : View.GONE);
            // A new listener replaces the previous one on every bind. It opens the bottom sheet
            // for this row's item, with true as the second argument.
            viewHolder.mOverflow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mActivity != null && mActivity instanceof GameviewActivity) {
                        ((GameviewActivity) mActivity).showBottomSheet(mLiveTimelineItem, true);
                    }
                }
            });
        }
        return convertView;
    }

    @Override
    public int getViewType() {
        return LiveTimelineItemType.GameRoster.ordinal();
    }

    @Override
    public void onLikeClicked(long id) {
        // Passes the entity id, the data manager and this row's type name to the shared like
        // helper.
        AndroidHelper.insertSocialEntityLike(id, mDataManager, "GameRoster");
    }

    @Override
    public void onCommentClicked(long id) {
        // Records the comment under this row's type name, then opens the roster details through
        // their comments intent for this item.
        TrackingHelper.getInstance().addComment("GameRoster");
        mActivity.startActivity(ActivityRosterDetails.getIntentViaComments(mLiveTimelineItem, mActivity));
    }

    @Override
    public void onShareClicked(long id) {
        // In a demo game a share tap does nothing.
        if (!mIsDemoGame) {
            new ShareHelper(mActivity, id, ShareType.Roster, null).share();
        }
    }

    /**
     * Caches every child view found at inflation, plus the footer wrapper, so a recycled row binds
     * without new lookups.
     */
    private class ViewHolder {
        final NetworkImageView mTeamLogoThumbnail;
        final TextView mTeamName;
        final SocialEntityFooter mSocialEntityFooter;
        final TextView mInsertTime;
        final TextView mAttendeeName;
        final ViewGroup mSubstitutesContainer;
        final TextView mSubstitutesNames;
        final ViewGroup mStaffContainer;
        final TextView mStaffNames;
        final ViewGroup mPlayersContainer1;
        final ViewGroup mPlayersContainer2;
        final ImageView mOverflow;
        final View mLayoutWrapper;
        final TextView mRosterHeader;

        public ViewHolder(NetworkImageView teamLogoThumbnail, TextView teamName, ImageView overflow, View layoutWrapper, SocialEntityFooter socialEntityFooter,
                          TextView insertTime, TextView memberName, ViewGroup substitutesContainer, TextView substitutesNames,
                          ViewGroup staffContainer, TextView staffNames, ViewGroup playersContainer1, ViewGroup playerContainer2, TextView heading) {
            this.mTeamLogoThumbnail = teamLogoThumbnail;
            this.mTeamName = teamName;
            this.mOverflow = overflow;
            this.mLayoutWrapper = layoutWrapper;
            this.mSocialEntityFooter = socialEntityFooter;
            this.mAttendeeName = memberName;
            this.mInsertTime = insertTime;
            this.mSubstitutesContainer = substitutesContainer;
            this.mSubstitutesNames = substitutesNames;
            this.mStaffContainer = staffContainer;
            this.mStaffNames = staffNames;
            this.mPlayersContainer1 = playersContainer1;
            this.mPlayersContainer2 = playerContainer2;
            this.mRosterHeader = heading;
        }
    }
}
