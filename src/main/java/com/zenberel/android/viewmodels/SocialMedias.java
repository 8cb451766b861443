/*
 * Immutable serializable pair of flags for sharing to Facebook and to Twitter, with helpers that
 * test whether both are set or at least one is.
 */
package com.zenberel.android.viewmodels;

import java.io.Serializable;

public class SocialMedias implements Serializable {
    public final boolean shareToFacebook;
    public final boolean shareToTwitter;


    public SocialMedias(boolean shareToFacebook, boolean shareToTwitter) {
        this.shareToFacebook = shareToFacebook;
        this.shareToTwitter = shareToTwitter;
    }

    public boolean checkIfBothFieldsAreTrue() {
        return shareToFacebook && shareToTwitter;
    }

    public boolean checkIfAnyFieldIsTrue() {
        return shareToFacebook || shareToTwitter;
    }

}
