/*
 * Edits a cup class team's name and shirt colours. onCreate reads the team header from the
 * CUPCLASS_TEAM extra, fills the header view from it and asks DataManager for the full team, which
 * arrives in onResponse and is copied into the fields by reloadData. Text watchers keep the header
 * and the loaded team in step with the fields as the user types. The save menu item sends the team
 * through updateCupClassTeam, and mUpdateTeamResponseListener closes the progress dialog and then
 * either reports the error or finishes with RESULT_OK.
 */
package com.zenberel.android.ui.activities.cupclassteam;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Editable;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.R;
import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.models.CupClassTeam;
import com.zenberel.android.text.AfterTextChangedWatcher;
import com.zenberel.android.ui.activities.ZenberelBaseActivity;
import com.zenberel.android.ui.widget.ZenberelTeamAdminHeaderView;
import com.zenberel.android.utils.ErrorHelper;
import com.zenberel.android.utils.TextFormattingHelper;
import com.zenberel.android.viewmodels.CupClassTeamHeader;

import javax.inject.Inject;

public class CupClassTeamAddEditActivity extends ZenberelBaseActivity implements ResponseListener<CupClassTeam> {

    @Inject
    DataManager mDataManager;

    @Inject
    ImageLoader mImageLoader;

    private ZenberelTeamAdminHeaderView mHeaderView;

    /**
     * Header passed in by the caller; the watchers also write the edited name and shirt colours
     * into it.
     */
    private CupClassTeamHeader mCupClassTeamHeader;

    /**
     * Full team from DataManager; it stays null until onResponse, and saving sends nothing while
     * it is null.
     */
    private CupClassTeam mTeam;

    private EditText mTeamNameEditText, mShirtColorEditText, mAlternateShirtColorEditText;

    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            mCupClassTeamHeader = (CupClassTeamHeader) bundle.getSerializable("CUPCLASS_TEAM");
        }
        this.setTitle (R.string.cupclass_team_edit_header);
        setContentView (R.layout.activity_cup_class_team_add_edit);

        mHeaderView = (ZenberelTeamAdminHeaderView) findViewById (R.id.team_admin_header_view);
        mHeaderView.clubName.setTypeface(TextFormattingHelper.getSportHeadlineTypeface());

        mTeamNameEditText = (EditText) findViewById(R.id.team_name_edit_text);
        mTeamNameEditText.addTextChangedListener(new AfterTextChangedWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // The name goes only to the header and the header view; mTeam takes its name from
                // the field at save time instead.
                mCupClassTeamHeader.Name = s.toString();
                mHeaderView.setTeamName(s.toString());
            }
        });

        mShirtColorEditText = (EditText) findViewById(R.id.shirt_color_edit_text);
        mShirtColorEditText.addTextChangedListener(new AfterTextChangedWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Colour edits made before the team has loaded are kept only in the header.
                if (mTeam != null) {
                    mTeam.ShirtColor = s.toString();
                }

                if (mCupClassTeamHeader != null) {
                    mCupClassTeamHeader.ShirtColor = s.toString();
                }
            }
        });

        mAlternateShirtColorEditText = (EditText) findViewById(R.id.alt_shirt_color_edit_text);
        mAlternateShirtColorEditText.addTextChangedListener(new AfterTextChangedWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (mTeam != null) {
                    mTeam.AlternateShirtColor = s.toString();
                }

                if (mCupClassTeamHeader != null) {
                    mCupClassTeamHeader.AlternateShirtColor = s.toString();
                }
            }
        });

        // These lines read the header without a null check, so the activity needs the
        // CUPCLASS_TEAM extra to start.
        mHeaderView.setClubLogoImageUrl(mCupClassTeamHeader.ClubLogoURL, mImageLoader);
        mHeaderView.setClubName(mCupClassTeamHeader.ClubName.toUpperCase());
        mHeaderView.setTeamName(mCupClassTeamHeader.Name);

        // The reply comes back through this activity's own onResponse or onErrorResponse.
        mDataManager.initCupClassTeamEditVC(mCupClassTeamHeader.CupClassTeamID, this);
    }

    @Override
    public boolean onCreateOptionsMenu (Menu menu) {
        super.onCreateOptionsMenu (menu);
        getMenuInflater().inflate (R.menu.menu_cup_class_team_add_edit_activity, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected (MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu_item_save_team) {
            logButtonTapped("save");
            // Returning true consumes the tap even when nothing is sent because the team has not
            // loaded yet.
            if (mTeam == null) {
                return true;
            }

            // Shirt colours are already in mTeam through the watchers, so only the trimmed name is
            // copied here; for example " Lions " is saved as "Lions".
            mTeam.Name = mTeamNameEditText.getText().toString().trim();
            mDataManager.updateCupClassTeam(mTeam, mUpdateTeamResponseListener);
            mProgressDialog = ProgressDialog.show(this, "", getString(R.string.loading), true);
            return true;
        }

        return super.onOptionsItemSelected (item);
    }

    private void reloadData()
    {
        // setText fires the text watchers, so each value is written back into the header and, once
        // mTeam is set, into mTeam as well; the name watcher also refreshes the header view.
        mTeamNameEditText.setText(mCupClassTeamHeader.Name);
        if (mTeam != null) {
            mShirtColorEditText.setText(mTeam.ShirtColor);
            mAlternateShirtColorEditText.setText(mTeam.AlternateShirtColor);
        }
    }

    /**
     * Handles the save reply, kept apart from the load reply, which goes to the activity's own
     * onResponse.
     */
    private final ResponseListener<Boolean> mUpdateTeamResponseListener = new ResponseListener<Boolean>() {
        @Override
        public void onErrorResponse(VolleyError error) {
            mProgressDialog.dismiss();
            ErrorHelper.defaultDataFetchFailed(CupClassTeamAddEditActivity.this, error);
        }

        @Override
        public void onResponse(Boolean response) {
            mProgressDialog.dismiss();
            Toast.makeText(CupClassTeamAddEditActivity.this, R.string.status_team_edited, Toast.LENGTH_SHORT).show();
            // RESULT_OK tells the launching screen that the team was changed.
            CupClassTeamAddEditActivity.this.setResult(RESULT_OK);
            CupClassTeamAddEditActivity.this.finish();
        }
    };

    // -----------------------------------------------------------
    // DataManager Response Listeners
    // -----------------------------------------------------------
    @Override
    public void onErrorResponse(VolleyError error) {
        ErrorHelper.defaultDataFetchFailed(this, error);
    }

    @Override
    public void onResponse(CupClassTeam team) {
        // mTeam must be set before reloadData so that the watchers it triggers write into this
        // team.
        mTeam = team;
        reloadData();
    }
}
