/*
 * Displays one cup class team as a header with the club logo and name, followed by labelled rows
 * for team, class, group, club, shirt colors, postal address and country. The team header arrives
 * serialized in the arguments and is read in onCreate. It then drives the layout built in
 * onCreateView and every later redraw through reloadData. Admin access is computed once in
 * onCreate and gates the edit menu; Zenberel teams also get follow, invite and add-role buttons.
 * Edit and club screens that return RESULT_OK trigger a refetch through the injected DataManager,
 * whose response replaces the header and redraws the fields, while a successful role addition
 * finishes the host activity.
 */
package com.zenberel.android.ui.fragments.cupclassteamadmin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.R;
import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.interfaces.SetResultListener;
import com.zenberel.android.ui.activities.ClubActivity;
import com.zenberel.android.ui.activities.TeamConnectRoleFinishedActivity;
import com.zenberel.android.ui.activities.cupclassteam.CupClassTeamAddEditActivity;
import com.zenberel.android.ui.activities.teamconnect.TeamConnectRoleActivity;
import com.zenberel.android.ui.fragments.ZenberelBaseFragment;
import com.zenberel.android.ui.viewholders.KeyValueRowHolder;
import com.zenberel.android.ui.widget.ZenberelListItemWithImage;
import com.zenberel.android.utils.TextFormattingHelper;
import com.zenberel.android.viewmodels.CupClassTeamHeader;
import com.zenberel.android.viewmodels.TeamHeaderInfo;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * Shows a cup class team's header and detail rows. Admins get an edit menu, and Zenberel teams
 * get follow, invite and add-role buttons. The host activity must implement SetResultListener.
 */
public class MainFragment extends ZenberelBaseFragment {

    /**
     * Request code for the role screen opened by addTeamRole; an OK result with it finishes the
     * host activity instead of refreshing.
     */
    private static final int REQUEST_CODE_ADD_ROLE = 8;
    /**
     * Request code for the edit screen; an OK result with it refetches the header, like the club
     * screen's literal 787.
     */
    private static final int REQUEST_CODE_EDIT = 414;

    /**
     * Filled by the inject adapter's injectMembers, which sets this loader and the DataManager
     * before injecting the base fragment's members; used for the header logo.
     */
    @Inject @Named("persistent") ImageLoader mImageLoader;
    @Inject DataManager mDataManager;

    /**
     * The host activity cast in onAttach; onActivityResult calls setResultActivityOK on it to pass
     * success up to the host.
     */
    private SetResultListener mListener;
    /**
     * Set once in onCreate and read by the menu methods, so the menu and its handling stay
     * consistent for the fragment's life.
     */
    private boolean mMemberHasAdminAccess;

    /**
     * Starts as the argument passed to newInstance and is replaced wholesale by each refetch
     * response before reloadData redraws.
     */
    private CupClassTeamHeader mCupClassTeamHeader;
    private ZenberelListItemWithImage mHeader;
    private KeyValueRowHolder mTeamNameRow;
    private KeyValueRowHolder mClassRow;
    private KeyValueRowHolder mGroupRow;
    private KeyValueRowHolder mClubRow;
    private KeyValueRowHolder mAlternateShirtColor;
    private KeyValueRowHolder mShirtColor;
    private KeyValueRowHolder mPostalAddressRow;
    private KeyValueRowHolder mCountryRow;

    /**
     * Stores the header under "CUPCLASS_TEAM", the same key onCreate reads back, so the header
     * survives fragment re-creation via the arguments bundle.
     */
    public static MainFragment newInstance(CupClassTeamHeader cupClassTeamHeader, boolean isTeamMember) {
        MainFragment fragment = new MainFragment();
        Bundle args = new Bundle();
        args.putSerializable("CUPCLASS_TEAM", cupClassTeamHeader);
        args.putBoolean("IS_TEAM_MEMBER", isTeamMember);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // A host that does not implement SetResultListener fails here at attach time, with a
        // message naming the activity, rather than later inside onActivityResult.
        try {
            mListener = (SetResultListener) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must be of type " + SetResultListener.class.getSimpleName());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            mCupClassTeamHeader = (CupClassTeamHeader) args.getSerializable("CUPCLASS_TEAM");
        }

        // Without a header nothing can be shown, so the host is finished and the method returns
        // before the access check that reads the header; onCreateView then returns null for the
        // same case.
        if (mCupClassTeamHeader == null) {
            if (getActivity() != null) {
                getActivity().finish();
            }
            return;
        }

        // Access comes from either a team admin role or a Zenberel-wide admin flag. The menu is
        // requested only then and is checked again when inflating and handling items.
        mMemberHasAdminAccess = mCupClassTeamHeader.MemberIsTeamAdministrator
                || getMember().IsZenberelAdmin;
        setHasOptionsMenu(mMemberHasAdminAccess);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        if (mMemberHasAdminAccess) {
            inflater.inflate(R.menu.fragment_main_cup_class_team, menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Launches the edit screen with the current header under "CUPCLASS_TEAM" and waits for its
        // result under REQUEST_CODE_EDIT.
        if (item.getItemId() == R.id.menu_detail_edit && mMemberHasAdminAccess) {
            logButtonTapped("edit");
            Intent intent = new Intent(getActivity(), CupClassTeamAddEditActivity.class);
            intent.putExtra("CUPCLASS_TEAM", mCupClassTeamHeader);
            startActivityForResult(intent, REQUEST_CODE_EDIT);

            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mCupClassTeamHeader == null) {
            return null;
        }
        // Inflated with attachToRoot false because the fragment manager attaches the returned view
        // itself.
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_cup_class_team_admin_main, container, false);

        mHeader = (ZenberelListItemWithImage) view.findViewById(R.id.fragment_team_admin_main_header);

        ViewGroup viewTeamContainer = (ViewGroup) view.findViewById(R.id.fragment_cup_class_team_main_white_container);

        // Non-Zenberel teams hide the whole action container. The buttons are looked up and wired
        // only otherwise.
        if (!mCupClassTeamHeader.IsZenberelTeam) {
            viewTeamContainer.setVisibility(View.GONE);
        } else {
            Button followButton = (Button) view.findViewById(R.id.fragment_cup_class_team_main_follow_button);
            Button sendInviteButton = (Button) view.findViewById(R.id.fragment_cup_class_team_main_send_invite_button);
            Button addRoleButton = (Button) view.findViewById(R.id.fragment_cup_class_team_main_add_role_button);

            // A nonzero MemberTeamRoleID counts as membership: with 0, only the follow button is
            // shown; with 5, say, all three buttons keep the visibility set in the layout.
            boolean userIsMemberOfTeam = mCupClassTeamHeader.MemberTeamRoleID != 0;
            if (!userIsMemberOfTeam) {
                followButton.setVisibility(View.VISIBLE);
                addRoleButton.setVisibility(View.GONE);
                sendInviteButton.setVisibility(View.GONE);
            }

            // Follow and add role both go through addTeamRole; only the logged button name
            // differs.
            followButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    logButtonTapped("follow");
                    addTeamRole();
                }
            });
            sendInviteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    logButtonTapped("sendinvite");
                    sendInvite();
                }
            });
            addRoleButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    logButtonTapped("addrole");
                    addTeamRole();
                }
            });
        }

        // Each holder wraps one included row layout, with detailsText as the label and text as the
        // value that reloadData fills.
        mTeamNameRow = new KeyValueRowHolder(view.findViewById(R.id.fragment_cup_class_team_main_team_name_row));
        mClassRow = new KeyValueRowHolder(view.findViewById(R.id.fragment_cup_class_team_main_class_row));
        mGroupRow = new KeyValueRowHolder(view.findViewById(R.id.fragment_cup_class_team_main_group_row));
        mClubRow = new KeyValueRowHolder(view.findViewById(R.id.fragment_cup_class_team_main_club_row));
        mShirtColor = new KeyValueRowHolder(view.findViewById(R.id.fragment_cup_class_team_main_shirt_color_row));
        mAlternateShirtColor = new KeyValueRowHolder(view.findViewById(R.id.fragment_cup_class_team_main_alternate_shirt_color_row));
        mPostalAddressRow = new KeyValueRowHolder(view.findViewById(R.id.fragment_cup_class_team_main_postal_address_row));
        mCountryRow = new KeyValueRowHolder(view.findViewById(R.id.fragment_cup_class_team_main_country_row));

        // Square, fit-centered logo and the sport headline typeface are applied once here, not in
        // reloadData, since they never change with the data.
        mHeader.image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        mHeader.setUseSquareImage(true);
        mHeader.text.setTypeface(TextFormattingHelper.getSportHeadlineTypeface());

        mTeamNameRow.detailsText.setText(R.string.team_name);
        mClassRow.detailsText.setText(R.string.cup_class_short);
        mGroupRow.detailsText.setText(R.string.cup_group);
        mClubRow.detailsText.setText(R.string.club);
        mShirtColor.detailsText.setText(R.string.shirt_color);
        mAlternateShirtColor.detailsText.setText(R.string.alternate_shirt_color);
        mPostalAddressRow.detailsText.setText(R.string.postal_address);
        mCountryRow.detailsText.setText(R.string.country);

        // Opens the club page with the club id and the full header; request code 787 is matched in
        // onActivityResult so the header is refetched on an OK return.
        mClubRow.wrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), ClubActivity.class);
                Bundle extras = new Bundle();
                extras.putLong("CLUB_ID", mCupClassTeamHeader.ClubID);
                extras.putSerializable("TEAM",mCupClassTeamHeader);
                intent.putExtras(extras);
                startActivityForResult(intent, 787);
            }
        });

        // Must run after all row holders and the header view are assigned, since reloadData writes
        // into each of them.
        reloadData();

        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only OK results are handled here; any other result code goes to the superclass
        // unchanged, whatever the request code.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_ADD_ROLE:
                    // Reports success to the host, then finishes it, so the screen closes after a
                    // role is added rather than redrawing.
                    mListener.setResultActivityOK();
                    getActivity().finish();
                    break;
                case REQUEST_CODE_EDIT:
                case 787:
                    // The refetch answer arrives in mCupClassTeamHeaderResponseListener; the host
                    // is told OK right after the request is issued, without waiting for the
                    // response.
                    mDataManager.getCupClassTeamHeaderInfo(mCupClassTeamHeader.CupClassTeamID, mCupClassTeamHeaderResponseListener);
                    mListener.setResultActivityOK();
                    break;
                default:
                    break;
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Replaces the held header with the fresh one and redraws every field from it; the views built
     * in onCreateView must still exist when this runs.
     */
    private final ResponseListener<CupClassTeamHeader> mCupClassTeamHeaderResponseListener = new DefaultErrorResponseListener<CupClassTeamHeader>() {
        @Override
        public void onResponse(CupClassTeamHeader response) {
            mCupClassTeamHeader = response;
            reloadData();
        }
    };

    /**
     * Passes the whole header under "TEAM"; success comes back through REQUEST_CODE_ADD_ROLE.
     */
    private void addTeamRole() {
        Intent intent = new Intent(getActivity(), TeamConnectRoleActivity.class);
        intent.putExtra("TEAM", mCupClassTeamHeader);
        startActivityForResult(intent, REQUEST_CODE_ADD_ROLE);
    }

    /**
     * Copies the six fields the invite screen uses from the cup class header into a
     * TeamHeaderInfo, then starts that screen without expecting a result, so nothing is refreshed
     * afterwards.
     */
    private void sendInvite() {
        TeamHeaderInfo teamHeaderInfo = new TeamHeaderInfo();
        teamHeaderInfo.TeamID = mCupClassTeamHeader.TeamID;
        teamHeaderInfo.ClubLogoURL = mCupClassTeamHeader.ClubLogoURL;
        teamHeaderInfo.Name = mCupClassTeamHeader.Name;
        teamHeaderInfo.SportID = mCupClassTeamHeader.SportID;
        teamHeaderInfo.ClubName = mCupClassTeamHeader.ClubName;
        teamHeaderInfo.MemberTeamRoleName = mCupClassTeamHeader.MemberTeamRoleName;

        Intent intent = new Intent(getActivity(), TeamConnectRoleFinishedActivity.class);
        intent.putExtra("FROM", "Team info page");
        intent.putExtra("TEAM", teamHeaderInfo);
        intent.putExtra("FROM_TEAM_PAGE", true);
        startActivity(intent);
    }

    private void reloadData() {
        mHeader.setImageUrl(mCupClassTeamHeader.ClubLogoURL, mImageLoader);
        // The header line shows the club name in upper case under the logo, and the detail line
        // below joins team name, gender and sport through formatMiddleDotSeparatedString.
        mHeader.setText(mCupClassTeamHeader.ClubName.toUpperCase());

        String detailsString = TextFormattingHelper.formatMiddleDotSeparatedString(
                mCupClassTeamHeader.Name,
                mCupClassTeamHeader.GenderName,
                mCupClassTeamHeader.SportName);
        mHeader.setDetailedText(detailsString);

        // Row values come straight from the header fields, so after a refetch each row shows the
        // server's latest value.
        mTeamNameRow.text.setText(mCupClassTeamHeader.Name);
        mClassRow.text.setText(mCupClassTeamHeader.CupClassName);
        mGroupRow.text.setText(mCupClassTeamHeader.CupGroupName);
        mClubRow.text.setText(mCupClassTeamHeader.ClubName);
        mShirtColor.text.setText(mCupClassTeamHeader.ShirtColor);
        mAlternateShirtColor.text.setText(mCupClassTeamHeader.AlternateShirtColor);
        mPostalAddressRow.text.setText(mCupClassTeamHeader.PostalAddress);
        mCountryRow.text.setText(mCupClassTeamHeader.CountryName);
    }

}
