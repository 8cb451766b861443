/*
 * Social network choices as plain constants with no numeric id, with ALL as a third option.
 */
package com.zenberel.android.enums;

public enum SocialMediaType {
    TWITTER,
    FACEBOOK,
    ALL
}
