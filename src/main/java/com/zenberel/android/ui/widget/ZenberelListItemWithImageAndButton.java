/*
 * Row variant that adds a button on the right. After the base row is built, the constructor points
 * the right_view stub from the base layout at the button layout and inflates it once.
 */
package com.zenberel.android.ui.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;

import com.zenberel.android.R;

public class ZenberelListItemWithImageAndButton extends ZenberelListItemWithImage {

    public final Button rightView;

    public ZenberelListItemWithImageAndButton(Context context) {
        super(context);

        ViewStub stubView = (ViewStub) findViewById(R.id.right_view);

        stubView.setLayoutResource(R.layout.view_zenberel_list_item_with_image_and_button);

        View inflatedView = stubView.inflate();
        rightView = (AppCompatButton) inflatedView;
        rightView.setFocusable(false);
    }
}
