/*
 * Groups competition calendar items into three lists: leagues, cups and regionals.
 */
package com.zenberel.android.viewmodels;

import java.util.List;

public class CompetitionsViewModel {
    public List<CompetitionCalendarItem> Leagues;
    public List<CompetitionCalendarItem> Cups;
    public List<CompetitionCalendarItem> Regionals;
}
