/*
 * ButterKnife binder that fills CollapsingTitleAndSubTitleView's title from R.id.game_name and
 * subTitle from R.id.started_at, failing if either view is missing. unbind clears both fields.
 */
package com.zenberel.android.ui.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenberel.android.R;

public class CollapsingTitleAndSubTitleView_ViewBinding implements Unbinder {
  private CollapsingTitleAndSubTitleView target;

  @UiThread
  public CollapsingTitleAndSubTitleView_ViewBinding(CollapsingTitleAndSubTitleView target,
      View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.game_name, "field 'title'", TextView.class);
    target.subTitle = Utils.findRequiredViewAsType(source, R.id.started_at, "field 'subTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollapsingTitleAndSubTitleView target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.subTitle = null;
  }
}
