/*
 * Adds a title and an extra description to every field inherited from PictureInfo.
 */
package com.zenberel.android.viewmodels;

public class PictureInfoExtended extends PictureInfo {

    public String Title;
    public String ExtraDescription;
}
