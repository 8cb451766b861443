/*
 * Adds team feed item ids and an edit permission flag to the blurb base.
 */
package com.zenberel.android.viewmodels.magazineblurbs;

public class MagazineBlurbTeamFeedType extends MagazineBlurbType {
    public long TeamFeedItemID;
    public long TeamFeedItemTypeID;
    public boolean MemberCanEditItem;

}
