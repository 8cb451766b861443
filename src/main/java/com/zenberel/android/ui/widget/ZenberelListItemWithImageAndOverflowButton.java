/*
 * Row variant that adds an overflow image on the right. After the base row is built, the
 * constructor inflates the overflow-button layout into the base layout's right_view stub and keeps
 * it in the final rightView.
 */
package com.zenberel.android.ui.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;

import com.zenberel.android.R;

public class ZenberelListItemWithImageAndOverflowButton extends ZenberelListItemWithImage {


    public final ImageView rightView;

    public ZenberelListItemWithImageAndOverflowButton(Context context) {
        super(context);

        ViewStub stubView = (ViewStub) findViewById(R.id.right_view);

        stubView.setLayoutResource(R.layout.view_zenberel_list_item_with_image_and_overflow_button);

        View inflatedView = stubView.inflate();
        rightView = (ImageView) inflatedView;
    }
}
