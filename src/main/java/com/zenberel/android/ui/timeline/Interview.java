/*
 * Renders an interview as a timeline card. It shows images of the interviewee and the reporter, an
 * optional club logo, the title, the first question with its answer, and a social footer. getView
 * inflates the layout once and keeps the views and the footer in a ViewHolder tag. On each call it
 * stores the item's InterviewInfo in mInterviewInfo, which the card click and onCommentClicked
 * read later. getView therefore has to run before a comment tap, and both the details screen and
 * the comments screen open ActivityInterviewDetails with that InterviewInfo.
 */
package com.zenberel.android.ui.timeline;

import android.app.Activity;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.zenberel.android.R;
import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.enums.LiveTimelineItemType;
import com.zenberel.android.enums.ShareType;
import com.zenberel.android.ui.activities.ActivityInterviewDetails;
import com.zenberel.android.ui.viewholders.SocialEntityFooter;
import com.zenberel.android.ui.widget.CircularNetworkImageView;
import com.zenberel.android.utils.AndroidHelper;
import com.zenberel.android.utils.ShareHelper;
import com.zenberel.android.utils.TrackingHelper;
import com.zenberel.android.viewmodels.InterviewInfo;
import com.zenberel.android.viewmodels.timelineitemblurbs.TimelineItemBlurbType13;

public class Interview extends LiveTimelineBaseRow<TimelineItemBlurbType13> implements SocialEntityFooter.SocialInteractionListener {

    private final boolean mIsDemoGame;
    private final Activity mActivity;
    private final DataManager mDataManager;
    /**
     * Holds the item's InterviewInfo once getView has run and stays null before that.
     */
    private InterviewInfo mInterviewInfo;
    /**
     * Created when a view is inflated and also kept in that view's holder. With a recycled view
     * it is taken from the holder.
     */
    private SocialEntityFooter mSocialEntityFooter;

    public Interview(final ImageLoader imageLoader, final LayoutInflater inflater, final Resources resources, TimelineItemBlurbType13 liveTimelineItem, Activity activity, DataManager dataManager, boolean isDemoGame) {
        super(imageLoader, inflater, resources, liveTimelineItem);
        mIsDemoGame = isDemoGame;
        mActivity = activity;
        mDataManager = dataManager;
    }

    @Override
    public int getViewType() {
        return LiveTimelineItemType.Interview.ordinal();
    }

    @Override
    public View getView(View convertView) {
        ViewHolder viewHolder;
        if (convertView == null) {
            ViewGroup layoutWrapper = (ViewGroup) mInflater.inflate(R.layout.view_live_timeline_baserow_interview, null);
            View socialLayout = layoutWrapper.findViewById(R.id.live_timeline_baserow_thirteen_socialfooter);
            if (socialLayout != null) {
                // The footer is built with the demo flag false and its share button forced
                // visible; in a demo game, sharing is blocked in onShareClicked instead.
                mSocialEntityFooter = new SocialEntityFooter(socialLayout, mActivity, this, false);
                mSocialEntityFooter.useSquareBackground(true);
                mSocialEntityFooter.shareLayout.setVisibility(View.VISIBLE);
            }
            viewHolder = new ViewHolder(
                    (NetworkImageView) layoutWrapper.findViewById(R.id.view_live_timeline_twelve_imageview_large),
                    (NetworkImageView) layoutWrapper.findViewById(R.id.live_timeline_baserow_thirteen_reporterImageView),
                    (NetworkImageView) layoutWrapper.findViewById(R.id.imageview_club_logo),
                    (CircularNetworkImageView) layoutWrapper.findViewById(R.id.live_timeline_baserow_thirteen_interviewee_thumbnail),
                    (ViewGroup) layoutWrapper.findViewById(R.id.live_timeline_baserow_thirteen_wrapper),
                    (TextView) layoutWrapper.findViewById(R.id.live_timeline_baserow_thirteen_question),
                    (TextView) layoutWrapper.findViewById(R.id.title),
                    (TextView) layoutWrapper.findViewById(R.id.live_timeline_baserow_thirteen_quote),
                    (TextView) layoutWrapper.findViewById(R.id.live_timeline_baserow_twelve_inserttime),
                    (TextView) layoutWrapper.findViewById(R.id.live_timeline_baserow_twelve_membername));
            // The holder keeps the footer so that a later bind of this recycled view can recover
            // it.
            viewHolder.mSocialEntityFooter = mSocialEntityFooter;
            layoutWrapper.setTag(viewHolder);
            convertView = layoutWrapper;
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            // Pointing the field at the recycled view's footer makes updateContents below refresh
            // the footer actually on screen rather than one built for an earlier view.
            mSocialEntityFooter = viewHolder.mSocialEntityFooter;
        }

        mInterviewInfo = mLiveTimelineItem.InterviewInfo;
        // Copying the item's social info into InterviewInfo lets the screens that receive only
        // InterviewInfo see it. A null value leaves InterviewInfo's own info in place. The copy
        // changes the shared InterviewInfo object itself.
        if (mLiveTimelineItem.SocialEntityInfo != null) {
            mInterviewInfo.SocialEntityInfo = mLiveTimelineItem.SocialEntityInfo;
        }

        viewHolder.mIntervieweeImage.setImageUrl(mInterviewInfo.ThumbnailURL, mImageLoader);
        viewHolder.mReporterImage.setImageUrl(mInterviewInfo.ReporterThumbnailURL, mImageLoader);
        // Both reporter views load the same reporter thumbnail URL. The first of them is the view
        // looked up as the large image.
        viewHolder.mReporterImage2.setImageUrl(mInterviewInfo.ReporterThumbnailURL, mImageLoader);
        // The club logo is shown only for a non-empty URL. Otherwise it is hidden.
        if (mInterviewInfo.ClubLogoURL != null && !mInterviewInfo.ClubLogoURL.isEmpty()) {
            viewHolder.mClubLogo.setVisibility(View.VISIBLE);
            viewHolder.mClubLogo.setImageUrl(mInterviewInfo.ClubLogoURL, mImageLoader);
        } else {
            viewHolder.mClubLogo.setVisibility(View.GONE);
        }
        viewHolder.mTitle.setText(mInterviewInfo.Title);
        // Only the first question and its answer are shown, so the list must hold at least one
        // entry, since get(0) throws on an empty list.
        viewHolder.mFirstQuestion.setText(mInterviewInfo.InterviewQuestions.get(0).QuestionText);
        viewHolder.mQuote.setText(mInterviewInfo.InterviewQuestions.get(0).Answer);
        // The listener reads the field at click time, so it uses the InterviewInfo stored by the
        // latest bind.
        viewHolder.mWrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startDetailsActivity(mInterviewInfo, mActivity);
            }
        });
        if (mSocialEntityFooter != null) {
            mSocialEntityFooter.updateContents(mLiveTimelineItem.SocialEntityInfo, this);
        }
        return convertView;
    }

    /**
     * Details and comments open the same activity, and the last argument is false here and true in
     * startCommentsActivity.
     */
    private static void startDetailsActivity(InterviewInfo interviewInfo, Activity activity) {
        activity.startActivity(ActivityInterviewDetails.getIntent(true, interviewInfo, activity, false));
    }

    private static void startCommentsActivity(InterviewInfo interviewInfo, Activity activity) {
        activity.startActivity(ActivityInterviewDetails.getIntent(true, interviewInfo, activity, true));
    }

    @Override
    public void onLikeClicked(long id) {
        AndroidHelper.insertSocialEntityLike(id, mDataManager, "Interview");
    }

    @Override
    public void onCommentClicked(long id) {
        // Relies on mInterviewInfo, which is null until getView has run.
        TrackingHelper.getInstance().addComment("Interview");
        startCommentsActivity(mInterviewInfo, mActivity);
    }

    @Override
    public void onShareClicked(long id) {
        // In a demo game a share tap does nothing, even though the footer shows the share button.
        if (!mIsDemoGame) {
            new ShareHelper(mActivity, id, ShareType.Interview, null).share();
        }
    }

    /**
     * mSocialEntityFooter is the only field that is not final, because it is assigned after
     * construction.
     */
    private class ViewHolder {

        final NetworkImageView mReporterImage;
        final NetworkImageView mReporterImage2;
        final NetworkImageView mClubLogo;
        final CircularNetworkImageView mIntervieweeImage;
        final TextView mTitle;
        final TextView mFirstQuestion;
        final TextView mQuote;
        final TextView mInsertTime;
        final TextView mAttendeeName;
        final ViewGroup mWrapper;
        SocialEntityFooter mSocialEntityFooter;

        /**
         * Arguments are positional. The view looked up as the large image becomes mReporterImage,
         * and the question view is passed before the title.
         */
        public ViewHolder(NetworkImageView reporterImage, NetworkImageView reporterImage2, NetworkImageView clubLogo, CircularNetworkImageView intervieweeImage, ViewGroup wrapper,
                          TextView firstQuestion, TextView title, TextView quote, TextView insertTime, TextView attendeeName) {
            mReporterImage = reporterImage;
            mReporterImage2 = reporterImage2;
            mClubLogo = clubLogo;
            mIntervieweeImage = intervieweeImage;
            mTitle = title;
            mFirstQuestion = firstQuestion;
            mQuote = quote;
            mInsertTime = insertTime;
            mAttendeeName = attendeeName;
            mWrapper = wrapper;
        }
    }
}
