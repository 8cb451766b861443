/*
 * Injects dependencies into BaseTeamConnectListFragment through Dagger 1's binding API. attach
 * asks the linker for three bindings: DataManager, ImageLoader and the members of
 * ZenberelBaseFragment. getDependencies reports all three as members-injection dependencies so the
 * graph can link and check them. injectMembers then copies the two values into the fragment's
 * package-visible fields and passes the object to the superclass binding. attach has to run before
 * the other two methods, because the binding fields stay null until it does.
 */
package com.zenberel.android.ui.fragments.teamconnect;

import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.ui.fragments.ZenberelBaseFragment;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class BaseTeamConnectListFragment$$InjectAdapter extends Binding<BaseTeamConnectListFragment> implements MembersInjector<BaseTeamConnectListFragment> {
  private Binding<DataManager> mDataManager;
  private Binding<ImageLoader> mImageLoader;
  private Binding<ZenberelBaseFragment> supertype;

  public BaseTeamConnectListFragment$$InjectAdapter() {
    // The provide key is null and only a "members/" key is given, so this binding can fill fields
    // on an existing fragment but cannot construct one; it is not a singleton.
    super(null, "members/com.zenberel.android.ui.fragments.teamconnect.BaseTeamConnectListFragment", false, BaseTeamConnectListFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    mDataManager = (Binding<DataManager>) linker.requestBinding("com.zenberel.android.datamanager.DataManager", BaseTeamConnectListFragment.class, getClass().getClassLoader());
    mImageLoader = (Binding<ImageLoader>) linker.requestBinding("com.android.volley.toolbox.ImageLoader", BaseTeamConnectListFragment.class, getClass().getClassLoader());
    // The two extra flags request only the superclass's members binding, which may have no
    // injectable fields of its own.
    supertype = (Binding<ZenberelBaseFragment>) linker.requestBinding("members/com.zenberel.android.ui.fragments.ZenberelBaseFragment", BaseTeamConnectListFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mDataManager);
    injectMembersBindings.add(mImageLoader);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(BaseTeamConnectListFragment object) {
    object.mDataManager = mDataManager.get();
    object.mImageLoader = mImageLoader.get();
    // This class's two fields are set first; the superclass fields are filled after them.
    supertype.injectMembers(object);
  }

}
