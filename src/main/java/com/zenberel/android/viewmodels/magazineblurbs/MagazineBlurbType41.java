/*
 * A blurb whose only own field is a sport id.
 */
package com.zenberel.android.viewmodels.magazineblurbs;

public class MagazineBlurbType41 extends MagazineBlurbType {
    public long SportID;
}
