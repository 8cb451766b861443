/*
 * Wires the two @BindView fields of GamesFragment to views found in the inflated layout, and
 * unbind sets them back to null. The constructor must run first, and unbind works only once.
 */
package com.zenberel.android.ui.fragments.teamadmin;

import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenberel.android.R;

public class GamesFragment_ViewBinding implements Unbinder {
  private GamesFragment target;

  public GamesFragment_ViewBinding(GamesFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when the id is absent or the view has
    // another type.
    target.mGetGamesFromLeagueAndCupsButtonLarge = Utils.findRequiredViewAsType(source, R.id.get_games_league_cups_button_large, "field 'mGetGamesFromLeagueAndCupsButtonLarge'", AppCompatButton.class);
    target.mAddGamesManuallyButtonLarge = Utils.findRequiredViewAsType(source, R.id.add_games_manually_button_large, "field 'mAddGamesManuallyButtonLarge'", TextView.class);
  }

  @Override
  public void unbind() {
    GamesFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGetGamesFromLeagueAndCupsButtonLarge = null;
    target.mAddGamesManuallyButtonLarge = null;
  }
}
