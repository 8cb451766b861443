package com.zenberel.android.ui.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.ViewStub;
import android.widget.ImageView;

import com.zenberel.android.R;

/**
 * Zenberel list item with an image and an icon on the right
 */
public class ZenberelListitemWithImageAndIcon extends ZenberelListItemWithImage {

	@NonNull
	public final ImageView rightView;

	public ZenberelListitemWithImageAndIcon(Context context) {
		super(context);

		// Only a Context constructor exists, so this view is built in code; the right_view stub
		// becomes the icon.
		ViewStub viewStub = (ViewStub) findViewById(R.id.right_view);
		viewStub.setLayoutResource(R.layout.simple_icon);
		rightView = (ImageView) viewStub.inflate();
	}

}
