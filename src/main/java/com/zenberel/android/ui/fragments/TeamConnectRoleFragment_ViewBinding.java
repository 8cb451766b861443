/*
 * Looks up the invite header, club logo and invite text in the given view and assigns them to
 * TeamConnectRoleFragment's fields. unbind clears the same three fields.
 */
package com.zenberel.android.ui.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.volley.toolbox.NetworkImageView;
import com.zenberel.android.R;

public class TeamConnectRoleFragment_ViewBinding implements Unbinder {
  private TeamConnectRoleFragment target;

  public TeamConnectRoleFragment_ViewBinding(TeamConnectRoleFragment target, View source) {
    this.target = target;

    target.mMemberInviteHeader = Utils.findRequiredView(source, R.id.membership_invite_header, "field 'mMemberInviteHeader'");
    target.mClubLogo = Utils.findRequiredViewAsType(source, R.id.clubLogo, "field 'mClubLogo'", NetworkImageView.class);
    target.mInviteText = Utils.findRequiredViewAsType(source, R.id.invite_text, "field 'mInviteText'", TextView.class);
  }

  @Override
  public void unbind() {
    TeamConnectRoleFragment target = this.target;
    // A second unbind throws, since the first one set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the fragment's references to the old layout.
    target.mMemberInviteHeader = null;
    target.mClubLogo = null;
    target.mInviteText = null;
  }
}
