/*
 * Builds a list item with an image and a text view on the right, by filling the inherited
 * right_view stub with the simple_extra_text layout once the superclass constructor has built the
 * view.
 */
package com.zenberel.android.ui.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.ViewStub;
import android.widget.TextView;

import com.zenberel.android.R;

/**
 * Zenberel list item with an icon and extra text
 */
public class ZenberelListitemWithImageAndExtraText extends ZenberelListItemWithImage {

	@NonNull
	public final TextView rightView;

	public ZenberelListitemWithImageAndExtraText(Context context) {
		super(context);

		ViewStub viewStub = (ViewStub) findViewById(R.id.right_view);
		viewStub.setLayoutResource(R.layout.simple_extra_text);
		rightView = (TextView) viewStub.inflate();
	}

}
