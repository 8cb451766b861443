/*
 * Base shared by the blurb subclasses in this package: a type id, game and team ids, game, team
 * feed and social entity details, and a timestamp.
 */
package com.zenberel.android.viewmodels.magazineblurbs;

import com.zenberel.android.viewmodels.GameHeaderInfo;
import com.zenberel.android.viewmodels.SocialEntityInfo;
import com.zenberel.android.viewmodels.TeamFeedHeaderInfo;

import java.util.Date;

public class MagazineBlurbType {
    public long MagazineBlurbTypeID;
    public long GameID;
    public long TeamID;
    public GameHeaderInfo GameHeaderInfo;
    public TeamFeedHeaderInfo TeamFeedHeaderInfo;
    public SocialEntityInfo SocialEntityInfo;
    public Date TimeStamp;
}
