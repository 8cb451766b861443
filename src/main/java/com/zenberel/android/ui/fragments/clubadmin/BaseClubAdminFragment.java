/*
 * Base for club admin screens that reads the club id and an optional team from its arguments and
 * keeps the latest club header and team list pushed by the host activity. onAttach requires the
 * host to implement AddClubDataChangedListener. onResume then registers the fragment with the
 * host, so onClubDataChanged can store the data for subclasses to read.
 */
package com.zenberel.android.ui.fragments.clubadmin;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.zenberel.android.interfaces.AddClubDataChangedListener;
import com.zenberel.android.ui.activities.ClubActivity;
import com.zenberel.android.ui.fragments.ZenberelBaseFragment;
import com.zenberel.android.viewmodels.ClubHeaderInfo;
import com.zenberel.android.viewmodels.TeamHeaderInfo;

import java.util.List;

public class BaseClubAdminFragment extends ZenberelBaseFragment implements ClubActivity.OnClubDataChangedListener {

    ClubHeaderInfo mClubHeaderInfo;
    List<TeamHeaderInfo> mClubTeams;

    private long mClubID;
    /**
     * Starts true, so onResume registers with the host unless this is set to false.
     */
    boolean clubTeamsNeedsRefresh = true;
    private AddClubDataChangedListener clubActivity;

    TeamHeaderInfo mTeamHeaderInfo;

    public BaseClubAdminFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that isn't an AddClubDataChangedListener fails at attach time, with a message
        // naming the interface.
        try {
            clubActivity = (AddClubDataChangedListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement " + AddClubDataChangedListener.class.getSimpleName());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (clubActivity != null) {
            if (clubTeamsNeedsRefresh) {
                clubActivity.addOnClubDataChangedListener(this);
            }
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            // CLUB_ID defaults to 0 when missing; an absent TEAM leaves mTeamHeaderInfo null.
            mClubID = args.getLong("CLUB_ID");
            mTeamHeaderInfo = (TeamHeaderInfo) args.getSerializable("TEAM");
        }
    }

    @Override
    public void onClubDataChanged(ClubHeaderInfo clubHeader, List<TeamHeaderInfo> clubTeams, AppCompatActivity activity) {
        mClubHeaderInfo = clubHeader;
        mClubTeams = clubTeams;
    }
}
