/*
 * Renders one interview-request row in the live timeline: the reporter's thumbnail and catch
 * phrase, a button that opens InterviewActivity, and a close button whose confirmation dialog asks
 * DataManager to dismiss the request. On success, a TimeLineItemUpdatedEvent goes out on the
 * application event bus. On the first bind, getView starts a timed sequence through
 * showChatBubbleAfterDelay and startAnimation. The three dot views animate for 1200 ms, then the
 * text container slides in, the dots run again from 2000 ms, and at 3800 ms the button appears and
 * all animation stops. The mInited and mAnimationStarted flags and the shared animationHelper keep
 * later binds from replaying that sequence.
 */
package com.zenberel.android.ui.timeline;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Handler;
import android.support.transition.Slide;
import android.support.transition.TransitionManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.zenberel.android.R;
import com.zenberel.android.ZenberelApplication;
import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.enums.LiveTimelineItemType;
import com.zenberel.android.ui.activities.InterviewActivity;
import com.zenberel.android.utils.AndroidHelper;
import com.zenberel.android.utils.AnimationHelper;
import com.zenberel.android.viewmodels.androidspecifics.TimeLineItemUpdatedEvent;
import com.zenberel.android.viewmodels.timelineitemblurbs.TimelineItemBlurbType17;

public class InterviewRequest extends LiveTimelineBaseRow<TimelineItemBlurbType17> {

    private final Activity mActivity;
    private final DataManager mDataManager;
    /**
     * Keeps startAnimation from being called twice during the first bind; stage 2 clears it once
     * the sequence ends.
     */
    private boolean mAnimationStarted;
    /**
     * False only until the first getView, which sets it before scheduling the sequence; every
     * later bind shows the text and button directly.
     */
    private boolean mInited;
    private NetworkImageView mImage;
    private Button mBtn;
    private View mDot1;
    private View mDot2;
    private View mDot3;
    /**
     * Holds the animated dots; it is visible only while the button is hidden.
     */
    private ViewGroup mChatBubble;
    private TextView mChatBubbleText;
    private ViewGroup mChatContainer;
    /**
     * Created lazily by startAnimation and kept so the delayed stages can stop the same running
     * animations.
     */
    private AnimationHelper animationHelper;
    private ViewGroup mBubbleTextContainer;
    private View mCloseBtn;

    public InterviewRequest(ImageLoader imageLoader, LayoutInflater inflater, Resources resources, TimelineItemBlurbType17 timelineItemBlurbType17, Activity activity, DataManager dataManager) {
        super(imageLoader, inflater, resources, timelineItemBlurbType17);
        this.mDataManager = dataManager;
        this.mActivity = activity;

    }

    /**
     * No view holder is used, so every bind looks the views up again and overwrites the fields;
     * the delayed runnables therefore act on whichever view was bound most recently.
     */
    @Override
    public View getView(View convertView) {
        ViewGroup v;
        if (convertView == null) {
            v = (ViewGroup) mInflater.inflate(R.layout.item_live_interviewrequest, null);
        } else {
            v = (ViewGroup) convertView;
        }

        mBtn = (Button) v.findViewById(R.id.btn_interview_request);
        mImage = (NetworkImageView) v.findViewById(R.id.interview_request_userthumb);
        mDot1 = v.findViewById(R.id.dot1);
        mDot2 = v.findViewById(R.id.dot2);
        mDot3 = v.findViewById(R.id.dot3);
        mChatBubble = (ViewGroup) v.findViewById(R.id.chat_bubble2);
        mChatContainer = (ViewGroup) v.findViewById(R.id.container_navigation_step1);
        mChatBubbleText = (TextView) v.findViewById(R.id.tv_interview_request);
        mBubbleTextContainer = (ViewGroup) v.findViewById(R.id.chat_bubble_text_container);
        mCloseBtn = v.findViewById(R.id.bubble_close_btn);
        mCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog needs an Activity to be shown, so without one the close click does
                // nothing.
                if (mActivity == null)
                    return;

                // The answer goes to mDialogListener, which ignores which button was pressed and
                // always sends the dismiss request.
                AndroidHelper.showDialogFragment(mActivity, mDialogListener, R.string.hide_interview_request_title,
                        R.string.hide_interview_request_msg, R.string.hide, true);
            }
        });

        mImage.setImageUrl(mLiveTimelineItem.InterviewRequestInfo.ReporterThumbnailUrl, mImageLoader);
        mChatBubbleText.setText(mLiveTimelineItem.InterviewRequestInfo.CatchPhrase);
        // A positive status means an interview already exists to answer; for example, status 3
        // gives the answer label and status 0 gives the show-me label.
        mBtn.setText(mLiveTimelineItem.InterviewRequestInfo.InterviewStatusID > 0 ? R.string.answer_interview_request : R.string.show_me);
        mBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, InterviewActivity.class);
                // InterviewID wins over InterviewRequestID; if neither is positive, the activity
                // starts with no extra at all.
                if (mLiveTimelineItem.InterviewRequestInfo.InterviewID > 0) {
                    intent.putExtra("INTERVIEW_INFO", mLiveTimelineItem.InterviewRequestInfo.InterviewID);
                } else if (mLiveTimelineItem.InterviewRequestInfo.InterviewRequestID > 0) {
                    intent.putExtra("INTERVIEW_REQUEST_ID", mLiveTimelineItem.InterviewRequestInfo.InterviewRequestID);
                }
                mActivity.startActivity(intent);
            }
        });

        // First bind: run the staged reveal instead of showing everything at once.
        if (!mInited) {
            mInited = true;
            // Show chat
            if (!mAnimationStarted) {
                mAnimationStarted = true;
                startAnimation();
            }
            // On a fresh layout the button's visibility comes from the XML, so the dots bubble
            // shows only if the layout starts with the button hidden.
            mChatBubble.setVisibility(mBtn.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            // Stage 1 runs after 1200 ms; it then schedules stage 2 itself.
            showChatBubbleAfterDelay(1, 1200);
        } else {
            // Later binds skip the animation and make the final state visible right away, which
            // matters for recycled views.
            mBubbleTextContainer.setVisibility(View.VISIBLE);
            mBtn.setVisibility(View.VISIBLE);
        }
        return v;
    }

    /**
     * Runs one stage after the given delay; bubble 1 reveals the text and chains stage 2, while
     * bubble 2 shows the button and ends the sequence. Any other value only stops the dots and
     * hides the bubble.
     */
    private void showChatBubbleAfterDelay(final int bubble, final long delay) {
        // Handler() binds to the calling thread's Looper, so the runnable runs on the same UI
        // thread as getView.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (animationHelper != null)
                    animationHelper.stopAllAnimations();

                // Starting the transition before the visibility change makes the bubble slide out
                // toward the bottom over 300 ms instead of vanishing.
                TransitionManager.beginDelayedTransition(mChatContainer, new Slide(Gravity.BOTTOM).setDuration(300));
                mChatBubble.setVisibility(View.GONE);

                switch (bubble) {
                    case 1: {
                        mBubbleTextContainer.setVisibility(View.VISIBLE);
                        // 800 ms after the text appears, the dots restart and stage 2 is scheduled
                        // 1800 ms later: 1200 + 800 + 1800 = 3800 ms after the first bind.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                startAnimation();
                                TransitionManager.beginDelayedTransition(mChatContainer, new Slide(Gravity.BOTTOM).setDuration(300));
                                mChatBubble.setVisibility(mBtn.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                                showChatBubbleAfterDelay(2, 1800);
                            }
                        }, 800);
                        break;
                    }
                    case 2: {
                        // Making the button visible also turns later startAnimation calls into
                        // no-ops, because that method returns early when the button is showing.
                        mBtn.setVisibility(View.VISIBLE);
                        if (animationHelper != null)
                            animationHelper.stopAllAnimations();

                        // Resetting the flag and confirming mInited makes the next getView take
                        // the direct-display branch.
                        mAnimationStarted = false;
                        mInited = true;
                        break;
                    }
                }
            }
        }, delay);
    }

    /**
     * Builds a move-out animator (to the computed offset, 350 ms) and a move-back animator (to 0,
     * 200 ms), both with no target, and hands them to AnimationHelper with the dots in order 3, 2,
     * 1.
     */
    private void startAnimation() {
        // Existing view animations are cleared first, even when the method then returns early.
        mDot1.clearAnimation();
        mDot2.clearAnimation();
        mDot3.clearAnimation();

        if (mBtn.getVisibility() == View.VISIBLE)
            return;

        // Moves by 8 dp converted to pixels; with no Activity the offset is 0, so the dots animate
        // without moving.
        int moveBy = mActivity != null ? (int) AndroidHelper.convertDpToPixel(8, mActivity) : 0;
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(null, "translationX", moveBy);
        objectAnimator.setDuration(350);

        ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(null, "translationX", 0);
        objectAnimator2.setDuration(200);

        if (animationHelper == null) {
            animationHelper = new AnimationHelper(mActivity);
        }

        View[] views = new View[]{mDot3, mDot2, mDot1};
        animationHelper.animateSequentially(views, objectAnimator, objectAnimator2, true);
    }

    /**
     * Fires only after the server call: success posts the updated-item event with true, and
     * onErrorResponse does nothing, so the row stays as it is.
     */
    private final ResponseListener dismissResponseListener = new ResponseListener<Boolean>() {
        @Override
        public void onResponse(Boolean response) {
            ZenberelApplication.eventBus.post(new TimeLineItemUpdatedEvent(mLiveTimelineItem, true));
        }

        @Override
        public void onErrorResponse(VolleyError error) {

        }

    };

    /**
     * Reads InterviewRequestID at click time, so it always dismisses the request currently held by
     * this row.
     */
    private final DialogInterface.OnClickListener mDialogListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            mDataManager.dismissInterviewRequest(mLiveTimelineItem.InterviewRequestInfo.InterviewRequestID, dismissResponseListener);
        }
    };


    /**
     * Uses the enum ordinal as the adapter view type, so only views from this row type are passed
     * back as convertView.
     */
    @Override
    public int getViewType() {
        return LiveTimelineItemType.InterviewRequest.ordinal();
    }

}
