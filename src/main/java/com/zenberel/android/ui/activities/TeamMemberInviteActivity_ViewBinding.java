/*
 * Connects the activity's annotated view fields to views in a given layout and clears them again.
 * The constructor looks up each view by ID in source and requires it to be present and of the
 * expected class. unbind nulls the same five fields and drops the target, so a second unbind call
 * throws IllegalStateException.
 */
package com.zenberel.android.ui.activities;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hbb20.CountryCodePicker;

import com.zenberel.android.R;

public class TeamMemberInviteActivity_ViewBinding implements Unbinder {
  private TeamMemberInviteActivity target;

  public TeamMemberInviteActivity_ViewBinding(TeamMemberInviteActivity target, View source) {
    this.target = target;

    target.mCountryCodePicker = Utils.findRequiredViewAsType(source, R.id.country_code_picker, "field 'mCountryCodePicker'", CountryCodePicker.class);
    target.mPhoneContactsButton = Utils.findRequiredViewAsType(source, R.id.btnSendContact, "field 'mPhoneContactsButton'", ImageButton.class);
    target.mEmailContactsButton = Utils.findRequiredViewAsType(source, R.id.btnEmailContact, "field 'mEmailContactsButton'", ImageButton.class);
    target.mDescription = Utils.findRequiredViewAsType(source, R.id.description, "field 'mDescription'", TextView.class);
    target.mSendButton = Utils.findRequiredViewAsType(source, R.id.btnSendInvite, "field 'mSendButton'", Button.class);
  }

  @Override
  public void unbind() {
    TeamMemberInviteActivity target = this.target;
    // The target reference also serves as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCountryCodePicker = null;
    target.mPhoneContactsButton = null;
    target.mEmailContactsButton = null;
    target.mDescription = null;
    target.mSendButton = null;
  }
}
