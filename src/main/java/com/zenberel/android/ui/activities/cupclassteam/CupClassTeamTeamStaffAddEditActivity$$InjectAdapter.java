package com.zenberel.android.ui.activities.cupclassteam;

import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.ui.activities.ImageCaptureZenberelActivity;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code dagger.internal.Binding<CupClassTeamTeamStaffAddEditActivity>} which understands how
 * to inject values of type {@code CupClassTeamTeamStaffAddEditActivity>} and how to inject
 * them.
 */
public final class CupClassTeamTeamStaffAddEditActivity$$InjectAdapter extends Binding<CupClassTeamTeamStaffAddEditActivity> implements Provider<CupClassTeamTeamStaffAddEditActivity>, MembersInjector<CupClassTeamTeamStaffAddEditActivity> {
  private Binding<DataManager> mDataManager;
  private Binding<ImageLoader> mImageLoader;
  private Binding<ImageCaptureZenberelActivity> supertype;

  public CupClassTeamTeamStaffAddEditActivity$$InjectAdapter() {
    // The "members/" key names the members-injection binding. NOT_SINGLETON means get() builds a
    // new instance on every call.
    super("com.zenberel.android.ui.activities.cupclassteam.CupClassTeamTeamStaffAddEditActivity", "members/com.zenberel.android.ui.activities.cupclassteam.CupClassTeamTeamStaffAddEditActivity", NOT_SINGLETON, CupClassTeamTeamStaffAddEditActivity.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mDataManager = (Binding<DataManager>)linker.requestBinding("com.zenberel.android.datamanager.DataManager", CupClassTeamTeamStaffAddEditActivity.class, getClass().getClassLoader());
    mImageLoader = (Binding<ImageLoader>)linker.requestBinding("com.android.volley.toolbox.ImageLoader", CupClassTeamTeamStaffAddEditActivity.class, getClass().getClassLoader());
    // The superclass binding is requested only to inject its members into this same object, not to
    // construct it.
    supertype = (Binding<ImageCaptureZenberelActivity>)linker.requestBinding("members/com.zenberel.android.ui.activities.ImageCaptureZenberelActivity", CupClassTeamTeamStaffAddEditActivity.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to get dependencies at run time.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mDataManager);
    injectMembersBindings.add(mImageLoader);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns the fully provisioned instance satisfying the contract for
   * {@code Provider<CupClassTeamTeamStaffAddEditActivity>>}.
   */
  @Override
  public CupClassTeamTeamStaffAddEditActivity get() {
    // Built with the no-arg constructor, then every injected field is filled before the instance
    // is returned.
    CupClassTeamTeamStaffAddEditActivity result = new CupClassTeamTeamStaffAddEditActivity();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance,
   * satisfying the contract for {@code Provider<CupClassTeamTeamStaffAddEditActivity>>}.
   */
  @Override
  public void injectMembers(CupClassTeamTeamStaffAddEditActivity object) {
    // This class's own fields are set first. The superclass binding then injects its members into
    // the same object.
    object.mDataManager = mDataManager.get();
    object.mImageLoader = mImageLoader.get();
    supertype.injectMembers(object);
  }

}
