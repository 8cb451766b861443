package com.zenberel.android.viewmodels.magazineblurbs;

import com.zenberel.android.interfaces.DismissableItem;
import com.zenberel.android.viewmodels.MemberActionForOnboarding;

import java.util.List;

/**
 * Blurb listing the member's open onboarding actions under a header.
 */
public class MagazineBlurbType251 extends MagazineBlurbType implements DismissableItem {
    public String HeaderText;
    public List<MemberActionForOnboarding> MemberActions;

    /** Dismissals match the blurb by its type id. */
    @Override
    public long getID() {
        return MagazineBlurbTypeID;
    }
}
