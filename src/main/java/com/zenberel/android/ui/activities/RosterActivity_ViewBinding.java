package com.zenberel.android.ui.activities;

import android.view.View;
import android.view.ViewStub;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenberel.android.R;
import com.zenberel.android.ui.widget.RecyclerViewEmptySupport;

public class RosterActivity_ViewBinding implements Unbinder {
  private RosterActivity target;

  public RosterActivity_ViewBinding(RosterActivity target, View source) {
    this.target = target;

    target.mPlayerStaffRecycler = Utils.findRequiredViewAsType(source, R.id.player_staff_list, "field 'mPlayerStaffRecycler'", RecyclerViewEmptySupport.class);
    target.mStub = Utils.findRequiredViewAsType(source, R.id.empty_stub, "field 'mStub'", ViewStub.class);
  }

  @Override
  public void unbind() {
    RosterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPlayerStaffRecycler = null;
    target.mStub = null;
  }
}
