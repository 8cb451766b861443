/*
 * Binds an attendee to an avatar, a name label and an emotion badge. bindView chooses between a
 * remote thumbnail, loaded through Volley at normal size in the normal text style, and a local
 * resource shown larger, square and in bold primary color. An attendee with an emotion either gets
 * the badge shown at once or queues a runnable on the shared animation-finish callback, which
 * later calls animateIfQueued to set and scale up the badge. mAnimationQueued links these steps so
 * that rebinding does not queue twice.
 */
package com.zenberel.android.ui.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.R;
import com.zenberel.android.enums.EmotionType;
import com.zenberel.android.interfaces.RunWhenAnimationFinish;
import com.zenberel.android.utils.AndroidHelper;
import com.zenberel.android.utils.AnimationHelper;
import com.zenberel.android.viewmodels.Attendee;

/*
    Attendee image icon with name below and emotion icon over top if the attendee emotes
*/
public class AttendeeTimeLineView extends RelativeLayout {
    public CircularImageView image;
    public TextView text;
    public ImageView emotion;
    /**
     * Kept so that a new URL or rebind cancels the previous request before starting another.
     */
    private ImageLoader.ImageContainer mImageContainer;
    private Attendee mItem;
    /**
     * Must be set before bindView receives an attendee with an emotion; otherwise addRunnable is
     * called on null.
     */
    public RunWhenAnimationFinish runWhenAnimationFinishCallback;
    /**
     * True from the moment a runnable is queued until animateIfQueued runs or bindView sees no
     * emotion.
     */
    private boolean mAnimationQueued;


    public AttendeeTimeLineView(Context context) {
        this(context, null);
    }

    public AttendeeTimeLineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AttendeeTimeLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * A null or empty URL only cancels the pending request, and the image keeps whatever it showed
     * before.
     */
    public void setImageUrl(String url, ImageLoader imageLoader) {
        cancelOngoingImageRequest();
        if (!TextUtils.isEmpty(url)) {
            image.setVisibility(View.VISIBLE);
            // Shows the placeholder while loading and the error drawable if the load fails.
            mImageContainer = imageLoader.get(url, ImageLoader.getImageListener(image, R.drawable.user_placeholder, R.drawable.user_placeholder_error));
        }
    }

    public void setRunWhenAnimationFinishCallback(RunWhenAnimationFinish runnable){
        runWhenAnimationFinishCallback = runnable;
    }

    private void init(Context context) {

        LayoutInflater inflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater != null) {
            inflater.inflate(R.layout.attendeetimelineview, this);
        }

        image = (CircularImageView) findViewById(R.id.attendeetimelineview_image);
        text = (TextView) findViewById(R.id.attendeetimelineview_text);
        emotion = (ImageView) findViewById(R.id.attendee_emotion);
    }

    private void cancelOngoingImageRequest() {
        if(mImageContainer!=null) {
            mImageContainer.cancelRequest();
            mImageContainer = null;
        }
    }

    public void setTextColor(int textColor){
        text.setTextColor(textColor);
    }

    public void setText(String aText) {
        text.setText(aText);
    }

    public void bindView(Attendee item, ImageLoader imageLoader){
        mItem = item;
        // A URL takes priority over a resource id. If the URL is null and the id is 0 or less, the
        // image keeps its previous content and size.
        if(item.AttendeeThumbnailURL !=null){
            setImageUrl(item.AttendeeThumbnailURL,imageLoader);
            setTextColorNormal();
            setImageSizeNormal();
            image.setUseSquareImage(false);
        }else if(item.AttendeeThumbnailResID>0){
            image.setImageResource(item.AttendeeThumbnailResID);
            image.setUseSquareImage(true);
            setImageSizeBig();
            setTextColorPrimary();
        }

        setText(item.AttendeeFirstName);

        emotion.setVisibility(GONE);
        // The badge is hidden first; an id of 0 or less means no emotion.
        if(item.LastSocialEmotionTypeID>0){
            //If an animation is already queued show the emotion directly, otherwise queue one
            if(mAnimationQueued) {
                // The earlier runnable stays queued with the flag still set, so it will later
                // animate the emotion of whichever attendee was bound last.
                emotion.setVisibility(VISIBLE);
            }else {
                mAnimationQueued = true;
                runWhenAnimationFinishCallback.addRunnable(new Runnable() {
                    @Override
                    public void run() {
                        animateIfQueued();
                    }
                });
            }
        }else{
            // Clearing the flag turns any runnable that is still pending into a no-op.
            mAnimationQueued = false;
        }
    }

    public void animateIfQueued(){
        if(mAnimationQueued) {
            mAnimationQueued = false;
            // Reads mItem at run time, so it uses the attendee from the most recent bindView.
            setEmotion(mItem.LastSocialEmotionTypeID);
        }
    }

    private void setEmotion(long emotionTypeID){
        emotion.setImageResource(EmotionType.getEmotionForType(emotionTypeID));
        emotion.setVisibility(VISIBLE);
        AnimationHelper animationHelper = new AnimationHelper(getContext());
        // The badge scales up over 300 ms.
        animationHelper.scaleUpView(emotion, 300L);
    }

    private void setTextColorPrimary(){
        if(getContext()!=null){
            text.setTextColor(ContextCompat.getColor(getContext(), R.color.red_primary));
        }
        text.setTypeface(Typeface.DEFAULT_BOLD);
    }

    private void setTextColorNormal(){
        if(getContext()!=null){
            text.setTextColor(ContextCompat.getColor(getContext(), R.color.boulder_normal_text_color));
        }
        text.setTypeface(Typeface.DEFAULT);
    }

    public void setImageSizeBig(){
        // Resource icons are 48 dp while URL photos are 42 dp. The existing layout params object
        // is resized in place.
        int bigImageSize = (int)AndroidHelper.convertDpToPixel(48f,getContext());
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ViewGroup.LayoutParams params = image.getLayoutParams();
        params.width = bigImageSize;
        params.height = bigImageSize;
    }

    public void setImageSizeNormal(){
        int bigImageSize = (int)AndroidHelper.convertDpToPixel(42f,getContext());
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ViewGroup.LayoutParams params = image.getLayoutParams();
        params.width = bigImageSize;
        params.height = bigImageSize;
    }
}
