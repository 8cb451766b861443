/*
 * Serializable data holder describing one share of a social entity to a social media channel.
 */
package com.zenberel.android.viewmodels;

import java.io.Serializable;

public class SocialMediaShareObject implements Serializable {
    public long SocialEntityID, SocialMediaType;
    public String UserDescription, UploadAssetID, Channel;

}
