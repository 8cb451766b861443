/*
 * Package-private contract each network implements. SocialMediaManager calls one onInit overload
 * first, then routes link, share and session calls to it by type.
 */
package com.zenberel.android.socialmediamanager;

import android.graphics.Bitmap;

interface SocialMedia {

	void onInit(SocialMediaManager socialMediaManager);

	void onInit(SocialMediaManager socialMediaManager, SocialMediaManager.AuthenticateSocialMediaTokenInterface authenticateSocialMediaTokenInterface);

	void link();

	void share(ShareObject shareObject);

	void shareImage(Bitmap bitmap, String caption);

	boolean isLinked();

	void setSession(SocialMediaObject socialMediaObject);
}
