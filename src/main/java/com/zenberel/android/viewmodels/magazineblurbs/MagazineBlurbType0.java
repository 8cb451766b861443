/*
 * Holds four text fields for a blurb about having no magazine games.
 */
package com.zenberel.android.viewmodels.magazineblurbs;

public class MagazineBlurbType0 extends MagazineBlurbType {
    public String NoMagazineGamesTitle;
    public String NoMagazineGamesText;
    public String NoMagazineGamesSubtitle;
    public String NoMagazineGamesButtonText;
}
