/*
 * One contact to invite, given by first and last name, mobile phone and email.
 */
package com.zenberel.android.viewmodels;

public class MemberInviteContact {
    public String FirstName;
    public String LastName;
    public String MobilePhone;
    public String Email;
}
