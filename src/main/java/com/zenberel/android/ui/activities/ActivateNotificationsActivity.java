package com.zenberel.android.ui.activities;

/**
 * Asks the member to turn on push notifications, as PushOnBoardingActivity does for the
 * ActivateNotifications link.
 */
public class ActivateNotificationsActivity extends PushOnBoardingActivity {
}
