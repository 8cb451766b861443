/*
 * Row variant built on the overflow row that fills two stubs from the parent layout: right_view
 * with a button and overFlow with an image. Only the (Context, boolean) constructor inflates the
 * stubs, and the other constructors leave rightView and overFlow null.
 */
package com.zenberel.android.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;

import com.zenberel.android.R;

public class ZenberelListItemWithImageAndButtonAndOverflowButton extends ZenberelListItemWithImageAndOverflow {

    public Button rightView;
    public ImageView overFlow;

    public ZenberelListItemWithImageAndButtonAndOverflowButton(Context context) {
        this(context, null);
    }

    public ZenberelListItemWithImageAndButtonAndOverflowButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZenberelListItemWithImageAndButtonAndOverflowButton(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    public ZenberelListItemWithImageAndButtonAndOverflowButton(Context context, boolean isRequestView) {
        super(context);

        // A ViewStub can be inflated only once, and inflating it replaces the stub in the
        // hierarchy, so each stub id is looked up and used a single time here.
        ViewStub stubView = (ViewStub) findViewById(R.id.right_view);

        stubView.setLayoutResource(R.layout.view_zenberel_list_item_with_image_and_button);

        View inflatedView = stubView.inflate();
        rightView = (Button) inflatedView;
        rightView.setFocusable(false);

        ViewStub stubView1 = (ViewStub) findViewById(R.id.overFlow);

        stubView1.setLayoutResource(R.layout.view_zenberel_list_item_with_image_and_button_and_overflow_button);

        View inflatedView1 = stubView1.inflate();
        overFlow = (ImageView) inflatedView1;
        // The overflow icon is drawn at 87% opacity. Focus is turned off on both children so that
        // the list row itself can still take focus and item clicks.
        overFlow.setAlpha(0.87f);
        overFlow.setFocusable(false);
    }
}
