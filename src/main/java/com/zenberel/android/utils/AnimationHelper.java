package com.zenberel.android.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.CountDownTimer;
import android.support.v4.content.res.ResourcesCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenberel.android.R;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

@SuppressWarnings("unused")
public class AnimationHelper {

    /**
     * Maps an id from getNextID to the animated View, or to a progress bar's animator; entries are
     * removed when a tracked animation ends.
     */
    private HashMap mOngoingAnimations = new HashMap();
    /**
     * Maps a nanoTime id to a Boolean that keeps an animateSequentially loop running while true.
     */
    private HashMap mOngoingAnimationsBools = new HashMap();
    /**
     * Ids start at 0. Listeners given -1 are not tracked.
     */
    private long mNextID = 0;

    private final Context mCtx;

    public AnimationHelper(Context context) {
        mCtx = context;
    }


    /** starts the draging of specified view for totalDuration time
     * @param view the view to animate
     * @param totalDuration the totalDuration of the animation
     **/
    public void doDragingAnimation(View view, long totalDuration){
        view.clearAnimation();
        // translationZ needs API 21, so older versions only scale the view.
        if(Build.VERSION.SDK_INT >= 21) {
            view.animate().scaleX(1.2f).scaleY(1.2f).translationZ(5).setDuration(totalDuration);
        } else {
            view.animate().scaleX(1.2f).scaleY(1.2f).setDuration(totalDuration);
        }
    }

    /** stops the ongoing draging animation on the view.
     * @param view the view to animate
     * @param totalDuration the totalDuration of the animation
     **/
    public void stopDragingAnimation(View view, long totalDuration){
        view.clearAnimation();
        if(Build.VERSION.SDK_INT >= 21) {
            view.animate().scaleX(1f).scaleY(1f).translationZ(0).setDuration(totalDuration);
        } else {
            view.animate().scaleX(1f).scaleY(1f).setDuration(totalDuration);
        }
    }


    /** Performs a bounce translation animation on view (bounces on eitheir X or Y depending on objectanimator propertyname)
     * @param view the view to animate
     * @param objectAnimator the animator to animate
     * @param totalDuration the totalDuration of the animation
     * @param amplitude the amaplitude for the bounce
     * @param frequency the frequency for the bounce
     **/
    public void doBounceTranslation(View view, ObjectAnimator objectAnimator, long totalDuration, double amplitude, double frequency){
        // Only the view's own view animations are cleared here. The objectAnimator runs on
        // whatever target it was built with.
        view.clearAnimation();
        BounceInterpolator bncInterpolator = new BounceInterpolator(amplitude, frequency);
        objectAnimator.setDuration(totalDuration);
        objectAnimator.setInterpolator(bncInterpolator);
        objectAnimator.start();
    }

    /** Performs a bounce animation on view
     * @param view the view to animate
     * @param clipAllChildren if true, turns off child and padding clipping on the parents of view
     * @param listener the callback to handle when the animation is done
     **/
    public void doBounceAnimation(View view, boolean clipAllChildren, AnimationCallback listener){
        // The flag is inverted before it is passed, so this always turns clipping off on the
        // parents, which lets the scale overshoot draw outside them.
        if(clipAllChildren) {
            setAllParentsClip(view,!clipAllChildren);
        }
        Animation animScale = getAnimation(R.anim.scale_up_bounce, view, listener);
        // Amplitude is the decay time constant of BounceInterpolator. At 0.1 the bounce has
        // settled by the end; the small variant's 0.4 ends near 1.06.
        BounceInterpolator bncInterpolator2 = new BounceInterpolator(0.1, 15.0);
        animScale.setInterpolator(bncInterpolator2);
        view.startAnimation(animScale);
    }

    /** Performs a bounce animation on view
     * @param view the view to animate
     * @param clipAllChildren if true, turns off child and padding clipping on the parents of view
     * @param listener the callback to handle when the animation is done
     **/
    public void doBounceAnimationSmall(View view, boolean clipAllChildren, AnimationCallback listener){
        if(clipAllChildren) {
            setAllParentsClip(view,!clipAllChildren);
        }
        Animation animScale = getAnimation(R.anim.scale_down_bounce, view, listener);
        BounceInterpolator bncInterpolator2 = new BounceInterpolator(0.4, 15.0);
        animScale.setInterpolator(bncInterpolator2);
        view.startAnimation(animScale);
    }

    /**
     * Synchronized so that concurrent callers never receive the same id.
     */
    private synchronized long getNextID(){
        return mNextID++;
    }

    /** Sets child and padding clipping on up to two levels of parents of the view
     * @param view the view whose parents are changed
     * @param clip the children and padding clip boolean for parents of view
     **/
    public void setAllParentsClip(View view, boolean clip){
        // Walks at most two ancestors and stops at the first parent that is not a ViewGroup.
        for(int i=0;view.getParent() != null && view.getParent() instanceof ViewGroup && i<2;i++) {
            ViewGroup viewGroup = (ViewGroup) view.getParent();
            viewGroup.setClipChildren(clip);
            viewGroup.setClipToPadding(clip);
            view = viewGroup;
        }
    }

    /** performs the animation for social type icons (no callback)
     * @param view the view toanimate
     **/
    public void doSocialIconAnimation(View view){
        doSocialIconAnimation(view, null);
    }

    /** performs the animation for social type icons
     * @param view the view toanimate
     * @param callBack the callback to handle when the animation is done
     **/
    public void doSocialIconAnimation(View view, AnimationCallback callBack){
        Animation animScale = getAnimation(R.anim.scale_down, view, callBack);
        animScale.reset();
        // The callback goes to the tracked listener that getAnimation installed, which removes
        // the tracking entry for this view when the animation ends.
        // Clearing first makes a new tap restart the animation instead of stacking on a running
        // one.
        view.clearAnimation();
        view.startAnimation(animScale);
    }

    /** performs the small animation for social type icons (no callback)
     * @param view the view toanimate
     **/
    public void doSocialIconAnimationSmall(View view){
        doSocialIconAnimationSmall(view, null);
    }

    /** performs the small animation for social type icons
     * @param view the view toanimate
     * @param callBack the callback to handle when the animation is done
     **/
    public void doSocialIconAnimationSmall(View view, AnimationCallback callBack){
        Animation animScale = getAnimation(R.anim.scale_up, view, null);
        animScale.reset();
        if (callBack != null) {
            animScale.setAnimationListener(new AnimationEventListener(-1, callBack));
        }
        view.clearAnimation();
        view.startAnimation(animScale);
    }


    /** animates the changing of number in a textview
     * @param start start value
     * @param end end value
     * @param duration duration in ms
     * @param textView the textview
     * @param stringToAppend a string to appen to the text
     **/
    public void animateValueChange(int start, int end, long duration, final TextView textView, final String stringToAppend){
        // creates the animator that performs the actual animations.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(start, end);
        valueAnimator.setDuration(duration);
        //on each update show the current value followed by the suffix
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                textView.setText(valueAnimator.getAnimatedValue().toString() + stringToAppend);
            }
        });

        valueAnimator.start();
    }

    /** animates the changing progress of a progressbar
     * @param progressBar the progresbar
     * @param fromProgress start value
     * @param toProgress end value
     * @param totalDuration duration in ms
     * @param listener animation callback
     **/
    public void animateProgressBar(ProgressBar progressBar,int fromProgress,int toProgress, long totalDuration, AnimationCallback listener){
        ObjectAnimator animation = ObjectAnimator.ofInt (progressBar, "progress", fromProgress, toProgress);
        animation.setDuration (totalDuration);
        // Tracked so stopAllAnimations can cancel it. ObjectAnimatorListener removes the entry
        // when the animation ends.
        long animID = getNextID();
        animation.addListener(new ObjectAnimatorListener(animID,listener));
        mOngoingAnimations.put(animID, animation);
        animation.start();
    }

    /**
     * Strikes the text through from left to right over about 1000 ms, one character per tick.
     * Empty text returns early to avoid dividing by zero.
     */
    public void animateStrikeThrough(final TextView tv){
        int textSize= tv.getText().length();
        if (textSize == 0) {
            return;
        }
        int delayMS= 1000/ textSize;
        new CountDownTimer(1000, delayMS){
            // The span copies the text once at start, and the same StrikethroughSpan is moved on
            // each tick rather than a new span being added.
            Spannable span=new SpannableString(tv.getText());
            StrikethroughSpan st=new StrikethroughSpan();
            @Override
            public void onTick(long millisUntilFinished) {
                // Elapsed time divided by the milliseconds per character gives how many characters
                // to strike. For 10 characters with 300 ms left, 700 / 100 = 7. The result is
                // capped at the text length.
                int countDown=(int)((millisUntilFinished-1000)*-1/(1000/textSize));
                if(countDown>textSize){
                    countDown=textSize;
                }
                span.setSpan(st, 0, countDown, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv.setText(span);
            }

            @Override
            public void onFinish() {
                span.setSpan(st, 0, textSize, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv.setText(span);
            }
        }.start();
    }

    /** Animates the given view with highlightdrawable
     * @param v the view to animate
     * @param animationCallback the callback when animation is done
     * @param highlightDrawable the highlight drawable to use
     **/
    public void highlightAnimation(final View v, AnimationCallback animationCallback, int highlightDrawable) {
        // The old background is restored only if there was one. Otherwise the highlight drawable
        // stays as the background at alpha 1.
        final Drawable oldbg = v.getBackground();
        final Drawable d = ResourcesCompat.getDrawable(mCtx.getResources(), highlightDrawable,
                null);

        AnimatorSet as = new AnimatorSet();
        // Fades in from 0 to 255, then out to 1. The set's 400 ms duration applies to each child,
        // so the whole highlight lasts about 800 ms.
        as.playSequentially(
                ObjectAnimator.ofPropertyValuesHolder(d, PropertyValuesHolder.ofInt("alpha", 0, 255)),
                ObjectAnimator.ofPropertyValuesHolder(d, PropertyValuesHolder.ofInt("alpha", 255, 1)));
        as.setDuration(400);

        v.setBackgroundDrawable(d);
        as.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator arg0) {
                if(oldbg != null) {
                    v.setBackgroundDrawable(oldbg);
                }

                // animationCallback is called without a null check, so callers must pass one.
                animationCallback.animationEnded();
                super.onAnimationEnd(arg0);
            }
        });
        as.start();
    }



    /** Can move a view based on the path specified relative to its parent
     * @param totalDuration the duration of the animation
     * @param viewToAnimate the view toanimate
     * @param targetPath the path to move the view along
     * @param callback the callback to handle when the animation is done
     **/
    public void moveViewAlongPath(long totalDuration, View viewToAnimate, Path targetPath, AnimationCallback callback){
        // Path-driven X/Y animation with View properties needs API 21. The fade starts halfway:
        // for 1000 ms it runs from 500 to 1000 ms.
        if(Build.VERSION.SDK_INT >= 21) {
            ObjectAnimator anim = ObjectAnimator.ofFloat(viewToAnimate, View.X, View.Y, targetPath);
            Animation fadeOut = new AlphaAnimation(1, 0);
            fadeOut.setDuration(totalDuration/2);
            fadeOut.setStartOffset(totalDuration / 2);

            anim.setDuration(totalDuration);
            anim.addListener(new ObjectAnimatorListener(-1,callback));
            anim.start();
            viewToAnimate.startAnimation(fadeOut);
        } else {
            ObjectAnimator anim = ObjectAnimatorCompat.ofFloat(viewToAnimate, "X", "Y", targetPath);
            Animation fadeOut = new AlphaAnimation(1, 0);
            fadeOut.setDuration(totalDuration/2);
            fadeOut.setStartOffset(totalDuration / 2);

            anim.setDuration(totalDuration);
            anim.addListener(new ObjectAnimatorListener(-1,callback));
            anim.start();
            viewToAnimate.startAnimation(fadeOut);
        }
    }


    /** Shrinks the given view
     * @param time the duration of the animation
     * @param view the view to shrink the animation
     **/
    public void shrinkAnimation(long time, View view){
        // Property animation leaves the scale at 0 after it ends, so the view stays invisible
        // until growAndShow brings it back to 1.
        view.animate().scaleX(0).scaleY(0).setDuration(time);
    }

    /** Shrinks the given view
     * @param time the duration of the animation
     * @param view the view to shrink the animation
     * @param handler the callback to handle when the animation is done
     **/
    public void shrinkAnimation(long time, View view, AnimationCallback handler){
        view.animate().scaleX(0).scaleY(0).setDuration(time).setListener(new ObjectAnimatorListener(-1, handler));
    }

    /** grow the view to original size
     * @param time the duration of the animation
     * @param view the view to animate
     **/
    public void growAndShow(long time, View view){
        view.animate().scaleX(1).scaleY(1).setDuration(time);
    }

    /** Scales a view up from 0,0 to 1,1
     * @param view the view to animate
     * @param duration the duration of the animation
     **/
    public void scaleUpView(View view, long duration) {
        // Scales from the view's centre. fillAfter keeps the last frame shown, since a view
        // animation does not change the view's own scale properties.
        ScaleAnimation anim = new ScaleAnimation(0, 1, 0, 1,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setFillAfter(true);
        anim.setDuration(duration);
        view.startAnimation(anim);
    }

    /** Scales a view up in X direction
     * @param view the view to animate
     * @param duration the duration of the animation
     **/
    public void scaleUpViewX(View view, long duration) {
        ScaleAnimation anim = new ScaleAnimation(0, 1, 1, 1,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setFillAfter(true);
        anim.setDuration(duration);
        view.startAnimation(anim);
    }


    private synchronized void removeAnimation(long animID){
        if(mOngoingAnimations == null) return;

        Object value = mOngoingAnimations.remove(animID);
        if(value instanceof View) {
            ((View) value).clearAnimation();
        }
    }

    /**
     * Clears every tracked view, cancels every tracked animator (its end callback runs at once) and
     * empties the map. Loop flags are set to false, so each
     * animateSequentially loop stops after its current pass.
     */
    public synchronized void stopAllAnimations(){
        Iterator it = mOngoingAnimations.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry pairs = (Map.Entry)it.next();
            Object value = pairs.getValue();

            // Removed first: a cancelled animator's listener removes its entry at once.
            it.remove(); // avoids a ConcurrentModificationException
            if (value instanceof Animator) {
                ((Animator) value).cancel();
            } else {
                ((View) value).clearAnimation();
            }
        }

        //stop all loops too
        Set set = mOngoingAnimationsBools.entrySet();
        Iterator iterator = set.iterator();
        while(iterator.hasNext()) {
            Map.Entry mentry = (Map.Entry)iterator.next();
            mentry.setValue(false);
        }
    }

    /**
     * Every animation loaded here is registered under a new id, and its listener removes the entry
     * when the animation ends.
     */
    private Animation getAnimation(int anim, View view,  AnimationCallback callback) {
        Animation animation = AnimationUtils.loadAnimation(mCtx, anim);
        long animID = getNextID();
        animation.setAnimationListener(new AnimationEventListener(animID, callback));
        mOngoingAnimations.put(animID, view);
        return animation;
    }


    /** Plays the first animator on each view one after another, then the second animator on all views together
     * @param views the views to animate
     * @param objectAnimatorPropertyName1 the animator played on the views in sequence
     * @param objectAnimatorPropertyName2 the animator played on all views together, only after the first animations are completed
     * @param repeat not used; the animation repeats until stopAllAnimations is called
     **/
    public void animateSequentially(View[] views,
                                    ObjectAnimator objectAnimatorPropertyName1,
                                    ObjectAnimator objectAnimatorPropertyName2,
                                    boolean repeat) {

        //build 1
        ObjectAnimator[] properties1 = new ObjectAnimator[views.length];
        //build 2
        ObjectAnimator[] properties2 = new ObjectAnimator[views.length];

        // Loop ids come from nanoTime and are kept apart from the getNextID counter in their own
        // map.
        final long id = System.nanoTime();
        mOngoingAnimationsBools.put(id, true);

        int tempCnt = 0;
        for (View v : views) {
            //set visible here so we dont need to worry about it later on
            v.setVisibility(View.VISIBLE);
            // Each view gets its own clone, so the animators passed in are used only as templates.
            ObjectAnimator o1 = objectAnimatorPropertyName1.clone();
            o1.setTarget(v);
            properties1[tempCnt] = o1;

            ObjectAnimator o2 = objectAnimatorPropertyName2.clone();
            o2.setTarget(v);
            properties2[tempCnt] = o2;
            tempCnt++;
        }

        AnimatorSet as2 = new AnimatorSet();
        final AnimatorSet as = new AnimatorSet();
        as.playSequentially(properties1);
        as2.playTogether(properties2);

        final AnimatorSet mainAs = new AnimatorSet();
        // Restarts the whole sequence each time it ends, for as long as the loop's flag stays
        // true.
        mainAs.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                if(mOngoingAnimationsBools.containsKey(id)
                        && (Boolean)mOngoingAnimationsBools.get(id)) {
                    mainAs.start();
                }
            }

        });

        // The per-view sequence runs first; the together phase starts only after the last view has
        // finished.
        mainAs.play(as).before(as2);
        (mainAs).start();
    }


    //internal listener for the objectanimator
    private class ObjectAnimatorListener implements Animator.AnimatorListener {
        private final AnimationCallback callBack;
        private final long id;

        public ObjectAnimatorListener(long animID, AnimationCallback callback) {
            callBack = callback;
            id = animID;
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // Negative ids mark untracked animations, which have nothing to remove.
            if(id >= 0) {
                removeAnimation(id);
            }

            if (callBack!=null) {
                callBack.animationEnded();
            }
        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }

        @Override
        public void onAnimationStart(Animator animation) {

        }
    }

    //internal listener for view animations
    private class AnimationEventListener implements Animation.AnimationListener {

        private final AnimationCallback callBack;
        private long id;

        public AnimationEventListener(long animID, AnimationCallback callback) {
            callBack = callback;
            id = animID;
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // Always removes by id. For -1 nothing is stored, so the removal finds nothing.
            removeAnimation(id);

            if (callBack!=null)
            callBack.animationEnded();

        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }

        @Override
        public void onAnimationStart(Animation animation) {

        }

    }

    public interface AnimationCallback {
        void animationEnded();
    }

    /**
     * Computes 1 - e^(-t/amplitude) * cos(frequency * t). It is 0 at t = 0 and oscillates around 1
     * with decaying swings. At t = 1, amplitude 0.4 and frequency 15, it gives about 1.06.
     */
    private class BounceInterpolator implements Interpolator {
        private double mAmplitude = 1;
        private double mFrequency = 10;

        BounceInterpolator(double amplitude, double frequency) {
            mAmplitude = amplitude;
            mFrequency = frequency;
        }

        public float getInterpolation(float time) {
            return (float)(-1 * Math.pow(Math.E, -time/ mAmplitude) *
                    Math.cos(mFrequency * time) + 1);
        }
    }
}
