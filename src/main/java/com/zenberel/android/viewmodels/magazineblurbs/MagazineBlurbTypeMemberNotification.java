/*
 * Blurb base adding a member notification id, extended by type 60.
 */
package com.zenberel.android.viewmodels.magazineblurbs;

public class MagazineBlurbTypeMemberNotification extends MagazineBlurbType {
    public long MemberNotificationID;
}
