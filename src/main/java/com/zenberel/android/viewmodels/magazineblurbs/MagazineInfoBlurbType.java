/*
 * Info blurb adding description and icon strings.
 */
package com.zenberel.android.viewmodels.magazineblurbs;

public class MagazineInfoBlurbType extends MagazineBlurbType {
    public String Description;
    public String Icon;
}
