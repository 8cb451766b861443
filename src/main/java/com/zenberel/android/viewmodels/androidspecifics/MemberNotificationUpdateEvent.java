/*
 * Has no fields, so an instance conveys nothing beyond its type.
 */
package com.zenberel.android.viewmodels.androidspecifics;

public
class MemberNotificationUpdateEvent {

    public MemberNotificationUpdateEvent() {

    }
}
