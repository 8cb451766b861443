/*
 * Runs a Facebook login as soon as the screen opens. onCreate registers a callback on the login
 * button and clicks it programmatically, and onActivityResult hands the returning result to the
 * CallbackManager. On success the login is stored as the FACEBOOK session on the static
 * SocialMediaManager and reported to its event listener before the activity finishes. Errors are
 * reported to the listener without finishing. setSocialMediaManager has to be called before this
 * activity starts, because the callbacks dereference the static manager.
 */
package com.zenberel.android.ui.activities;

import android.content.Intent;
import android.os.Bundle;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.zenberel.android.R;
import com.zenberel.android.enums.SocialMediaType;
import com.zenberel.android.socialmediamanager.SocialMediaManager;
import com.zenberel.android.socialmediamanager.SocialMediaObject;
import com.zenberel.android.viewmodels.ConnectExternalLogin;

public class FacebookActivity extends ZenberelBaseActivity {

    /**
     * Static so the launcher can supply it before the activity exists; every instance shares it.
     */
    private static SocialMediaManager mSocialMediaManager;
    private final SocialMediaType socialMediaType = SocialMediaType.FACEBOOK;
    private CallbackManager callbackManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_facebook);
        callbackManager = CallbackManager.Factory.create();
        LoginButton loginButton = (LoginButton) findViewById(R.id.login_button);
        loginButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                ConnectExternalLogin connectLoginReq = new ConnectExternalLogin();
                connectLoginReq.AccessToken = loginResult.getAccessToken().getToken();
                connectLoginReq.ProviderName = "facebook";
                connectLoginReq.ProviderUserId = loginResult.getAccessToken().getUserId();
                SocialMediaObject mSocialMediaObject = new SocialMediaObject(loginResult);
                mSocialMediaManager.setSession(socialMediaType, mSocialMediaObject);
                mSocialMediaManager.getSocialMediaEventListener().onSuccess(socialMediaType, mSocialMediaObject);
                finish();
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException error) {
                SocialMediaObject mSocialMediaObject = new SocialMediaObject(error);
                mSocialMediaManager.getSocialMediaEventListener().onError(socialMediaType, mSocialMediaObject);

            }
        });

        // Starts the login flow without user interaction; its outcome comes back through
        // onActivityResult into callbackManager.
        loginButton.performClick();
    }

    public static void setSocialMediaManager(SocialMediaManager socialMediaManager) {
        mSocialMediaManager = socialMediaManager;
    }


    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Must run before the result code check so the registered callback sees every result,
        // including cancelled ones.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        // A result code of 0 (RESULT_CANCELED) logs out and closes the screen, since onCancel
        // itself does nothing.
        if (resultCode == 0) {
            LoginManager.getInstance().logOut();
            finish();
        }
    }
}
