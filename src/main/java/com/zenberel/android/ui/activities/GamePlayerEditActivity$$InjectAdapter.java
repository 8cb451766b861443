/*
 * A Dagger binding for GamePlayerEditActivity. attach looks up the DataManager binding and the
 * ZenberelBaseActivity members binding. getDependencies lists both as members-injection
 * dependencies. injectMembers sets mDataManager before handing the same object to the superclass
 * binding. get constructs a fresh activity and injects it the same way.
 */
package com.zenberel.android.ui.activities;

import com.zenberel.android.datamanager.DataManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class GamePlayerEditActivity$$InjectAdapter extends Binding<GamePlayerEditActivity>
    implements MembersInjector<GamePlayerEditActivity>, Provider<GamePlayerEditActivity> {
  private Binding<DataManager> mDataManager;
  private Binding<ZenberelBaseActivity> supertype;

  public GamePlayerEditActivity$$InjectAdapter() {
    // The members/ key identifies field injection, and false marks the binding as unscoped, so
    // every get call constructs a new activity.
    super("com.zenberel.android.ui.activities.GamePlayerEditActivity", "members/com.zenberel.android.ui.activities.GamePlayerEditActivity", false, GamePlayerEditActivity.class);
  }

  @Override public void attach(Linker linker) {
    mDataManager = (Binding<DataManager>) linker.requestBinding("com.zenberel.android.datamanager.DataManager", GamePlayerEditActivity.class, getClass().getClassLoader());
    // Requests the superclass members binding so ZenberelBaseActivity's injected fields are also
    // filled.
    supertype = (Binding<ZenberelBaseActivity>) linker.requestBinding("members/com.zenberel.android.ui.activities.ZenberelBaseActivity", GamePlayerEditActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings,
      Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mDataManager);
    injectMembersBindings.add(supertype);
  }

  @Override public GamePlayerEditActivity get() {
    GamePlayerEditActivity result = new GamePlayerEditActivity();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(GamePlayerEditActivity object) {
    // The field is written directly, so it must not be private in the activity.
    object.mDataManager = mDataManager.get();
    supertype.injectMembers(object);
  }
}
