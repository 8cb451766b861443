// Stand-in for Intercom's io.intercom.android.sdk.identity.Registration (intercom-sdk-base 9.1.0 cannot load
// beside support 28: it needs its AndroidX/Kotlin closure).
package io.intercom.android.sdk.identity;

import io.intercom.android.sdk.UserAttributes;

/** Who an identified Intercom user is. */
public class Registration {

    private String mUserId;
    private String mEmail;
    private UserAttributes mAttributes;

    private Registration() {
    }

    public static Registration create() {
        return new Registration();
    }

    public Registration withUserId(String userId) {
        mUserId = userId;
        return this;
    }

    public Registration withEmail(String email) {
        mEmail = email;
        return this;
    }

    public Registration withUserAttributes(UserAttributes attributes) {
        mAttributes = attributes;
        return this;
    }

    @Override
    public String toString() {
        return mUserId + " <" + mEmail + "> " + mAttributes;
    }
}
