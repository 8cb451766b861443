/*
 * Looks up the four views that TeamConnectRoleFragmentNew uses and stores them in its fields,
 * failing if a required view is absent from the source layout. unbind clears the same fields
 * again.
 */
package com.zenberel.android.ui.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.volley.toolbox.NetworkImageView;
import com.zenberel.android.R;
import com.zenberel.android.ui.widget.NestedRadioGroup;

public class TeamConnectRoleFragmentNew_ViewBinding implements Unbinder {
  private TeamConnectRoleFragmentNew target;

  public TeamConnectRoleFragmentNew_ViewBinding(TeamConnectRoleFragmentNew target, View source) {
    this.target = target;

    target.mTeamRoles = Utils.findRequiredViewAsType(source, R.id.team_roles, "field 'mTeamRoles'", NestedRadioGroup.class);
    target.mMemberInviteHeader = Utils.findRequiredView(source, R.id.membership_invite_header, "field 'mMemberInviteHeader'");
    target.mClubLogo = Utils.findRequiredViewAsType(source, R.id.clubLogo, "field 'mClubLogo'", NetworkImageView.class);
    target.mInviteText = Utils.findRequiredViewAsType(source, R.id.invite_text, "field 'mInviteText'", TextView.class);
  }

  @Override
  public void unbind() {
    TeamConnectRoleFragmentNew target = this.target;
    // unbind works only once: a second call throws because the target reference has already been
    // dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment drop its references to the old view tree.
    target.mTeamRoles = null;
    target.mMemberInviteHeader = null;
    target.mClubLogo = null;
    target.mInviteText = null;
  }
}
