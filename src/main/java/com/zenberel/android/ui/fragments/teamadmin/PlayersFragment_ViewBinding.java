/*
 * Binds PlayersFragment's mWrapper to the container view, and findRequiredViewAsType fails if that
 * view is missing or is not a RelativeLayout; unbind clears the field again.
 */
package com.zenberel.android.ui.fragments.teamadmin;

import com.zenberel.android.R;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class PlayersFragment_ViewBinding implements Unbinder {
  private PlayersFragment target;

  public PlayersFragment_ViewBinding(PlayersFragment target, View source) {
    this.target = target;

    target.mWrapper = Utils.findRequiredViewAsType(source, R.id.container, "field 'mWrapper'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    PlayersFragment target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWrapper = null;
  }
}
