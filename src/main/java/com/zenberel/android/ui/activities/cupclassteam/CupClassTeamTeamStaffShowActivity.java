/*
 * Shows one staff member of a cup class team and lets the user edit or delete them. The thumbnail,
 * name and role from the list entry show at once; the details fetched by CupClassTeamTeamStaffID
 * then overwrite them and add rows for whichever of email, mobile phone and internal notes are
 * set. The menu stays hidden until those details arrive, since edit takes its ids from them. A
 * saved edit triggers a fresh fetch, and a confirmed delete runs behind a progress dialog.
 */
package com.zenberel.android.ui.activities.cupclassteam;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.zenberel.android.R;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.ui.activities.ZenberelBaseActivity;
import com.zenberel.android.ui.fragments.dialogs.PromptDialogFragment;
import com.zenberel.android.utils.ErrorHelper;
import com.zenberel.android.utils.KeyValueLayoutHelper;
import com.zenberel.android.viewmodels.CupClassTeamHeader;
import com.zenberel.android.viewmodels.CupClassTeamStaffForSelectList;
import com.zenberel.android.viewmodels.CupClassTeamTeamStaffForDetailsView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * One staff member of a cup class team (CUP_CLASS_TEAM_STAFF of CUP_CLASS_TEAM_HEADER_INFO), like
 * CupClassTeamPlayerShowActivity for players. Edit and delete report RESULT_OK to the list.
 */
public class CupClassTeamTeamStaffShowActivity extends ZenberelBaseActivity implements ResponseListener<CupClassTeamTeamStaffForDetailsView>, PromptDialogFragment.PromptDialogListener {
    /**
     * Loads both the list entry's thumbnail and the fetched one.
     */
    @Inject ImageLoader mImageLoader;

    /**
     * Request code that lets onActivityResult pick out the edit screen's result.
     */
    private final int EDIT_STAFF = 69;

    private CupClassTeamHeader mCupClassTeamHeader;
    private CupClassTeamStaffForSelectList mStaff;
    /**
     * Null until the first details response; onPrepareOptionsMenu and the edit option depend on
     * it.
     */
    private CupClassTeamTeamStaffForDetailsView mStaffForDetailsView;
    private NetworkImageView mThumbnail;
    private TextView mName, mRole;
    private ListView mList;
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCupClassTeamHeader = (CupClassTeamHeader) getIntent().getSerializableExtra("CUP_CLASS_TEAM_HEADER_INFO");
        // Both extras are required: the staff entry is read right away, and the header is passed
        // on to the edit screen.
        mStaff = (CupClassTeamStaffForSelectList) getIntent().getSerializableExtra("CUP_CLASS_TEAM_STAFF");

        setTitle(R.string.team_staff_title);
        setContentView(R.layout.activity_generic_show_with_image_and_description);
        mThumbnail = (NetworkImageView) findViewById(R.id.thumbnail);
        mName = (TextView) findViewById(R.id.number_and_name);
        mRole = (TextView) findViewById(R.id.description);
        mList = (ListView) findViewById(R.id.list);

        // Filled from the list entry so the screen shows something while the details load.
        mThumbnail.setImageUrl(mStaff.ThumbnailURL, mImageLoader);
        mName.setText(mStaff.FullName);
        mRole.setText(mStaff.TeamStaffRoleName);

        // Answered in onResponse or onErrorResponse of this activity.
        mDataManager.getCupClassTeamTeamStaffForDetailsView(mStaff.CupClassTeamTeamStaffID, this);
    }

    @Override
    public void onResponse(CupClassTeamTeamStaffForDetailsView response) {
        mStaffForDetailsView = response;
        mThumbnail.setImageUrl(response.ThumbnailURL, mImageLoader);
        mName.setText(response.FullName);
        mRole.setText(response.TeamStaffRoleName);

        // Only non-empty fields get a row; with all three empty the list is empty.
        List<KeyValueLayoutHelper.PropertyValue> list = new ArrayList<>();
        if (!TextUtils.isEmpty(response.Email)) {
            list.add(KeyValueLayoutHelper.getPropertyPair(response.Email, R.string.email));
        }
        if (!TextUtils.isEmpty(response.MobilePhone)) {
            list.add(KeyValueLayoutHelper.getPropertyPair(response.MobilePhone, R.string.mobile_phone));
        }
        if (!TextUtils.isEmpty(response.InternalNotes)) {
            list.add(KeyValueLayoutHelper.getPropertyPair(response.InternalNotes, R.string.internal_notes_label));
        }
        mList.setAdapter(new KeyValueLayoutHelper.KeyValueSimpleAdapter(this, list));
        // Re-runs onPrepareOptionsMenu, which now returns true and shows edit and delete.
        supportInvalidateOptionsMenu();
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ErrorHelper.defaultDataFetchFailed(this, error);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.show_edit, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Returning false keeps the menu hidden, so edit cannot run with null details.
        return mStaffForDetailsView != null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.option_edit:
                logButtonTapped("edit");
                Intent intent = new Intent(this, CupClassTeamTeamStaffAddEditActivity.class);
                intent.putExtra("CUP_CLASS_TEAM_HEADER_INFO", mCupClassTeamHeader);
                // Both ids come from the fetched details, not from the list entry.
                intent.putExtra("CUP_CLASS_TEAM_TEAM_STAFF_ID", mStaffForDetailsView.CupClassTeamTeamStaffID);
                intent.putExtra("TEAM_STAFF_ID", mStaffForDetailsView.TeamStaffID);
                startActivityForResult(intent, EDIT_STAFF);
                return true;
            case R.id.option_delete:
                logButtonTapped("delete");
                // The user's choice comes back through onPositiveClicked or onNegativeClicked.
                PromptDialogFragment.make(null, R.string.delete_staff_title, R.string.delete_staff_message, R.string.delete, R.string.cancel)
                        .show(getSupportFragmentManager(), "DELETE_STAFF_PROMPT");
                return true;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the edit screen counts; any other result leaves the screen as it
        // is.
        if (requestCode == EDIT_STAFF && resultCode == Activity.RESULT_OK) {
            // The new response overwrites the header views and rebuilds the list.
            mDataManager.getCupClassTeamTeamStaffForDetailsView(mStaff.CupClassTeamTeamStaffID, this);
            // Set now so the list screen gets RESULT_OK even when the user leaves with back.
            setResult(Activity.RESULT_OK);
        }
    }

    @Override
    public void onPositiveClicked(String tag, Bundle args) {
        // Only the delete prompt opens here, so the tag is not checked; the indeterminate dialog
        // stays until the request answers.
        mProgressDialog = ProgressDialog.show(this, "", getString(R.string.deleting_), true);
        mDataManager.deleteCupClassTeamTeamStaff(mStaff.CupClassTeamTeamStaffID, new DefaultErrorResponseListener<Boolean>() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Dismissed before the shared error handling runs.
                mProgressDialog.dismiss();
                super.onErrorResponse(error);
            }

            @Override
            public void onResponse(Boolean response) {
                mProgressDialog.dismiss();
                // False means the server did not delete; the screen stays open with a toast.
                if (response) {
                    Toast.makeText(CupClassTeamTeamStaffShowActivity.this, R.string.staff_deleted, Toast.LENGTH_SHORT).show();
                    // Set before finish so the calling list receives RESULT_OK.
                    setResult(Activity.RESULT_OK);
                    finish();
                } else {
                    Toast.makeText(CupClassTeamTeamStaffShowActivity.this, R.string.delete_unsuccessfully, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onNegativeClicked(String tag, Bundle args) {
    }
}
