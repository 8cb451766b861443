/*
 * Onboarding item built on SortedListComparable, which separates identity from content. equals and
 * hashCode use only MemberActionID, while contentSameAs compares Completed and Text. SortOrder,
 * Percentage, the media info and the deep-link fields play no part in either check.
 */
package com.zenberel.android.viewmodels;

import android.text.TextUtils;

import com.zenberel.android.models.SortedListComparable;

public class MemberActionForOnboarding extends SortedListComparable {
    public long MemberActionID;
    public long MemberActionTypeID;
    public long SortOrder;
    public String Text;
    public boolean Completed;
    public int Percentage;
    public PictureInfo PictureInfo;
    public VideoInfo VideoInfo;

    public String DeepLink;
    public long DeepLinkTypeID;
    public String Description;

    @Override
    public boolean equals(Object o) {

        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MemberActionForOnboarding that = (MemberActionForOnboarding) o;

        return MemberActionID == that.MemberActionID;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit ID into 32 bits by XORing its high and low halves; for example ID
        // 0x100000002 gives 1 ^ 2 = 3.
        return (int) (MemberActionID ^ (MemberActionID >>> 32));
    }

    @Override
    public boolean contentSameAs(SortedListComparable other) {
        if (other instanceof MemberActionForOnboarding) {
            MemberActionForOnboarding otherMemberActionForOnboarding = (MemberActionForOnboarding) other;
            // TextUtils.equals counts two null texts as equal. A change only in Percentage or
            // SortOrder still reports the same content.
            return otherMemberActionForOnboarding.Completed == this.Completed && TextUtils.equals(otherMemberActionForOnboarding.Text, this.Text);
        } else {
            return false;
        }
    }
}
