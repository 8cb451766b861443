/*
 * Fair play card blurb adding no fields to the shared base.
 */
package com.zenberel.android.viewmodels.magazineblurbs;

public class MagazineFairPlayCardBlurbType extends MagazineBlurbType {
}
