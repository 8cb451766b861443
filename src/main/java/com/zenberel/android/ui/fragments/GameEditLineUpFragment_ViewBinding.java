/*
 * ButterKnife binding that finds the fourteen annotated views of GameEditLineUpFragment in its
 * inflated layout and stores them in its fields. The views include the pager with its circle
 * indicator, the draggable players container, the rotate, save, delete and reset buttons, the
 * trash icon, the progress bar and the player selection grid. The constructor must run on the UI
 * thread. Each lookup checks both that the ID exists and that the view has the expected class, so
 * a layout that lacks one of them fails at bind time and not later in the fragment.
 */
package com.zenberel.android.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayout;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenberel.android.R;
import com.zenberel.android.ui.widget.DragableChildViewsContainer;

import me.relex.circleindicator.CircleIndicator;

public class GameEditLineUpFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment only between construction and unbind(); a null value means the fields were
   * already cleared.
   */
  private GameEditLineUpFragment target;

  @UiThread
  public GameEditLineUpFragment_ViewBinding(GameEditLineUpFragment target, View source) {
    this.target = target;

    // Uses the pager type from the support library, so the layout must declare that class for the
    // type check to pass.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.line_up_pager, "field 'viewPager'", ViewPager.class);
    target.mCircleIndicator = Utils.findRequiredViewAsType(source, R.id.circle_indicator, "field 'mCircleIndicator'", CircleIndicator.class);
    target.mCircleIndicatorWrapper = Utils.findRequiredViewAsType(source, R.id.circle_indicator_wrapper, "field 'mCircleIndicatorWrapper'", RelativeLayout.class);
    target.mPlayersLayout = Utils.findRequiredViewAsType(source, R.id.players_layout, "field 'mPlayersLayout'", DragableChildViewsContainer.class);
    target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'mRootLayout'", LinearLayout.class);
    target.mButtonRotateCounterClockwise = Utils.findRequiredViewAsType(source, R.id.button_rotate_counter_clockwise, "field 'mButtonRotateCounterClockwise'", Button.class);
    target.mButtonRotateClockwise = Utils.findRequiredViewAsType(source, R.id.button_rotate_clockwise, "field 'mButtonRotateClockwise'", Button.class);
    // The empty-view wrapper is looked up like any other view, so the layout must contain it even
    // when the lineup has content.
    target.mFrameLayoutEmptyViewWrapper = Utils.findRequiredViewAsType(source, R.id.view_empty_wrapper, "field 'mFrameLayoutEmptyViewWrapper'", FrameLayout.class);
    target.mButtonSave = Utils.findRequiredViewAsType(source, R.id.button_save, "field 'mButtonSave'", Button.class);
    target.mButtonDelete = Utils.findRequiredViewAsType(source, R.id.button_delete, "field 'mButtonDelete'", Button.class);
    target.mTrashCanDeleteMultipleLinesButton = Utils.findRequiredViewAsType(source, R.id.delete_multiple_lines, "field 'mTrashCanDeleteMultipleLinesButton'", ImageView.class);
    target.mButtonReset = Utils.findRequiredViewAsType(source, R.id.button_reset, "field 'mButtonReset'", Button.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.playerSelectBarGrid = Utils.findRequiredViewAsType(source, R.id.player_select_bar_grid, "field 'playerSelectBarGrid'", GridLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameEditLineUpFragment target = this.target;
    // Guards against a second unbind(), which would otherwise clear a fragment that may already
    // hold new bindings.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped before the fields are cleared, so the binding keeps no reference to the fragment
    // afterwards.
    this.target = null;

    // Setting every field to null lets the old view tree be freed while the fragment itself lives
    // on.
    target.viewPager = null;
    target.mCircleIndicator = null;
    target.mCircleIndicatorWrapper = null;
    target.mPlayersLayout = null;
    target.mRootLayout = null;
    target.mButtonRotateCounterClockwise = null;
    target.mButtonRotateClockwise = null;
    target.mFrameLayoutEmptyViewWrapper = null;
    target.mButtonSave = null;
    target.mButtonDelete = null;
    target.mTrashCanDeleteMultipleLinesButton = null;
    target.mButtonReset = null;
    target.mProgressBar = null;
    target.playerSelectBarGrid = null;
  }
}
