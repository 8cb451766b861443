/*
 * Connects the fragment's home and away panel fields to views in a given root, and clears them
 * again on unbind.
 */
package com.zenberel.android.ui.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenberel.android.R;

public class TeamSelectFairPlayCardFragment_ViewBinding implements Unbinder {
  private TeamSelectFairPlayCardFragment target;

  public TeamSelectFairPlayCardFragment_ViewBinding(TeamSelectFairPlayCardFragment target,
      View source) {
    this.target = target;

    // Throws if the layout lacks the view, naming the field in the message.
    target.homeTeam = Utils.findRequiredView(source, R.id.home_team, "field 'homeTeam'");
    target.awayTeam = Utils.findRequiredView(source, R.id.away_team, "field 'awayTeam'");
  }

  @Override
  public void unbind() {
    TeamSelectFairPlayCardFragment target = this.target;
    // A second unbind fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.homeTeam = null;
    target.awayTeam = null;
  }
}
