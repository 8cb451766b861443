/*
 * Keeps the Intercom SDK's user identity in step with the app's session through one lazily created
 * shared instance. login registers the member or an anonymous user, updateUserAttribute pushes one
 * custom attribute, and logout clears the identity and falls back to an anonymous user.
 */
package com.zenberel.android.utils;

import com.zenberel.android.viewmodels.MemberForAppInit;

import io.intercom.android.sdk.Intercom;
import io.intercom.android.sdk.UserAttributes;
import io.intercom.android.sdk.identity.Registration;

public class IntercomHelper {

    private static IntercomHelper helper;

    private IntercomHelper() {
    }

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized IntercomHelper getInstance() {
        if (helper == null) {
            helper = new IntercomHelper();
        }
        return helper;
    }

    /**
     * A null member registers an unidentified user. Otherwise the member id becomes the Intercom
     * user id, with email, name and phone attached.
     */
    public void login(MemberForAppInit memberInfo) {
        if (memberInfo != null) {
            UserAttributes attributes = new UserAttributes.Builder()
                    .withName(memberInfo.FullName)
                    .withPhone(memberInfo.MobilePhone)
                    .build();
            Registration registration = Registration.create()
                    .withUserId(String.valueOf(memberInfo.MemberID))
                    .withEmail(memberInfo.Email)
                    .withUserAttributes(attributes);
            Intercom.client().registerIdentifiedUser(registration);
        } else {
            Intercom.client().registerUnidentifiedUser();
        }
    }

    public void updateUserAttribute(String name, Object value){
        UserAttributes attributes = new UserAttributes.Builder()
                .withCustomAttribute(name, value)
                .build();
        Intercom.client().updateUser(attributes);
    }

    /**
     * Registers an unidentified user straight after logout, so the client keeps an anonymous user.
     */
    public void logout(){
        Intercom.client().logout();
        Intercom.client().registerUnidentifiedUser();
    }
}
