/*
 * Data holder pairing an id with a picture encoded as Base64 text.
 */
package com.zenberel.android.models.parameters;

public class PictureBase64Parameters {
    public String PictureBase64;
    public long Id;
}
