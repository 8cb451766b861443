/*
 * Builds a list item with an image whose right-hand slot holds a switch, by filling the inherited
 * right_view stub with the simple_switch layout once the superclass constructor has built the
 * view.
 */
package com.zenberel.android.ui.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.ViewStub;
import android.widget.Switch;

import com.zenberel.android.R;

public class ZenberelListItemWithImageAndSwitch extends ZenberelListItemWithImage {

    @NonNull
    public final Switch rightView;

    public ZenberelListItemWithImageAndSwitch(Context context) {
        super(context);

        ViewStub viewStub = (ViewStub) findViewById(R.id.right_view);
        viewStub.setLayoutResource(R.layout.simple_switch);
        rightView = (Switch) viewStub.inflate();
    }

}
