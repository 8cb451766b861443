/*
 * Chat view holder used as a typing indicator, where each bind restarts a sequential translation
 * animation over three dots. startAnimation builds two animators and a new AnimationHelper, and
 * endAnimation stops whatever that helper is running.
 */
package com.zenberel.android.ui.viewholders;

import android.animation.ObjectAnimator;
import android.view.View;

import com.zenberel.android.models.InterviewMessage;
import com.zenberel.android.utils.AndroidHelper;
import com.zenberel.android.utils.AnimationHelper;
import com.stfalcon.chatkit.messages.MessageHolders;

import com.zenberel.android.R;

public class InterviewIsTyping extends MessageHolders.IncomingTextMessageViewHolder<InterviewMessage> {

    private final View mBubble;
    private final View mDot1;
    private final View mDot2;
    private final View mDot3;


    /**
     * Replaced on every bind, so endAnimation reaches only the helper from the most recent bind.
     */
    private AnimationHelper animationHelper;

    public InterviewIsTyping(View itemView) {
        super(itemView);
        mBubble = itemView.findViewById(com.zenberel.android.R.id.bubble);
        mDot1 = itemView.findViewById(R.id.dot1);
        mDot2 = itemView.findViewById(R.id.dot2);
        mDot3 = itemView.findViewById(R.id.dot3);


    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }

    @Override
    public void onBind(InterviewMessage interviewMessage) {
        super.onBind(interviewMessage);
        startAnimation();
    }

    private void startAnimation() {
        // Clears any view animation left from a previous bind before the new sequence starts.
        mDot1.clearAnimation();
        mDot2.clearAnimation();
        mDot3.clearAnimation();

        // Stays 0 if the bubble has no context, which leaves the out-animation with no
        // displacement.
        int xOffset = 0;
        if (mBubble.getContext() != null) {
            xOffset = (int)AndroidHelper.convertDpToPixel(8, mBubble.getContext());
        }

        // Both animators are created without a target. The out animator moves translationX to the
        // offset over 350 ms, and the in animator returns it to 0 over 200 ms.
        ObjectAnimator pushObjectAnimatorOut = ObjectAnimator.ofFloat(null, "translationX", xOffset);
        pushObjectAnimatorOut.setDuration(350);
        ObjectAnimator pushObjectAnimatorIn = ObjectAnimator.ofFloat(null, "translationX", 0.0f);
        pushObjectAnimatorIn.setDuration(200);

        animationHelper = new AnimationHelper(null);

        // Listed in reverse order, with dot3 first, so the sequence starts from the third dot.
        View[] items = new View[3];
        items[0] = mDot3;
        items[1] = mDot2;
        items[2] = mDot1;

        animationHelper.animateSequentially(items, pushObjectAnimatorOut, pushObjectAnimatorIn, true);

    }

    public void endAnimation(){
        if(animationHelper != null){
            animationHelper.stopAllAnimations();
        }

    }
}
