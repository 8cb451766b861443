/*
 * Assigns the five views of MagazineBlurbType30View from a layout by ID and clears them again on
 * unbind.
 */
package com.zenberel.android.ui.widget.magazine;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenberel.android.R;
import com.zenberel.android.ui.widget.CircularImageView;

public class MagazineBlurbType30View_ViewBinding implements Unbinder {
  private MagazineBlurbType30View target;

  public MagazineBlurbType30View_ViewBinding(MagazineBlurbType30View target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the ID is missing or the view has the
    // wrong type, so a layout change surfaces here.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mQuote = Utils.findRequiredViewAsType(source, R.id.interview_quote, "field 'mQuote'", TextView.class);
    target.playerThumbnail = Utils.findRequiredViewAsType(source, R.id.thumbnail, "field 'playerThumbnail'", CircularImageView.class);
    target.playerFullName = Utils.findRequiredViewAsType(source, R.id.interview_player_name, "field 'playerFullName'", TextView.class);
    target.interviewPlayerClub = Utils.findRequiredViewAsType(source, R.id.interview_player_club, "field 'interviewPlayerClub'", TextView.class);
  }

  @Override
  public void unbind() {
    MagazineBlurbType30View target = this.target;
    // unbind works once; a second call throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mQuote = null;
    target.playerThumbnail = null;
    target.playerFullName = null;
    target.interviewPlayerClub = null;
  }
}
