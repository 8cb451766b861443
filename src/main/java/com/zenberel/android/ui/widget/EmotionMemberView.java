/*
 * Shows a member's avatar with an emotion image as a bubble that appears in a container, stays for
 * a set time, then shrinks and slides out. setImageUrlAndAddToParent loads the avatar, or uses a
 * default icon when there is no URL, and then calls addToParent. addToParent appends the view,
 * bounces it in and, when the bounce ends, posts removeMemberBubbleFromContainer after showTime
 * milliseconds. mHandler holds that pending removal so that an earlier removal can cancel it.
 */
package com.zenberel.android.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.support.transition.Slide;
import android.support.transition.TransitionManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.volley.VolleyError;
import com.zenberel.android.R;
import com.zenberel.android.enums.EmotionType;
import com.zenberel.android.utils.AnimationHelper;
import com.zenberel.android.utils.ImageLoadingHelper;

import de.hdodenhof.circleimageview.CircleImageView;

public class EmotionMemberView extends RelativeLayout {

    private CircleImageView image;
    private ImageView text;
    private Handler mHandler;

    public EmotionMemberView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public EmotionMemberView(Context context) {
        this(context, null);
    }

    public EmotionMemberView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setImageUrlAndAddToParent(String url, ImageLoadingHelper imageLoadingHelper, final ViewGroup emotionMemberContainer, final AnimationHelper animationHelper, final long showTime) {

        // A null or empty URL uses the default icon and adds the view at once; otherwise the view
        // is added only after the bitmap arrives.
        if (!TextUtils.isEmpty(url)) {
            imageLoadingHelper.loadImage(new ImageLoadingHelper.ImageLoadedCallback() {
                @Override
                public void imageLoaded(Bitmap bitmap) {
                    image.setImageBitmap(bitmap);
                    addToParent(emotionMemberContainer, animationHelper, showTime);
                }

                @Override
                public void imageLoadedFail(VolleyError error) {

                }
            }, url);
        } else {
            image.setImageResource(R.drawable.default_user_icon_100dp);
            addToParent(emotionMemberContainer, animationHelper, showTime);
        }
    }

    /**
     * Maps the emotion type to a drawable through EmotionType.
     */
    public void setEmotion(long emotion) {
        text.setImageResource(EmotionType.getEmotionForType(emotion));
    }

    /**
     * Every constructor reaches this through the three-argument one, so the image views are found
     * before any setter runs.
     */
    private void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (inflater != null) {
            inflater.inflate(R.layout.emotion_member_view, this);
        }

        this.setClipChildren(false);
        this.setClipToPadding(false);

        image = (CircleImageView) findViewById(R.id.user_img);
        text = (ImageView) findViewById(R.id.emoji_img);
    }

    public void removeMemberBubbleFromContainer(final AnimationHelper animationHelper) {
        // Cancels the timed removal posted by addToParent, so a removal called earlier does not
        // run a second time when the delay ends.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }

        animationHelper.shrinkAnimation(300L,
                this, new AnimationHelper.AnimationCallback() {
            @Override
            public void animationEnded() {
                // The view may already be detached by the time the shrink ends; then there is
                // nothing to remove.
                if (getParent() == null) {
                    return;
                }
                final ViewGroup parent = (ViewGroup) getParent();
                // Start recording changes to the view hierarchy
                TransitionManager.endTransitions(parent);
                TransitionManager.beginDelayedTransition(parent, new Slide().setDuration(300L));
                parent.removeView(EmotionMemberView.this);

            }
        });
    }

    public void addToParent(final ViewGroup emotionMemberContainer, final AnimationHelper animationHelper, final long showTime) {
        setVisibility(GONE);
        // Adding at the child count places the bubble after all existing ones.
        emotionMemberContainer.addView(EmotionMemberView.this, emotionMemberContainer.getChildCount());
        setVisibility(VISIBLE);
        animationHelper.doBounceAnimation(EmotionMemberView.this, false, new AnimationHelper.AnimationCallback() {
            @Override
            public void animationEnded() {
                // A new Handler is created after each bounce and stored, replacing any earlier
                // one.
                mHandler = new Handler();
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        removeMemberBubbleFromContainer(animationHelper);
                    }
                }, showTime);
            }
        });
    }
}
