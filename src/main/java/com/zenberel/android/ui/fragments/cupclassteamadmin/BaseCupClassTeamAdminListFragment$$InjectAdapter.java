package com.zenberel.android.ui.fragments.cupclassteamadmin;

import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.ui.fragments.ZenberelBaseFragment;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding representing an object's members. Use this class to inject members into
 * an existing object.
 */
public final class BaseCupClassTeamAdminListFragment$$InjectAdapter extends Binding<BaseCupClassTeamAdminListFragment> implements MembersInjector<BaseCupClassTeamAdminListFragment> {
  private Binding<DataManager> mDataManager;
  private Binding<ImageLoader> mImageLoader;
  private Binding<ZenberelBaseFragment> supertype;

  public BaseCupClassTeamAdminListFragment$$InjectAdapter() {
    // No provide key is given and Provider is not implemented because an abstract class cannot be
    // constructed; the binding only fills fields of an existing subclass instance.
    super(null, "members/com.zenberel.android.ui.fragments.cupclassteamadmin.BaseCupClassTeamAdminListFragment", NOT_SINGLETON, BaseCupClassTeamAdminListFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependencies.
   */
  @Override
  public void attach(Linker linker) {
    mDataManager = (Binding<DataManager>) linker.requestBinding("com.zenberel.android.datamanager.DataManager", BaseCupClassTeamAdminListFragment.class, getClass().getClassLoader());
    mImageLoader = (Binding<ImageLoader>) linker.requestBinding("com.android.volley.toolbox.ImageLoader", BaseCupClassTeamAdminListFragment.class, getClass().getClassLoader());
    // ZenberelBaseFragment's fields come from its own members binding; false allows it to have no
    // injected fields.
    supertype = (Binding<ZenberelBaseFragment>) linker.requestBinding("members/com.zenberel.android.ui.fragments.ZenberelBaseFragment", BaseCupClassTeamAdminListFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Only member dependencies exist, since this binding never constructs the object.
    injectMembersBindings.add(mDataManager);
    injectMembersBindings.add(mImageLoader);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(BaseCupClassTeamAdminListFragment object) {
    object.mDataManager = mDataManager.get();
    object.mImageLoader = mImageLoader.get();
    // This class's fields are set before those of ZenberelBaseFragment.
    supertype.injectMembers(object);
  }

}
