/*
 * ButterKnife binder for CommentFooterView: the constructor looks up both views by id in source
 * and assigns them to the target's fields. unbind clears them again.
 */
package com.zenberel.android.ui.widget;

import android.view.View;
import android.widget.TextView;

import com.zenberel.android.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class CommentFooterView_ViewBinding implements Unbinder {
  private CommentFooterView target;

  public CommentFooterView_ViewBinding(CommentFooterView target, View source) {
    this.target = target;

    // The required-view lookups throw if an id is missing from source, naming the field in the
    // message.
    target.likesContainer = Utils.findRequiredView(source, R.id.likesContainer, "field 'likesContainer'");
    target.numberOfLikes = Utils.findRequiredViewAsType(source, R.id.numberOfLikes, "field 'numberOfLikes'", TextView.class);
  }

  @Override
  public void unbind() {
    CommentFooterView target = this.target;
    // Unbinding is allowed once; the target reference is cleared first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.likesContainer = null;
    target.numberOfLikes = null;
  }
}
