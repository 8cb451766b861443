/*
 * Lets the user create a league or edit an existing one: name, season, sport, gender, country,
 * federation and sport-specific period settings. onCreate reads the intent extras and either seeds
 * a new League from the team's sport, country and gender, or requests the stored league, which
 * arrives later through onResponse. Two objects hold the state: mLeague keeps the IDs and period
 * values sent to the server, and mLeagueForDetailsView keeps the display names that reloadData
 * copies into the rows. Selection callbacks from the dialog helper and the country screen update
 * both objects and then call reloadData. The save menu item runs saveLeague, which validates the
 * form, then inserts or updates through mDataManager and finishes when that succeeds.
 */
package com.zenberel.android.ui.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.zenberel.android.R;
import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.enums.Sport;
import com.zenberel.android.models.League;
import com.zenberel.android.text.AfterTextChangedWatcher;
import com.zenberel.android.ui.fragments.dialogs.ValidationDialogFragment;
import com.zenberel.android.ui.viewholders.KeyValueRowHolder;
import com.zenberel.android.utils.ErrorHelper;
import com.zenberel.android.utils.TeamAdminSelectDialogHelper;
import com.zenberel.android.viewmodels.CountryForSelectList;
import com.zenberel.android.viewmodels.FederationForSelectList;
import com.zenberel.android.viewmodels.GenderForSelectList;
import com.zenberel.android.viewmodels.LeagueForDetailsView;
import com.zenberel.android.viewmodels.SeasonForSelectList;
import com.zenberel.android.viewmodels.SportForSelectList;
import com.zenberel.android.viewmodels.TeamHeaderInfo;

import javax.inject.Inject;

public class LeagueAddEditActivity extends ZenberelBaseActivity implements ResponseListener<League>, CountrySelectActivity.Callbacks, TeamAdminSelectDialogHelper.FederationsCallback, TeamAdminSelectDialogHelper.GenderCallback, TeamAdminSelectDialogHelper.SeasonsCallback, TeamAdminSelectDialogHelper.SportsCallback {

    @Inject
    DataManager mDataManager;

    /**
     * Display names for the rows. In edit mode it comes from the LEAGUE_FOR_DETAILS_VIEW extra,
     * and its LeagueID selects the league to load; in add mode it is created fresh.
     */
    private LeagueForDetailsView mLeagueForDetailsView;
    /**
     * League sent on save; any ID still at 0 counts as unset during validation.
     */
    private League mLeague;
    private EditText mTxtLeagueName;
    private KeyValueRowHolder mSeasonRow;
    private KeyValueRowHolder mSportRow;
    private KeyValueRowHolder mGenderRow;
    private KeyValueRowHolder mCountryRow;
    private EditText mTxtNumberOfPeriods;
    private EditText mTxtPeriodLength;
    private ProgressDialog mProgressDialog;
    /**
     * Read from the EDIT_MODE extra. It decides whether season and sport can be picked and whether
     * saving updates or inserts.
     */
    private boolean mEditMode;
    private KeyValueRowHolder mFederationRow;
    private TeamAdminSelectDialogHelper mSelectDialogHelper;

    /**
     * After a successful insert, returns the new league's ID under LEAGUE_ID with RESULT_OK;
     * LeagueSearchActivity reads that same key.
     */
    private final ResponseListener<Long> mInsertLeagueResponseListener = new ResponseListener<Long>() {
        @Override
        public void onErrorResponse(VolleyError error) {
            mProgressDialog.dismiss();
            ErrorHelper.defaultDataFetchFailed(LeagueAddEditActivity.this, error);
        }

        @Override
        public void onResponse(Long response) {
            mProgressDialog.dismiss();
            Toast.makeText(LeagueAddEditActivity.this, R.string.league_added, Toast.LENGTH_SHORT).show();
            Intent data = new Intent();
            data.putExtra("LEAGUE_ID", response);
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    };

    private final ResponseListener<Boolean> mUpdateLeagueResponseListener = new ResponseListener<Boolean>() {
        @Override
        public void onErrorResponse(VolleyError error) {
            mProgressDialog.dismiss();
            ErrorHelper.defaultDataFetchFailed(LeagueAddEditActivity.this, error);
        }

        @Override
        public void onResponse(Boolean success) {
            mProgressDialog.dismiss();
            if (success) {
                Toast.makeText(LeagueAddEditActivity.this, R.string.league_updated, Toast.LENGTH_SHORT).show();
                setResult(Activity.RESULT_OK);
                finish();
            } else {
                // A false reply goes through onErrorResponse with an empty VolleyError, so the
                // user sees the same failure path as for a network error.
                onErrorResponse(new VolleyError());
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extras bundle is used without a check, so this activity must be started with extras.
        final Bundle extras = this.getIntent().getExtras();
        final String nameFromSearchBox = extras.getString("NAME_FROM_SEARCH_BOX");
        final TeamHeaderInfo team = (TeamHeaderInfo) extras.getSerializable("TEAM");
        mLeague = (League) extras.getSerializable("LEAGUE");
        mLeagueForDetailsView = (LeagueForDetailsView) extras.getSerializable("LEAGUE_FOR_DETAILS_VIEW");
        mEditMode = extras.getBoolean("EDIT_MODE", false);
        setTitle(R.string.add_edit_league_title);
        setContentView(R.layout.league_add_edit_activity);

        // The helper reports picks back to this activity through its season, sport, gender and
        // federations callbacks.
        mSelectDialogHelper = new TeamAdminSelectDialogHelper(mDataManager, this);

        mTxtLeagueName = (EditText) findViewById(R.id.leagueName);
        // Keeps the view model's name in step with typing, because reloadData rewrites the field
        // from LeagueName and would otherwise drop what was typed.
        mTxtLeagueName.addTextChangedListener(new AfterTextChangedWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                mLeagueForDetailsView.LeagueName = editable.toString();
            }
        });
        mSeasonRow = new KeyValueRowHolder(findViewById(R.id.row_league_season));
        // In edit mode the season and sport rows get no click listener, so those two values stay
        // as loaded.
        if (!mEditMode) {
            mSeasonRow.wrapper.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSelectDialogHelper.showSeasonsDialog(LeagueAddEditActivity.this);
                }
            });
        }
        mSportRow = new KeyValueRowHolder(findViewById(R.id.row_league_sport));
        if (!mEditMode) {
            mSportRow.wrapper.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSelectDialogHelper.showSportDialog(LeagueAddEditActivity.this);
                }
            });
        }

        mGenderRow = new KeyValueRowHolder(findViewById(R.id.row_league_gender));
        mGenderRow.wrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSelectDialogHelper.showGenderDialog(LeagueAddEditActivity.this);
            }
        });

        mCountryRow = new KeyValueRowHolder(findViewById(R.id.row_league_country));
        mCountryRow.wrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // CountrySelectActivity reports its pick to a delegate set through a static
                // method, so the delegate must be set before the activity starts; the choice comes
                // back through countrySelected.
                CountrySelectActivity.setDelegate(LeagueAddEditActivity.this);
                final Intent i = new Intent(LeagueAddEditActivity.this, CountrySelectActivity.class);
                startActivity(i);
            }
        });

        mFederationRow = new KeyValueRowHolder(findViewById(R.id.row_league_federation));
        mFederationRow.wrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The league's current sport and country are handed to the helper on each click,
                // since sportSelected and countrySelected can change both after onCreate.
                mSelectDialogHelper.setSportID(mLeague.SportID);
                mSelectDialogHelper.setCountryID(mLeague.CountryID);
                mSelectDialogHelper.showFederationsDialog(LeagueAddEditActivity.this);
            }
        });

        mTxtNumberOfPeriods = (EditText) findViewById(R.id.numberOfPeriods);
        mTxtPeriodLength = (EditText) findViewById(R.id.periodLength);

        mSeasonRow.detailsText.setText(R.string.season);
        mSportRow.detailsText.setText(R.string.sport);
        mGenderRow.detailsText.setText(R.string.gender);
        mCountryRow.detailsText.setText(R.string.country);
        mFederationRow.detailsText.setText(R.string.federation);

        // Period fields are hidden for sport ID 5
        if (team != null && team.SportID == Sport.Volleyball.getValue()) {
            mTxtNumberOfPeriods.setVisibility(View.GONE);
            mTxtPeriodLength.setVisibility(View.GONE);
        }

        // The same rule is applied to the league being edited, judged by the sport in the passed
        // view model.
        if (mLeagueForDetailsView != null && mLeagueForDetailsView.SportID == Sport.Volleyball.getValue()) {
            mTxtNumberOfPeriods.setVisibility(View.GONE);
            mTxtPeriodLength.setVisibility(View.GONE);
        }

        // Edit mode sends the load request first. Until onResponse replaces it, mLeague is an
        // empty League, while the rows show the names already present in the passed view model.
        if (mEditMode) {
            mDataManager.getLeagueForEditView(mLeagueForDetailsView.LeagueID, this);
            mLeague = new League();
            reloadData();
        } else {
            // Add mode needs the TEAM extra: its sport, country and gender pre-fill the new
            // league, and the text typed on the search screen becomes the initial name.
            mLeague = new League();
            mLeagueForDetailsView = new LeagueForDetailsView();
            mLeague.SportID = team.SportID;
            mLeagueForDetailsView.SportID = team.SportID;
            mLeagueForDetailsView.SportName = team.SportName;

            mLeague.CountryID = team.CountryID;
            mLeagueForDetailsView.CountryName = team.CountryName;

            mLeague.GenderID = team.GenderID;
            mLeagueForDetailsView.GenderName = team.GenderName;

            mLeagueForDetailsView.LeagueName = nameFromSearchBox;
            final Sport sport = Sport.GetValue((int) mLeagueForDetailsView.SportID);
            // Only football and futsal get defaults here: two periods plus hint texts. Other
            // sports start with empty period fields.
            switch (sport) {
                case Football:
                case Futsal:
                    mTxtNumberOfPeriods.setText("2");
                    mTxtNumberOfPeriods.setHint(R.string.league_football_helptext);
                    mTxtPeriodLength.setHint(R.string.period_length);
                    break;
            }

            reloadData();
            // Puts the cursor after the pre-filled name; for "Liga" it lands after the fourth
            // character.
            mTxtLeagueName.setSelection(mTxtLeagueName.getText().length());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.save, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the save item is handled here; every other item goes to the base class.
        switch (item.getItemId()) {
            case R.id.save:
                logButtonTapped("save");
                saveLeague();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * A failed edit-mode load only shows the standard error; mLeague stays the empty League made
     * in onCreate.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        ErrorHelper.defaultDataFetchFailed(this, error);
    }

    /**
     * Receives the league requested in edit mode. Each listed sport keeps its period settings in
     * its own fields, with futsal using the generic ones. Lengths are stored in seconds but shown
     * in minutes by whole-number division, so 2700 seconds shows as 45. Sports not listed leave
     * the period fields as they were.
     */
    @Override
    public void onResponse(League league) {
        mLeague = league;
        final Sport sport = Sport.GetValue((int) mLeague.SportID);
        switch (sport) {
            case Football:
                mTxtNumberOfPeriods.setEnabled(true);
                mTxtNumberOfPeriods.setText(String.valueOf(mLeague.FootballNumberOfPeriods));
                mTxtPeriodLength.setText(String.valueOf(mLeague.FootballPeriodLengthInSeconds / 60L));
                break;
            case Futsal:
                mTxtNumberOfPeriods.setEnabled(true);
                mTxtNumberOfPeriods.setText(String.valueOf(mLeague.NumberOfPeriods));
                mTxtPeriodLength.setText(String.valueOf(mLeague.PeriodLengthInSeconds / 60L));
                break;
            case Floorball:
                mTxtNumberOfPeriods.setEnabled(true);
                mTxtNumberOfPeriods.setText(String.valueOf(mLeague.FloorballNumberOfPeriods));
                mTxtPeriodLength.setText(String.valueOf(mLeague.FloorballPeriodLengthInSeconds / 60L));
                break;
            case Icehockey:
                mTxtNumberOfPeriods.setEnabled(true);
                mTxtNumberOfPeriods.setText(String.valueOf(mLeague.IceHockeyNumberOfPeriods));
                mTxtPeriodLength.setText(String.valueOf(mLeague.IceHockeyPeriodLengthInSeconds / 60L));
                break;
            case Handball:
                mTxtNumberOfPeriods.setEnabled(true);
                mTxtNumberOfPeriods.setText(String.valueOf(mLeague.HandballNumberOfPeriods));
                mTxtPeriodLength.setText(String.valueOf(mLeague.HandballPeriodLengthInSeconds / 60L));
                break;
        }
        reloadData();
    }

    /**
     * The ID goes to mLeague for saving and the name to the view model for display; the other
     * selection callbacks split their values the same way.
     */
    @Override
    public void genderSelected(GenderForSelectList gender) {
        mLeague.GenderID = gender.GenderID;
        mLeagueForDetailsView.GenderName = gender.Name;
        reloadData();
    }

    /**
     * The sport dialog is opened only from the sport row, which is clickable only in add mode.
     * Period values already typed are kept, and saveLeague reads them for the newly chosen sport.
     */
    @Override
    public void sportSelected(SportForSelectList sport) {
        mLeague.SportID = sport.SportID;
        mLeagueForDetailsView.SportID = sport.SportID;
        mLeagueForDetailsView.SportName = sport.Name;
        // Period fields are hidden for sport ID 5 and shown for every other sport.
        final int periodFieldsVisibility = sport.SportID == Sport.Volleyball.getValue() ? View.GONE : View.VISIBLE;
        mTxtNumberOfPeriods.setVisibility(periodFieldsVisibility);
        mTxtPeriodLength.setVisibility(periodFieldsVisibility);
        reloadData();
    }

    /**
     * The federation is never checked by saveLeague, so it may stay unset when saving.
     */
    @Override
    public void federationSelected(FederationForSelectList federation) {
        mLeague.FederationID = federation.FederationID;
        mLeagueForDetailsView.FederationID = federation.FederationID;
        mLeagueForDetailsView.FederationName = federation.Name;
        reloadData();
    }

    @Override
    public void countrySelected(CountryForSelectList country) {
        mLeague.CountryID = country.CountryID;
        mLeagueForDetailsView.CountryName = country.Name;
        reloadData();
    }

    @Override
    public void seasonSelected(SeasonForSelectList season) {
        mLeague.SeasonID = season.SeasonID;
        mLeagueForDetailsView.SeasonName = season.SeasonName;
        reloadData();
    }

    /**
     * Collects every problem before showing anything, so a single dialog lists all missing fields,
     * one per line. Period values are written into the league only when their field is filled, and
     * the minutes typed are stored as seconds: "45" becomes 2700.
     */
    private void saveLeague() {
        final StringBuilder validationErrorBuilder = new StringBuilder(100);
        mLeague.Name = mTxtLeagueName.getText().toString();

        // Sports without a case, including the one whose period fields are hidden, skip the period
        // checks entirely.
        final Sport sport = Sport.GetValue((int) mLeague.SportID);
        switch (sport) {
            default:
                break;
            case Futsal:
                if (TextUtils.isEmpty(mTxtNumberOfPeriods.getText())) {
                    validationErrorBuilder.append(getRequiredString(R.string.number_of_periods));
                    validationErrorBuilder.append("\n");
                } else {
                    mLeague.NumberOfPeriods = Long.parseLong(mTxtNumberOfPeriods.getText().toString());
                }
                if (TextUtils.isEmpty(mTxtPeriodLength.getText())) {
                    validationErrorBuilder.append(getRequiredString(R.string.league_period_length));
                    validationErrorBuilder.append("\n");
                } else {
                    mLeague.PeriodLengthInSeconds = Long.parseLong(mTxtPeriodLength.getText().toString()) * 60L;
                }
                break;
            case Football:
                if (TextUtils.isEmpty(mTxtNumberOfPeriods.getText())) {
                    validationErrorBuilder.append(getRequiredString(R.string.number_of_periods));
                    validationErrorBuilder.append("\n");
                } else {
                    mLeague.FootballNumberOfPeriods = Long.parseLong(mTxtNumberOfPeriods.getText().toString());
                }
                if (TextUtils.isEmpty(mTxtPeriodLength.getText())) {
                    validationErrorBuilder.append(getRequiredString(R.string.league_period_length));
                    validationErrorBuilder.append("\n");
                } else {
                    mLeague.FootballPeriodLengthInSeconds = Long.parseLong(mTxtPeriodLength.getText().toString()) * 60L;
                }
                break;
            case Floorball:
                if (TextUtils.isEmpty(mTxtNumberOfPeriods.getText())) {
                    validationErrorBuilder.append(getRequiredString(R.string.number_of_periods));
                    validationErrorBuilder.append("\n");
                } else {
                    mLeague.FloorballNumberOfPeriods = Long.parseLong(mTxtNumberOfPeriods.getText().toString());
                }
                if (TextUtils.isEmpty(mTxtPeriodLength.getText())) {
                    validationErrorBuilder.append(getRequiredString(R.string.league_period_length_in_minutes_hockey));
                    validationErrorBuilder.append("\n");
                } else {
                    mLeague.FloorballPeriodLengthInSeconds = Long.parseLong(mTxtPeriodLength.getText().toString()) * 60L;
                }
                break;
            case Icehockey:
                if (TextUtils.isEmpty(mTxtNumberOfPeriods.getText())) {
                    validationErrorBuilder.append(getRequiredString(R.string.number_of_periods));
                    validationErrorBuilder.append("\n");
                } else {
                    mLeague.IceHockeyNumberOfPeriods = Long.parseLong(mTxtNumberOfPeriods.getText().toString());
                }
                if (TextUtils.isEmpty(mTxtPeriodLength.getText())) {
                    validationErrorBuilder.append(getRequiredString(R.string.league_period_length_in_minutes));
                    validationErrorBuilder.append("\n");
                } else {
                    mLeague.IceHockeyPeriodLengthInSeconds = Long.parseLong(mTxtPeriodLength.getText().toString()) * 60L;
                }
                break;
            case Handball:
                if (TextUtils.isEmpty(mTxtNumberOfPeriods.getText())) {
                    validationErrorBuilder.append(getRequiredString(R.string.number_of_periods));
                    validationErrorBuilder.append("\n");
                } else {
                    mLeague.HandballNumberOfPeriods = Long.parseLong(mTxtNumberOfPeriods.getText().toString());
                }
                if (TextUtils.isEmpty(mTxtPeriodLength.getText())) {
                    validationErrorBuilder.append(getRequiredString(R.string.league_period_length_in_minutes));
                    validationErrorBuilder.append("\n");
                } else {
                    mLeague.HandballPeriodLengthInSeconds = Long.parseLong(mTxtPeriodLength.getText().toString()) * 60L;
                }
                break;
        }

        if (TextUtils.isEmpty(mLeague.Name)) {
            validationErrorBuilder.append(getRequiredString(R.string.league_name));
            validationErrorBuilder.append("\n");
        }

        // An ID of 0 means nothing was chosen. Season, sport, country and gender are required.
        if (mLeague.SeasonID == 0L) {
            validationErrorBuilder.append(getRequiredString(R.string.season));
            validationErrorBuilder.append("\n");
        }

        if (mLeague.SportID == 0L) {
            validationErrorBuilder.append(getRequiredString(R.string.sport));
            validationErrorBuilder.append("\n");
        }

        if (mLeague.CountryID == 0L) {
            validationErrorBuilder.append(getRequiredString(R.string.country));
            validationErrorBuilder.append("\n");
        }

        if (mLeague.GenderID == 0L) {
            // Gender is checked last and adds no line break after its entry.
            validationErrorBuilder.append(getRequiredString(R.string.gender_field_label));
        }

        final String validationErrors = validationErrorBuilder.toString();
        // Any entry makes the text non-empty, so an empty string means the form passed.
        if (!TextUtils.isEmpty(validationErrors)) {
            ValidationDialogFragment.make(R.string.league_cannot_be_save, validationErrors).show(getSupportFragmentManager(), "VALIDATION_ERRORS");
        } else {
            // The progress dialog stays up until one of the two response listeners dismisses it.
            mProgressDialog = ProgressDialog.show(this, "", getString(R.string.saving_please_wait), true);
            if (mEditMode) {
                mDataManager.updateLeague(mLeague, mUpdateLeagueResponseListener);
            } else {
                mDataManager.insertLeague(mLeague, mInsertLeagueResponseListener);
            }
        }
    }

    /**
     * Rewrites every displayed name from the view model but leaves the period fields alone;
     * onCreate and onResponse set those. Setting the name text fires the watcher, which writes the
     * same value back.
     */
    private void reloadData() {
        mTxtLeagueName.setText(mLeagueForDetailsView.LeagueName);
        mSeasonRow.text.setText(mLeagueForDetailsView.SeasonName);
        mSportRow.text.setText(mLeagueForDetailsView.SportName);
        mGenderRow.text.setText(mLeagueForDetailsView.GenderName);
        mCountryRow.text.setText(mLeagueForDetailsView.CountryName);
        mFederationRow.text.setText(mLeagueForDetailsView.FederationName);
    }
}
