/*
 * Bundles three separate lists: the available push notification types, the member's own type
 * settings and the member's per-team settings. Nothing in this class links entries across the
 * lists.
 */
package com.zenberel.android.viewmodels;

import com.zenberel.android.models.MemberPushNotificationType;
import com.zenberel.android.models.MemberTeamPushNotificationType;
import com.zenberel.android.models.PushNotificationType;

import java.util.List;

public class MemberPushNotificationTypesModel {
    public List<PushNotificationType> PushNotificationTypes;
    public List<MemberPushNotificationType> MemberPushNotificationTypes;
    public List<MemberTeamPushNotificationType> MemberTeamPushNotificationTypes;

}
