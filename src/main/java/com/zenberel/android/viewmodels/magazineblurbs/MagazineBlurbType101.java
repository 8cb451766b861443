/*
 * Team feed blurb wrapping a discussion post; both interface methods read or write that post, so
 * DiscussionPostInfo must be set first or they throw NullPointerException.
 */
package com.zenberel.android.viewmodels.magazineblurbs;

import com.zenberel.android.interfaces.IBlurbTeamFeedType;
import com.zenberel.android.viewmodels.DiscussionPostInfo;

public class MagazineBlurbType101 extends MagazineBlurbTeamFeedType implements IBlurbTeamFeedType {
    public DiscussionPostInfo DiscussionPostInfo;

    @Override
    public String getMemberName() {
        return DiscussionPostInfo.MemberName;
    }

    @Override
    public void setDescription(String description) {
        DiscussionPostInfo.Text = description;

    }
}
