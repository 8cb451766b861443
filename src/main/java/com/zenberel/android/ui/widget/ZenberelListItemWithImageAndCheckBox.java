/*
 * Row variant that adds a checkbox on the right by inflating the check-box layout into the base
 * row's right_view stub. rightView is final and is set once in the only constructor.
 */
package com.zenberel.android.ui.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewStub;
import android.widget.CheckBox;

import com.zenberel.android.R;

public class ZenberelListItemWithImageAndCheckBox extends ZenberelListItemWithImage {

    public final CheckBox rightView;

    public ZenberelListItemWithImageAndCheckBox(Context context) {
        super(context);

        ViewStub stubView = (ViewStub) findViewById(R.id.right_view);

        stubView.setLayoutResource(R.layout.view_zenberel_list_item_with_image_and_check_box);

        View inflatedView = stubView.inflate();
        rightView = (CheckBox) inflatedView;
    }
}
