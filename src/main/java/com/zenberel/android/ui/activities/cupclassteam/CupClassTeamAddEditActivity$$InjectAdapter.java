package com.zenberel.android.ui.activities.cupclassteam;

import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.ui.activities.ZenberelBaseActivity;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A Factory for {@link CupClassTeamAddEditActivity}.
 */
public final class CupClassTeamAddEditActivity$$InjectAdapter extends Binding<CupClassTeamAddEditActivity> implements MembersInjector<CupClassTeamAddEditActivity>, Provider<CupClassTeamAddEditActivity> {
  /**
   * These bindings are filled in attach and read in injectMembers, so attach has to run first.
   */
  private Binding<DataManager> mDataManager;
  private Binding<ImageLoader> mImageLoader;
  private Binding<ZenberelBaseActivity> supertype;

  public CupClassTeamAddEditActivity$$InjectAdapter() {
    // The first key is used for providing instances and the second for injecting members. The
    // false flag means instances are not singletons.
    super("com.zenberel.android.ui.activities.cupclassteam.CupClassTeamAddEditActivity", "members/com.zenberel.android.ui.activities.cupclassteam.CupClassTeamAddEditActivity", false, CupClassTeamAddEditActivity.class);
  }

  /**
   * Used internally by {@link Linker} to configure circular references within the module.
   * This method is only intended to attach bindings and should not interact with their fields.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mDataManager = (Binding<DataManager>) linker.requestBinding("com.zenberel.android.datamanager.DataManager", CupClassTeamAddEditActivity.class, getClass().getClassLoader());
    mImageLoader = (Binding<ImageLoader>) linker.requestBinding("com.android.volley.toolbox.ImageLoader", CupClassTeamAddEditActivity.class, getClass().getClassLoader());
    // The two flags relax the checks on the superclass binding, so the base class still links even
    // without injected members of its own.
    supertype = (Binding<ZenberelBaseActivity>) linker.requestBinding("members/com.zenberel.android.ui.activities.ZenberelBaseActivity", CupClassTeamAddEditActivity.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally by {@link Linker} to obtain injection requirements for the module.
   * This method is only intended to specify bindings.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mDataManager);
    injectMembersBindings.add(mImageLoader);
    injectMembersBindings.add(supertype);
  }

  @Override
  public CupClassTeamAddEditActivity get() {
    // Builds the activity with its no-arg constructor and then fills its fields.
    CupClassTeamAddEditActivity result = new CupClassTeamAddEditActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(CupClassTeamAddEditActivity object) {
    object.mDataManager = mDataManager.get();
    object.mImageLoader = mImageLoader.get();
    // This class's fields are set before the superclass's members are injected.
    supertype.injectMembers(object);
  }
}
