/*
 * Attendee entry whose identity is MemberID alone, while contentSameAs compares the data shown for
 * it. One constructor takes a thumbnail url and an emotion type and stamps AddedDate with
 * System.nanoTime. The other takes a default image resource, sets allwaysShowFirst and uses the
 * largest possible AddedDate.
 */
package com.zenberel.android.viewmodels;

import android.text.TextUtils;

import com.zenberel.android.models.SortedListComparable;

import java.io.Serializable;

public class Attendee extends SortedListComparable implements Serializable {

    public long MemberID;
    public String AttendeeFirstName;
    public String AttendeeThumbnailURL;
    public boolean allwaysShowFirst;
    public Long AddedDate;
    public long LastSocialEmotionTypeID;

    /**
     * Leaves every field at its default, so AddedDate stays null.
     */
    public Attendee() {
    }

    public Attendee(long MemberID, String AttendeeFirstName, String AttendeeThumbnailURL, long socialEmotionTypeID) {
        // nanoTime gives a stamp that orders entries by creation within one process run; it is not
        // a wall-clock date.
        this.AddedDate = System.nanoTime();
        this.AttendeeThumbnailURL = AttendeeThumbnailURL;
        this.AttendeeFirstName = AttendeeFirstName;
        this.MemberID = MemberID;
        LastSocialEmotionTypeID = socialEmotionTypeID;
    }

    public int AttendeeThumbnailResID;

    public Attendee(long MemberID, String AttendeeFirstName, int AttendeeThumbnailDefaultResId) {
        // Long.MAX_VALUE is at least as large as any stamp the other constructor can record.
        this.AddedDate = Long.MAX_VALUE;
        AttendeeThumbnailResID = AttendeeThumbnailDefaultResId;
        this.AttendeeFirstName = AttendeeFirstName;
        this.MemberID = MemberID;
        allwaysShowFirst = true;
        LastSocialEmotionTypeID = -1;
    }

    /**
     * getClass is used, so a subclass never matches; the same member with a changed name or
     * picture is still equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Attendee attendee = (Attendee) o;

        if (MemberID != attendee.MemberID) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // XOR of the high and low 32-bit halves of MemberID, consistent with equals; MemberID 5
        // hashes to 5.
        return (int) (MemberID ^ (MemberID >>> 32));
    }

    @Override
    public boolean contentSameAs(SortedListComparable other) {

        if (other instanceof Attendee) {
            Attendee otherAttendee = (Attendee) other;

            // Compares MemberID, first name, emotion type, thumbnail url and AddedDate, but not
            // AttendeeThumbnailResID or allwaysShowFirst; TextUtils.equals counts two null strings
            // as equal.
            if (otherAttendee.MemberID == MemberID
                    && TextUtils.equals(otherAttendee.AttendeeFirstName, AttendeeFirstName)
                    && otherAttendee.LastSocialEmotionTypeID == LastSocialEmotionTypeID
                    && TextUtils.equals(otherAttendee.AttendeeThumbnailURL, this.AttendeeThumbnailURL)
                    && otherAttendee.AddedDate.equals(this.AddedDate)
                    ) {
                return true;
            }
        }

        // Reached when other is null or is not an Attendee.
        return false;
    }
}
