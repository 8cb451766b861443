/*
 * Binds the finish button of CreateGameDiscussionPostActivity from its layout and clears it again
 * on unbind.
 */
package com.zenberel.android.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenberel.android.R;

public class CreateGameDiscussionPostActivity_ViewBinding implements Unbinder {
  private CreateGameDiscussionPostActivity target;

  @UiThread
  public CreateGameDiscussionPostActivity_ViewBinding(CreateGameDiscussionPostActivity target,
      View source) {
    this.target = target;

    // Throws if the layout lacks this view or it is not a Button, and names the field in the error
    // message.
    target.mFinishButton = Utils.findRequiredViewAsType(source, R.id.game_create_game_discussion_post_finish_button, "field 'mFinishButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateGameDiscussionPostActivity target = this.target;
    // A second unbind call fails here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFinishButton = null;
  }
}
