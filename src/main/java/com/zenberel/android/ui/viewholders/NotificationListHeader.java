/*
 * Holds the switch, title and description views of a notification list header in public fields, so
 * callers set them directly.
 */
package com.zenberel.android.ui.viewholders;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.zenberel.android.R;

public class NotificationListHeader {
	
	public Switch allowNotifications;
	public TextView description;
	public TextView title;
	private View view;
	
	/**
	 * Leaves every field null, so the fields must be assigned before they are read.
	 */
	public NotificationListHeader()
	{
		
	}

	public NotificationListHeader(View view) {
		this.view = view;
		allowNotifications = (Switch) view.findViewById(R.id.nlh_notification_switch);
		title = (TextView) view.findViewById(R.id.nlh_title);
		description = (TextView) view.findViewById(R.id.nlh_description);
	}
}
