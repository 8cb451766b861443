/*
 * Shows a team's administrators as a list and lets members with admin access add or remove them.
 * Adding starts from the floating button or the add menu action and goes through a selection
 * activity. Its result builds and inserts a TeamAdministrator. Removing goes from a row's overflow
 * button through a popup menu and a yes/no prompt, whose positive callback sends the delete. Both
 * flows share one progress dialog field, and on success both reload the whole list with the same
 * fetch that onCreate starts.
 */
package com.zenberel.android.ui.fragments.teamadmin;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.zenberel.android.R;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.models.TeamAdministrator;
import com.zenberel.android.ui.activities.TeamAdministratorSelectActivity;
import com.zenberel.android.ui.fragments.ZenberelBaseFragment;
import com.zenberel.android.ui.fragments.dialogs.PromptDialogFragment;
import com.zenberel.android.ui.fragments.dialogs.ValidationDialogFragment;
import com.zenberel.android.ui.widget.ZenberelListItemWithImageAndOverflowButton;
import com.zenberel.android.utils.AndroidHelper;
import com.zenberel.android.viewmodels.TeamAdministratorForSelectList;

import java.util.ArrayList;

public class AdministratorsFragment extends BaseTeamAdminListFragment<TeamAdministratorForSelectList>
        implements PromptDialogFragment.PromptDialogListener {

    /**
     * Request code that onActivityResult matches to recognise the result of the selection screen
     * started by addAdmin.
     */
    private static final int ADMIN_SELECT_REQUEST_CODE = 31;

    /**
     * Shared by the insert and remove flows: each flow assigns a new dialog before its request,
     * and the matching listener dismisses it on success or on error.
     */
    private ProgressDialog mProgressDialog;
    private FloatingActionButton mFloatingActionButton;

    /**
     * Receives the result of the insert request sent from onActivityResult; error reporting beyond
     * the dialog is left to the default error listener.
     */
    private final ResponseListener<Long> mInsertAdminResponseListener
            = new ZenberelBaseFragment.DefaultErrorResponseListener<Long>() {
        @Override
        public void onErrorResponse(VolleyError error) {
            super.onErrorResponse(error);
            mProgressDialog.dismiss();
        }

        @Override
        public void onResponse(Long unused) {
            mProgressDialog.dismiss();
            // The dialog is dismissed before this check, so it never stays on screen after a
            // detach; a detached fragment then returns without starting a reload.
            if (!AdministratorsFragment.this.isAdded()) {
                return;
            }

            // Reload the whole list of admins
            mDataManager.getTeamAdministrators(mTeamHeaderInfo.TeamID, AdministratorsFragment.this);
        }
    };

    @Override
    protected boolean isEnabled(int position) {
        return false;
    }

    /**
     * Mirrors the insert listener for the delete request sent from removeTeamAdmin, and adds a
     * confirmation toast before the reload.
     */
    private final ResponseListener<Boolean> mRemoveAdminResponseListener
            = new ZenberelBaseFragment.DefaultErrorResponseListener<Boolean>() {
        @Override
        public void onErrorResponse(VolleyError error) {
            super.onErrorResponse(error);
            mProgressDialog.dismiss();
        }

        @Override
        public void onResponse(Boolean unused) {
            mProgressDialog.dismiss();
            if (!AdministratorsFragment.this.isAdded()) {
                return;
            }

            Toast.makeText(getActivity(), R.string.team_admin_removed,
                    Toast.LENGTH_SHORT).show();

            // The list is fetched again from the server rather than dropping the row locally, so
            // it shows the server's state after the removal.
            mDataManager.getTeamAdministrators(mTeamHeaderInfo.TeamID,
                    AdministratorsFragment.this);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Runs after the base onCreateView call, so the base list views are already in place.
        mEmptyText.setText(R.string.there_are_no_admins);

        View footer = inflater.inflate(R.layout.footer_plus_extra_spacing, null);
        // The footer adds space below the last row and is registered as not selectable, with no
        // data object attached.
        mListView.addFooterView(footer, null, false);

        if (view != null) {
            mFloatingActionButton = (FloatingActionButton) view.findViewById(R.id.fab);
            // The button is made visible only for members with admin access; for everyone else it
            // keeps the visibility the layout gives it.
            if (mMemberHasAdminAccess) {
                mFloatingActionButton.setVisibility(View.VISIBLE);

                mFloatingActionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The scale-down plays on the tapped button while addAdmin runs at once,
                        // without waiting for the animation to end.
                        Animation scaleDownAnimation = AnimationUtils.loadAnimation(getContext(),
                                R.anim.fab_scale_down);
                        view.startAnimation(scaleDownAnimation);
                        addAdmin();
                    }
                });
            }
        }

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);

        // The first fetch reports to this fragment as its listener; after an insert or a delete,
        // the listeners repeat this same call.
        mDataManager.getTeamAdministrators(mTeamHeaderInfo.TeamID, this);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Plays the scale-up only for members with admin access, matching onCreateView, which shows
     * the button only for them.
     */
    private void showScaleUpAnimation(final boolean memberHasAdminAccess, View view) {
        if (memberHasAdminAccess) {
            final Animation scaleUpAnimation = AnimationUtils.loadAnimation(getContext(),
                    R.anim.fab_scale_up);
            view.startAnimation(scaleUpAnimation);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the button scales up again whenever the user comes back, for
        // example from the selection screen.
        showScaleUpAnimation(mMemberHasAdminAccess, mFloatingActionButton);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();

        // The add menu action takes the same path as the floating button.
        if (id == R.id.action_add) {
            addAdmin();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Teams without IsZenberelTeam get a toast instead of the selection screen. The current list
     * goes along as "ADMINISTRATORS". The cast requires mData to be an ArrayList of Parcelable
     * items.
     */
    private void addAdmin() {
        if (!mTeamHeaderInfo.IsZenberelTeam) {
            showTeamNotActiveToast();
            return;
        }

        logButtonTapped("addadministrator");

        Intent intent = new Intent(getActivity(),
                TeamAdministratorSelectActivity.class);
        intent.putExtra("TEAM", mTeamHeaderInfo);
        intent.putParcelableArrayListExtra("ADMINISTRATORS", (ArrayList<? extends Parcelable>) mData);

        // The chosen member comes back through onActivityResult under this request code.
        startActivityForResult(intent, ADMIN_SELECT_REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles only an OK result from the selection screen; when that result has no extras, the
        // call goes to the superclass instead.
        if (resultCode == Activity.RESULT_OK && requestCode == ADMIN_SELECT_REQUEST_CODE) {
            if (data.getExtras() != null) {
                // MEMBER_ID is the member picked on the selection screen; getLong gives 0 if the
                // key is missing from the extras.
                final long newMemberId = data.getExtras().getLong("MEMBER_ID");

                final TeamAdministrator insertTeamAdministrator =
                        new TeamAdministrator();

                insertTeamAdministrator.MemberID = newMemberId;
                insertTeamAdministrator.TeamID = mTeamHeaderInfo.TeamID;
                // The signed-in member is recorded as both the inserter and the updater of the new
                // administrator row.
                insertTeamAdministrator.InsertMemberID = this.getMember().MemberID;
                insertTeamAdministrator.UpdateMemberID = this.getMember().MemberID;

                Activity activity = getActivity();
                // The progress dialog is created only while the fragment is attached to an
                // activity.
                if (activity != null) {
                    mProgressDialog = ProgressDialog.show(this.getActivity(), "",
                            activity.getString(R.string.sent_admin), true);
                }

                // mInsertAdminResponseListener handles the response: it dismisses the dialog and
                // reloads the list.
                mDataManager.insertTeamAdministrator(insertTeamAdministrator, mInsertAdminResponseListener);
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public View viewForItem(View convertView, ViewGroup parent, final TeamAdministratorForSelectList item) {
        ZenberelListItemWithImageAndOverflowButton view;

        // Reuses convertView when the list passes one back, otherwise builds a new row widget;
        // either way the text, image and overflow state are set again below.
        if (convertView == null) {
            view = new ZenberelListItemWithImageAndOverflowButton(getActivity());
        } else {
            view = (ZenberelListItemWithImageAndOverflowButton) convertView;
        }

        view.setText(item.MemberName);
        view.setImageUrl(item.MemberThumbnailURL, mImageLoader);

        // Without admin access the overflow button is hidden, so the remove menu cannot be opened.
        if (!mMemberHasAdminAccess) {
            view.rightView.setVisibility(View.GONE);
        } else {
            view.rightView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final FragmentManager fm = AndroidHelper.getFragmentManager(getActivity());

                    PopupMenu popup = new PopupMenu(getActivity(), v);
                    MenuInflater inflater = popup.getMenuInflater();
                    inflater.inflate(R.menu.menu_remove_administrator, popup.getMenu());
                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem menuItem) {

                            // Any item in the remove menu leads to removal, because the menu item
                            // id is not checked.
                            logButtonTapped("removeadministrator");

                            // A member cannot remove themselves: when the row's MemberID equals
                            // the signed-in member's, a validation dialog is shown instead of the
                            // prompt.
                            if (item.MemberID == AdministratorsFragment.this.getMember().MemberID) {
                                ValidationDialogFragment.make(R.string.operation_not_allowed,
                                        R.string.delete_self_as_admin_alert)
                                        .show(fm, "CANNOT_REMOVE_SELF_AS_ADMIN");
                                return true;
                            }

                            Bundle args = new Bundle();
                            // The row's item travels inside the prompt's arguments and comes back
                            // in onPositiveClicked, so no selected-item field is needed.
                            args.putParcelable("ADMIN", item);

                            final DialogFragment fragment = PromptDialogFragment.make(args,
                                    R.string.deleteadmin, R.string.delete_admin_message, R.string.yes, R.string.no);
                            // The prompt is shown with this fragment as its target and with the
                            // tag that onPositiveClicked checks.
                            fragment.setTargetFragment(AdministratorsFragment.this, 0);
                            fragment.show(fm, "DELETE_TEAM_ADMIN_PROMPT");

                            return true;
                        }
                    });

                    popup.show();
                }
            });
        }

        return view;
    }

    @Override
    public void onPositiveClicked(String tag, Bundle args) {
        // Only the delete prompt's tag triggers a removal; answers from any other prompt are
        // ignored.
        if (tag.equals("DELETE_TEAM_ADMIN_PROMPT")) {
            TeamAdministratorForSelectList admin = args.getParcelable("ADMIN");
            removeTeamAdmin(admin);
        }
    }

    @Override
    public void onNegativeClicked(String tag, Bundle args) {
    }

    private void removeTeamAdmin(TeamAdministratorForSelectList admin) {
        // Deletes by the row's TeamAdministratorID, not by its member id;
        // mRemoveAdminResponseListener dismisses this dialog and reloads the list.
        mProgressDialog = ProgressDialog.show(getActivity(), "",
                getString(R.string.deleting), true);

        mDataManager.deleteTeamAdministrator(admin.TeamAdministratorID,
                mRemoveAdminResponseListener);
    }
}
