package com.zenberel.android.ui.activities;

import com.zenberel.android.datamanager.DataManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A class that does injection for TwitterActivity
 */
public final class TwitterActivity$$InjectAdapter extends Binding<TwitterActivity> implements MembersInjector<TwitterActivity>, Provider<TwitterActivity> {
  /**
   * Only DataManager is bound for TwitterActivity's own fields. The base class fields come through
   * supertype.
   */
  private Binding<DataManager> mDataManager;
  private Binding<ZenberelBaseActivity> supertype;

  public TwitterActivity$$InjectAdapter() {
    super("com.zenberel.android.ui.activities.TwitterActivity", "members/com.zenberel.android.ui.activities.TwitterActivity", false, TwitterActivity.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  public void attach(Linker linker) {
    mDataManager = (Binding<DataManager>) linker.requestBinding("com.zenberel.android.datamanager.DataManager", TwitterActivity.class, getClass().getClassLoader());
    // The "members/" key injects ZenberelBaseActivity's fields onto the same instance.
    supertype = (Binding<ZenberelBaseActivity>) linker.requestBinding("members/com.zenberel.android.ui.activities.ZenberelBaseActivity", TwitterActivity.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to gather dependencies at run time.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mDataManager);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns a fully-injected instance of this binding.
   */
  @Override
  public TwitterActivity get() {
    TwitterActivity result = new TwitterActivity();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any member fields on the given instance.
   */
  @Override
  public void injectMembers(TwitterActivity object) {
    // Assigns the field directly, so mDataManager must not be private. The supertype's fields are
    // injected after it.
    object.mDataManager = mDataManager.get();
    supertype.injectMembers(object);
  }

}
