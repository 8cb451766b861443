/*
 * Fills HeadingSectionForList's three view fields from a source view by id and type, then clears
 * them again in unbind. A missing view or a wrong view type makes the constructor throw.
 */
package com.zenberel.android.ui.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenberel.android.R;

public class HeadingSectionForList_ViewBinding implements Unbinder {
  private HeadingSectionForList target;

  public HeadingSectionForList_ViewBinding(HeadingSectionForList target, View source) {
    this.target = target;

    target.rightTextView = Utils.findRequiredViewAsType(source, R.id.right_text_view, "field 'rightTextView'", TextView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTextView'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'imageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    HeadingSectionForList target = this.target;
    // A second unbind call finds target already null and throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so any later unbind fails fast.
    this.target = null;

    target.rightTextView = null;
    target.titleTextView = null;
    target.imageView = null;
  }
}
