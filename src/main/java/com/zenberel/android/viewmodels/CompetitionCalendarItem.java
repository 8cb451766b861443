/*
 * Serializable competition calendar entry whose identity and content are judged separately.
 * Equality and hashing decide which entry an item is. contentSameAs, an override from
 * SortedListComparable, decides whether two such entries still hold the same data.
 */
package com.zenberel.android.viewmodels;

import com.zenberel.android.models.SortedListComparable;

import java.io.Serializable;
import java.util.Date;

/**
 * equals and hashCode compare ItemID and nothing else; contentSameAs compares every field.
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

    /**
     * Because of the getClass check, a subclass instance never equals a plain
     * CompetitionCalendarItem, even when both have the same ItemID.
     */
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
        // Folds the 64-bit ItemID into 32 bits by XOR of its high and low halves. For ItemID
        // 4294967298 (high half 1, low half 2) the result is 2 ^ 1 = 3.
        return (int) (ItemID ^ (ItemID >>> 32));
    }

    @Override
    public boolean contentSameAs(SortedListComparable other) {
        if (other instanceof CompetitionCalendarItem) {
            CompetitionCalendarItem otherCompetitionCalendarItem = (CompetitionCalendarItem) other;

            // Every field is compared, so an item whose name, dates or urls changed counts as
            // changed content.
            return otherCompetitionCalendarItem.ItemID == ItemID
                    && otherCompetitionCalendarItem.CompetitionType == CompetitionType
                    && otherCompetitionCalendarItem.SeasonID == SeasonID
                    && otherCompetitionCalendarItem.CountryID == CountryID
                    && otherCompetitionCalendarItem.SportID == SportID
                    && same(otherCompetitionCalendarItem.DateString, DateString)
                    && same(otherCompetitionCalendarItem.Name, Name)
                    && same(otherCompetitionCalendarItem.SeasonName, SeasonName)
                    && same(otherCompetitionCalendarItem.StartDate, StartDate)
                    && same(otherCompetitionCalendarItem.EndDate, EndDate)
                    && same(otherCompetitionCalendarItem.BannerUrl, BannerUrl)
                    && same(otherCompetitionCalendarItem.IconUrl, IconUrl)
                    && same(otherCompetitionCalendarItem.Description, Description)
                    && same(otherCompetitionCalendarItem.CountryName, CountryName)
                    && same(otherCompetitionCalendarItem.SportName, SportName);

        }

        // Reached when other is null or not a CompetitionCalendarItem, since instanceof is false
        // for null.
        return false;
    }

    /**
     * Two nulls match, and a null against a value does not; otherwise equals decides. For the Date
     * fields, equals compares the instant in milliseconds.
     */
    private static boolean same(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
