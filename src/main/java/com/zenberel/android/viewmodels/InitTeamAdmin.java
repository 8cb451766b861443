package com.zenberel.android.viewmodels;

import java.io.Serializable;
import java.util.List;

/**
 * A team page: the team's header, the actions still open for it and its follower count.
 */
public class InitTeamAdmin implements Serializable {
    public TeamHeaderInfo TeamHeaderInfo;
    public List<TeamActionForTeamPage> TeamActions;
    public String TeamActionStatusText;
    public boolean ShowInviteToNewAppBanner;
    public long NumberOfFollowers;
}
