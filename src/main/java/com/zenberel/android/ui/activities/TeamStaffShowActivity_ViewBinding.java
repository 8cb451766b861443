/*
 * Sets the four @BindView fields of TeamStaffShowActivity from the views in a source view, and
 * clears them again in unbind.
 */
package com.zenberel.android.ui.activities;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenberel.android.R;

public class TeamStaffShowActivity_ViewBinding implements Unbinder {
  private TeamStaffShowActivity target;

  public TeamStaffShowActivity_ViewBinding(TeamStaffShowActivity target, View source) {
    this.target = target;

    // A missing id or a view of another type makes this throw an error that names the field, so a
    // layout without these views fails during binding.
    target.acceptButton = Utils.findRequiredViewAsType(source, R.id.team_staff_accept_button, "field 'acceptButton'", Button.class);
    target.declineButton = Utils.findRequiredViewAsType(source, R.id.team_staff_deny_button, "field 'declineButton'", Button.class);
    target.requestButtonWrapper = Utils.findRequiredViewAsType(source, R.id.request_buttons_wrapper, "field 'requestButtonWrapper'", LinearLayout.class);
    target.requestTitleText = Utils.findRequiredViewAsType(source, R.id.request_type_text, "field 'requestTitleText'", TextView.class);
  }

  @Override
  public void unbind() {
    TeamStaffShowActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws instead of passing without
    // effect.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.acceptButton = null;
    target.declineButton = null;
    target.requestButtonWrapper = null;
    target.requestTitleText = null;
  }
}
