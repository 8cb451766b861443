/*
 * Onboarding progress blurb: completion percentage, emoji, header text and the member actions
 * listed.
 */
package com.zenberel.android.viewmodels.magazineblurbs;

import com.zenberel.android.viewmodels.MemberActionForOnboarding;

import java.util.List;

public class MagazineBlurbType250 extends MagazineBlurbType {
    public int PercentageCompleted;
    public String Emoji;
    public String HeaderText;
    public List<MemberActionForOnboarding> MemberActions;
}
