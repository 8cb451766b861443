/*
 * Competition calendar entries split into current, coming and previous lists.
 */
package com.zenberel.android.viewmodels;

import java.util.List;

public class InitCompetitionCalender
{
    public List<CompetitionCalendarItem> CurrentCompetitions;
    public List<CompetitionCalendarItem> ComingCompetitions;
    public List<CompetitionCalendarItem> PreviousCompetitions;
}
