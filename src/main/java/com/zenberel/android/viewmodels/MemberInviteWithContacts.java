/*
 * Groups the contacts to invite with the single team they are invited to.
 */
package com.zenberel.android.viewmodels;

import java.util.List;

public class MemberInviteWithContacts {
    public long TeamID;
    public List<MemberInviteContact> Contacts;
}
