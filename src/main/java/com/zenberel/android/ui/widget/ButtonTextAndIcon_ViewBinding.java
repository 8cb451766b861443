/*
 * ButterKnife binder that fills ButtonTextAndIcon's imageView and textView from the ids image and
 * text in the source view. unbind clears both fields.
 */
package com.zenberel.android.ui.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenberel.android.R;

public class ButtonTextAndIcon_ViewBinding implements Unbinder {
  private ButtonTextAndIcon target;

  @UiThread
  public ButtonTextAndIcon_ViewBinding(ButtonTextAndIcon target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'imageView'", ImageView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.text, "field 'textView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ButtonTextAndIcon target = this.target;
    // Calling unbind twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.textView = null;
  }
}
