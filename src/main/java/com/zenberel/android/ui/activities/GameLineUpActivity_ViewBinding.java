/*
 * ButterKnife binding for GameLineUpActivity: the constructor finds the required container view
 * and stores it in mContainer, and unbind clears it, throwing if the bindings were already
 * cleared.
 */
package com.zenberel.android.ui.activities;

import com.zenberel.android.R;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class GameLineUpActivity_ViewBinding implements Unbinder {
  private GameLineUpActivity target;

  public GameLineUpActivity_ViewBinding(GameLineUpActivity target, View source) {
    this.target = target;

    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    GameLineUpActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContainer = null;
  }
}
