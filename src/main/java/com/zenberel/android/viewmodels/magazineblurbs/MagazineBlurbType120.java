/*
 * Team feed blurb wrapping a video; member name comes from the video's photographer and
 * descriptions are stored on the video, so VideoInfo must be set first.
 */
package com.zenberel.android.viewmodels.magazineblurbs;

import com.zenberel.android.interfaces.IBlurbTeamFeedType;
import com.zenberel.android.viewmodels.VideoInfo;

public class MagazineBlurbType120 extends MagazineBlurbTeamFeedType implements IBlurbTeamFeedType {
    public VideoInfo VideoInfo;

    @Override
    public String getMemberName() {
        return VideoInfo.Photographer;
    }

    @Override
    public void setDescription(String description) {
        VideoInfo.Description = description;
    }
}
