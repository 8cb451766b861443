/*
 * Provides a clickable action bar view that inflates member_notification_actionlayout into itself
 * and shows a notification count badge. setNotificationCount stores the count and shows the badge
 * text only for positive counts. setVisibility shows the badge again whenever the whole view
 * becomes visible and the stored count is positive, so the badge follows the last count set.
 */
package com.zenberel.android.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenberel.android.R;

public class ZenberelMemberNotificationActionBarActionLayout extends RelativeLayout {

	private TextView notificationText;

	/**
	 * Last value given to setNotificationCount. It starts at 0, so setVisibility never forces the
	 * badge visible before a positive count arrives.
	 */
	private int mNotificationCount;

	public ZenberelMemberNotificationActionBarActionLayout(Context context) {
		this(context, null);
	}

	public ZenberelMemberNotificationActionBarActionLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ZenberelMemberNotificationActionBarActionLayout(Context context, AttributeSet attrs, int defStyleAttr) {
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
		// Zero and negative counts hide the badge with GONE. For example, 3 shows "3", while 0
		// hides it even though the text is still set to "0".
		notificationText.setVisibility(mNotificationCount > 0 ? View.VISIBLE : View.GONE);
		notificationText.setText(String.valueOf(mNotificationCount));
	}

	private void init(Context context, AttributeSet attrs) {
		// Clickable so the whole layout can receive taps as an action bar item.
		setClickable(true);

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.member_notification_actionlayout, this);

		notificationText = (TextView) findViewById(R.id.notification_text_view);
	}



}
