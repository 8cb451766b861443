package com.zenberel.android.viewmodels;

import com.zenberel.android.models.SortedListComparable;

import java.io.Serializable;
import java.util.Date;

/**
 * equals, hashCode and contentSameAs all compare ItemID and nothing else.
 */
public class CompetitionCalendarItem extends SortedListComparable implements Serializable {

    public long ItemID;
    public String DateString;
    public String Name;
    public int CompetitionType;
    public long SeasonID;
    public String SeasonName;
    public Date StartDate;
    public Date EndDate;
    public String BannerUrl;
    public String IconUrl;
    public String Description;
    public String CountryName;
    public String SportName;
    public long CountryID;
    public long SportID;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CompetitionCalendarItem that = (CompetitionCalendarItem) o;

        if (ItemID != that.ItemID) return false;

        return true;
    }

    @Override
    public int hashCode() {
        return (int) (ItemID ^ (ItemID >>> 32));
    }

    @Override
    public boolean contentSameAs(SortedListComparable other) {
        if (other instanceof CompetitionCalendarItem) {
            CompetitionCalendarItem otherCompetitionCalendarItem = (CompetitionCalendarItem) other;

            // This matches the equals check, so an item whose name, dates or urls changed still
            // counts as the same content.
            return otherCompetitionCalendarItem.ItemID == ItemID;

        }

        return false;
    }
}
