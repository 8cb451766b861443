/*
 * Connects the activity's fourteen view fields to views in a layout and later releases them. The
 * constructor looks each view up by id in source and casts it to the field's type;
 * findRequiredViewAsType throws when an id is absent or the type differs, and its message names
 * the field. unbind sets every field and the stored target back to null, so a second call throws.
 */
package com.zenberel.android.ui.activities;

import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hbb20.CountryCodePicker;
import com.zenberel.android.R;
import com.zenberel.android.ui.widget.CircularImageView;

public class PlayerGuardianAddEditActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; its null check doubles as the already-unbound flag.
   */
  private PlayerGuardianAddEditActivity target;

  public PlayerGuardianAddEditActivity_ViewBinding(PlayerGuardianAddEditActivity target, View source) {
    this.target = target;

    // Each assignment is independent, so the lookup order need not follow the order of the
    // activity's fields.
    target.mFirstName = Utils.findRequiredViewAsType(source, R.id.player_guardian_first_name, "field 'mFirstName'", TextInputEditText.class);
    target.mLastName = Utils.findRequiredViewAsType(source, R.id.player_guardian_last_name, "field 'mLastName'", TextInputEditText.class);
    target.mEmail = Utils.findRequiredViewAsType(source, R.id.player_guardian_email, "field 'mEmail'", TextInputEditText.class);
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.player_guardian_phone, "field 'mPhone'", TextInputEditText.class);
    target.saveButton = Utils.findRequiredViewAsType(source, R.id.save_button, "field 'saveButton'", Button.class);
    target.mThumbnail = Utils.findRequiredViewAsType(source, R.id.team_player_staff_member_thumbnail, "field 'mThumbnail'", CircularImageView.class);
    target.mThumbnailText = Utils.findRequiredViewAsType(source, R.id.team_player_staff_member_thumbnail_text, "field 'mThumbnailText'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'mFrameLayout'", FrameLayout.class);
    target.mEmailTil = Utils.findRequiredViewAsType(source, R.id.player_guardian_email_til, "field 'mEmailTil'", TextInputLayout.class);
    target.mFirstNameTil = Utils.findRequiredViewAsType(source, R.id.player_guardian_first_name_til, "field 'mFirstNameTil'", TextInputLayout.class);
    target.mLastNameTil = Utils.findRequiredViewAsType(source, R.id.player_guardian_last_name_til, "field 'mLastNameTil'", TextInputLayout.class);
    target.mPhoneTil = Utils.findRequiredViewAsType(source, R.id.player_guardian_phone_til, "field 'mPhoneTil'", TextInputLayout.class);
    target.mCountryCodePicker = Utils.findRequiredViewAsType(source, R.id.country_code_and_test_view, "field 'mCountryCodePicker'", CountryCodePicker.class);
  }

  @Override
  public void unbind() {
    PlayerGuardianAddEditActivity target = this.target;
    // A second unbind fails fast instead of clearing an activity twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so any code that touches them after unbind
    // throws NullPointerException.
    target.mFirstName = null;
    target.mLastName = null;
    target.mEmail = null;
    target.mPhone = null;
    target.saveButton = null;
    target.mThumbnail = null;
    target.mThumbnailText = null;
    target.mProgressBar = null;
    target.mFrameLayout = null;
    target.mEmailTil = null;
    target.mFirstNameTil = null;
    target.mLastNameTil = null;
    target.mPhoneTil = null;
    target.mCountryCodePicker = null;
  }
}
