/*
 * Lists the teams of one league and lets a league admin add a team through a search screen or
 * remove one through a long-press menu and a confirmation prompt. The list is loaded through
 * mDataManager.getLeagueTeams with this fragment as the listener. It is reloaded after each add,
 * each remove and each follow that returns RESULT_OK. Each row shows the club logo, club name and
 * team name, plus a follow button for teams on Zenberel that opens the role screen. The add and
 * remove requests share mProgressDialog, and their listeners dismiss it.
 */
package com.zenberel.android.ui.fragments.leagueadmin;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.R;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.models.LeagueTeam;
import com.zenberel.android.ui.activities.ZenberelSearchActivity;
import com.zenberel.android.ui.activities.TeamActivity;
import com.zenberel.android.ui.activities.TeamSearchActivity;
import com.zenberel.android.ui.activities.teamconnect.TeamConnectRoleActivity;
import com.zenberel.android.ui.fragments.ZenberelBaseFragment;
import com.zenberel.android.ui.fragments.dialogs.PromptDialogFragment;
import com.zenberel.android.ui.widget.GenericRecycleViewAdapter;
import com.zenberel.android.ui.widget.ZenberelListItemWithImageAndButton;
import com.zenberel.android.utils.AndroidHelper;
import com.zenberel.android.viewmodels.TeamHeaderInfo;

import javax.inject.Inject;

public class TeamsFragment extends BaseLeagueAdminRecycleViewFragment<TeamHeaderInfo> implements PromptDialogFragment.PromptDialogListener {

    /**
     * teamSelected and removeTeamFromLeague assign this just before they send their request. The
     * listeners of those requests dismiss it on success and on error.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Result of insertLeagueTeam. On success it shows a toast, closes the dialog and reloads the
     * list. On error the base listener's handling runs first, then the dialog closes.
     */
    private final ResponseListener<Long> mAddTeamResponseListener = new ZenberelBaseFragment.DefaultErrorResponseListener<Long>() {
        @Override
        public void onErrorResponse(VolleyError error) {
            super.onErrorResponse(error);
            mProgressDialog.dismiss();
        }

        @Override
        public void onResponse(Long response) {
            Toast.makeText(getActivity(), R.string.team_added_to_league_toast, Toast.LENGTH_SHORT).show();
            mProgressDialog.dismiss();
            fetchData();
        }
    };
    /**
     * Left package-private so the inject adapter can assign it directly.
     */
    @Inject
    ImageLoader mImageLoader;

    /**
     * The ids and the admin flag go into the argument bundle so they survive when the system
     * re-creates the fragment.
     */
    public static TeamsFragment newInstance(long leagueID, long sportID, boolean isLeagueAdmin) {
        TeamsFragment teamsFragment = new TeamsFragment();

        Bundle bundle = new Bundle();
        bundle.putLong("LEAGUE_ID", leagueID);
        bundle.putLong("SPORT_ID", sportID);
        bundle.putBoolean("IS_LEAGUE_ADMIN", isLeagueAdmin);
        teamsFragment.setArguments(bundle);

        return teamsFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call onCreateOptionsMenu is never invoked and the add item never appears.
        // The data request starts here, before any view exists.
        setHasOptionsMenu(true);
        fetchData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // mEmptyText is created by the base onCreateView, so it can only be set after that call.
        mEmptyText.setText(R.string.no_teams_registered);
        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // Only league admins get the add action.
        if (isLeagueAdmin()) {
            inflater.inflate(R.menu.menu_add, menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_add) {
            logButtonTapped("add");
            // The search screen reports the chosen team through a static delegate, so the delegate
            // must be set before the activity starts. The chosen team then goes to teamSelected.
            TeamSearchActivity.setDelegate(new ZenberelSearchActivity.Callbacks<TeamHeaderInfo>() {
                @Override
                public void itemSelected(TeamHeaderInfo item) {
                    teamSelected(item);
                }
            });
            Intent intent = new Intent(getActivity(), TeamSearchActivity.class);
            intent.putExtra("SPORT_ID", mSportID);
            startActivity(intent);

            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    private void followTeam(TeamHeaderInfo team) {
        Intent intent = new Intent(getActivity(), TeamConnectRoleActivity.class);
        intent.putExtra("TEAM", team);
        // Request code 8 is the one onActivityResult checks to reload the list after a follow.
        startActivityForResult(intent, 8);
    }

    private void teamSelected(TeamHeaderInfo item) {
        // Builds the link between the league and the chosen team, with the current member recorded
        // as both inserter and updater.
        LeagueTeam leagueTeam = new LeagueTeam();
        leagueTeam.LeagueID = mLeagueID;
        leagueTeam.TeamID = item.TeamID;
        leagueTeam.InsertMemberID = getMember().MemberID;
        leagueTeam.UpdateMemberID = getMember().MemberID;

        // The dialog is indeterminate and cannot be cancelled, so it stays up until
        // mAddTeamResponseListener dismisses it.
        mProgressDialog = ProgressDialog.show(getActivity(), "", getString(R.string.add_team_to_league_progress), true);

        mDataManager.insertLeagueTeam(leagueTeam, mAddTeamResponseListener);
    }

    private void fetchData() {
        mDataManager.getLeagueTeams(mLeagueID, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the follow flow (code 8) reloads the list, and only on RESULT_OK. Other codes, such
        // as 1 from the team page, go straight to super.
        if (8 == requestCode) {
            if (Activity.RESULT_OK == resultCode) {
                fetchData();
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRecycleItemClick(View rootView, int position) {
        // The position indexes mData directly.
        TeamHeaderInfo team = mData.get(position);
        // Teams that are not on Zenberel have no team page, so tapping one shows a toast instead.
        if (team.IsZenberelTeam) {
            Intent intent = new Intent(getActivity(), TeamActivity.class);
            intent.putExtra("TEAM", team);
            intent.putExtra("IS_TEAM_ADMIN", team.MemberIsTeamAdministrator);
            // Request code 1 is not handled in this class; its result only reaches
            // super.onActivityResult.
            startActivityForResult(intent, 1);
        } else {
            Toast.makeText(getActivity(), getString(R.string.team_not_on_zenberel_toast), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public View createView(Context context, ViewGroup parent, int viewType) {
        ZenberelListItemWithImageAndButton item = new ZenberelListItemWithImageAndButton(context);
        item.image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        item.setUseSquareImage(true);
        return item;
    }

    @Override
    public void bindView(final TeamHeaderInfo item, GenericRecycleViewAdapter.ViewHolder viewHolder) {
        final FragmentManager fragmentManager = AndroidHelper.getFragmentManager(getActivity());
        // With no fragment manager there is nowhere to show the delete prompt, so the row is left
        // unbound; the same happens for a null item.
        if (fragmentManager == null || item == null) {
            return;
        }

        ZenberelListItemWithImageAndButton itemWithImageAndButton = (ZenberelListItemWithImageAndButton) viewHolder.getView();
        itemWithImageAndButton.setImageUrl(item.ClubLogoURL, mImageLoader);
        itemWithImageAndButton.setText(item.ClubName);
        itemWithImageAndButton.setDetailedText(item.Name);

        if (isLeagueAdmin()) {
            // For admins, a long press opens a popup with a delete item. That item shows a prompt
            // that carries the team in its bundle. The fragment is set as the prompt's target so
            // that the confirmation reaches onPositiveClicked.
            itemWithImageAndButton.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    PopupMenu popup = new PopupMenu(getActivity(), v);
                    MenuInflater inflater = popup.getMenuInflater();
                    inflater.inflate(R.menu.menu_delete, popup.getMenu());
                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem menuItem) {
                            logButtonTapped("deleteteam");
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("TEAM", item);
                            DialogFragment dialogFragment = PromptDialogFragment.make(bundle, R.string.remove_team_prompt, 0, R.string.yes, R.string.cancel);
                            dialogFragment.setTargetFragment(TeamsFragment.this, 0);
                            dialogFragment.show(fragmentManager, "REMOVE_TEAM_PROMPT");
                            return true;
                        }
                    });
                    popup.show();
                    return true;
                }
            });
        }

        // Show/Hide follow button
        if (item.IsZenberelTeam) {
            // Only Zenberel teams can be followed, so the button is hidden for the rest.
            itemWithImageAndButton.rightView.setVisibility(View.VISIBLE);
        } else {
            // Non-Zenberel teams have no page to follow, so the button is removed from the layout.
            itemWithImageAndButton.rightView.setVisibility(View.GONE);
        }

        // Set button text and state
        boolean isFollowing = item.MemberTeamRoleID > 0;
        // A positive MemberTeamRoleID means the member already holds a role on the team. For
        // example, 0 shows the follow text with the button enabled, while 3 shows the following
        // text with the button disabled.
        itemWithImageAndButton.rightView.setText(isFollowing ? R.string.is_following_team : R.string.follow_team);
        itemWithImageAndButton.rightView.setEnabled(!isFollowing);

        itemWithImageAndButton.rightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the role screen, whose result comes back under request code 8.
                followTeam(item);
            }
        });
    }

    @Override
    public void onNegativeClicked(String tag, Bundle data) {
        // No-Op
    }

    @Override
    public void onPositiveClicked(String tag, Bundle data) {
        // Only the remove prompt triggers an action. The team comes back from the bundle the
        // prompt was created with.
        if (tag.equals("REMOVE_TEAM_PROMPT")) {
            removeTeamFromLeague((TeamHeaderInfo) data.getSerializable("TEAM"));
        }
    }

    /**
     * Deletes the team by league id and team id under a blocking progress dialog. The dialog
     * closes on either outcome, and the list reloads only on success.
     */
    private void removeTeamFromLeague(final TeamHeaderInfo team) {
        mProgressDialog = ProgressDialog.show(getActivity(), "", getString(R.string.removing_team_progress), true);
        mDataManager.deleteLeagueTeam(mLeagueID, team.TeamID, new ZenberelBaseFragment.DefaultErrorResponseListener<Boolean>() {
            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
                mProgressDialog.dismiss();
            }

            @Override
            public void onResponse(Boolean response) {
                mProgressDialog.dismiss();
                Toast.makeText(getActivity(), R.string.remove_team_toast, Toast.LENGTH_SHORT).show();
                fetchData();
            }
        });
    }
}
