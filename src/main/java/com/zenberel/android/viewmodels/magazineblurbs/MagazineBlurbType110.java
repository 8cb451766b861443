/*
 * Team feed blurb wrapping a picture; the member name is its photographer and descriptions are
 * written into it, so PictureInfo must be non-null before either call.
 */
package com.zenberel.android.viewmodels.magazineblurbs;

import com.zenberel.android.interfaces.IBlurbTeamFeedType;
import com.zenberel.android.viewmodels.PictureInfo;

public class MagazineBlurbType110 extends MagazineBlurbTeamFeedType implements IBlurbTeamFeedType {
    public PictureInfo PictureInfo;

    @Override
    public String getMemberName() {
        return PictureInfo.Photographer;
    }

    @Override
    public void setDescription(String description) {
        PictureInfo.Description = description;
    }
}
