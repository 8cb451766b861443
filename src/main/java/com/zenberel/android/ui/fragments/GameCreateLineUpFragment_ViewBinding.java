/*
 * ButterKnife binding that copies the six annotated views of GameCreateLineUpFragment from the
 * inflated layout into its fields, and clears them again. findRequiredView throws when an ID is
 * missing, and findRequiredViewAsType also checks the view class. unbind() clears the stored
 * target before it clears the fields, so a second call throws IllegalStateException instead of
 * touching the fragment again.
 */
package com.zenberel.android.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenberel.android.R;
import com.zenberel.android.ui.widget.ZenberelTeamHeader;

public class GameCreateLineUpFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and set to null by unbind().
   */
  private GameCreateLineUpFragment target;

  @UiThread
  public GameCreateLineUpFragment_ViewBinding(GameCreateLineUpFragment target, View source) {
    this.target = target;

    target.mLineUpWrapper = Utils.findRequiredView(source, R.id.line_up_wrapper, "field 'mLineUpWrapper'");
    target.mLineUpBackground = Utils.findRequiredView(source, R.id.line_up_background, "field 'mLineUpBackground'");
    target.mNumberOfLinesEditText = Utils.findRequiredViewAsType(source, R.id.number_of_lines_edit_text, "field 'mNumberOfLinesEditText'", TextInputEditText.class);
    target.mFloatingActionButton = Utils.findRequiredViewAsType(source, R.id.fab, "field 'mFloatingActionButton'", Button.class);
    target.mCreateButton = Utils.findRequiredViewAsType(source, R.id.create_button, "field 'mCreateButton'", Button.class);
    target.mHeader = Utils.findRequiredViewAsType(source, R.id.team_header, "field 'mHeader'", ZenberelTeamHeader.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameCreateLineUpFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLineUpWrapper = null;
    target.mLineUpBackground = null;
    target.mNumberOfLinesEditText = null;
    target.mFloatingActionButton = null;
    target.mCreateButton = null;
    target.mHeader = null;
  }
}
