/*
 * Connects the home and away team card views to an EventReportTeamSelectFragment and disconnects
 * them again. The constructor looks up both required views in the inflated layout. unbind clears
 * them, and it can only be called once.
 */
package com.zenberel.android.ui.fragments.eventreport;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenberel.android.R;

public class EventReportTeamSelectFragment_ViewBinding implements Unbinder {
  private EventReportTeamSelectFragment target;

  public EventReportTeamSelectFragment_ViewBinding(EventReportTeamSelectFragment target, View source) {
    this.target = target;

    // findRequiredView fails with a message naming the field if the layout lacks the id.
    target.homeTeam = Utils.findRequiredView(source, R.id.eventReportSelectHomeTeam, "field 'homeTeam'");
    target.awayTeam = Utils.findRequiredView(source, R.id.eventReportSelectAwayTeam, "field 'awayTeam'");
  }

  @Override
  public void unbind() {
    EventReportTeamSelectFragment target = this.target;
    // A second call to unbind finds target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.homeTeam = null;
    target.awayTeam = null;
  }
}
