/*
 * Shows one team staff member's details. onCreate fills the header from the TEAM_STAFF summary,
 * then requests the full record; that record's listener overwrites the header, fills an email and
 * phone list, and redoes the menu. Admins get an edit/delete menu once the record has loaded: edit
 * opens TeamStaffAddEditActivity and reloads on return, and delete goes through a confirmation
 * prompt, a progress dialog and a delete request. For an unverified member, accept/deny buttons
 * replace that menu and post a status change. Each successful change sets RESULT_OK for the
 * caller.
 */
package com.zenberel.android.ui.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.zenberel.android.R;
import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.enums.TeamStaffStatus;
import com.zenberel.android.ui.fragments.dialogs.PromptDialogFragment;
import com.zenberel.android.utils.AndroidHelper;
import com.zenberel.android.utils.ErrorHelper;
import com.zenberel.android.utils.KeyValueLayoutHelper;
import com.zenberel.android.viewmodels.TeamHeaderInfo;
import com.zenberel.android.viewmodels.TeamStaffForDetailsView;
import com.zenberel.android.viewmodels.TeamStaffForSelectList;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * PromptDialogListener is how the delete confirmation comes back: the prompt shown from the menu
 * reports its button through onPositiveClicked with its tag.
 */
public class TeamStaffShowActivity extends ZenberelBaseActivity implements PromptDialogFragment.PromptDialogListener {

    @Inject DataManager mDataManager;

    @Inject ImageLoader mImageLoader;

    private TeamHeaderInfo mTeamHeaderInfo;
    /**
     * The list-level summary passed in by the caller; it supplies the staff ID for every request
     * and the header shown before the full record arrives.
     */
    private TeamStaffForSelectList mTeamStaff;
    /**
     * Stays null until the details request succeeds; the menu preparation and the edit item both
     * wait for it.
     */
    private TeamStaffForDetailsView mTeamStaffForDetailsView;
    private NetworkImageView mThumbnail;
    private TextView mNumberAndName;
    private TextView mPosition;
    private ProgressDialog mProgressDialog;
    /**
     * Computed once in onCreate and read by the menu callbacks; it is not recomputed after an
     * edit.
     */
    private boolean mMemberHasAdminAccess;
    private ListView mStaffInformationList;

    @BindView(R.id.team_staff_accept_button) Button acceptButton;
    @BindView(R.id.team_staff_deny_button) Button declineButton;
    @BindView(R.id.request_buttons_wrapper) LinearLayout requestButtonWrapper;
    @BindView(R.id.request_type_text) TextView requestTitleText;

    /**
     * Read from the MEMBER_NOT_VERIFIED extra, false when the extra or the whole bundle is absent.
     * It chooses between the accept/deny bar and the edit/delete menu.
     */
    private boolean mStaffNotVerified;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mTeamHeaderInfo = (TeamHeaderInfo) bundle.getSerializable("TEAM");
            mTeamStaff = (TeamStaffForSelectList) bundle.getSerializable("TEAM_STAFF");
            mStaffNotVerified = bundle.getBoolean("MEMBER_NOT_VERIFIED", false);
        }

        // True when the member is a site-wide admin or an administrator of this team; either alone
        // is enough.
        mMemberHasAdminAccess = getMember().IsZenberelAdmin || mTeamHeaderInfo.MemberIsTeamAdministrator;

        setTitle(R.string.details_title);
        setContentView(R.layout.activity_generic_showdetails);

        // Must run after setContentView, because the binding looks the four @BindView views up in
        // the inflated layout.
        ButterKnife.bind(this);
        mThumbnail = (NetworkImageView) findViewById(R.id.showdetails_thumbnail);
        mNumberAndName = (TextView) findViewById(R.id.showdetails_number_and_name);
        mPosition = (TextView) findViewById(R.id.showdetails_position);
        mStaffInformationList = (ListView) findViewById(R.id.showdetails_information_list);

        // Fills the header from the summary at once so the screen is not blank; the details
        // listener replaces these three values when the full record arrives.
        mThumbnail.setImageUrl(mTeamStaff.ThumbnailURL, mImageLoader);
        mNumberAndName.setText(mTeamStaff.FullName);
        mPosition.setText(mTeamStaff.TeamStaffRoleName);

        if (mStaffNotVerified) {
            AndroidHelper.setRequestDetailsBarVisibility(true, requestButtonWrapper, requestTitleText);
            requestTitleText.setText(R.string.staff_not_verified_title);
            setAcceptDenyPlayerRequestListeners(acceptButton, declineButton);
        }

        // Asynchronous; the result lands in mTeamStaffForDetailsViewResponseListener, which also
        // fills the list and refreshes the menu.
        mDataManager.getTeamStaffForDetailsView(mTeamStaff.TeamStaffID, mTeamStaffForDetailsViewResponseListener);
    }

    /**
     * Both buttons send the same request and differ only in the status value and the listener, so
     * each outcome can show its own toast.
     */
    private void setAcceptDenyPlayerRequestListeners(Button acceptButton, Button declineButton) {
        acceptButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                mDataManager.setTeamStaffRequestStatus(mTeamStaff.TeamStaffID, TeamStaffStatus.Accepted.getValue(), teamStaffRequestAcceptedListener);
            }
        });

        declineButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                mDataManager.setTeamStaffRequestStatus(mTeamStaff.TeamStaffID, TeamStaffStatus.Dismissed.getValue(), teamStaffRequestDeclinedListener);
            }
        });
    }

    private final ResponseListener<Boolean> teamStaffRequestAcceptedListener = new ResponseListener<Boolean>() {
        @Override public void onErrorResponse(VolleyError error) {
            ErrorHelper.defaultDataFetchFailed(TeamStaffShowActivity.this, error);
            Toast.makeText(TeamStaffShowActivity.this, R.string.staff_verified_error, Toast.LENGTH_SHORT).show();
        }

        @Override public void onResponse(Boolean response) {
            Toast.makeText(TeamStaffShowActivity.this, getString(R.string.staff_verified_response, getString(R.string.details_title)), Toast.LENGTH_SHORT).show();
            AndroidHelper.setRequestDetailsBarVisibility(false, requestButtonWrapper, requestTitleText);
            // Sets the result without finishing, so the member stays on this screen and the caller
            // still gets RESULT_OK when it closes.
            setResult(Activity.RESULT_OK);
        }
    };

    private final ResponseListener<Boolean> teamStaffRequestDeclinedListener = new ResponseListener<Boolean>() {
        @Override public void onErrorResponse(VolleyError error) {
            ErrorHelper.defaultDataFetchFailed(TeamStaffShowActivity.this, error);
            Toast.makeText(TeamStaffShowActivity.this, R.string.staff_verified_error, Toast.LENGTH_SHORT).show();
        }

        @Override public void onResponse(Boolean response) {
            Toast.makeText(TeamStaffShowActivity.this, getString(R.string.staff_denied_response, getString(R.string.details_title)), Toast.LENGTH_SHORT).show();
            AndroidHelper.setRequestDetailsBarVisibility(false, requestButtonWrapper, requestTitleText);
            setResult(Activity.RESULT_OK);
        }
    };

    /**
     * Items are inflated only for admins viewing a verified member; the returned flag decides
     * whether a menu is shown at all.
     */
    @Override public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        if (!mStaffNotVerified && mMemberHasAdminAccess) {
            getMenuInflater().inflate(R.menu.menu_show_city, menu);
        }
        return mMemberHasAdminAccess;
    }

    @Override public boolean onPrepareOptionsMenu(Menu menu) {
        // Returning false hides the menu until both the header info and the loaded details exist;
        // the details listener calls supportInvalidateOptionsMenu so this check runs again after
        // the load.
        return mTeamStaffForDetailsView != null && mTeamHeaderInfo != null;
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        if (mMemberHasAdminAccess) {
            switch (item.getItemId()) {
                case R.id.menu_item_edit:
                    // Repeats the preparation check, so a tap that races the load does nothing but
                    // is still consumed.
                    if (mTeamHeaderInfo != null && mTeamStaffForDetailsView != null) {
                        logButtonTapped("edit");
                        Intent intent = new Intent(this, TeamStaffAddEditActivity.class);
                        intent.putExtra("EDIT_MODE", true);
                        intent.putExtra("TEAM", mTeamHeaderInfo);
                        intent.putExtra("STAFF_ID", mTeamStaff.TeamStaffID);
                        intent.putExtra("STAFF_FOR_DETAILS_VIEW", mTeamStaffForDetailsView);
                        // The request code is matched in onActivityResult to reload the details
                        // after a successful edit.
                        startActivityForResult(intent, 427);
                    }
                    return true;
                case R.id.menu_item_delete:
                    logButtonTapped("delete");
                    // The tag given here is the one onPositiveClicked compares against before
                    // deleting.
                    PromptDialogFragment.make(null, R.string.rqdasmsm_alert_delete_staff_msg, R.string.rqdasmsm_alert_btn_delete_staff, R.string.delete, R.string.ra_cancel_button)
                            .show(getSupportFragmentManager(), "DELETE_TEAM_STAFF_PROMPT");
                    return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Only a successful return from the edit screen triggers a reload; RESULT_OK is passed on
        // so the screen that opened this one refreshes too.
        if (resultCode == Activity.RESULT_OK && requestCode == 427) {
            mDataManager.getTeamStaffForDetailsView(mTeamStaff.TeamStaffID, mTeamStaffForDetailsViewResponseListener);
            setResult(Activity.RESULT_OK);
        }
    }

    /**
     * On error the default handler reports the failure first, then the progress dialog opened in
     * onPositiveClicked is closed.
     */
    private final ResponseListener<Boolean> mDeleteTeamStaffResponseListener = new DefaultErrorResponseListener<Boolean>() {
        @Override public void onErrorResponse(VolleyError error) {
            super.onErrorResponse(error);
            mProgressDialog.dismiss();
        }

        @Override public void onResponse(Boolean response) {
            mProgressDialog.dismiss();
            // A false body means the server did not delete; an empty VolleyError is passed so the
            // standard failure message is shown.
            if (response) {
                Toast.makeText(TeamStaffShowActivity.this, R.string.dpv_staff_deleted, Toast.LENGTH_SHORT).show();
                setResult(Activity.RESULT_OK);
                finish();
            } else {
                ErrorHelper.defaultDataFetchFailed(TeamStaffShowActivity.this, new VolleyError());
            }
        }
    };

    private final ResponseListener<TeamStaffForDetailsView> mTeamStaffForDetailsViewResponseListener = new DefaultErrorResponseListener<TeamStaffForDetailsView>() {
        @Override public void onResponse(TeamStaffForDetailsView response) {
            mTeamStaffForDetailsView = response;
            mThumbnail.setImageUrl(mTeamStaffForDetailsView.ThumbnailURL, mImageLoader);
            mNumberAndName.setText(mTeamStaffForDetailsView.FullName);
            mPosition.setText(mTeamStaffForDetailsView.TeamStaffRoleName);

            // Each entry pairs a response value with its label resource; the adapter lays them out
            // as key/value rows, email first, then phone.
            List pairsList = new ArrayList<>();
            pairsList.add(KeyValueLayoutHelper.getPropertyPair(response.Email, R.string.show_mail_subject));
            pairsList.add(KeyValueLayoutHelper.getPropertyPair(response.MobilePhone, R.string.show_team_staff_phone_hint));

            KeyValueLayoutHelper.KeyValueSimpleAdapter dataAdapter = new KeyValueLayoutHelper.KeyValueSimpleAdapter(TeamStaffShowActivity.this, pairsList) {
                @Override public boolean isEnabled(int position) {
                    //every row, key or value, stays enabled
                    return true;
                }
            };

            mStaffInformationList.setAdapter(dataAdapter);
            // Redoes the menu, so onPrepareOptionsMenu now sees non-null details and the
            // edit/delete items can appear.
            supportInvalidateOptionsMenu();
        }
    };

    @Override public void onPositiveClicked(String tag, Bundle bundle) {
        // Only the delete prompt's tag starts a deletion; any other tag is ignored.
        if (tag.equals("DELETE_TEAM_STAFF_PROMPT")) {
            mDataManager.deleteTeamStaff(mTeamStaff.TeamStaffID, mDeleteTeamStaffResponseListener);
            // The dialog is dismissed by either callback of mDeleteTeamStaffResponseListener.
            mProgressDialog = ProgressDialog.show(this, "", getString(R.string.alert_waiting_web), true);
        }
    }

    @Override public void onNegativeClicked(String tag, Bundle bundle) {
        //nothing to do
    }
}
