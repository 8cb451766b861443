/*
 * Renders one timeline row with a home and an away fair play card and handles like, comment, share
 * and detail taps on each. getView reuses or inflates the layout, then per side either shows a
 * dimmed being-evaluated placeholder when the card is null or binds texts, image, counts and
 * listeners. Binding keeps each side's SocialEntityInfo and its like and share TextViews in fields
 * that later clicks and asynchronous callbacks update. A like flips locally first and is flipped
 * back if the server call fails; a share needs onFacebookShareCompleted to store the returned info
 * before onSuccessfulShare applies it to the side chosen by mIsHomeTeam.
 */
package com.zenberel.android.ui.timeline;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.R;
import com.zenberel.android.ZenberelApplication;
import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.enums.LiveTimelineItemType;
import com.zenberel.android.enums.ShareType;
import com.zenberel.android.interfaces.FacebookShareCompleteListener;
import com.zenberel.android.interfaces.ShareInteractionListener;
import com.zenberel.android.models.SocialEntityLike;
import com.zenberel.android.ui.activities.GameviewActivity;
import com.zenberel.android.ui.activities.fairplaycard.ActivityFairPlayCardDetails;
import com.zenberel.android.ui.widget.ZenberelLineUpCircleImageWithCenteredText;
import com.zenberel.android.utils.ShareHelper;
import com.zenberel.android.utils.TrackingHelper;
import com.zenberel.android.viewmodels.FairPlayCardForGameView;
import com.zenberel.android.viewmodels.SocialEntityInfo;
import com.zenberel.android.viewmodels.timelineitemblurbs.TimelineItemBlurbType12;
import com.zenberel.android.volley.VolleyErrorHelper;

public class FairPlayCardsViewForGameView extends LiveTimelineBaseRow<TimelineItemBlurbType12> implements FacebookShareCompleteListener, ShareInteractionListener {

    private final ImageLoader mImageLoader;
    private final Activity mActivity;
    private final DataManager mDataManager;
    /**
     * Like and share count views of each side, kept from the last bind so callbacks that run after
     * getView can rewrite the counts on screen.
     */
    private TextView mLikeTextHomeTeam;
    private TextView mLikeTextAwayTeam;
    private TextView mShareTextHomeTeam;
    private TextView mShareTextAwayTeam;
    /**
     * Each side's SocialEntityInfo as of its last bind; like and share clicks read it, and the
     * like error handler matches a failed ID against it.
     */
    private SocialEntityInfo mSocialEntityInfoHomeTeam;
    private SocialEntityInfo mSocialEntityInfoAwayTeam;
    /**
     * Which side started the latest share, set in the share click handlers and read by
     * onSuccessfulShare.
     */
    private boolean mIsHomeTeam;
    /**
     * Info delivered by onFacebookShareCompleted; it stays null until that callback runs, and
     * onSuccessfulShare dereferences it.
     */
    private SocialEntityInfo mSocialEntityInfo;
    /**
     * Registers this row as the share interaction listener only when the activity is a
     * GameviewActivity; with any other activity no registration takes place here.
     */
    public FairPlayCardsViewForGameView(ImageLoader imageLoader, LayoutInflater inflater, Resources resources, TimelineItemBlurbType12 model, Activity activity, DataManager dataManager) {
        super(imageLoader, inflater, resources, model);
        mImageLoader = imageLoader;
        mActivity = activity;
        mDataManager = dataManager;
        if(mActivity instanceof GameviewActivity)
        {
            ((GameviewActivity)mActivity).setShareInteractionListener(FairPlayCardsViewForGameView.this);
        }
    }

    /**
     * Both card panels use the same child IDs, so each lookup is scoped to its own panel container
     * rather than to the row root. Each side is then bound on its own, so one card can be a
     * placeholder while the other is fully bound.
     */
    @Override
    public View getView(View convertView) {
        ViewHolder holder;
        View view;
        if (convertView == null) {
            // Inflated with no parent, so the returned root is the row view itself.
            ViewGroup viewGroup = (ViewGroup) mInflater.inflate(R.layout.row_fair_play_card_for_game, null);
            View layoutHomeTeam = viewGroup.findViewById(R.id.layout_fair_play_card_home_team);
            View layoutAwayTeam = viewGroup.findViewById(R.id.layout_fair_play_card_away_team);
            // The holder takes 12 views per side in constructor order; the share text and share
            // bar are passed text first for home but bar first for away, matching the parameter
            // list, so any new argument must follow that list exactly.
            holder = new ViewHolder(
                    (TextView) layoutHomeTeam.findViewById(R.id.text_view_home_fullname),
                    (TextView) layoutHomeTeam.findViewById(R.id.text_view_home_player_position),
                    (TextView) layoutHomeTeam.findViewById(R.id.text_view_home_player_club_year),
                    (ZenberelLineUpCircleImageWithCenteredText) layoutHomeTeam.findViewById(R.id.image_view_home_player),
                    (RelativeLayout) layoutHomeTeam.findViewById(R.id.fair_play_card_home_team_background),
                    (LinearLayout) layoutHomeTeam.findViewById(R.id.like_bar_for_fair_play_card_home_team),
                    (TextView) layoutHomeTeam.findViewById(R.id.text_view_fair_play_card_like_home_team),
                    (LinearLayout) layoutHomeTeam.findViewById(R.id.comment_bar_for_fair_play_card_home_team),
                    (TextView) layoutHomeTeam.findViewById(R.id.text_view_fair_play_card_comment_home_team),
                    (TextView)layoutHomeTeam.findViewById(R.id.text_view_fair_play_card_share_home_team),
                    (LinearLayout) layoutHomeTeam.findViewById(R.id.share_bar_for_fair_play_card_home_team),
                    (LinearLayout) layoutHomeTeam.findViewById(R.id.social_bar_fair_play_card_home_team),
                    (TextView) layoutAwayTeam.findViewById(R.id.text_view_home_fullname),
                    (TextView) layoutAwayTeam.findViewById(R.id.text_view_home_player_position),
                    (TextView) layoutAwayTeam.findViewById(R.id.text_view_home_player_club_year),
                    (ZenberelLineUpCircleImageWithCenteredText) layoutAwayTeam.findViewById(R.id.image_view_home_player),
                    (RelativeLayout) layoutAwayTeam.findViewById(R.id.fair_play_card_home_team_background),
                    (LinearLayout) layoutAwayTeam.findViewById(R.id.like_bar_for_fair_play_card_home_team),
                    (TextView) layoutAwayTeam.findViewById(R.id.text_view_fair_play_card_like_home_team),
                    (LinearLayout) layoutAwayTeam.findViewById(R.id.comment_bar_for_fair_play_card_home_team),
                    (TextView) layoutAwayTeam.findViewById(R.id.text_view_fair_play_card_comment_home_team),
                    (LinearLayout) layoutAwayTeam.findViewById(R.id.share_bar_for_fair_play_card_home_team),
                    (TextView)layoutAwayTeam.findViewById(R.id.text_view_fair_play_card_share_home_team),
                    (LinearLayout) layoutAwayTeam.findViewById(R.id.social_bar_fair_play_card_home_team));
            // The holder is stored as the tag so the else branch can fetch it from a reused view
            // without new lookups.
            viewGroup.setTag(holder);
            view = viewGroup;
        }
        else {
            view = convertView;
            holder = (ViewHolder) convertView.getTag();
        }

        FairPlayCardForGameView fairPlayCardForHomeTeam = mLiveTimelineItem.FairPlayCardHomeTeam;
        FairPlayCardForGameView fairPlayCardForAwayTeam = mLiveTimelineItem.FairPlayCardAwayTeam;

        if(fairPlayCardForHomeTeam == null){
            setFairPlayCardEmptyState(holder, true);
        }else {
            findViewsAndSetTexts(holder, fairPlayCardForHomeTeam, true);
        }
        if(fairPlayCardForAwayTeam == null){
            setFairPlayCardEmptyState(holder, false);
        }else {
            findViewsAndSetTexts(holder, fairPlayCardForAwayTeam, false);
        }


        return view;
    }

    /**
     * Binds one side's card into the holder and wires its listeners. Counts, image URL, card ID
     * and SocialEntityInfo are read from mLiveTimelineItem rather than from the parameter, which
     * getView passes as that same object, and that side's SocialEntityInfo must be non-null
     * because its counts are dereferenced.
     */
    private void findViewsAndSetTexts(final ViewHolder holder, final FairPlayCardForGameView fairPlayCardForGameView, boolean isHomeTeam){
        if(isHomeTeam){
            // Stored before any listener is set so the like, share and like error paths use this
            // bind's info.
            mSocialEntityInfoHomeTeam=mLiveTimelineItem.FairPlayCardHomeTeam.SocialEntityInfo;
            // Visibility and full opacity are restored because a reused view may still hold the
            // placeholder state set by setFairPlayCardEmptyState.
            holder.socialBarHomeTeam.setVisibility(View.VISIBLE);
            holder.mCardBackgroundHomeTeam.setAlpha(1f);
            // The three text views receive PlayerName, TeamName and ClubName in that order.
            holder.fullNameHomeTeam.setText(fairPlayCardForGameView.PlayerName);
            holder.clubNameHomeTeam.setText(fairPlayCardForGameView.TeamName);
            holder.clubYearHomeTeam.setText(fairPlayCardForGameView.ClubName);
            // The like and share views are kept in fields so later toggles and share updates reach
            // the views of the latest bind.
            mLikeTextHomeTeam= holder.likeTextHomeTeam;
            // Count strings come from number_of_likes, number_of_comments and number_of_shares
            // formatted with the current counts.
            mLikeTextHomeTeam.setText(mActivity.getString(R.string.number_of_likes, mLiveTimelineItem.FairPlayCardHomeTeam.SocialEntityInfo.NumberOfLikes));
            holder.commentTextHomeTeam.setText(mActivity.getString(R.string.number_of_comments, mLiveTimelineItem.FairPlayCardHomeTeam.SocialEntityInfo.NumberOfComments));
            mShareTextHomeTeam= holder.shareTextHomeTeam;
            mShareTextHomeTeam.setText(mActivity.getString(R.string.number_of_shares, mLiveTimelineItem.FairPlayCardHomeTeam.SocialEntityInfo.NumberOfShares));

            // The player image loads from ProfilePictureURL through the ImageLoader passed to the
            // constructor.
            holder.playerImageHomeTeam.setImageUrl(mLiveTimelineItem.FairPlayCardHomeTeam.ProfilePictureURL, mImageLoader);

            // A tap on the card or on its comment bar opens the same details screen, passing the
            // card ID and the side's SocialEntityInfo as extras.
            holder.mCardBackgroundHomeTeam.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mActivity, ActivityFairPlayCardDetails.class);
                    intent.putExtra("FAIR_PLAY_CARD_ID", mLiveTimelineItem.FairPlayCardHomeTeam.FairPlayCardID);
                    intent.putExtra("SOCIAL_ENTITY_INFO", mLiveTimelineItem.FairPlayCardHomeTeam.SocialEntityInfo);
                    mActivity.startActivity(intent);
                }
            });

            // Like clicks read the fields at click time, not at bind time, so a later bind or a
            // share that replaces mSocialEntityInfoHomeTeam changes what they act on.
            holder.likeLayoutClickAreaHomeTeam.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    likeClicked(mLikeTextHomeTeam, mSocialEntityInfoHomeTeam, mActivity);
                }
            });

            holder.commentLayoutClickAreaHomeTeam.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mActivity, ActivityFairPlayCardDetails.class);
                    intent.putExtra("FAIR_PLAY_CARD_ID", mLiveTimelineItem.FairPlayCardHomeTeam.FairPlayCardID);
                    intent.putExtra("SOCIAL_ENTITY_INFO", mLiveTimelineItem.FairPlayCardHomeTeam.SocialEntityInfo);
                    mActivity.startActivity(intent);
                }
            });
            holder.shareLayoutClickAreaHomeTeam.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The side flag is set before sharing starts, since onSuccessfulShare uses it
                    // to choose which count to update.
                    mIsHomeTeam = true;
                    shareCliked(mSocialEntityInfoHomeTeam.SocialEntityID);
                }
            });
        }else {
            // Same binding as the home side, using the away views and FairPlayCardAwayTeam.
            mSocialEntityInfoAwayTeam = mLiveTimelineItem.FairPlayCardAwayTeam.SocialEntityInfo;
            holder.socialBarAwayTeam.setVisibility(View.VISIBLE);
            holder.mCardBackgroundAwayTeam.setAlpha(1f);
            holder.fullNameAwayTeam.setText(fairPlayCardForGameView.PlayerName);
            holder.clubNameAwayTeam.setText(fairPlayCardForGameView.TeamName);
            holder.clubYearAwayTeam.setText(fairPlayCardForGameView.ClubName);
            mLikeTextAwayTeam = holder.likeTextAwayTeam;
            TextView commentTextAwayTeam = holder.commentTextAwayTeam;
            mLikeTextAwayTeam.setText(mActivity.getString(R.string.number_of_likes, mLiveTimelineItem.FairPlayCardAwayTeam.SocialEntityInfo.NumberOfLikes));
            commentTextAwayTeam.setText(mActivity.getString(R.string.number_of_comments, mLiveTimelineItem.FairPlayCardAwayTeam.SocialEntityInfo.NumberOfComments));
            mShareTextAwayTeam= holder.shareTextAwayTeam;
            mShareTextAwayTeam.setText(mActivity.getString(R.string.number_of_shares, mLiveTimelineItem.FairPlayCardAwayTeam.SocialEntityInfo.NumberOfShares));

            holder.playerImageAwayTeam.setImageUrl(mLiveTimelineItem.FairPlayCardAwayTeam.ProfilePictureURL, mImageLoader);

            holder.mCardBackgroundAwayTeam.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mActivity, ActivityFairPlayCardDetails.class);
                    intent.putExtra("FAIR_PLAY_CARD_ID", mLiveTimelineItem.FairPlayCardAwayTeam.FairPlayCardID);
                    intent.putExtra("SOCIAL_ENTITY_INFO", mLiveTimelineItem.FairPlayCardAwayTeam.SocialEntityInfo);
                    mActivity.startActivity(intent);
                }
            });

            // Away like clicks mirror the home ones but read the away fields.
            holder.likeLayoutClickAreaAwayTeam.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    likeClicked(mLikeTextAwayTeam, mSocialEntityInfoAwayTeam, mActivity);
                }
            });

            holder.commentLayoutClickAreaAwayTeam.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mActivity, ActivityFairPlayCardDetails.class);
                    intent.putExtra("FAIR_PLAY_CARD_ID", mLiveTimelineItem.FairPlayCardAwayTeam.FairPlayCardID);
                    intent.putExtra("SOCIAL_ENTITY_INFO", mLiveTimelineItem.FairPlayCardAwayTeam.SocialEntityInfo);
                    mActivity.startActivity(intent);
                }
            });
            holder.shareLayoutClickAreaAwayTeam.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Marks the away side as the target of the next onSuccessfulShare.
                    mIsHomeTeam = false;
                    shareCliked(mSocialEntityInfoAwayTeam.SocialEntityID);
                }
            });
        }
    }


    /**
     * Placeholder for a side without a card: shows the being_evaluated text, hides the social bar
     * while keeping its space (INVISIBLE, not GONE) and dims the background to 30% opacity.
     */
    private void setFairPlayCardEmptyState(ViewHolder holder, boolean homeTeamCard){
        if(homeTeamCard){
            holder.fullNameHomeTeam.setText(R.string.being_evaluated);
            holder.socialBarHomeTeam.setVisibility(View.INVISIBLE);
            holder.mCardBackgroundHomeTeam.setAlpha(0.3f);
        }else {
            holder.fullNameAwayTeam.setText(R.string.being_evaluated);
            holder.socialBarAwayTeam.setVisibility(View.INVISIBLE);
            holder.mCardBackgroundAwayTeam.setAlpha(0.3f);
        }
    }

    /**
     * Does nothing when socialEntityInfo is null. Otherwise the count changes on screen before the
     * request is sent, and sendLikeToServer reverts it if the request fails.
     */
    private void likeClicked(TextView likeText, SocialEntityInfo socialEntityInfo, Activity activity) {
        if(socialEntityInfo !=null) {
            toggleLike(likeText, socialEntityInfo, activity);
            sendLikeToServer(socialEntityInfo.SocialEntityID);
        }
    }

    /**
     * Sends one like request for the given ID; the response's LikedByMember then decides whether
     * it is tracked as an added or a removed like.
     */
    private void sendLikeToServer(final long socialEntityID) {
        SocialEntityLike socialEntityLike = new SocialEntityLike();
        socialEntityLike.SocialEntityID = socialEntityID;
        mDataManager.insertSocialEntityLike(socialEntityLike, new ResponseListener<SocialEntityInfo>() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("TAG", "onErrorResponse: " + VolleyErrorHelper.getBodyMessage(error));
                if (mSocialEntityInfoHomeTeam != null && mSocialEntityInfoHomeTeam.SocialEntityID == socialEntityID) {
                    toggleLike(mLikeTextHomeTeam, mSocialEntityInfoHomeTeam, mActivity);
                } else if (mSocialEntityInfoAwayTeam != null && mSocialEntityInfoAwayTeam.SocialEntityID == socialEntityID) {
                    toggleLike(mLikeTextAwayTeam, mSocialEntityInfoAwayTeam, mActivity);
                }
            }

            @Override
            public void onResponse(SocialEntityInfo socialEntityInfo) {
                //trigger eventBus to inform that entityinfo is changed
                ZenberelApplication.eventBus.post(socialEntityInfo);
                if(socialEntityInfo.LikedByMember){
                    TrackingHelper.getInstance().likeAdded("FairPlayCard");
                }else {
                    TrackingHelper.getInstance().likeRemoved("FairPlayCard");
                }
            }
        });
    }

    /**
     * Flips the like and its count, and shows the new count. A failed like is undone by flipping
     * it again.
     */
    private void toggleLike(TextView likeText, SocialEntityInfo socialEntityInfo, Activity activity) {
        // Example: LikedByMember false with 7 likes becomes true with 8; a second call gives false
        // with 7 again.
        socialEntityInfo.LikedByMember = !socialEntityInfo.LikedByMember;
        if (socialEntityInfo.LikedByMember) {
            socialEntityInfo.NumberOfLikes++;
        } else {
            socialEntityInfo.NumberOfLikes--;
        }
        likeText.setText(activity.getString(R.string.number_of_likes, socialEntityInfo.NumberOfLikes));
    }

    /**
     * Starts a fair play card share for the given social entity through ShareHelper and registers
     * this row for the Facebook completion callback, which supplies the info onSuccessfulShare
     * needs.
     */
    private void shareCliked(long socialEntityID){
        ShareHelper shareHelper = new ShareHelper(mActivity, socialEntityID,ShareType.FairPlayCard,null);
        shareHelper.shareGameOrTeamOrFairPlayCard(false);
        shareHelper.setOnFaceBookShareCompleteListener(FairPlayCardsViewForGameView.this);
        Log.d("TAG", "onClick: share away team");
    }
    @Override
    public int getViewType() {
        // The FairPlayCard ordinal is this row's view type, so reordering that enum changes the
        // value returned.
        return LiveTimelineItemType.FairPlayCard.ordinal();
    }

    /**
     * Copies the share count from mSocialEntityInfo into the model and into the share text of the
     * side in mIsHomeTeam, replaces that side's stored info, then posts it to the event bus. It
     * needs onFacebookShareCompleted to have run first and that side to have been bound, since
     * mSocialEntityInfo and the share text field are both dereferenced.
     */
    @Override
    public void onSuccessfulShare() {
        if(mIsHomeTeam){
            mLiveTimelineItem.FairPlayCardHomeTeam.SocialEntityInfo.NumberOfShares = mSocialEntityInfo.NumberOfShares;
            mShareTextHomeTeam.setText(mActivity.getString(R.string.number_of_shares,mSocialEntityInfo.NumberOfShares));
            // From here on this side's like and share clicks act on the share's returned info
            // instead of the bound model info.
            mSocialEntityInfoHomeTeam = mSocialEntityInfo;
        }else {
            mLiveTimelineItem.FairPlayCardAwayTeam.SocialEntityInfo.NumberOfShares= mSocialEntityInfo.NumberOfShares;
            mShareTextAwayTeam.setText(mActivity.getString(R.string.number_of_shares,mSocialEntityInfo.NumberOfShares));
            mSocialEntityInfoAwayTeam = mSocialEntityInfo;
        }
        ZenberelApplication.eventBus.post(mSocialEntityInfo);
    }

    /**
     * Only stores the info; the visible update happens later in onSuccessfulShare.
     */
    @Override
    public void onFacebookShareCompleted(SocialEntityInfo socialEntityInfo) {
        mSocialEntityInfo = socialEntityInfo;
    }

    /**
     * Caches the 24 views of both panels, 12 per side, so a reused row skips the findViewById
     * lookups.
     */
    public class ViewHolder {
        final TextView fullNameHomeTeam;
        final TextView clubNameHomeTeam;
        final TextView clubYearHomeTeam;
        final ZenberelLineUpCircleImageWithCenteredText playerImageHomeTeam;
        final RelativeLayout mCardBackgroundHomeTeam;
        final LinearLayout likeLayoutClickAreaHomeTeam;
        final TextView likeTextHomeTeam;
        final TextView commentTextHomeTeam;
        final LinearLayout commentLayoutClickAreaHomeTeam;
        final TextView shareTextHomeTeam;
        final LinearLayout shareLayoutClickAreaHomeTeam;
        final LinearLayout socialBarHomeTeam;
        final TextView fullNameAwayTeam;
        final TextView clubNameAwayTeam;
        final TextView clubYearAwayTeam;
        final ZenberelLineUpCircleImageWithCenteredText playerImageAwayTeam;
        final RelativeLayout mCardBackgroundAwayTeam;
        final LinearLayout likeLayoutClickAreaAwayTeam;
        final TextView likeTextAwayTeam;
        final TextView commentTextAwayTeam;
        final LinearLayout commentLayoutClickAreaAwayTeam;
        final TextView shareTextAwayTeam;
        final LinearLayout shareLayoutClickAreaAwayTeam;
        final LinearLayout socialBarAwayTeam;

        private ViewHolder(TextView fullNameHomeTeam, TextView clubNameHomeTeam, TextView clubYearHomeTeam,
                           ZenberelLineUpCircleImageWithCenteredText playerImageHomeTeam,
                           RelativeLayout mCardBackgroundHomeTeam, LinearLayout likeLayoutClickAreaHomeTeam,
                           TextView likeTextHomeTeam, LinearLayout commentLayoutClickAreaHomeTeam,
                           TextView commentTextHomeTeam, TextView shareTextHomeTeam,
                           LinearLayout shareLayoutClickAreaHomeTeam, LinearLayout socialBarHomeTeam,
                           TextView fullNameAwayTeam, TextView clubNameAwayTeam, TextView clubYearAwayTeam,
                           ZenberelLineUpCircleImageWithCenteredText playerImageAwayTeam,
                           RelativeLayout mCardBackgroundAwayTeam, LinearLayout likeLayoutClickAreaAwayTeam,
                           TextView likeTextAwayTeam, LinearLayout commentLayoutClickAreaAwayTeam,
                           TextView commentTextAwayTeam, LinearLayout shareLayoutClickAreaAwayTeam,
                           TextView shareTextAwayTeam, LinearLayout socialBarAwayTeam
        ) {
            this.fullNameHomeTeam = fullNameHomeTeam;
            this.clubNameHomeTeam = clubNameHomeTeam;
            this.clubYearHomeTeam = clubYearHomeTeam;
            this.playerImageHomeTeam = playerImageHomeTeam;
            this.mCardBackgroundHomeTeam = mCardBackgroundHomeTeam;
            this.likeLayoutClickAreaHomeTeam = likeLayoutClickAreaHomeTeam;
            this.likeTextHomeTeam = likeTextHomeTeam;
            this.commentLayoutClickAreaHomeTeam = commentLayoutClickAreaHomeTeam;
            this.commentTextHomeTeam = commentTextHomeTeam;
            this.shareLayoutClickAreaHomeTeam = shareLayoutClickAreaHomeTeam;
            this.shareTextHomeTeam = shareTextHomeTeam;
            this.socialBarHomeTeam = socialBarHomeTeam;
            this.fullNameAwayTeam = fullNameAwayTeam;
            this.clubNameAwayTeam = clubNameAwayTeam;
            this.clubYearAwayTeam = clubYearAwayTeam;
            this.playerImageAwayTeam = playerImageAwayTeam;
            this.mCardBackgroundAwayTeam = mCardBackgroundAwayTeam;
            this.likeLayoutClickAreaAwayTeam = likeLayoutClickAreaAwayTeam;
            this.likeTextAwayTeam = likeTextAwayTeam;
            this.commentLayoutClickAreaAwayTeam = commentLayoutClickAreaAwayTeam;
            this.commentTextAwayTeam = commentTextAwayTeam;
            this.shareLayoutClickAreaAwayTeam = shareLayoutClickAreaAwayTeam;
            this.shareTextAwayTeam = shareTextAwayTeam;
            this.socialBarAwayTeam= socialBarAwayTeam;
        }
    }
}
