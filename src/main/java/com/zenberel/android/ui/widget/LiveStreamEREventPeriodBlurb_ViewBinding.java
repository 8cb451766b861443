/*
 * Looks up each view that LiveStreamEREventPeriodBlurb declares with @BindView and writes it into
 * the matching public field, then clears those fields again on unbind. Holding the target lets
 * unbind run once; a second call finds it null and throws.
 */
package com.zenberel.android.ui.widget;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenberel.android.R;

public class LiveStreamEREventPeriodBlurb_ViewBinding implements Unbinder {
  private LiveStreamEREventPeriodBlurb target;

  public LiveStreamEREventPeriodBlurb_ViewBinding(LiveStreamEREventPeriodBlurb target,
      View source) {
    this.target = target;

    // Each lookup finds the view by id under source and casts it to the given type; the string
    // names the field in the error raised when the view is missing or of another type.
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", TextView.class);
    target.comment = Utils.findRequiredViewAsType(source, R.id.comment, "field 'comment'", TextView.class);
    target.member = Utils.findRequiredViewAsType(source, R.id.member, "field 'member'", TextView.class);
    target.period_blurb = Utils.findRequiredViewAsType(source, R.id.period_blurb, "field 'period_blurb'", LinearLayout.class);
    target.period_text = Utils.findRequiredViewAsType(source, R.id.period_text, "field 'period_text'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    LiveStreamEREventPeriodBlurb target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind call fail with the exception above.
    this.target = null;

    target.header = null;
    target.comment = null;
    target.member = null;
    target.period_blurb = null;
    target.period_text = null;
  }
}
