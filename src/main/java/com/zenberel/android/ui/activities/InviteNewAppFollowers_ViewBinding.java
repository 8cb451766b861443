/*
 * Connects the fields of InviteNewAppFollowers to views in a layout, for ButterKnife. The
 * constructor looks up each view by id inside source and assigns it to the matching field on the
 * activity. unbind drops the reference to the activity and may be called only once.
 */
package com.zenberel.android.ui.activities;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenberel.android.R;

public class InviteNewAppFollowers_ViewBinding implements Unbinder {
  private InviteNewAppFollowers target;

  public InviteNewAppFollowers_ViewBinding(InviteNewAppFollowers target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view is not of the given class; the
    // quoted field name is used in the failure message.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.pasteBtn = Utils.findRequiredViewAsType(source, R.id.paste_btn, "field 'pasteBtn'", TextView.class);
    target.text1 = Utils.findRequiredViewAsType(source, R.id.text_1, "field 'text1'", TextView.class);
    target.text2 = Utils.findRequiredViewAsType(source, R.id.text2, "field 'text2'", TextView.class);
    target.text3 = Utils.findRequiredViewAsType(source, R.id.text_3, "field 'text3'", TextView.class);
    target.sendInviteBtn = Utils.findRequiredViewAsType(source, R.id.send_invite_btn, "field 'sendInviteBtn'", Button.class);
    target.linkText = Utils.findRequiredViewAsType(source, R.id.linkText, "field 'linkText'", TextView.class);
    target.closeBtn = Utils.findRequiredViewAsType(source, R.id.close, "field 'closeBtn'", ImageView.class);
    // checkbox is declared as a plain View, so it is looked up without a type check.
    target.checkbox = Utils.findRequiredView(source, R.id.checkbox, "field 'checkbox'");
    target.doneBtn = Utils.findRequiredViewAsType(source, R.id.done_btn, "field 'doneBtn'", Button.class);
    target.doneContainer = Utils.findRequiredViewAsType(source, R.id.done_container, "field 'doneContainer'", RelativeLayout.class);
    target.loadingOverlay = Utils.findRequiredViewAsType(source, R.id.loading_overlay, "field 'loadingOverlay'", RelativeLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
  }

  @Override
  public void unbind() {
    InviteNewAppFollowers target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
  }
}
