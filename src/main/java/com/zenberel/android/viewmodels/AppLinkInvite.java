/*
 * Pairs invite text with a BranchMessage that holds feature, channel and key-value data.
 */
package com.zenberel.android.viewmodels;

public class AppLinkInvite {

    public String InviteText;
    public BranchMessage Message;
}
