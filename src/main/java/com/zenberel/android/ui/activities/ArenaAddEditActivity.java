/*
 * Screen that creates an arena, or edits one passed in as an ArenaForSelectList when EDIT_MODE is
 * true. mArena is the shared record: the location text watcher, the country picker, a country
 * lookup from the device location and the edit-mode fetch all write into it. saveArena copies in
 * the name, location and marker position before validating. Map taps place or move a single
 * draggable marker. In create mode, the first location update centres the camera and may prefill
 * the city and country. Save sends an insert or an update through DataManager, and separate
 * listeners dismiss the progress dialog and finish with RESULT_OK; the insert also returns
 * ARENA_ID.
 */
package com.zenberel.android.ui.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.zenberel.android.R;
import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.models.Arena;
import com.zenberel.android.text.AfterTextChangedWatcher;
import com.zenberel.android.ui.fragments.dialogs.ValidationDialogFragment;
import com.zenberel.android.ui.viewholders.KeyValueRowHolder;
import com.zenberel.android.utils.ErrorHelper;
import com.zenberel.android.utils.LocationHelper;
import com.zenberel.android.utils.TextFormattingHelper;
import com.zenberel.android.viewmodels.ArenaForSelectList;
import com.zenberel.android.viewmodels.CountryForSelectList;

import java.io.IOException;

import javax.inject.Inject;

public class ArenaAddEditActivity extends ZenberelMapActivity implements ResponseListener<Arena>, CountrySelectActivity.Callbacks {

    private ProgressDialog mProgressDialog;
    private boolean mEditMode;
    private Arena mArena;
    private ArenaForSelectList mArenaForSelectList;
    private TextView mLblInstruction;
    private TextView mLblArenaName;
    private TextView mLblPostalAddressCountry;
    private EditText mTxtArenaName;
    private EditText mTxtLocation;
    private KeyValueRowHolder mCountryRow;
    /**
     * Ensures onLocationChanged moves the camera and prefills fields only once; edit mode sets it
     * true up front so the device location never overrides the arena's own position.
     */
    private boolean mHasMovedToUserLocation;
    /**
     * Starts as an empty object so updatePostalAddressCountryLabel can read Name before any
     * country is chosen.
     */
    private CountryForSelectList mSelectedCountry = new CountryForSelectList();
    /**
     * Null until the first map tap or fetched arena position; saveArena only takes coordinates
     * from it once it exists.
     */
    private Marker mArenaPositionMarker;

    @Inject DataManager mDataManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.create_arena);
        setContentView(R.layout.activity_edit_arena);
        initializeViews();
        String txtArenaName = null;
        Bundle bundleExtras = getIntent().getExtras();
        if (bundleExtras != null) {
            mEditMode = bundleExtras.getBoolean("EDIT_MODE", false);
            // Edit mode depends on this extra being present, because the edit branch below reads
            // its fields directly.
            mArenaForSelectList = (ArenaForSelectList) bundleExtras.getSerializable("ARENA_FOR_SELECT_LIST");
            txtArenaName = bundleExtras.getString("NAME_FROM_SEARCH_BOX");
        }

        if (mEditMode) {
            // mArena.CountryID stays 0 here; only mSelectedCountry gets the known country, for
            // display, until onResponse or a picker choice fills mArena.
            mArena = new Arena();

            // Populate some basic information we already know so the UI doesn't feel so empty
            mSelectedCountry = new CountryForSelectList();
            mSelectedCountry.CountryID = mArenaForSelectList.CountryID;
            mSelectedCountry.Name = mArenaForSelectList.CountryName;

            mLblArenaName.setText(mArenaForSelectList.ArenaName);
            updatePostalAddressCountryLabel();

            mTxtArenaName.setText(mArenaForSelectList.ArenaName);
            mTxtLocation.setText(mArenaForSelectList.Location);
            mCountryRow.text.setText(mArenaForSelectList.CountryName);

            // Fetch the rest in the background
            mDataManager.getArenaForEditView(mArenaForSelectList.ArenaID, this);

            // If we're editing an arena, just go straight to the arena's location
            mHasMovedToUserLocation = true;
        } else {
            mArena = new Arena();

            // Text typed in the search screen prefills both the input field and the header label.
            if (!TextUtils.isEmpty(txtArenaName)) {
                mTxtArenaName.setText(txtArenaName);
                mLblArenaName.setText(txtArenaName);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.menu_add_edit_with_save, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.action_save_add_edit_menu) {
            logButtonTapped("save");
            saveArena();
            return true;
        }

        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onLocationChanged(Location currentLocation) {
        // Location updates keep arriving, but the flag limits the camera move and the address
        // prefill to the first one.
        if (!mHasMovedToUserLocation) {
            // Move the camera to the user's current location on the map
            getMap().animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude()), 16));

            // Populate the postal address if required
            if (TextUtils.isEmpty(mArena.Location)) {
                // If the address lookup throws IOException, the city and country simply stay
                // empty. The country lookup is asynchronous, and mCountryResponseListener applies
                // its result only if no country has been chosen by then.
                try {
                    LocationHelper.Address address = LocationHelper.getAddressFromLocation(currentLocation);
                    if (address != null) {
                        mTxtLocation.setText(address.cityName);
                        mDataManager.getCountryForSelectListByCountryCode(address.countryCode, mCountryResponseListener);
                    }
                } catch (IOException e) {
                    // We tried, we tried so hard...
                }
            }

            // Set even when the lookup failed or returned null, so later updates never move the
            // camera again.
            mHasMovedToUserLocation = true;
        }
    }

    @Override
    protected void setUpMap(GoogleMap map) {
        map.setMapType(GoogleMap.MAP_TYPE_HYBRID);
        map.setMyLocationEnabled(true);
        map.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                updateArenaPositionMarker(latLng);
            }
        });
    }

    @Override
    public void countrySelected(CountryForSelectList country) {
        // Updates both the displayed country (mSelectedCountry) and the value that gets saved
        // (mArena.CountryID); saveArena checks only the latter.
        mSelectedCountry = country;
        mArena.CountryID = mSelectedCountry.CountryID;
        mCountryRow.text.setText(mSelectedCountry.Name);
        updatePostalAddressCountryLabel();
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ErrorHelper.defaultDataFetchFailed(this, error);
    }

    @Override
    public void onResponse(Arena arena) {
        // Replacing the whole object loses no typing, because saveArena re-reads name and location
        // from the text fields. A country already chosen by the user is carried over.
        if (mArena.CountryID != 0) {
            arena.CountryID = mArena.CountryID;
        }
        mArena = arena;

        // If the map is not ready yet, updateArenaPositionMarker creates no marker and the camera
        // move is skipped, so the arena keeps no coordinates until the user taps the map.
        LatLng arenaLatLng = new LatLng(mArena.Latitude, mArena.Longitude);
        updateArenaPositionMarker(arenaLatLng);
        GoogleMap map = getMap();
        if (map != null) {
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(arenaLatLng, 16));
        }

        updatePostalAddressCountryLabel();
    }

    private void updateArenaPositionMarker(LatLng latLng) {
        // Put a marker where the arena should be, or move the existing one there.
        GoogleMap map = getMap();
        // A marker is created only when none exists and the map is available; if there is no map
        // and no marker, the call does nothing. The instruction text changes once, when the first
        // marker appears.
        if (mArenaPositionMarker == null && map != null) {
            mArenaPositionMarker = map.addMarker(new MarkerOptions()
                    .position(latLng)
                    .title(mLblArenaName.getText().toString())
                    .draggable(true)
                    .snippet(TextFormattingHelper.formatLatLngString(latLng)));
            mLblInstruction.setText(R.string.something_wrong_about_position);
            mArenaPositionMarker.showInfoWindow();
        } else if (mArenaPositionMarker != null) {
            mArenaPositionMarker.setPosition(latLng);
            mArenaPositionMarker.setSnippet(TextFormattingHelper.formatLatLngString(latLng));
            mArenaPositionMarker.showInfoWindow();
        }
    }

    private void saveArena() {
        mArena.Name = mTxtArenaName.getText().toString();
        mArena.Location = mTxtLocation.getText().toString();

        // Only set the coordinates if the marker is actually showing on the map.
        if (mArenaPositionMarker != null) {
            mArena.Latitude = mArenaPositionMarker.getPosition().latitude;
            mArena.Longitude = mArenaPositionMarker.getPosition().longitude;
        }

        StringBuilder errors = new StringBuilder(100);
        if (TextUtils.isEmpty(mArena.Name)) {
            errors.append(getRequiredString(R.string.arena_name));
            errors.append("\n");
        }
        if (TextUtils.isEmpty(mArena.Location)) {
            errors.append(getRequiredString(R.string.location));
            errors.append("\n");
        }
        // A CountryID of 0 means no country has been chosen. This last message has no trailing
        // newline.
        if (mArena.CountryID == 0) {
            errors.append(getRequiredString(R.string.countryfield));
        }

        String errorString = errors.toString();
        if (!TextUtils.isEmpty(errorString)) {
            DialogFragment newFragment = ValidationDialogFragment.make(R.string.arena_validation_title, errorString);
            newFragment.show(getSupportFragmentManager(), "VALIDATION_ERRORS");
        } else {
            mProgressDialog = ProgressDialog.show(this, "", getString(R.string.loading), true);

            // An update stamps only UpdateMemberID, while an insert sets both member IDs to the
            // current member.
            if (mEditMode) {
                mArena.UpdateMemberID = getMember().MemberID;
                mDataManager.updateArena(mArena, mUpdateArenaResponseListener);
            } else {
                mArena.InsertMemberID = getMember().MemberID;
                mArena.UpdateMemberID = getMember().MemberID;
                mDataManager.insertArena(mArena, mInsertArenaResponseListener);
            }
        }
    }

    /**
     * Receives the country found from the device location. Setting it only while CountryID is
     * still 0 means a late result never overwrites a country the user picked or the edit fetch
     * supplied, and a null result is ignored.
     */
    private final ResponseListener<CountryForSelectList> mCountryResponseListener = new ResponseListener<CountryForSelectList>() {

        @Override
        public void onResponse(CountryForSelectList response) {
            if (mArena.CountryID == 0 && response != null) {
                mSelectedCountry = response;
                mArena.CountryID = mSelectedCountry.CountryID;
                mCountryRow.text.setText(mSelectedCountry.Name);
                updatePostalAddressCountryLabel();
            }
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            // Silent error
        }
    };

    /**
     * The screen finishes only when the update returns true; false just closes the dialog and
     * leaves the form open for another try.
     */
    private final ResponseListener<Boolean> mUpdateArenaResponseListener = new DefaultErrorResponseListener<Boolean>() {
        @Override
        public void onErrorResponse(VolleyError error) {
            super.onErrorResponse(error);
            mProgressDialog.dismiss();
        }

        @Override
        public void onResponse(Boolean response) {
            mProgressDialog.dismiss();

            if (response) {
                setResult(RESULT_OK);
                finish();
            }
        }
    };

    /**
     * Returns the new arena's ID as ARENA_ID, which ArenaSearchActivity.getCreatedItemId reads
     * back.
     */
    private final ResponseListener<Long> mInsertArenaResponseListener = new DefaultErrorResponseListener<Long>() {
        @Override
        public void onErrorResponse(VolleyError error) {
            super.onErrorResponse(error);
            mProgressDialog.dismiss();
        }

        @Override
        public void onResponse(Long response) {
            mProgressDialog.dismiss();

            Toast.makeText(ArenaAddEditActivity.this, R.string.arena_added, Toast.LENGTH_SHORT).show();
            Intent i = new Intent();
            i.putExtra("ARENA_ID", response);
            setResult(RESULT_OK, i);
            finish();
        }
    };

    private void updatePostalAddressCountryLabel() {
        // Joins the arena location and the selected country name into one middle-dot separated
        // label, refreshed whenever either one changes.
        mLblPostalAddressCountry.setText(TextFormattingHelper.formatMiddleDotSeparatedString(mArena.Location, mSelectedCountry.Name));
    }

    private void initializeViews() {
        mLblArenaName = (TextView)findViewById(R.id.label_arena_name);
        mLblPostalAddressCountry = (TextView)findViewById(R.id.label_postal_address_country);

        mTxtArenaName = (EditText)findViewById(R.id.txt_arena_name);
        // Mirrors the typed name into the header and the marker title, so the info window always
        // shows the current name.
        mTxtArenaName.addTextChangedListener(new AfterTextChangedWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                mLblArenaName.setText(editable.toString());
                if (mArenaPositionMarker != null) {
                    mArenaPositionMarker.setTitle(editable.toString());
                    mArenaPositionMarker.showInfoWindow();
                }
            }
        });

        mTxtLocation = (EditText)findViewById(R.id.txt_location);
        mTxtLocation.addTextChangedListener(new AfterTextChangedWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Writes the location into mArena on every edit, which is the field
                // onLocationChanged checks before prefilling the city.
                mArena.Location = editable.toString();
                updatePostalAddressCountryLabel();
            }
        });

        mCountryRow = new KeyValueRowHolder(findViewById(R.id.include_country_net_height));
        mCountryRow.wrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The delegate is set statically before the picker starts, and
                // CountrySelectActivity reports the choice back through countrySelected.
                CountrySelectActivity.setDelegate(ArenaAddEditActivity.this);
                Intent showCountryChoices = new Intent(ArenaAddEditActivity.this, CountrySelectActivity.class);
                startActivity(showCountryChoices);
            }
        });
        mCountryRow.detailsText.setText(R.string.countryfield);

        mLblInstruction = (TextView)findViewById(R.id.label_instruction);
        mLblInstruction.setText(getString(R.string.explanatory_text_arena));
    }
}
