package com.zenberel.android.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;

import com.zenberel.android.R;

/**
 * Zenberel list item with an image, a button on the right and a remove button.
 */
public class ZenberelListItemWithImageAndRemoveButton extends
		ZenberelListItemWithImageAndOverflow {

	public Button rightView;

	public ImageView mDeleteButton;

	/**
	 * Every constructor calls init after super, which must already have inflated the layout that
	 * holds both the right_view and remove_view stubs.
	 */
	public ZenberelListItemWithImageAndRemoveButton(Context context) {
		super(context);

		init();
	}

	public ZenberelListItemWithImageAndRemoveButton(Context context, AttributeSet attrs) {
		super(context, attrs);

		init();

	}

	public ZenberelListItemWithImageAndRemoveButton(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		init();

	}

	/**
	 * Must run once per instance, because ViewStub.inflate replaces each stub in the hierarchy and
	 * it cannot be found a second time.
	 */
	private void init() {
		ViewStub viewStub = (ViewStub) findViewById(R.id.right_view);
		viewStub.setLayoutResource(R.layout.simple_button);
		rightView = (Button) viewStub.inflate();
        // Keep the button from taking focus so the list item itself stays clickable
        rightView.setFocusable(false);

		ViewStub removeviewStub = (ViewStub) findViewById(R.id.remove_view);
		removeviewStub.setLayoutResource(R.layout.zenberel_remove_button_layout);
		mDeleteButton = (ImageView) removeviewStub.inflate();
		// Keep the button from taking focus so the list item itself stays clickable
		mDeleteButton.setFocusable(false);
	}

}
