/*
 * Provides a clickable action bar view that inflates notification_actionlayout into itself and
 * shows a notification count badge. setNotificationCount stores the count and shows the badge only
 * for counts above zero. The setVisibility override shows the badge again when the view becomes
 * visible with a positive stored count. setIconText accepts text but changes nothing.
 */
package com.zenberel.android.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenberel.android.R;

public class ZenberelNotificationActionBarActionLayout extends RelativeLayout {

	private TextView notificationText;
	public void setIconText(String s) {
		// Intentionally does nothing
	}

	/**
	 * Last count passed to setNotificationCount, starting at 0, and read by setVisibility to
	 * decide whether to re-show the badge.
	 */
	private int mNotificationCount;

	public ZenberelNotificationActionBarActionLayout(Context context) {
		this(context, null);
	}

	public ZenberelNotificationActionBarActionLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ZenberelNotificationActionBarActionLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context, attrs);
	}

	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);

		// When becoming visible, and the count is greater than zero, explicitly show the text view
		if (visibility == VISIBLE && mNotificationCount > 0) {
			notificationText.setVisibility(VISIBLE);
		}
	}

	public void setNotificationCount(int count) {
		mNotificationCount = count;
		// A count of 5 shows "5". A count of 0 or below removes the badge from layout with GONE,
		// although its text is still updated.
		notificationText.setVisibility(mNotificationCount > 0 ? View.VISIBLE : View.GONE);
		notificationText.setText(String.valueOf(mNotificationCount));
	}

	private void init(Context context, AttributeSet attrs) {
		setClickable(true);

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.notification_actionlayout, this);

		notificationText = (TextView) findViewById(R.id.notification_text_view);
	}



}
