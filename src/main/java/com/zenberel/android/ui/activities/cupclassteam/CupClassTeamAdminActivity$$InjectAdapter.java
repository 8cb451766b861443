package com.zenberel.android.ui.activities.cupclassteam;

import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.ui.activities.ZenberelBaseActivity;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A Factory for {@link CupClassTeamAdminActivity}.
 */
public final class CupClassTeamAdminActivity$$InjectAdapter extends Binding<CupClassTeamAdminActivity> implements MembersInjector<CupClassTeamAdminActivity>, Provider<CupClassTeamAdminActivity> {
  /**
   * These bindings are filled in attach and read in injectMembers, so attach has to run first.
   */
  private Binding<DataManager> mDataManager;
  private Binding<ZenberelBaseActivity> supertype;

  public CupClassTeamAdminActivity$$InjectAdapter() {
    // The first key is used for providing instances and the second for injecting members. The
    // false flag means instances are not singletons.
    super("com.zenberel.android.ui.activities.cupclassteam.CupClassTeamAdminActivity", "members/com.zenberel.android.ui.activities.cupclassteam.CupClassTeamAdminActivity", false, CupClassTeamAdminActivity.class);
  }

  /**
   * Used internally by {@link Linker} to configure circular references within the module.
   * This method is only intended to attach bindings and should not interact with their fields.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mDataManager = (Binding<DataManager>) linker.requestBinding("com.zenberel.android.datamanager.DataManager", CupClassTeamAdminActivity.class, getClass().getClassLoader());
    // The two flags relax the checks on the superclass binding, so the base class still links even
    // without injected members of its own.
    supertype = (Binding<ZenberelBaseActivity>) linker.requestBinding("members/com.zenberel.android.ui.activities.ZenberelBaseActivity", CupClassTeamAdminActivity.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally by {@link Linker} to obtain injection requirements for the module.
   * This method is only intended to specify bindings.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mDataManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public CupClassTeamAdminActivity get() {
    // Builds the activity with its no-arg constructor and then fills its fields.
    CupClassTeamAdminActivity result = new CupClassTeamAdminActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(CupClassTeamAdminActivity object) {
    object.mDataManager = mDataManager.get();
    // mDataManager is set before the superclass's members are injected.
    supertype.injectMembers(object);
  }
}
