package com.zenberel.android.interfaces;

import com.zenberel.android.viewmodels.SocialEntityInfo;

/**
 * Notifies implementers that Facebook share has completed.
 */
public interface FacebookShareCompleteListener {
    /**
     * Executes on completion of Facebook share.
     *
     * @param socialEntityInfo The SocialEntityInfo of the entity shared on Facebook.
     */
    void onFacebookShareCompleted(SocialEntityInfo socialEntityInfo);
}
