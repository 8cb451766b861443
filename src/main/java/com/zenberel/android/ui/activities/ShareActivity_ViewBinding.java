/*
 * Assigns ShareActivity's four view fields from children of a given layout view, and clears them
 * again on unbind.
 */
package com.zenberel.android.ui.activities;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenberel.android.ui.widget.CircularImageView;
import com.zenberel.android.ui.widget.RecyclerViewEmptySupport;

import com.zenberel.android.R;

public class ShareActivity_ViewBinding implements Unbinder {
  private ShareActivity target;

  /**
   * Each findRequiredViewAsType lookup throws if the id is missing or the view has the wrong type,
   * and the message names the field.
   */
  public ShareActivity_ViewBinding(ShareActivity target, View source) {
    this.target = target;

    target.homeTeamLogo = Utils.findRequiredViewAsType(source, R.id.home_team_logo, "field 'homeTeamLogo'", CircularImageView.class);
    target.awayTeamLogo = Utils.findRequiredViewAsType(source, R.id.away_team_logo, "field 'awayTeamLogo'", CircularImageView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    target.recyclerViewShareList = Utils.findRequiredViewAsType(source, R.id.recycler_view_share_list, "field 'recyclerViewShareList'", RecyclerViewEmptySupport.class);
  }

  /**
   * Works once. A second call finds target null and throws, because target is cleared before the
   * view fields.
   */
  @Override
  public void unbind() {
    ShareActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.homeTeamLogo = null;
    target.awayTeamLogo = null;
    target.description = null;
    target.recyclerViewShareList = null;
  }
}
