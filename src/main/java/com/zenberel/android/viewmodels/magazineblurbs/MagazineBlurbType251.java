package com.zenberel.android.viewmodels.magazineblurbs;

import com.zenberel.android.viewmodels.MemberActionForOnboarding;

import java.util.List;

/**
 * Blurb listing the member's open onboarding actions under a header.
 */
public class MagazineBlurbType251 extends MagazineBlurbType {
    public String HeaderText;
    public List<MemberActionForOnboarding> MemberActions;
}
