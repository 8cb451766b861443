/*
 * Shows a single team, passed in through the arguments bundle that makeBundle builds: a header
 * with the club logo and name, plus rows for club, home arena, shirt colours, postal address and
 * country. onCreate reads the team and works out admin access, which controls both the options
 * menu and the floating edit button. onCreateView builds and wires the views, then fills them
 * through reloadData. Buttons and rows open other activities with request codes. onActivityResult
 * handles successful results in one of two ways: it marks the team for refresh and closes, or it
 * reloads the team through DataManager and refills the views while the screen stays open. The
 * hosting activity must implement SetResultListener.
 */
package com.zenberel.android.ui.fragments.teamadmin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.R;
import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.interfaces.SetResultListener;
import com.zenberel.android.ui.activities.ArenaShowActivity;
import com.zenberel.android.ui.activities.ClubActivity;
import com.zenberel.android.ui.activities.TeamAddEditActivity;
import com.zenberel.android.ui.activities.TeamConnectRoleFinishedActivity;
import com.zenberel.android.ui.activities.teamconnect.TeamConnectRoleActivity;
import com.zenberel.android.ui.fragments.ZenberelBaseFragment;
import com.zenberel.android.ui.viewholders.KeyValueRowHolder;
import com.zenberel.android.ui.widget.ZenberelListItemWithImage;
import com.zenberel.android.utils.TextFormattingHelper;
import com.zenberel.android.viewmodels.InitTeamAdmin;
import com.zenberel.android.viewmodels.TeamHeaderInfo;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * Shows one team's header and detail rows. Which edit, follow, invite and role actions appear
 * depends on whether the team is a Zenberel team and on the member's role in it.
 */
public class TeamInfoFragment extends ZenberelBaseFragment {

    /**
     * reloadData passes this loader to the header so that the club logo is fetched with it.
     */
    @Inject
    @Named("persistent") ImageLoader mImageLoader;
    /**
     * Used here only to fetch the team again after a child screen returns RESULT_OK.
     */
    @Inject DataManager mDataManager;

    /**
     * View holders are assigned in onCreateView and are only usable after it has run; reloadData
     * depends on all of them.
     */
    private ZenberelListItemWithImage mHeader;
    private KeyValueRowHolder mClubRow;
    private KeyValueRowHolder mHomeArenaRow;
    private KeyValueRowHolder mShirtColor;
    private KeyValueRowHolder mAlternateShirtColor;
    private KeyValueRowHolder mPostalAddressRow;
    private KeyValueRowHolder mCountryRow;

    /**
     * The team being shown: set from the arguments in onCreate, and replaced by the refresh
     * listener when fresh data arrives.
     */
    private TeamHeaderInfo mTeamHeaderInfo;
    /**
     * The host activity, which is told through setResultActivityOK whenever a child screen returns
     * RESULT_OK.
     */
    private SetResultListener mListener;
    /**
     * Fixed once in onCreate; it gates the options menu, the edit menu item and the floating
     * button.
     */
    private boolean mMemberHasAdminAccess;

    /**
     * onCreate reads the team back under the same "TEAM" key, so the key here and there must stay
     * the same.
     */
    public static Bundle makeBundle(TeamHeaderInfo teamHeaderInfo, boolean memberIsTeamMember) {
        Bundle args = new Bundle();
        args.putSerializable("TEAM", teamHeaderInfo);
        args.putBoolean("IS_TEAM_MEMBER", memberIsTeamMember);
        return args;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast is on getActivity(). A failure is rethrown with a message naming the context
        // and the required interface, so a host that does not implement it fails at attach time.
        try {
            mListener = (SetResultListener) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must be of type " + SetResultListener.class.getSimpleName());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (null != args) {
            mTeamHeaderInfo = (TeamHeaderInfo) args.getSerializable("TEAM");
            if (null != mTeamHeaderInfo) {
                // Admin access comes from being a team administrator or a Zenberel admin. It
                // stays false when no team is passed in.
                mMemberHasAdminAccess = mTeamHeaderInfo.MemberIsTeamAdministrator || getMember().IsZenberelAdmin;
            }
        }
        // if no team was passed in, close the screen
        Activity activity = getActivity();
        if (null == mTeamHeaderInfo && null != activity) {
            activity.finish();
            return;
        }

        // Only members with admin access get an options menu; this line is not reached when no
        // team was passed in.
        setHasOptionsMenu(mMemberHasAdminAccess);


    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Edit runs only when the item is the edit action and admin access holds; any other case
        // goes to the base handling.
        if (item.getItemId() == R.id.action_edit_team && mMemberHasAdminAccess) {
            showEdit();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    private void showEdit() {
        // Editing is refused for teams that are not Zenberel teams, and a toast explains why
        // instead.
        if (!mTeamHeaderInfo.IsZenberelTeam) {
            showTeamNotActiveToast();
        } else {
            logButtonTapped("edit");
            Intent intent = new Intent(getActivity(), TeamAddEditActivity.class);
            intent.putExtra("EDIT_MODE", true);
            intent.putExtra("TEAM", mTeamHeaderInfo);
            // 414 is one of the request codes that onActivityResult answers by reloading the team
            // in place.
            startActivityForResult(intent, 414);
        }
    }

    private void showTeamNotActiveToast() {

        String message = getString(R.string.team_is_not_active);

        // teams from an external data source get an extra explanation
        if (mTeamHeaderInfo.ExternalDataSourceID > 100L ) {
            message = message + " " + getString(R.string.team_is_not_active_because_of_data_source);
        }

        Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated without attaching, because the fragment framework adds the returned view to the
        // container itself.
        ViewGroup scrollView = (ViewGroup) inflater.inflate(R.layout.scrollview_team_info, container, false);

        FloatingActionButton fab = (FloatingActionButton) scrollView.findViewById(R.id.fab);
        mHeader = (ZenberelListItemWithImage) scrollView.findViewById(R.id.header);
        mHeader.setUseSquareImage(true);

        // Non-Zenberel teams get no action buttons and no edit button.
        if (!mTeamHeaderInfo.IsZenberelTeam) {
            ViewGroup buttons = (ViewGroup) scrollView.findViewById(R.id.buttons);
            buttons.setVisibility(View.GONE);
        } else {
            Button followBtn = (Button) scrollView.findViewById(R.id.follow_btn);
            Button sendInviteBtn = (Button) scrollView.findViewById(R.id.invite_btn);
            Button addRoleBtn = (Button) scrollView.findViewById(R.id.add_role_btn);

            // Membership is read from the role ID rather than from a flag. A role ID of 0 hides
            // the follow, invite and add-role buttons, while the buttons container itself stays
            // visible.
            boolean userIsTeamMember = mTeamHeaderInfo.MemberTeamRoleID != 0L;
            if (!userIsTeamMember) {
                followBtn.setVisibility(View.GONE);
                addRoleBtn.setVisibility(View.GONE);
                sendInviteBtn.setVisibility(View.GONE);
            }

            // Follow and add-role both start the same role flow through addTeamRole; they differ
            // only in the button name that is logged.
            followBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    logButtonTapped("follow");
                    addTeamRole();
                }
            });
            sendInviteBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    logButtonTapped("sendinvite");
                    sendInvite();
                }
            });

            addRoleBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    logButtonTapped("addrole");
                    addTeamRole();
                }
            });


            // floating action button only for admins
            if (mMemberHasAdminAccess && null != fab) {
                fab.setVisibility(View.VISIBLE);
                fab.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.simple_grow));
                fab.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showEdit();
                    }
                });
            }
        }

        // Each holder wraps one included row layout and exposes its label (detailsText), value
        // (text) and clickable wrapper.
        mClubRow = new KeyValueRowHolder(scrollView.findViewById(R.id.club_row));
        mHomeArenaRow = new KeyValueRowHolder(scrollView.findViewById(R.id.home_arena_row));
        mShirtColor = new KeyValueRowHolder(scrollView.findViewById(R.id.shirt_color_row));
        mAlternateShirtColor = new KeyValueRowHolder(scrollView.findViewById(R.id.alternate_shirt_color_row));
        mPostalAddressRow = new KeyValueRowHolder(scrollView.findViewById(R.id.postal_address_row));
        mCountryRow = new KeyValueRowHolder(scrollView.findViewById(R.id.team_country_row));

        // formatting
        mHeader.image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        mHeader.text.setTypeface(TextFormattingHelper.getSportHeadlineTypeface());

        mClubRow.detailsText.setText(R.string.club);

        mHomeArenaRow.detailsText.setText(R.string.home_arena);

        mShirtColor.detailsText.setText(R.string.team_shirt_color);
        // Rows disabled with setEnabled(false) only display data. The club row is never disabled
        // and always opens the club screen. The arena row is decided below.
        mShirtColor.setEnabled(false);

        mAlternateShirtColor.detailsText.setText(R.string.alternate_shirt_color);
        mAlternateShirtColor.setEnabled(false);

        mPostalAddressRow.detailsText.setText(R.string.postal_address);
        mPostalAddressRow.setEnabled(false);

        mCountryRow.detailsText.setText(R.string.country);
        mCountryRow.setEnabled(false);

        mClubRow.wrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), ClubActivity.class);
                Bundle args = new Bundle();
                args.putLong("CLUB_ID", mTeamHeaderInfo.ClubID);
                args.putSerializable("TEAM", mTeamHeaderInfo);
                intent.putExtras(args);
                startActivityForResult(intent, 787);
            }
        });

        // An ArenaID of 0 or 1 leaves the row disabled with no click handler. An ArenaID of 2 or
        // more makes it open ArenaShowActivity.
        if (mTeamHeaderInfo.ArenaID > 1L) {
            mHomeArenaRow.setEnabled(true);
            mHomeArenaRow.wrapper.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), ArenaShowActivity.class);
                    Bundle args = new Bundle();
                    args.putLong("ARENA_ID", mTeamHeaderInfo.ArenaID);
                    args.putBoolean("MEMBER_IS_TEAM_ADMINISTRATOR", mTeamHeaderInfo.MemberIsTeamAdministrator);
                    intent.putExtras(args);
                    startActivityForResult(intent, 676);
                }
            });
        } else {
            mHomeArenaRow.setEnabled(false);
        }

        // Fills every view from mTeamHeaderInfo, so it must run after all the holders above have
        // been created.
        reloadData();

        return scrollView;

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Activity activity = getActivity();

        // Results other than RESULT_OK, or results arriving after the fragment has lost its
        // activity, go to the base class.
        if (resultCode == Activity.RESULT_OK && null != activity) {
            switch (requestCode) {
                // For codes 8 (from addTeamRole) and 9, the parent is told the team needs a
                // refresh, the listener is notified, and this screen closes.
                case 8:
                case 9:
                    Intent intent = new Intent();
                    intent.putExtra("TEAM_NEEDS_REFRESH", true);
                    activity.setResult(Activity.RESULT_OK, intent);
                    mListener.setResultActivityOK();
                    activity.finish();
                    break;
                case 787:
                case 676:
                case 414:
                    // For codes from the club, arena and edit screens, the team is fetched again
                    // asynchronously while the screen stays open. The parent is marked for refresh
                    // straight away, before the new data arrives.
                    mDataManager.initTeamAdminVC(mTeamHeaderInfo.TeamID, mTeamRefreshResponseListener);
                    // The intent variable was declared in the earlier case; a switch shares one
                    // scope in Java, so here it is only assigned.
                    intent = new Intent();
                    intent.putExtra("TEAM_NEEDS_REFRESH", true);
                    activity.setResult(Activity.RESULT_OK, intent);
                    mListener.setResultActivityOK();
                    break;
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void addTeamRole() {
        Intent intent = new Intent(getActivity(), TeamConnectRoleActivity.class);
        intent.putExtra("TEAM", mTeamHeaderInfo);
        // onActivityResult handles request code 8 by closing this screen with a refresh result.
        startActivityForResult(intent, 8);
    }

    private void sendInvite() {
        Intent intent = new Intent(getActivity(), TeamConnectRoleFinishedActivity.class);
        intent.putExtra("FROM", "Team info page");
        intent.putExtra("TEAM", mTeamHeaderInfo);
        intent.putExtra("FROM_TEAM_PAGE", true);
        // Started without asking for a result, so returning from the invite screen triggers no
        // refresh.
        startActivity(intent);
    }

    private void reloadData() {
        mHeader.setImageUrl(mTeamHeaderInfo.ClubLogoURL, mImageLoader);
        // ClubName is uppercased for the header only; the club row below shows it as stored.
        mHeader.setText(mTeamHeaderInfo.ClubName.toUpperCase());
        // TextFormattingHelper joins name, gender and sport into one line separated by middle
        // dots.
        String details = TextFormattingHelper.formatMiddleDotSeparatedString(mTeamHeaderInfo.Name, mTeamHeaderInfo.GenderName, mTeamHeaderInfo.SportName);
        mHeader.setDetailedText(details);

        mClubRow.text.setText(mTeamHeaderInfo.ClubName);

        mHomeArenaRow.text.setText(mTeamHeaderInfo.ArenaName);
        mShirtColor.text.setText(mTeamHeaderInfo.ShirtColor);
        mAlternateShirtColor.text.setText(mTeamHeaderInfo.AlternateShirtColor);
        mPostalAddressRow.text.setText(mTeamHeaderInfo.PostalAddress);
        mCountryRow.text.setText(mTeamHeaderInfo.CountryName);
    }


    /**
     * Only onResponse is overridden, so error handling comes from the DefaultErrorResponseListener
     * base. A response replaces the whole team object and then refills every view, using the same
     * route as the first load.
     */
    private final ResponseListener<InitTeamAdmin> mTeamRefreshResponseListener = new DefaultErrorResponseListener<InitTeamAdmin>() {

        @Override
        public void onResponse(InitTeamAdmin initTeamAdmin) {
            mTeamHeaderInfo = initTeamAdmin.TeamHeaderInfo;
            reloadData();
        }
    };


}
