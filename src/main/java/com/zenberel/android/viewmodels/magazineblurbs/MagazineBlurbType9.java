/*
 * Discussion post blurb with member name, thumbnail and post text.
 */
package com.zenberel.android.viewmodels.magazineblurbs;

public class MagazineBlurbType9 extends MagazineBlurbType {
    public String MemberName;
    public String MemberThumbnailUrl;
    public String DiscussionPostText;
}
