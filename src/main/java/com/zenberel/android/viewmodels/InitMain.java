package com.zenberel.android.viewmodels;

import com.zenberel.android.viewmodels.magazineblurbs.MagazineBlurbType;

import java.util.List;

/**
 * First page of a magazine feed with the counters shown beside it. CalendarGamesInfoTypeID tells
 * whether CalendarGamesNumber counts played games (0, 1) or live games (2).
 */
public class InitMain {
    public List<MagazineBlurbType> TeamsIFollowBlurbs;
    public int CalendarGamesInfoTypeID;
    public int CalendarGamesNumber;
    public int NotificationsNumber;
    public boolean AgreementsToSign;
}
