/*
 * Binds the views of GameTimelineFragment's layout to its fields and clears them again. The
 * constructor looks up each view by id inside source; a missing view, or one of the wrong type,
 * fails with an error naming the field. unbind nulls every field and may be called only once.
 */
package com.zenberel.android.ui.fragments;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenberel.android.R;
import com.zenberel.android.ui.widget.ZenberelPostToolbar;

public class GameTimelineFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which uses its null state to detect a second call.
   */
  private GameTimelineFragment target;

  public GameTimelineFragment_ViewBinding(GameTimelineFragment target, View source) {
    this.target = target;

    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
    target.liveList = Utils.findRequiredViewAsType(source, R.id.onGoingGames, "field 'liveList'", ListView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.other_games, "field 'mFrameLayout'", FrameLayout.class);
    // Bound as a plain View, so no type check is made.
    target.mDividerAboveAttendeesHeader = Utils.findRequiredView(source, R.id.divider_above_attendees_list_header, "field 'mDividerAboveAttendeesHeader'");
    target.mEmptyStateWrapper = Utils.findRequiredViewAsType(source, R.id.empty_state_wrapper, "field 'mEmptyStateWrapper'", LinearLayout.class);
    target.mPostToolbar = Utils.findRequiredViewAsType(source, R.id.swc_post_toolbar, "field 'mPostToolbar'", ZenberelPostToolbar.class);
    target.mEmotionsContainer = Utils.findRequiredViewAsType(source, R.id.emotions_container, "field 'mEmotionsContainer'", ViewGroup.class);
    target.mEmotionsSpawn = Utils.findRequiredView(source, R.id.emotions_spawn, "field 'mEmotionsSpawn'");
  }

  @Override
  public void unbind() {
    GameTimelineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a second unbind throws IllegalStateException
    // instead of running again.
    this.target = null;

    // Nulling the fields leaves the fragment holding no references to a discarded view hierarchy.
    target.mSwipeRefresh = null;
    target.liveList = null;
    target.mProgressBar = null;
    target.mFrameLayout = null;
    target.mDividerAboveAttendeesHeader = null;
    target.mEmptyStateWrapper = null;
    target.mPostToolbar = null;
    target.mEmotionsContainer = null;
    target.mEmotionsSpawn = null;
  }
}
