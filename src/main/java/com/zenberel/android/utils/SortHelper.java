/*
 * Supplies shared comparators that order player and follower lists for display. Each puts entries
 * with a nonzero key, shirt number or team role id, first in ascending key order, then entries
 * whose key is zero; ties and zero-key entries fall back to FullName order.
 */
package com.zenberel.android.utils;

import com.zenberel.android.viewmodels.GamePlayerForSelectList;
import com.zenberel.android.viewmodels.PlayerForSelectList;
import com.zenberel.android.viewmodels.TeamFollower;

import java.util.Comparator;

public class SortHelper
{

    public static final Comparator<PlayerForSelectList> playerComparator = new Comparator<PlayerForSelectList>()
    {

        public int compare(PlayerForSelectList a, PlayerForSelectList b)
        {
            // A null on either side compares as equal to anything.
            if (a == null || b == null)
            {
                return 0;
            }
            // A zero shirt number sorts after any numbered player; for example 0 against 7 returns
            // 1, placing the 7 first.
            if(a.ShirtNumber == 0 && b.ShirtNumber != 0)
            {
                return 1;
            }
            if(a.ShirtNumber != 0 && b.ShirtNumber == 0)
            {
                return -1;
            }
            // Reaching here with a zero key means both keys are zero, so only the name decides.
            if(a.ShirtNumber == 0)
            {
                return a.FullName.compareTo(b.FullName);
            } else if(a.ShirtNumber > b.ShirtNumber)
            {
                return 1;
            } else if(a.ShirtNumber < b.ShirtNumber)
            {
                return -1;
            } else {
                // Both share a shirt number; String.compareTo orders names by character code, so
                // letter case affects the order.
                return a.FullName.compareTo(b.FullName);
            }
        }
    };

    /**
     * Same rules as playerComparator, applied to game player entries.
     */
    public static final Comparator<GamePlayerForSelectList> gamePlayerComparator = new Comparator<GamePlayerForSelectList>()
    {

        public int compare(GamePlayerForSelectList a, GamePlayerForSelectList b)
        {
            if (a == null || b == null)
            {
                return 0;
            }
            if(a.ShirtNumber == 0 && b.ShirtNumber != 0)
            {
                return 1;
            }
            if(a.ShirtNumber != 0 && b.ShirtNumber == 0)
            {
                return -1;
            }
            if(a.ShirtNumber == 0)
            {
                return a.FullName.compareTo(b.FullName);
            } else if(a.ShirtNumber > b.ShirtNumber)
            {
                return 1;
            } else if(a.ShirtNumber < b.ShirtNumber)
            {
                return -1;
            } else {
                return a.FullName.compareTo(b.FullName);
            }
        }
    };

    public static final Comparator<TeamFollower> teamFollowerComparator = new Comparator<TeamFollower>()
    {

        public int compare(TeamFollower a, TeamFollower b)
        {
            if (a == null || b == null)
            {
                return 0;
            }
            // Role id 0 sorts after any nonzero role; nonzero roles go in ascending id order, so
            // ids 2 and 5 put 2 first.
            if(a.MemberTeamRoleID == 0 && b.MemberTeamRoleID != 0)
            {
                return 1;
            }
            if(a.MemberTeamRoleID != 0 && b.MemberTeamRoleID == 0)
            {
                return -1;
            }
            if(a.MemberTeamRoleID == 0)
            {
                return a.FullName.compareTo(b.FullName);
            } else if(a.MemberTeamRoleID > b.MemberTeamRoleID)
            {
                return 1;
            } else if(a.MemberTeamRoleID < b.MemberTeamRoleID)
            {
                return -1;
            } else {
                return a.FullName.compareTo(b.FullName);
            }
        }
    };
}
