/*
 * Screen that creates a new club or edits an existing one. onCreate reads the EDIT_MODE and
 * CLUB_HEADER_INFO extras, builds the form and, in edit mode, fills it from the header info and
 * asks DataManager for the full Club, which comes back to this activity's onResponse or
 * onErrorResponse. Country and arena are picked in separate activities reached through static
 * setDelegate calls, which report back through countrySelected and arenaSelected. The save menu
 * item runs saveClub, which copies the form into mClub, validates it, and sends an insert or an
 * update, each with its own listener. mClub and mClubHeaderInfo are shared state written by the
 * pickers, the text watchers and saveClub.
 */
package com.zenberel.android.ui.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.R;
import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.graphics.drawable.CenteredTextDrawable;
import com.zenberel.android.models.Club;
import com.zenberel.android.text.AfterTextChangedWatcher;
import com.zenberel.android.ui.fragments.dialogs.ValidationDialogFragment;
import com.zenberel.android.ui.viewholders.KeyValueRowHolder;
import com.zenberel.android.utils.AlertDialogHelper;
import com.zenberel.android.utils.ErrorHelper;
import com.zenberel.android.utils.TextFormattingHelper;
import com.zenberel.android.viewmodels.ArenaForSelectList;
import com.zenberel.android.viewmodels.ClubHeaderInfo;
import com.zenberel.android.viewmodels.CountryForSelectList;

import javax.inject.Inject;

public class ClubAddEditActivity extends ImageCaptureZenberelActivity
		implements ResponseListener<Club>, CountrySelectActivity.Callbacks {
	@Inject DataManager mDataManager;
	@Inject ImageLoader mImageLoader;
	/**
	 * The record that saveClub fills and sends. It is created in onCreate before any watcher or
	 * picker writes to it, and in edit mode onResponse replaces it with the server copy.
	 */
	private Club mClub;
	private EditText mTxtClubName;
	private TextInputLayout mTxtClubNameTil;
	private EditText mTxtShortName;
	private EditText mTxtEmail;
	private EditText mTxtAddress;
	private EditText mTxtPostalAddress;
	private EditText mTxtPostalCode;
	private TextView mLblClubName;
	private TextView mLblPostalCodeCountry;
	private KeyValueRowHolder mCountryRow;
	private KeyValueRowHolder mHomeArenaRow;
	private ImageView mThumbnail;
	private TextView mThumbnailText;
	/**
	 * Comes from the EDIT_MODE extra and stays false when there are no extras, which selects the
	 * add path.
	 */
	private boolean mEditMode;
	private ClubHeaderInfo mClubHeaderInfo;
	private ProgressDialog mProgressDialog;
	/**
	 * Starts as an empty item so that updatePostalAddressCountryLabel can read Name before any
	 * country has been picked.
	 */
	private CountryForSelectList mSelectedCountry = new CountryForSelectList();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Without extras, mEditMode stays false and mClubHeaderInfo stays null; the add branch
		// below then creates a fresh header info.
		Bundle extras = getIntent().getExtras();
		if(extras != null) {
			mEditMode = extras.getBoolean("EDIT_MODE");
			mClubHeaderInfo = (ClubHeaderInfo) extras.getSerializable("CLUB_HEADER_INFO");
		}

		setTitle(R.string.add_edit_club_title);
		this.setContentView(R.layout.activity_club_add_edit);
		mThumbnail = (ImageView) findViewById(R.id.thumbnail);
		mThumbnailText = (TextView) findViewById(R.id.thumbnail_text);
		mThumbnail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startImagePickerActivity();
			}
		});
		mLblClubName = (TextView) findViewById(R.id.lbl_club_name);
		mLblClubName.setTypeface(TextFormattingHelper.getSportHeadlineTypeface());
		mLblPostalCodeCountry = (TextView) findViewById(R.id.lbl_postal_code);
		mTxtClubName = (EditText) findViewById(R.id.txt_club_name);
		mTxtClubNameTil = (TextInputLayout) findViewById(R.id.txt_club_name_til);
		// Both watchers keep one rule: the header label shows the short name when one is entered,
		// and the full name otherwise. With name "Oslo Club" and no short name the label reads
		// "OSLO CLUB"; typing short name "OC" makes it "OC"; clearing the short name brings back
		// "OSLO CLUB".
		mTxtClubName.addTextChangedListener(new AfterTextChangedWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				if (mTxtShortName.getText().toString().trim().length() == 0) {
					mLblClubName.setText(s.toString().toUpperCase());
				}
			}
		});
		mTxtShortName = (EditText) findViewById(R.id.txt_short_name);
		mTxtShortName.addTextChangedListener(new AfterTextChangedWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				if (s.toString().trim().length() > 0) {
					mLblClubName.setText(s.toString().toUpperCase());
				} else {
					mLblClubName.setText(mTxtClubName.getText().toString().toUpperCase());
				}
			}
		});
		mTxtEmail = (EditText) findViewById(R.id.txt_email_address);
		mTxtAddress = (EditText) findViewById(R.id.txt_club_address);
		mTxtPostalCode = (EditText) findViewById(R.id.txt_postal_code);
		mTxtPostalAddress = (EditText) findViewById(R.id.txt_postal_address);
		// Writes straight into mClub, so mClub must exist before this fires. Both branches below
		// assign mClub before any setText on this field.
		mTxtPostalAddress.addTextChangedListener(new AfterTextChangedWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				mClub.PostalAddress = s.toString();
				updatePostalAddressCountryLabel();
			}
		});
		mCountryRow = new KeyValueRowHolder(findViewById(R.id.country_row));
		mCountryRow.wrapper.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The delegate is set before the picker starts, so the picker can call
				// countrySelected on this activity.
				CountrySelectActivity.setDelegate(ClubAddEditActivity.this);
				Intent i = new Intent(ClubAddEditActivity.this, CountrySelectActivity.class);
				startActivity(i);
			}
		});
		mHomeArenaRow = new KeyValueRowHolder(findViewById(R.id.arena_name_row));
		mHomeArenaRow.wrapper.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An anonymous delegate is used because arenaSelected is private and not part of
				// any callback interface this class implements.
				ArenaSearchActivity.setDelegate(new ZenberelSearchActivity.Callbacks<ArenaForSelectList>() {
					@Override
					public void itemSelected(ArenaForSelectList item) {
						arenaSelected(item);
					}
				});
				Intent i = new Intent(ClubAddEditActivity.this, ArenaSearchActivity.class);
				startActivity(i);
			}
		});
		mCountryRow.detailsText.setText(R.string.country);
		mHomeArenaRow.detailsText.setText(R.string.home_arena);

		if (mEditMode) {
			getTracker().editClub();
			// With no logo URL a text placeholder is drawn and the overlay text is hidden;
			// hasNewImage shows the overlay again once a picture is chosen.
			if (TextUtils.isEmpty(mClubHeaderInfo.LogoURL)) {
				mThumbnail.setImageDrawable(new CenteredTextDrawable(getString(R.string.empty_club_logo_label)));
				mThumbnailText.setVisibility(View.GONE);
			} else {
				// Resource ids of 0 mean no default image and no error image are shown while the
				// logo loads or if it fails.
				mImageLoader.get(mClubHeaderInfo.LogoURL, ImageLoader.getImageListener(mThumbnail, 0, 0));
			}
			mClub = new Club();
			mLblClubName.setText(mClubHeaderInfo.Name.toUpperCase());
			// This first label comes from the header info; later changes to postal address or
			// country rebuild it through updatePostalAddressCountryLabel.
			String postalAddressString = TextFormattingHelper.formatMiddleDotSeparatedString(mClubHeaderInfo.PostalAddress, mClubHeaderInfo.CountryName);
			mLblPostalCodeCountry.setText(postalAddressString);
			mTxtClubName.setText(mClubHeaderInfo.Name);
			mTxtAddress.setText(mClubHeaderInfo.Address);
			mTxtPostalCode.setText(mClubHeaderInfo.PostalCode);
			// This setText fires the postal address watcher, which copies the value into
			// mClub.PostalAddress.
			mTxtPostalAddress.setText(mClubHeaderInfo.PostalAddress);
			mTxtEmail.setText(mClubHeaderInfo.Email);
			mHomeArenaRow.text.setText(mClubHeaderInfo.ArenaName);
			CountryForSelectList country = new CountryForSelectList();
			country.Name = mClubHeaderInfo.CountryName;
			country.CountryID = mClubHeaderInfo.CountryID;
			// Goes through the same path as a user's pick, so the country row, mClub.CountryID and
			// the label are set the same way.
			countrySelected(country);
			// The full record arrives at onResponse; a failure closes the screen in
			// onErrorResponse.
			mDataManager.getClubForEditView(mClubHeaderInfo.ClubID, this);
		} else {
			getTracker().addClub();
			mClub = new Club();
			// A fresh header info gives countrySelected and arenaSelected an object to write to.
			mClubHeaderInfo = new ClubHeaderInfo();
			// The club searches pass what was typed, so the new club starts from it.
			mTxtClubName.setText(getIntent().getStringExtra("NAME_FROM_SEARCH_BOX"));
			mThumbnail.setImageDrawable(new CenteredTextDrawable(getString(R.string.empty_club_logo_label)));
			mThumbnailText.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		getMenuInflater().inflate(R.menu.add_edit_club, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.btn_save_club) {
			// The save item is handled here and consumed by returning true; all other items go to
			// the superclass.
			logButtonTapped("save");
			saveClub();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void countrySelected(CountryForSelectList item) {
		mSelectedCountry = item;
		mClub.CountryID = item.CountryID;
		// The country is also copied into mClubHeaderInfo, so both objects hold the same
		// CountryID.
		mClubHeaderInfo.CountryID = item.CountryID;
		mCountryRow.text.setText(item.Name);
		updatePostalAddressCountryLabel();
	}

	@Override
	protected void hasNewImage(Bitmap image) {
		mThumbnail.setImageBitmap(image);
		// The overlay text comes back once the user has chosen a new image.
		mThumbnailText.setVisibility(View.VISIBLE);
	}

	private void arenaSelected(ArenaForSelectList item) {
		mClub.ArenaID = item.ArenaID;
		mClubHeaderInfo.ArenaName = item.ArenaName;
		mHomeArenaRow.text.setText(item.ArenaName);
	}

	private void updatePostalAddressCountryLabel() {
		String postalAddressCountryString = TextFormattingHelper.formatMiddleDotSeparatedString(mClub.PostalAddress,
				mSelectedCountry.Name);
		mLblPostalCodeCountry.setText(postalAddressCountryString);
	}

	private void saveClub() {
		// Every problem is added as its own line ending in a newline, so all of them are shown
		// together in one dialog.
		StringBuilder errorMessages = new StringBuilder(100);
		mClub.Name = mTxtClubName.getText().toString();
		mClub.ShortName = mTxtShortName.getText().toString();
		mClub.Email = mTxtEmail.getText().toString();
		mClub.Address = mTxtAddress.getText().toString();
		mClub.PostalCode = mTxtPostalCode.getText().toString();
		mClub.PostalAddress = mTxtPostalAddress.getText().toString();
		getTracker().saveClub();
		mClub.LogoBase64 = getNewPictureBase64String();
		if (TextUtils.isEmpty(mClub.Name.trim())) {
			errorMessages.append(getRequiredString(R.string.club_name)).append("\n");
			mTxtClubNameTil.setError(getRequiredString(R.string.club_name));
		} else {
			mTxtClubNameTil.setError(null);
		}
		// A CountryID of 0 counts as no country chosen.
		if (mClub.CountryID == 0) {
			errorMessages.append(getRequiredString(R.string.country)).append("\n");
		}
		if (mClub.ArenaID == 0) {
			// No home arena chosen: fall back to arena 1
			mClub.ArenaID = 1;
		}
		String errorString = errorMessages.toString();
		// An error string that is not empty shows the dialog and sends nothing; the form stays
		// open for correction.
		if (!TextUtils.isEmpty(errorString)) {
			ValidationDialogFragment.make(R.string.validation_errors_pleaseCorrect, errorString).show(getSupportFragmentManager(), "VALIDATION_ERRORS");
		} else {
			if (mEditMode) {
				// The progress dialog is kept in a field so that the response listeners can
				// dismiss it on success or on error.
				mProgressDialog = ProgressDialog.show(this, "", getString(R.string.saving_information), true);
				// An update sets only UpdateMemberID, while an insert below sets both member ids.
				mClub.UpdateMemberID = getMember().MemberID;
				mDataManager.updateClub(mClub, mUpdateClubResponseListener);
			} else {
				mProgressDialog = ProgressDialog.show(this, "", getString(R.string.saving_information), true);
				mClub.InsertMemberID = getMember().MemberID;
				mClub.UpdateMemberID = getMember().MemberID;
				mDataManager.insertClub(mClub, mInsertClubResponseListener);
			}
		}
	}

	/**
	 * Error display is left to DefaultErrorResponseListener, and then the progress dialog is
	 * dismissed; the screen stays open.
	 */
	private final ResponseListener<Boolean> mUpdateClubResponseListener = new DefaultErrorResponseListener<Boolean>() {
		@Override
		public void onErrorResponse(VolleyError error) {
			super.onErrorResponse(error);
			mProgressDialog.dismiss();
		}

		@Override
		public void onResponse(Boolean response) {
			getTracker().clubUpdated();
			mProgressDialog.dismiss();
			Toast.makeText(ClubAddEditActivity.this, R.string.club_update_completed, Toast.LENGTH_SHORT).show();
			// An update returns RESULT_OK with no data, unlike an insert, which returns CLUB_ID.
			setResult(Activity.RESULT_OK);
			finish();
		}
	};

	/**
	 * On success the new club's id goes back to the caller as the CLUB_ID extra, which
	 * ClubSearchActivity.getCreatedItemId reads, and ClubActivity is opened on that club with
	 * INITIAL_PAGE 2.
	 */
	private final ResponseListener<Long> mInsertClubResponseListener = new ResponseListener<Long>() {
		@Override
		public void onResponse(Long clubId) {
			mProgressDialog.dismiss();
			getTracker().clubAdded();
			Toast.makeText(ClubAddEditActivity.this, R.string.club_creation_completed, Toast.LENGTH_SHORT).show();
			Intent resultIntent = new Intent();
			resultIntent.putExtra("CLUB_ID", clubId);
			setResult(Activity.RESULT_OK, resultIntent);
			Intent startIntent = new Intent(ClubAddEditActivity.this, ClubActivity.class);
			Bundle bundle = new Bundle();
			bundle.putLong("CLUB_ID", clubId);
			bundle.putInt("INITIAL_PAGE", 2);
			startIntent.putExtras(bundle);
			startActivity(startIntent);
			finish();
		}

		@Override
		public void onErrorResponse(VolleyError error) {
			mProgressDialog.dismiss();
			// After a failed insert the activity stays open and shows an alert, so the user can
			// try saving again.
			AlertDialogHelper.createDialog(ClubAddEditActivity.this, null, ErrorHelper.getErrorString(error));
		}
	};

	@Override
	public void onResponse(Club response) {
		// The server copy replaces mClub, but only the name and short name are written back into
		// the form; the other fields were already filled from the header info.
		mClub = response;
		mTxtClubName.setText(mClub.Name);
		mTxtShortName.setText(mClub.ShortName);
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		ErrorHelper.defaultDataFetchFailed(this, error);
		// If the record for editing cannot be loaded, the screen closes rather than show a partial
		// form.
		finish();
	}

}
