/*
 * Shows an interview blurb whose chat bubble plays a short scripted intro before an interview
 * button appears. On first run, initializeViews starts the three-dot typing animation and
 * schedules the bubble sequence through showChatBubbleAfterDelay. When the sequence ends, mInited
 * is set, so a later initializeViews jumps straight to the final state. bindView fills the game
 * header, reporter picture, catch phrase and button label, and picks up the DataManager from the
 * hosting activity. It also wires two buttons: one opens InterviewActivity, and the close button
 * asks for the notification to be dismissed and, on success, announces this on the event bus.
 */
package com.zenberel.android.ui.widget.magazine;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.transition.Slide;
import android.support.transition.TransitionManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.NetworkImageView;
import com.zenberel.android.R;
import com.zenberel.android.ZenberelApplication;
import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.ui.activities.InterviewActivity;
import com.zenberel.android.ui.activities.ZenberelBaseActivity;
import com.zenberel.android.ui.widget.GameHeaderVSView;
import com.zenberel.android.utils.AndroidHelper;
import com.zenberel.android.utils.AnimationHelper;
import com.zenberel.android.viewmodels.androidspecifics.MemberNotificationEvent;
import com.zenberel.android.viewmodels.magazineblurbs.MagazineBlurbType60;

public class MagazineBlurbType60View extends MagazineGameBlurbTypeView<MagazineBlurbType60> {
    /**
     * Only set when the context is a ZenberelBaseActivity; the close button's listener uses it.
     */
    private DataManager mDataManager;

    private ImageView mBtnClose;
    private NetworkImageView mImage;
    private Button mBtn;

    private View mDot1, mDot2, mDot3;

    private ViewGroup mChatBubble;
    private ViewGroup mBubbleTextContainer;

    private TextView mChatBubbleText;

    private AnimationHelper animationHelper;

    private GameHeaderVSView mGameHeaderView;

    private ViewGroup mChatContainer;
    /**
     * mInited turns true when the intro reaches its last step; mAnimationStarted keeps
     * initializeViews from starting the dots twice and is cleared at that same step.
     */
    private boolean mInited;
    private boolean mAnimationStarted;

    public MagazineBlurbType60View(final Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public void bindView(final MagazineBlurbType60 model) {
        mModel = model;

        mGameHeaderView.updateGameHeader(mModel.GameHeaderInfo, mImageLoader);
        mImage.setImageUrl(mModel.ReporterThumbnailUrl, mImageLoader);
        mChatBubbleText.setText(model.CatchPhrase);
        // A positive InterviewID means an interview exists, so the button offers to see it;
        // otherwise it shows the other call to action.
        mBtn.setText(mModel.InterviewID > 0 ? R.string.dashboard_row_interview_button_text_see_interview : R.string.view_interview_detail_hameoff_button_cta);

        if (mContext instanceof ZenberelBaseActivity) {
            mDataManager = ((ZenberelBaseActivity) mContext).getDataManager();
        }

        setupClickListeners();
    }

    /**
     * Each call posts one step on a Handler bound to the calling thread's looper, so it must be
     * called from a looper thread. Timeline from initializeViews: at 1200 ms the dots stop, the
     * bubble slides out and the text container appears. At 2000 ms the dots restart and the bubble
     * slides back in. At 3800 ms step 2 shows the button and ends the sequence.
     */
    private void showChatBubbleAfterDelay(final int chatItem, long delay) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                // Relies on animationHelper having been created by startAnimation before this step
                // fires.
                animationHelper.stopAllAnimations();

                TransitionManager.beginDelayedTransition(mChatContainer, new Slide(Gravity.BOTTOM).setDuration(300));
                mChatBubble.setVisibility(GONE);

                switch (chatItem) {
                    case 1:
                        mBubbleTextContainer.setVisibility(VISIBLE);

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                startAnimation();
                                TransitionManager.beginDelayedTransition(mChatContainer, new Slide(Gravity.BOTTOM).setDuration(300));
                                mChatBubble.setVisibility(VISIBLE);
                                showChatBubbleAfterDelay(2, 1800L);
                            }
                        }, 800);
                        break;
                    case 2:
                        mBtn.setVisibility(VISIBLE);
                        animationHelper.stopAllAnimations();
                        mAnimationStarted = false;
                        mInited = true;
                        break;
                }

            }
        }, delay);
    }

    private void setupClickListeners() {

        mBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent interviewIntent = new Intent(mContext, InterviewActivity.class);

                // InterviewID wins over InterviewRequestID; when neither is positive the activity
                // starts with no extra.
                if (mModel.InterviewID > 0) {
                    interviewIntent.putExtra("INTERVIEW_INFO", mModel.InterviewID);
                } else if (mModel.InterviewRequestID > 0) {
                    interviewIntent.putExtra("INTERVIEW_REQUEST_ID", mModel.InterviewRequestID);
                }

                mContext.startActivity(interviewIntent);
            }
        });

        mBtnClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Update the member notification status to dismiss this blurb
                mDataManager.setMemberNotificationStatus(mModel.MemberNotificationID,
                        4,
                        dismissResponseListener);
            }
        });
    }

    /**
     * On a true response, posts a MemberNotificationEvent for this blurb's notification id on the
     * application event bus; a false response or an error does nothing, so the blurb stays.
     */
    private ResponseListener dismissResponseListener = new ResponseListener<Boolean>() {
        @Override
        public void onResponse(final Boolean bool) {
            if (bool) {
                ZenberelApplication.eventBus.post(new MemberNotificationEvent(mModel.MemberNotificationID, true));
            }
        }

        @Override
        public void onErrorResponse(final VolleyError error) {

        }
    };

    @Override
    protected void initializeViews(final View rootView) {
        mBtn = (Button) rootView.findViewById(R.id.view_interview_button);
        mBtnClose = (ImageView) rootView.findViewById(R.id.btnClose);

        mImage = (NetworkImageView) rootView.findViewById(R.id.interview_preview);

        mDot1 = rootView.findViewById(R.id.dot1);
        mDot2 = rootView.findViewById(R.id.dot2);
        mDot3 = rootView.findViewById(R.id.dot3);

        mChatBubble = (ViewGroup) rootView.findViewById(R.id.chat_bubble);
        mChatContainer = (ViewGroup) rootView.findViewById(R.id.chat_container);

        mChatBubbleText = (TextView) rootView.findViewById(R.id.chat_text);
        mBubbleTextContainer = (ViewGroup) rootView.findViewById(R.id.bubble_text_container);

        mGameHeaderView = (GameHeaderVSView) rootView.findViewById(R.id.game_header_vs);

        // Skipped once the sequence has finished, so re-initializing the views restores the end
        // state, with text and button visible, instead of replaying the intro.
        if (!mInited) {
            if (!mAnimationStarted) {
                mAnimationStarted = true;
                startAnimation();
            }

            mChatBubble.setVisibility(VISIBLE);
            showChatBubbleAfterDelay(1, 1200);
        } else {
            mBubbleTextContainer.setVisibility(VISIBLE);
            mBtn.setVisibility(VISIBLE);
        }
    }

    private void startAnimation() {
        mDot1.clearAnimation();
        mDot2.clearAnimation();
        mDot3.clearAnimation();

        // Dot travel distance is 8dp in pixels, or 0 without a context, in which case the dots do
        // not move.
        final int translateStart = mContext != null ? (int) AndroidHelper.convertDpToPixel(8, mContext) : 0;
        // Both animators have no target; they are handed to animateSequentially together with the
        // dot views, moving out over 350 ms and back to 0 over 200 ms.
        ObjectAnimator oaUp = ObjectAnimator.ofFloat(null, "translationX", translateStart);
        oaUp.setDuration(350);
        ObjectAnimator oaDown = ObjectAnimator.ofFloat(null, "translationX", 0);
        oaDown.setDuration(200);

        // Created once and reused, so the stopAllAnimations calls in the delayed steps reach the
        // animations started here.
        if (animationHelper == null) {
            animationHelper = new AnimationHelper(null);
        }

        // create an array of views that will be animated.
        final View[] mViews = {mDot3, mDot2, mDot1};

        animationHelper.animateSequentially(mViews, oaUp, oaDown, true);
    }

    @Override
    protected int getViewResourceId() {
        return R.layout.mag_type60;
    }
}
