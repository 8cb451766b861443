/*
 * Shows a team's selectable connection roles as one radio group and reports the chosen role to the
 * hosting activity. onCreate reads the invite flag, the team header and the two role lists from
 * the arguments. onCreateView fills the title, binds the views and builds one row per role through
 * addRoles, which picks each row's icon through getSelectorDrawableForCategory. When the invite
 * flag is set, a header with the club logo and an invite message is shown. A selection goes
 * through mTeamRoleCallback to the host's roleSelected, so the host stored in onAttach must be
 * present before any selection.
 */
package com.zenberel.android.ui.fragments;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.zenberel.android.R;
import com.zenberel.android.ui.widget.NestedRadioGroup;
import com.zenberel.android.viewmodels.TeamHeaderInfo;
import com.zenberel.android.viewmodels.TeamRoleForSelectList;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

import javax.inject.Inject;

public class TeamConnectRoleFragmentNew extends ZenberelBaseFragment {
    @Inject
    ImageLoader mImageLoader;

    private TeamHeaderInfo mTeamHeaderInfo;
    private List<TeamRoleForSelectList> mTeamFollowerRoles;
    private List<TeamRoleForSelectList> mTeamMemberRoles;

    /**
     * Set in onAttach from the host activity; every role selection is forwarded here.
     */
    private TeamConnectRoleFragment.TeamConnectRoleCallback mCallbacks;

    @BindView(R.id.team_roles)
    NestedRadioGroup mTeamRoles;

    @BindView(R.id.membership_invite_header)
    View mMemberInviteHeader;

    @BindView(R.id.clubLogo)
    NetworkImageView mClubLogo;

    @BindView(R.id.invite_text)
    TextView mInviteText;

    private boolean mIsFollowerInvite;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host that does not implement the callback fails at attach time with a message
            // naming the required interface, instead of failing later on the first selection.
            mCallbacks = (TeamConnectRoleFragment.TeamConnectRoleCallback) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must be of type " +
                    TeamConnectRoleFragment.TeamConnectRoleCallback.class.getSimpleName());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle argumets = getArguments();
        // Without arguments all four fields keep their defaults: the flag is false and the header
        // and both role lists stay null.
        if(argumets != null) {
            mIsFollowerInvite = argumets.getBoolean("IS_FOLLOWER_INVITE");
            mTeamHeaderInfo = (TeamHeaderInfo) argumets.getSerializable("TEAM");
            mTeamFollowerRoles = argumets.getParcelableArrayList("TEAM_FOLLOWER_ROLES");
            mTeamMemberRoles = argumets.getParcelableArrayList("TEAM_MEMBER_ROLES");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_team_role_connection_new, container, false);

        TextView title = (TextView) view.findViewById(R.id.text);
        title.setText(getString(R.string.li_connect_form_title, mTeamHeaderInfo.ClubName, mTeamHeaderInfo.Name));

        // Member roles are added before follower roles, so they are listed first in the group.
        List<TeamRoleForSelectList> roles = new ArrayList<>();
        roles.addAll(mTeamMemberRoles);
        roles.addAll(mTeamFollowerRoles);

        // Binding happens before addRoles and the invite header, because both use the bound views.
        ButterKnife.bind(this, view);

        addRoles(roles);

        if(mIsFollowerInvite) {
            mMemberInviteHeader.setVisibility(View.VISIBLE);
            mClubLogo.setImageUrl(mTeamHeaderInfo.ClubLogoURL, mImageLoader);
            mInviteText.setText(getString(R.string.member_invite_message, getMember().FirstName
                    , mTeamHeaderInfo.getClubTeamName()));
        }

        return view;
    }

    /**
     * Inflates one row per role in list order, then adds all rows to the radio group at once and
     * registers the selection callback.
     */
    void addRoles(List<TeamRoleForSelectList> roles) {
        int count = 0;
        long lastGenderID = 0;
        List<NestedRadioGroup.NestedRadioGroupItem> buttons = new LinkedList<>();

        for(TeamRoleForSelectList team : roles) {
            // A member whose gender is anything other than 1 keeps their own GenderID for every
            // icon.
            long genderID = getMember().GenderID;
            // For gender 1 each role icon gets a random gender 2 or 3; the last one differs from the one before it
            if (genderID == 1) {
                int theGenderID;
                // Example with three roles for a gender-1 member: the first two passes pick random
                // values, say 2 then 3. On the third pass count + 1 equals the size and
                // lastGenderID is 3, so the row gets 2. With a single role lastGenderID is still 0
                // on the last pass, so that role stays random.
                if (count + 1 == roles.size() && lastGenderID > 0) {
                    theGenderID = lastGenderID == 2 ? 3 : 2;
                } else {
                    theGenderID = new Random().nextInt(2) + 2;
                }

                lastGenderID = theGenderID;
                genderID = theGenderID;
            }

            LayoutInflater inflater = (LayoutInflater) getActivity().getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View layout = inflater.inflate(R.layout.li_connect_navigation_role_list_item, null);

            TextView text = (TextView) layout.findViewById(R.id.title);
            // Role 6 also shows an extra invite label under its title.
            if(team.TeamRoleID == 6) {
                TextView invite = (TextView) layout.findViewById(R.id.invite);
                invite.setVisibility(View.VISIBLE);
                invite.setText(R.string.invite_mfa);
            }

            text.setText(team.Name);
            RadioButton radioButton = (RadioButton) layout.findViewById(R.id.role_checkbox);
            Drawable backgroundDrawable = getSelectorDrawableForCategory(team.TeamRoleID, genderID);
            radioButton.setBackgroundDrawable(backgroundDrawable);
            // The row keeps its role object, which the check callback later casts back.
            buttons.add(mTeamRoles.new NestedRadioGroupItem(layout, team, false, true));

            count += 1;
        }

        mTeamRoles.addAllButtons(buttons, true);
        mTeamRoles.addCallback(mTeamRoleCallback);
    }

    /**
     * Forwards the checked item to the host. The cast relies on each item having been built with a
     * TeamRoleForSelectList in addRoles.
     */
    private NestedRadioGroup.CheckCallback mTeamRoleCallback = new NestedRadioGroup.CheckCallback() {
        @Override
        public void OnChecked(Object checkedObject) {
            mCallbacks.roleSelected((TeamRoleForSelectList) checkedObject);
        }
    };

    /**
     * Gender 2 and gender 3 each map role 1, role 2 and every other role to a coach, athlete or
     * staff icon. Any other gender uses its own mapping, in which only roles 1, 2 and 6 have icons
     * and the rest fall back to a pill image. Each branch assigns one drawable to both states.
     */
    private StateListDrawable getSelectorDrawableForCategory(long roleID, long gender) {
        int enabled = R.drawable.li_connect_athlete_female;
        int selected = R.drawable.li_connect_staff_male;

        switch ((int)gender) {
            case 2:
                switch ((int)roleID) {
                    case 1:
                        enabled = selected = R.drawable.li_connect_coach_female_selected;
                        break;
                    case 2:
                        enabled = selected = R.drawable.li_connect_athlete_female;
                        break;
                    default:
                        enabled = selected = R.drawable.li_connect_staff_female;
                        break;
                }
                break;
            case 3:
                switch ((int)roleID) {
                    case 1:
                        enabled = selected = R.drawable.li_connect_coach_male;
                        break;
                    case 2:
                        enabled = selected = R.drawable.li_connect_athlete_male_selected;
                        break;
                    default:
                        enabled = selected = R.drawable.li_connect_staff_male;
                        break;
                }
                break;
            default:
                switch ((int)roleID) {
                    case 1:
                        enabled = selected = R.drawable.li_connect_coach_male;
                        break;
                    case 2:
                        enabled = selected = R.drawable.li_connect_athlete_female;
                        break;
                    case 6:
                        enabled = selected = R.drawable.li_connect_staff_male;
                        break;
                    default:
                        enabled = selected = R.drawable.pill_option_1;
                        break;
                }
                break;
        }

        StateListDrawable backgroundDrawable = new StateListDrawable() ;

        // The checked state is added before the empty state set because a StateListDrawable uses
        // the first entry that matches, and the empty set matches every state.
        backgroundDrawable.addState(new int[]{android.R.attr.state_checked}, getResources().getDrawable(selected));
        backgroundDrawable.addState(new int[] {}, getResources().getDrawable(enabled));

        return backgroundDrawable;
    }
}
