/*
 * Runs a Twitter login as soon as it opens and reports the outcome to a SocialMediaManager kept in
 * a static field. On success it stores the session under SocialMediaType.TWITTER, notifies the
 * manager's event listener and finishes; on failure it passes the exception to that listener.
 * onActivityResult passes results to the login button and then finishes on every path.
 */
package com.zenberel.android.ui.activities;

import android.content.Intent;
import android.os.Bundle;

import com.zenberel.android.R;
import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.enums.SocialMediaType;
import com.zenberel.android.socialmediamanager.SocialMediaManager;
import com.zenberel.android.socialmediamanager.SocialMediaObject;
import com.zenberel.android.viewmodels.ConnectExternalLogin;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterLoginButton;

import javax.inject.Inject;

public class TwitterActivity extends ZenberelBaseActivity {
    @Inject DataManager mDataManager;
    private TwitterLoginButton twitterButton;
    /**
     * Static, so setSocialMediaManager must be called before this activity starts; both login
     * callbacks and onActivityResult read it.
     */
    private static SocialMediaManager mSocialMediaManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_to_wall);

        twitterButton = (TwitterLoginButton) findViewById(R.id.twitter_button);
        twitterButton.setCallback(new Callback<TwitterSession>() {
            @Override
            public void success(Result<TwitterSession> result) {
                ConnectExternalLogin login = new ConnectExternalLogin();
                login.AccessToken = result.data.getAuthToken().token;
                login.ProviderName = "twitter";
                login.ProviderUserId = String.valueOf(result.data.getUserId());

                TwitterSession session = result.data;
                SocialMediaObject socialMediaObject = new SocialMediaObject(session);
                mSocialMediaManager.setSession(SocialMediaType.TWITTER, socialMediaObject);
                mSocialMediaManager.getSocialMediaEventListener().onSuccess(SocialMediaType.TWITTER, socialMediaObject);

                finish();
            }

            @Override
            public void failure(TwitterException exception) {
                SocialMediaObject socialMediaObject = new SocialMediaObject(exception);
                mSocialMediaManager.getSocialMediaEventListener().onError(SocialMediaType.TWITTER, socialMediaObject);
            }
        });
        // Starts the login flow at once, without waiting for a tap.
        twitterButton.performClick();
    }

    public static void setSocialMediaManager(SocialMediaManager socialMediaManager) {
        mSocialMediaManager = socialMediaManager;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passing the result to the button lets the Twitter SDK finish the login and call success
        // or failure; without it neither callback fires.
        twitterButton.onActivityResult(requestCode, resultCode, data);

        // Request code 199 with RESULT_OK is reported as a posted tweet; any other result finishes
        // without notifying the listener.
        if (resultCode == RESULT_OK && requestCode == 199) {
            mSocialMediaManager.getSocialMediaEventListener().onSuccess(SocialMediaType.TWITTER, new SocialMediaObject("Tweet posted successfully"));
            finish();
        } else {
            finish();
        }
    }
}
