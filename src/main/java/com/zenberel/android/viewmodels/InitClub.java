/*
 * Club page data: its teams, sport ID, club header, magazine blurbs and follower summary items.
 */
package com.zenberel.android.viewmodels;

import com.zenberel.android.viewmodels.magazineblurbs.MagazineBlurbType;

import java.util.List;

public class InitClub
{
    public List<TeamHeaderInfo> Teams;
    public long SportID;
    public ClubHeaderInfo ClubHeaderInfo;
    public List<MagazineBlurbType> MagazineBlurbs;
    public List<FollowerSummaryItem> FollowerSummaryItems;
}
