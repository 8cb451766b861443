package com.zenberel.android.ui.activities;

import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.analytics.AnalyticsHelper;
import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.utils.MemberActionsHelper;
import com.zenberel.android.utils.PopupEffectsHelper;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A type-safe key and member injector for {@link ZenberelBaseActivity}.
 */
public final class ZenberelBaseActivity$$InjectAdapter extends Binding<ZenberelBaseActivity> implements MembersInjector<ZenberelBaseActivity> {
  private Binding<AnalyticsHelper> mAnalyticsHelper;
  private Binding<ImageLoader> mImageLoader;
  private Binding<PopupEffectsHelper> mPopupEffectHelper;
  private Binding<MemberActionsHelper> mMemberActionsHelper;
  private Binding<DataManager> mDataManager;

  public ZenberelBaseActivity$$InjectAdapter() {
    // No provide key: this adapter only injects members into an existing activity and never
    // constructs one. false marks it as not a singleton.
    super(null, "members/com.zenberel.android.ui.activities.ZenberelBaseActivity", false, ZenberelBaseActivity.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  public void attach(Linker linker) {
    // Keys are fully-qualified type names, so renaming or moving a type means changing these
    // strings.
    mAnalyticsHelper = (Binding<AnalyticsHelper>) linker.requestBinding("com.zenberel.android.analytics.AnalyticsHelper", ZenberelBaseActivity.class, getClass().getClassLoader());
    mImageLoader = (Binding<ImageLoader>) linker.requestBinding("com.android.volley.toolbox.ImageLoader", ZenberelBaseActivity.class, getClass().getClassLoader());
    mPopupEffectHelper = (Binding<PopupEffectsHelper>) linker.requestBinding("com.zenberel.android.utils.PopupEffectsHelper", ZenberelBaseActivity.class, getClass().getClassLoader());
    mMemberActionsHelper = (Binding<MemberActionsHelper>) linker.requestBinding("com.zenberel.android.utils.MemberActionsHelper", ZenberelBaseActivity.class, getClass().getClassLoader());
    mDataManager = (Binding<DataManager>) linker.requestBinding("com.zenberel.android.datamanager.DataManager", ZenberelBaseActivity.class, getClass().getClassLoader());
  }

  /**
   * Used internally obtain dependency information, such as for cyclical
   * graph detection.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All five are member-injection dependencies, and none are constructor dependencies.
    injectMembersBindings.add(mAnalyticsHelper);
    injectMembersBindings.add(mImageLoader);
    injectMembersBindings.add(mPopupEffectHelper);
    injectMembersBindings.add(mMemberActionsHelper);
    injectMembersBindings.add(mDataManager);
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance. You
   * should not inject the supertype and subtype in the same object graph, or
   * the subtype's fields will be injected multiple times.
   */
  @Override
  public void injectMembers(ZenberelBaseActivity object) {
    // Sets every field on each call. Before this runs, the activity's fields are null.
    object.mAnalyticsHelper = mAnalyticsHelper.get();
    object.mImageLoader = mImageLoader.get();
    object.mPopupEffectHelper = mPopupEffectHelper.get();
    object.mMemberActionsHelper = mMemberActionsHelper.get();
    object.mDataManager = mDataManager.get();
  }
}
