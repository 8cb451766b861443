/*
 * Shows one cup news item. The constructor injects the shared Volley ImageLoader, inflates
 * cup_news_view into this FrameLayout and caches its child views. bindView fills those views from
 * a CupNewsItemBlurb. The view sets no click handlers, so a video is shown only as a thumbnail
 * with the play icon visible.
 */
package com.zenberel.android.ui.widget.cup;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.zenberel.android.R;
import com.zenberel.android.ui.activities.ZenberelBaseActivity;
import com.zenberel.android.utils.MediaHelper;
import com.zenberel.android.utils.TextFormattingHelper;
import com.zenberel.android.viewmodels.CupNewsItemBlurb;

import javax.inject.Inject;

public class CupNewsView extends FrameLayout {

    private TextView mNewsTitleView;
    private TextView mNewsTextView;
    private NetworkImageView mTopPictureView;
    private TextView mPublishTime;
    private ImageView mPlayIcon;

    /**
     * Injected in the constructor by the application's object graph; bindView passes it to
     * NetworkImageView to load the picture or thumbnail.
     */
    @Inject ImageLoader mImageLoader;

    public CupNewsView(Context context) {
        this(context, null);
    }

    public CupNewsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Needs a ZenberelBaseActivity context, because the cast below throws ClassCastException for
     * any other.
     */
    public CupNewsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ((ZenberelBaseActivity) context).getZenberelApplication().inject(this);
        init(context);
    }


    public void bindView(CupNewsItemBlurb model) {
        // A picture takes precedence over a video; when both are null, the image and the play icon
        // are hidden.
        if (model.Picture != null) {
            // A non-null PictureURL is used directly; only otherwise is a full-screen URL derived
            // from the picture through MediaHelper.
            String pictureUrl = model.Picture.PictureURL != null ?
                    model.Picture.PictureURL :
                    MediaHelper.getImageUrl(model.Picture, MediaHelper.ImageWidth.FullScreen);
            mTopPictureView.setImageUrl(pictureUrl, mImageLoader);
            mTopPictureView.setVisibility(View.VISIBLE);
            mPlayIcon.setVisibility(View.GONE);
        } else if (model.Video != null) {
            mTopPictureView.setImageUrl(model.Video.ThumbnailURL, mImageLoader);
            mTopPictureView.setVisibility(View.VISIBLE);
            mPlayIcon.setVisibility(View.VISIBLE);
        } else {
            mTopPictureView.setVisibility(View.GONE);
            mPlayIcon.setVisibility(View.GONE);
        }
        // The publish time is formatted as a long date, and the text is parsed as HTML so tags
        // become styling.
        mPublishTime.setText(TextFormattingHelper.formatLongDate(model.PublishTime));
        mNewsTitleView.setText(model.Title);
        mNewsTextView.setText(Html.fromHtml(model.Text));
    }

    private void initializeViews(View view) {
        mTopPictureView = (NetworkImageView) view.findViewById(R.id.cup_news_pic);
        mNewsTitleView = (TextView) view.findViewById(R.id.cup_news_text_title);
        // The cup_news_view layout must contain this title id, or findViewById returns null and
        // setTypeface throws.
        mNewsTitleView.setTypeface(TextFormattingHelper.getSportHeadlineTypeface());
        mNewsTextView = (TextView) view.findViewById(R.id.cup_news_text);
        mPlayIcon = (ImageView) view.findViewById(R.id.play_icon);
        mPublishTime = (TextView) view.findViewById(R.id.cup_news_text_title_date);
    }

    private void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as root adds the children to this view and returns this layout,
        // which initializeViews then searches.
        View view = inflater.inflate(R.layout.cup_news_view, this);
        initializeViews(view);
    }
}
