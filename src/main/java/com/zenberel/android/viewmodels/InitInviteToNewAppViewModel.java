package com.zenberel.android.viewmodels;

/**
 * Texts of the screen that invites followers to the new app.
 */
public class InitInviteToNewAppViewModel {
    public String Title;
    public String Text1;
    public String Text2;
    public String Text3;
    public String ButtonText;
}
