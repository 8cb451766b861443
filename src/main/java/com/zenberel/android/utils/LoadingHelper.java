package com.zenberel.android.utils;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenberel.android.R;

/**
 * Switches a layout between loading, loaded and empty states by toggling the visibility of a
 * progress view, an empty text, an empty-state picture and their container. The constructor finds
 * those views by id inside the given view, fills in the empty-state title and description, and
 * sets the container background. The instance methods then change visibility, and the static pair
 * does the same for any progress and empty views passed in.
 */
public class LoadingHelper {
    private final View mProgressBar;
	private final TextView mEmptyText;
	private final RelativeLayout mEmptyStatePictureWrapper;
	private final FrameLayout mEmptyStateContainer;

    public LoadingHelper(View view, int backgroundResource, String title, String description) {
        mProgressBar = view.findViewById(R.id.progress);
		mEmptyText = (TextView) view.findViewById(R.id.empty_text);
		mEmptyStateContainer = (FrameLayout) view.findViewById(R.id.no_data_message_wrapper);
		mEmptyStatePictureWrapper = (RelativeLayout) view.findViewById(R.id.ic_empty_state_placeholder);
		TextView displayTitle = (TextView) view.findViewById(R.id.empty_message_title);
		TextView displayDescription = (TextView) view.findViewById(R.id.empty_message_description);
		displayTitle.setText(title);
		displayDescription.setText(description);
		mEmptyStateContainer.setBackgroundResource(backgroundResource);
	}

    /**
     * Shows the container with only the progress view visible, hiding the empty text and the
     * picture.
     */
    public void setLoadingData() {
		mEmptyStateContainer.setVisibility(View.VISIBLE);
		mProgressBar.setVisibility(View.VISIBLE);
		mEmptyText.setVisibility(View.GONE);
		mEmptyStatePictureWrapper.setVisibility(View.GONE);
	}

	/**
	 * Hides the whole container, and with it the progress view and the empty-state children.
	 */
	public void setLoadingDataSuccess(){
		mEmptyStateContainer.setVisibility(View.GONE);
	}

    /**
     * Does not change the container, so the picture only appears if the container is still
     * visible, as it is after setLoadingData.
     */
    public void setNoData() {
		mProgressBar.setVisibility(View.GONE);
		mEmptyStatePictureWrapper.setVisibility(View.VISIBLE);
	}

	public static void setLoadingData(View progress, View empty) {
		progress.setVisibility(View.VISIBLE);
		empty.setVisibility(View.GONE);
	}

	public static void setNoData(View progress, TextView empty, String message) {
		progress.setVisibility(View.GONE);
		empty.setVisibility(View.VISIBLE);
		empty.setText(message);
	}
}
