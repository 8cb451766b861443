/*
 * Wires the save button for MemberInfoEditActivity. The constructor finds R.id.save_profile in the
 * source view and assigns it to mSaveButton, failing if that view is absent. unbind() clears both
 * the field and the target reference.
 */
package com.zenberel.android.ui.activities;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenberel.android.R;

public class MemberInfoEditActivity_ViewBinding implements Unbinder {
  private MemberInfoEditActivity target;

  public MemberInfoEditActivity_ViewBinding(MemberInfoEditActivity target, View source) {
    this.target = target;

    target.mSaveButton = Utils.findRequiredViewAsType(source, R.id.save_profile, "field 'mSaveButton'", Button.class);
  }

  @Override public void unbind() {
    MemberInfoEditActivity target = this.target;
    // A second unbind() call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    target.mSaveButton = null;
  }
}
