/*
 * Shows a team's season ticket administrators in a list and lets the user add or remove them.
 * onCreate asks the data manager for the administrators, with the fragment itself as listener. The
 * add menu item opens a member picker for result, and the returned member is inserted; each row's
 * overflow button leads through a confirmation prompt to a delete. After an insert, or a delete
 * that reports success, the list is requested again. A progress dialog held in mProgressDialog
 * covers each save or delete until the matching listener dismisses it.
 */
package com.zenberel.android.ui.fragments.seasonticketadmin;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.R;
import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.models.SeasonTicketAdministrator;
import com.zenberel.android.ui.activities.TeamAdministratorSelectActivity;
import com.zenberel.android.ui.fragments.ZenberelBaseFragment;
import com.zenberel.android.ui.fragments.dialogs.PromptDialogFragment;
import com.zenberel.android.ui.widget.ZenberelListItemWithImageAndOverflowButton;
import com.zenberel.android.utils.ErrorHelper;
import com.zenberel.android.viewmodels.SeasonTicketAdministratorForSelectList;

import java.util.ArrayList;

import javax.inject.Inject;

public class AdminsFragment extends SeasonTicketListFragment<SeasonTicketAdministratorForSelectList> implements PromptDialogFragment.PromptDialogListener {
    @Inject
    DataManager mDataManager;
    @Inject
    ImageLoader mImageLoader;
    private ProgressDialog mProgressDialog;

    /**
     * Handles the insert result. The dialog is dismissed before the isAdded check so it closes
     * even if the fragment has left its activity, while the reload runs only when the fragment is
     * still added.
     */
    private final ResponseListener<Long> mInsertResponseListener = new ZenberelBaseFragment.DefaultErrorResponseListener<Long>() {
        @Override
        public void onErrorResponse(VolleyError error) {
            super.onErrorResponse(error);
            mProgressDialog.dismiss();
        }

        @Override
        public void onResponse(Long insertedId) {
            mProgressDialog.dismiss();
            if (!isAdded()) {
                return;
            }
            mDataManager.getSeasonTicketAdministrators(mTeamHeaderInfo.TeamID, AdminsFragment.this);
        }
    };

    /**
     * Handles the delete result. True shows a toast and reloads the list. False goes through the
     * default data-fetch error path with an empty VolleyError, because there is no server error to
     * pass.
     */
    private final ResponseListener<Boolean> mDeleteResponseListener = new ZenberelBaseFragment.DefaultErrorResponseListener<Boolean>() {
        @Override
        public void onErrorResponse(VolleyError error) {
            super.onErrorResponse(error);
            mProgressDialog.dismiss();
        }

        @Override
        public void onResponse(Boolean success) {
            mProgressDialog.dismiss();
            if (!isAdded()) {
                return;
            }
            if (success) {
                Toast.makeText(getActivity(), R.string.toast_admin_deleted, Toast.LENGTH_SHORT).show();
                mDataManager.getSeasonTicketAdministrators(mTeamHeaderInfo.TeamID, AdminsFragment.this);
            } else {
                ErrorHelper.defaultDataFetchFailed(AdminsFragment.this, new VolleyError());
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is not called and the add item never appears.
        setHasOptionsMenu(true);
        mDataManager.getSeasonTicketAdministrators(mTeamHeaderInfo.TeamID, this);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.fragment_admins, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.addAdmin) {
            logButtonTapped("add");
            // While mData is null the picker is not opened, yet the tap still counts as handled.
            if (mData != null) {
                Intent i = new Intent(getActivity(), TeamAdministratorSelectActivity.class);
                i.putExtra("TEAM", mTeamHeaderInfo);
                i.putParcelableArrayListExtra("SEASON_TICKET_ADMINISTRATORS", (ArrayList<SeasonTicketAdministratorForSelectList>) mData);
                // Request code 11 is the one onActivityResult checks for. A cancelled result, or
                // any other code, goes to the superclass instead.
                startActivityForResult(i, 11);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && requestCode == 11) {
            Bundle b = data.getExtras();
            // Example: the picker returns MEMBER_ID 42. The new administrator then gets MemberID
            // 42, this team's id, and the MemberID from getMember() as both inserter and updater.
            long memberId = b.getLong("MEMBER_ID");

            SeasonTicketAdministrator admin = new SeasonTicketAdministrator();
            admin.MemberID = memberId;
            admin.TeamID = mTeamHeaderInfo.TeamID;
            admin.InsertMemberID = getMember().MemberID;
            admin.UpdateMemberID = getMember().MemberID;

            // The indeterminate dialog is kept in mProgressDialog so the insert listener can
            // dismiss it on success or on error.
            mProgressDialog = ProgressDialog.show(getActivity(), "", getActivity().getString(R.string.dialog_saving), true);
            mDataManager.insertSeasonTicketAdministrator(admin, mInsertResponseListener);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public View viewForItem(View row, ViewGroup parent, final SeasonTicketAdministratorForSelectList item) {
        ZenberelListItemWithImageAndOverflowButton view = (ZenberelListItemWithImageAndOverflowButton) row;
        // Rows are recycled, so a new view is built and its image set to center crop only when no
        // row is passed in. Image, text and click listener are set on every bind, so a reused row
        // shows and acts on the current item.
        if (view == null) {
            view = new ZenberelListItemWithImageAndOverflowButton(getActivity());
            view.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        view.setImageUrl(item.MemberThumbnailURL, mImageLoader);
        view.setText(item.MemberName);
        view.rightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupMenu popup = new PopupMenu(getActivity(), v);
                MenuInflater inflater = popup.getMenuInflater();
                inflater.inflate(R.menu.fragment_admins_row, popup.getMenu());
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        Bundle args = new Bundle();
                        // The administrator travels in the dialog's arguments under ADMIN, which
                        // onPositiveClicked reads back.
                        args.putParcelable("ADMIN", item);
                        DialogFragment dialog = PromptDialogFragment.make(args, R.string.alert_delete_admin_title, R.string.alert_delete_admin_message, R.string.button_delete, R.string.button_cancel);
                        // The target fragment lets the prompt reach this fragment as its
                        // PromptDialogListener.
                        dialog.setTargetFragment(AdminsFragment.this, 0);
                        // This tag is the one onPositiveClicked compares against.
                        dialog.show(getActivity().getSupportFragmentManager(), "DELETE_ADMIN_PROMPT");
                        return true;
                    }
                });
                popup.show();
            }
        });
        return view;
    }

    @Override
    public void onPositiveClicked(String tag, Bundle data) {
        // Only the delete prompt is acted on; other tags are ignored.
        if (tag.equals("DELETE_ADMIN_PROMPT")) {
            SeasonTicketAdministratorForSelectList admin = data.getParcelable("ADMIN");
            deleteSeasonTicketAdministrator(admin);
        }
    }

    @Override
    public void onNegativeClicked(String tag, Bundle data) {

    }

    private void deleteSeasonTicketAdministrator(SeasonTicketAdministratorForSelectList admin) {
        // Shares mProgressDialog with mDeleteResponseListener, which dismisses it on both success
        // and error.
        mProgressDialog = ProgressDialog.show(getActivity(), "", getString(R.string.dialog_deleting_admin), true);
        mDataManager.deleteSeasonTicketAdministrator(admin.SeasonTicketAdministratorID, mDeleteResponseListener);
    }

    @Override
    protected int getEmptyTextResId() {
        return R.string.warning_no_admins;
    }

    @Override
    protected int getEmptyTitleResId() {
        return R.string.drawer_item_admins;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}
