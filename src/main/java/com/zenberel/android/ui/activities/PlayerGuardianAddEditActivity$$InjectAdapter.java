package com.zenberel.android.ui.activities;

import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.datamanager.DataManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@link Binding} for {@link PlayerGuardianAddEditActivity} dependencies and members
 * <p>
 * These fields are set by the ObjectGraph.
 */
public final class PlayerGuardianAddEditActivity$$InjectAdapter extends Binding<PlayerGuardianAddEditActivity> implements MembersInjector<PlayerGuardianAddEditActivity>, Provider<PlayerGuardianAddEditActivity>  {
  private Binding<DataManager> mDataManager;
  private Binding<ImageLoader> mImageLoader;
  private Binding<ImageCaptureZenberelActivity> supertype;

  /**
   * Constructs a new {@link PlayerGuardianAddEditActivity} binding with the members binding key and
   * requiresInjection set to false.
   */
  public PlayerGuardianAddEditActivity$$InjectAdapter() {
    super("com.zenberel.android.ui.activities.PlayerGuardianAddEditActivity", "members/com.zenberel.android.ui.activities.PlayerGuardianAddEditActivity", false, PlayerGuardianAddEditActivity.class);
  }

  /**
   * Used internally to link bindings/providers together.
   */
  @Override public void attach(Linker linker) {
    mDataManager = (Binding<DataManager>) linker.requestBinding("com.zenberel.android.datamanager.DataManager", PlayerGuardianAddEditActivity.class, getClass().getClassLoader());
    mImageLoader = (Binding<ImageLoader>) linker.requestBinding("com.android.volley.toolbox.ImageLoader", PlayerGuardianAddEditActivity.class, getClass().getClassLoader());
    // Requested by the superclass members key so that its own injected fields are filled too.
    supertype = (Binding<ImageCaptureZenberelActivity>) linker.requestBinding("members/com.zenberel.android.ui.activities.ImageCaptureZenberelActivity", PlayerGuardianAddEditActivity.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Adds the bindings required by this binding to the given sets.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mDataManager);
    injectMembersBindings.add(mImageLoader);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns the fully provisioned instance satisfying the contract for {@code Provider<T>}.
   */
  @Override public PlayerGuardianAddEditActivity get() {
    // Creates the activity and injects it in one step.
    PlayerGuardianAddEditActivity result = new PlayerGuardianAddEditActivity();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance.
   */
  @Override public void injectMembers(PlayerGuardianAddEditActivity object) {
    // The fields are written directly, which is why the activity must not declare them private.
    object.mDataManager = mDataManager.get();
    object.mImageLoader = mImageLoader.get();
    // Superclass members are injected after this class's own fields.
    supertype.injectMembers(object);
  }

}
