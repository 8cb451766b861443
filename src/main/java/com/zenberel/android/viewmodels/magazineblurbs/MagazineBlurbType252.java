package com.zenberel.android.viewmodels.magazineblurbs;

import com.zenberel.android.interfaces.DismissableItem;
import com.zenberel.android.viewmodels.TeamActionForTeamPage;

import java.util.List;

/**
 * Blurb listing a team's open actions under a header.
 */
public class MagazineBlurbType252 extends MagazineBlurbType implements DismissableItem {
    public String HeaderText;
    public List<TeamActionForTeamPage> TeamActions;

    /** Dismissals match the blurb by its type id. */
    @Override
    public long getID() {
        return MagazineBlurbTypeID;
    }
}
