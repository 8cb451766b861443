/*
 * Shows one food-and-fun entry inside a FrameLayout. The constructor has the application inject
 * the shared Volley ImageLoader, then inflates the layout and caches its child views. bindView
 * fills those views from a CupFoodAndFunBlurb, with a picture taking precedence over a video.
 * Tapping the picture opens the website link, tapping the video thumbnail starts a player
 * activity, and tapping the map label opens a location screen. Every click handler starts its
 * activity through the context saved at construction.
 */
package com.zenberel.android.ui.widget.cup;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.zenberel.android.R;
import com.zenberel.android.ui.activities.AzureVideoActivity;
import com.zenberel.android.ui.activities.LocationShowActivity;
import com.zenberel.android.ui.activities.ZenberelBaseActivity;
import com.zenberel.android.ui.activities.YouTubeVideoActivity;
import com.zenberel.android.utils.MediaHelper;
import com.zenberel.android.utils.TextFormattingHelper;
import com.zenberel.android.viewmodels.CupFoodAndFunBlurb;

import javax.inject.Inject;

public class CupFoodAndFunView extends FrameLayout {

    private TextView mTitleView;
    private TextView mTextView;
    private NetworkImageView mTopPictureView;
    private TextView mLink;
    private TextView mMap;
    private ImageView mPlayIcon;
    /**
     * Kept from construction so the click listeners created in bindView can start activities.
     */
    private Context mContext;

    /**
     * Filled by the application's object graph in the constructor through the members injector;
     * bindView hands it to NetworkImageView, which uses it to fetch images.
     */
    @Inject ImageLoader mImageLoader;

    public CupFoodAndFunView(Context context) {
        this(context, null);
    }

    public CupFoodAndFunView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CupFoodAndFunView(Context context, AttributeSet attrs, int defStyle) {
        // Requires a ZenberelBaseActivity as context: it is cast to reach the application that
        // injects mImageLoader, and any other context throws ClassCastException. Injection runs
        // before any bindView call can use the loader.
        super(context, attrs, defStyle);
        ((ZenberelBaseActivity) context).getZenberelApplication().inject(this);
        init(context);
    }

    /**
     * WebsiteURL must be non-null, because length() is called on it without a null check in both
     * the picture branch and the link section.
     */
    public void bindView(final CupFoodAndFunBlurb model) {

        // With neither a picture nor a video, the image and the play icon are both hidden.
        if (model.Picture != null) {
            String pictureUrl = MediaHelper.getImageUrl(model.Picture, MediaHelper.ImageWidth.FullScreen);
            // Loads the URL resolved by the media helper.
            mTopPictureView.setImageUrl(pictureUrl, mImageLoader);
            mTopPictureView.setVisibility(View.VISIBLE);
            mPlayIcon.setVisibility(View.GONE);
            // With a website URL, tapping the picture opens it in whatever app handles ACTION_VIEW
            // for that URI. Otherwise the listener is cleared, so a handler left by an earlier
            // bound model does not linger.
            if (model.WebsiteURL.length() > 0) {
                mTopPictureView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(model.WebsiteURL));
                        mContext.startActivity(intent);
                    }
                });
            } else {
                mTopPictureView.setOnClickListener(null);
            }
        }
        else if (model.Video != null) {
            mTopPictureView.setImageUrl(model.Video.ThumbnailURL, mImageLoader);
            mTopPictureView.setVisibility(View.VISIBLE);
            mPlayIcon.setVisibility(View.VISIBLE);
            mTopPictureView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty or null YouTube ID sends the video to AzureVideoActivity, and any
                    // other ID sends it to YouTubeVideoActivity; both receive the video under the
                    // VIDEO_INFO extra.
                    Intent intent = null;
                    if(TextUtils.isEmpty(model.Video.YouTubeVideoID))
                        intent = new Intent(mContext, AzureVideoActivity.class);
                    else
                        intent = new Intent(mContext, YouTubeVideoActivity.class);
                    intent.putExtra("VIDEO_INFO", model.Video);
                    mContext.startActivity(intent);
                }
            });
        } else {
            mTopPictureView.setVisibility(View.GONE);
            mPlayIcon.setVisibility(View.GONE);
        }

        // INVISIBLE rather than GONE keeps the link's space in the layout when there is no
        // website.
        if (model.WebsiteURL.length() > 0) {
            mLink.setText(model.WebsiteURL);
            mLink.setVisibility(View.VISIBLE);
        } else {
            mLink.setVisibility(View.INVISIBLE);
        }

        // Coordinates count as missing if either one is exactly zero, so Latitude 0 with Longitude
        // 12.5 hides the map label. When the label is shown, tapping it passes the whole blurb to
        // LocationShowActivity under CUP_FOOD_AND_FUN.
        if (model.Latitude != 0 && model.Longitude != 0) {
            mMap.setVisibility(View.VISIBLE);
            mMap.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, LocationShowActivity.class);
                    intent.putExtra("CUP_FOOD_AND_FUN", model);
                    mContext.startActivity(intent);
                }
            });
        } else {
            mMap.setVisibility(View.GONE);
        }

        mTitleView.setText(model.Name);
        // The text is parsed as HTML, so its markup shows as styled text.
        mTextView.setText(Html.fromHtml(model.Text));
    }

    private void initializeViews(View view) {
        // Each id must exist in the inflated layout; if the title view were missing, findViewById
        // would return null and setTypeface would throw.
        mTopPictureView = (NetworkImageView) view.findViewById(R.id.top_pic);
        mTitleView = (TextView) view.findViewById(R.id.title);
        mTitleView.setTypeface(TextFormattingHelper.getSportHeadlineTypeface());
        mTextView = (TextView) view.findViewById(R.id.text);
        mPlayIcon = (ImageView) view.findViewById(R.id.play_icon);
        mLink = (TextView) view.findViewById(R.id.link);
        mMap = (TextView) view.findViewById(R.id.map);
    }

    private void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as root attaches the layout's children to this FrameLayout and returns this
        // layout itself, so the lookups that follow search its new children.
        View view = inflater.inflate(R.layout.cup_food_and_fun_view, this);
        mContext = context;
        initializeViews(view);
    }
}
