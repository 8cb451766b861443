/*
 * Untyped holder wrapping whatever a back-end returns, such as a login or share result, an error
 * or a token; callers cast it.
 */
package com.zenberel.android.socialmediamanager;

public class SocialMediaObject {
	private Object socialMediaObject;

	public Object getSocialMediaObject() {
		return socialMediaObject;
	}

	public SocialMediaObject() {
	}

	public SocialMediaObject(Object socialMediaObject) {
		this.socialMediaObject = socialMediaObject;
	}
}
