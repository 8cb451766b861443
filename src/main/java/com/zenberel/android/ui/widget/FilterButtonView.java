/*
 * A filter tab with a main image, an optional round profile image, a label and an underline that
 * marks selection. setBtnSelected shows or hides the underline and animates it only when it newly
 * appears. setFilterType chooses what the profile image shows from a numeric filter type.
 * setBlackAndWhite greys the main image and toggles an overlay on top of it.
 */
package com.zenberel.android.ui.widget;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenberel.android.R;
import com.zenberel.android.ui.activities.ZenberelBaseActivity;
import com.zenberel.android.utils.AndroidHelper;
import com.zenberel.android.utils.AnimationHelper;
import com.zenberel.android.utils.BorderedCircleTransformation;
import com.squareup.picasso.Picasso;

import jp.wasabeef.picasso.transformations.BlurTransformation;

public class FilterButtonView extends RelativeLayout {
    private ImageView mImageView, mImageViewProfile;
    private TextView mTextView;
    private View mUnderline;
    private ViewGroup mTextContainer;
    private View mTransparantOverlay;

    public FilterButtonView(Context context) {
        this(context, null);
    }

    public FilterButtonView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FilterButtonView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater != null) {
            // If no inflater is returned, nothing is inflated and the lookups below find no views.
            inflater.inflate(com.zenberel.android.R.layout.widget_filter_button, this);
        }
        mImageView = findViewById(R.id.image);
        mImageViewProfile = findViewById(com.zenberel.android.R.id.imageview_profile);
        mTextView = findViewById(R.id.text);
        mUnderline = findViewById(com.zenberel.android.R.id.underline);

        mTextContainer = findViewById(com.zenberel.android.R.id.text_container);
        mTransparantOverlay = findViewById(com.zenberel.android.R.id.transparant_overlay);
    }

    public void setText(String text) {
        mTextView.setText(text);
    }

    public void setBtnSelected(boolean bool) {
        int visibility = bool ? VISIBLE : View.GONE;
        // The change is measured before visibility is set, so calling with true twice does not
        // replay the animation. Going from GONE to VISIBLE scales the underline in over 300 ms.
        boolean changed = mUnderline.getVisibility() != visibility;
        mUnderline.setVisibility(visibility);

        if ((bool) && changed) {
            AnimationHelper animationHelper = new AnimationHelper(getContext());
            animationHelper.scaleUpViewX(mUnderline, 300L);
        }
    }

    public void setDrawableResID(int drawableResID) {
        mImageView.setImageResource(drawableResID);
    }

    public void setFilterType(Context context, long filterType) {
        // The long is narrowed to int. Only 4 and 1 show the profile image; every other value
        // hides it.
        switch ((int) filterType) {
            case 4: {
                Drawable d = context.getResources().getDrawable(com.zenberel.android.R.drawable.ic_welcome_2);
                Drawable wrappedDrawable = DrawableCompat.wrap(d);
                mImageViewProfile.setImageDrawable(wrappedDrawable);
                mImageViewProfile.setVisibility(View.VISIBLE);
                break;
            }
            case 1: {
                mImageViewProfile.setVisibility(View.VISIBLE);

                // get ThumbnailURL from activity
                if (context instanceof ZenberelBaseActivity) {
                    ZenberelBaseActivity baseActivity = (ZenberelBaseActivity) context;
                    String thumbnailURL = baseActivity.getMember().ThumbnailURL;

                    // The same URL is loaded twice: blurred (radius 10, sampling 1) into the main
                    // image, and cropped to a circle with a 1dp white border into the profile
                    // image.
                    Picasso.get().load(Uri.parse(thumbnailURL))
                            .transform(new BlurTransformation(context, 10, 1))
                            .into(mImageView);

                    Picasso.get().load(Uri.parse(thumbnailURL))
                            .transform(new BorderedCircleTransformation(context.getResources().getColor(com.zenberel.android.R.color.sw_white), (int) AndroidHelper.convertDpToPixel(1.0F, context)))
                            .into(mImageViewProfile);

                }
                break;
            }
            default:{
                mImageViewProfile.setVisibility(View.GONE);
            }
        }
    }

    public void setBlackAndWhite(boolean blackAndWhite){
        ColorMatrix matrix = new ColorMatrix();
        // A new matrix is applied on every call, so passing false restores full colour after an
        // earlier grey.
        matrix.setSaturation(blackAndWhite ? 0 : 1);    // 0 means grayscale
        mTransparantOverlay.setVisibility(blackAndWhite ? VISIBLE : View.GONE);
        ColorMatrixColorFilter cf = new ColorMatrixColorFilter(matrix);
        mImageView.setColorFilter(cf);
    }
}
