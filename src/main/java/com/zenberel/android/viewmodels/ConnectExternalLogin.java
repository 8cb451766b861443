/*
 * Carries an external provider name, that provider's user id and an access token.
 */
package com.zenberel.android.viewmodels;

public class ConnectExternalLogin {

    public String ProviderName;
    public String ProviderUserId;
    public String AccessToken;

}
