/*
 * Connects TeamPlayerShowActivity's view fields to the views in its layout. The constructor looks
 * up each view by id in the source view and assigns it to the activity. unbind later clears those
 * same fields, and it may run only once.
 */
package com.zenberel.android.ui.activities;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenberel.android.R;

public class TeamPlayerShowActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. Null marks the bindings as cleared.
   */
  private TeamPlayerShowActivity target;

  public TeamPlayerShowActivity_ViewBinding(TeamPlayerShowActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or the view has
    // another type, so a layout mismatch surfaces at binding time.
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.mFrameLayout = Utils.findRequiredViewAsType(source, com.zenberel.android.R.id.frame_layout, "field 'mFrameLayout'", FrameLayout.class);
    target.acceptButton = Utils.findRequiredViewAsType(source, com.zenberel.android.R.id.viewTeamPlayer_acceptButton, "field 'acceptButton'", Button.class);
    target.declineButton = Utils.findRequiredViewAsType(source, com.zenberel.android.R.id.viewTeamPlayer_declineButton, "field 'declineButton'", Button.class);
    target.requestButtonWrapper = Utils.findRequiredViewAsType(source, com.zenberel.android.R.id.requestButtonWrapper, "field 'requestButtonWrapper'", LinearLayout.class);
    target.requestTitleText = Utils.findRequiredViewAsType(source, com.zenberel.android.R.id.viewTeamPlayer_requestTitle, "field 'requestTitleText'", TextView.class);
  }

  @Override
  public void unbind() {
    TeamPlayerShowActivity target = this.target;
    // A second unbind call fails here instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references keeps the activity from holding the layout's views after
    // unbinding.
    target.mProgressBar = null;
    target.mFrameLayout = null;
    target.acceptButton = null;
    target.declineButton = null;
    target.requestButtonWrapper = null;
    target.requestTitleText = null;
  }
}
