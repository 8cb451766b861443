/*
 * Provides an arc-shaped menu of five emotion buttons that fly out of, and back into, an emitting
 * view. showMenu makes the frame visible and animates every arc child from the emitter to its
 * laid-out spot. hideMenu animates the children back and hides the frame once they finish. A click
 * is accepted only while the menu is open: it blocks further clicks, plays an icon animation, then
 * reports the button's 1-based emotion id to the listener. With no listener set, the menu hides
 * itself instead.
 */
package com.zenberel.android.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.ogaclejapan.arclayout.ArcLayout;
import com.zenberel.android.R;
import com.zenberel.android.utils.AnimationHelper;
import com.zenberel.android.utils.AnimatorUtils;

import java.util.ArrayList;
import java.util.List;

public class ArcEmotionMenuView extends RelativeLayout {

    /**
     * True only from showMenu until the first accepted click or hideMenu. It stops repeated taps
     * during the icon animation.
     */
    private boolean mCanClickBtn;
    private View mArcFrameLayout;
    private ArcLayout mArcLayout;
    private View mEmittingView;
    private EmotionClickedListener emotionClickedListener;

    public ArcEmotionMenuView(Context context) {
        this(context, null);
    }

    public ArcEmotionMenuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArcEmotionMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setEmotionClickedListener(EmotionClickedListener emotionClickedListener) {
        this.emotionClickedListener = emotionClickedListener;
    }

    private void init(Context context) {

        LayoutInflater inflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater != null) {
            inflater.inflate(R.layout.arc_emotion_menu_view, this);

            mArcFrameLayout = findViewById(R.id.frame_back);
            mEmittingView = mArcFrameLayout;
            mArcLayout = (ArcLayout) findViewById(R.id.item_layout);
            mEmittingView = findViewById(R.id.emitting_view);

            Button[] buttons = new Button[5];
            buttons[0] = (Button) findViewById(R.id.item_emotion_1);
            buttons[1] = (Button) findViewById(R.id.item_emotion_2);
            buttons[2] = (Button) findViewById(R.id.item_emotion_3);
            buttons[3] = (Button) findViewById(R.id.item_emotion_4);
            buttons[4] = (Button) findViewById(R.id.item_emotion_5);

            for (int i = 0, len = buttons.length; i < len; i++) {
                // Copied into a final local so that each listener captures its own index.
                final int buttonIndex = i;
                buttons[i].setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        if (mCanClickBtn) {
                            mCanClickBtn = false;
                            AnimationHelper animationHelper = new AnimationHelper(getContext());
                            animationHelper.doSocialIconAnimation(view, new AnimationHelper.AnimationCallback() {
                                @Override
                                public void animationEnded() {
                                    if(emotionClickedListener!=null){
                                        // Indices 0 to 4 map to emotion ids 1 to 5; for example,
                                        // the third button reports 3.
                                        emotionClickedListener.onClick(buttonIndex+1);
                                    }else{
                                        // With a listener, closing the menu is left to the
                                        // listener; without one, the menu closes itself.
                                        hideMenu();
                                    }
                                }
                            });
                        }
                    }
                });
            }
        }
    }

    public void showMenu() {
        mCanClickBtn = true;
        // The frame is made visible before the items animate, so the fly-out can be seen.
        mArcFrameLayout.setVisibility(View.VISIBLE);

        List<Animator> animList = new ArrayList<>();

        // Animates every child of the arc layout, not only the five buttons.
        for (int i = 0, len = mArcLayout.getChildCount(); i < len; i++) {
            animList.add(createShowItemAnimator(mArcLayout.getChildAt(i)));
        }

        AnimatorSet animatorSet = new AnimatorSet();
        // All items animate together over 400 ms. The overshoot makes them pass their spot and
        // settle back.
        animatorSet.setDuration(400);
        animatorSet.setInterpolator(new OvershootInterpolator());
        animatorSet.playTogether(animList);
        animatorSet.start();
    }


    public void hideMenu() {
        mCanClickBtn = false;
        List<Animator> animList = new ArrayList<>();

        for (int i = mArcLayout.getChildCount() - 1; i >= 0; i--) {
            animList.add(createHideItemAnimator(mArcLayout.getChildAt(i)));
        }

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(400);
        animatorSet.setInterpolator(new AnticipateInterpolator());
        animatorSet.playTogether(animList);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mArcFrameLayout.setVisibility(View.INVISIBLE);
            }
        });
        animatorSet.start();
    }

    private Animator createShowItemAnimator(View item) {
        // These are offsets from the item's current position to the emitter. For example, with the
        // emitter at x 100 and the item at x 300, translationX starts at -200 and animates to 0,
        // while the item spins two full turns and fades in.
        float hiddenPositionX = mEmittingView.getX() - item.getX();
        float hiddenPositionY = mEmittingView.getY() - item.getY();
        // The start state is applied before the animator runs, so the first frame is not drawn at
        // the laid-out spot.
        item.setRotation(0f);
        item.setTranslationX(hiddenPositionX);
        item.setTranslationY(hiddenPositionY);
        Animator animator = ObjectAnimator.ofPropertyValuesHolder(item,
                AnimatorUtils.rotation(0, 360 * 2),
                AnimatorUtils.translationX(hiddenPositionX, 0f),
                AnimatorUtils.translationY(hiddenPositionY, 0f),
                AnimatorUtils.alpha(0, 1));
        return animator;
    }

    private Animator createHideItemAnimator(final View item) {
        float finalPositionX = mEmittingView.getX() - item.getX();
        float finalPositionY = mEmittingView.getY() - item.getY();

        Animator animator = ObjectAnimator.ofPropertyValuesHolder(item,
                AnimatorUtils.rotation(360 * 2, 0),
                AnimatorUtils.translationX(0f, finalPositionX),
                AnimatorUtils.translationY(0f, finalPositionY),
                AnimatorUtils.alpha(1, 0));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // getX includes translation. Resetting it after the fade-out returns the
                // now-transparent item to its laid-out spot, so the next showMenu measures the
                // offset from there instead of from the emitter, which would give zero.
                item.setTranslationX(0f);
                item.setTranslationY(0f);
            }
        });
        return animator;
    }

    /**
     * Receives emotion ids from 1 to 5.
     */
    public interface EmotionClickedListener{
        void onClick(long emotionTypeId);
    }
}
