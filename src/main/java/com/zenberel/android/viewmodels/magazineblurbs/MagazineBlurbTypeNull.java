/*
 * Blurb subclass with no fields beyond the shared base.
 */
package com.zenberel.android.viewmodels.magazineblurbs;

public class MagazineBlurbTypeNull extends MagazineBlurbType {
}
