package com.zenberel.android.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.R;

/**
 * Zenberel list item with two text titles, an image and a follow button. The image can be a local drawable,
 * a url or an icon text.
 */
public class ZenberelListItemWithTextAndButton extends RelativeLayout {

	public CircularImageView image;
	private TextView text;
	private TextView detailedText;
	private IconTextView iconTextView;
	public Button followButton;
    public TextView followers;
	public long TeamID;
	private ImageLoader.ImageContainer mImageContainer;

	public ZenberelListItemWithTextAndButton(Context context) {
		this(context, null);
	}

	public ZenberelListItemWithTextAndButton(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ZenberelListItemWithTextAndButton(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context, attrs);
	}

	/**
	 * {@see ImageView#setImageResource(int)}
	 *
	 * @param resId the resource identifier of the drawable
	 * @attr ref android.R.styleable#ImageView_src
	 */
	public void setImageResource(@DrawableRes int resId) {
		// Cancelling first stops a pending URL load from later overwriting this drawable.
		cancelOngoingImageRequest();

		image.setVisibility(View.VISIBLE);
		image.setImageResource(resId);
		// Local resources are always shown square; setImageDrawable and setImageUrl leave the
		// shape as it was.
		image.setUseSquareImage(true);
		iconTextView.setVisibility(View.GONE);
	}

	/**
	 * {@see ImageView#setImageDrawable(Drawable)}
	 */
	public void setImageDrawable(Drawable drawable) {
		cancelOngoingImageRequest();

		image.setVisibility(View.VISIBLE);
		image.setImageDrawable(drawable);
		iconTextView.setVisibility(View.GONE);
	}

	/**
	 * Set the image from provided url by using the ImageLoader.
	 */
	public void setImageUrl(String url, ImageLoader imageLoader) {
		// Runs even for an empty url, so an empty url stops any earlier load but leaves the
		// current image and visibility untouched.
		cancelOngoingImageRequest();

		if (!TextUtils.isEmpty(url)) {
			image.setVisibility(View.VISIBLE);

			// Keep the container so the request can be cancelled later
			mImageContainer = imageLoader.get(url,ImageLoader
					.getImageListener(image,R.drawable.logo_placeholder,R.drawable.logo_error));
			iconTextView.setVisibility(View.GONE);
		}
	}

	/**
	 * Supply an icontextview icon for list item.
	 */
	public void setImageIconText(String text) {
		// INVISIBLE rather than GONE keeps the image's space, so the icon text takes its place
		// without shifting the other views.
		iconTextView.setText(text);
		image.setVisibility(View.INVISIBLE);
		iconTextView.setVisibility(View.VISIBLE);
	}

	public void hideFollowButton() {
		// INVISIBLE keeps the button's space in the layout, so the views positioned around it stay
		// where they are.
		followButton.setVisibility(View.INVISIBLE);
	}

	public void setText(@StringRes int stringResourceId) {
		text.setText(stringResourceId);
	}

	public void setText(CharSequence text) {
		this.text.setText(text);
	}

	public void setDetailedText(@StringRes int stringResourceId) {
		detailedText.setText(stringResourceId);
	}

	public void setDetailedText(CharSequence text) {
		detailedText.setText(text);
	}

	/**
	 * Configure whether the image is shown as a square or as a circle.
	 * @param useSquareImage true to show the image as a square
	 */
	public void setUseSquareImage(boolean useSquareImage) {
		image.setUseSquareImage(useSquareImage);
	}

	private void init(Context context, AttributeSet attrs) {


		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// If no inflater is returned, nothing is inflated and the findViewById lookups below leave
		// every child field null.
		if (inflater != null) {
			inflater.inflate(R.layout.zenberel_list_item_with_text_and_button, this);

		}
		// Setup child views
		 iconTextView = (IconTextView) findViewById(R.id.icon_text_view);
		image = (CircularImageView) findViewById(R.id.imageView);
		text = (TextView) findViewById(R.id.textView);
		detailedText = (TextView) findViewById(R.id.textView2);

		followButton = (Button) findViewById(R.id.button);
		followers = (TextView) findViewById(R.id.followers);
	}

	/**
	 * Cancels ongoing image request, if any.
	 */
	private void cancelOngoingImageRequest() {
		// Clearing the container after cancelling makes repeated calls no-ops until a new URL
		// request is started.
		if (mImageContainer != null) {
			mImageContainer.cancelRequest();
			mImageContainer = null;
		}
	}


}
