/*
 * Kinds of media item: image, video or link, with no numeric ids.
 */
package com.zenberel.android.enums;

public enum MediaType {
    IMAGE,
    VIDEO,
    LINK;
}
