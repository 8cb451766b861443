/*
 * Dagger members injector for BaseGameDetailsFragment. attach asks the linker for the DataManager
 * and ImageLoader bindings and for the members binding of ZenberelBaseFragment. getDependencies
 * reports all three as member-injection dependencies. injectMembers fills the two fields and then
 * lets the supertype binding inject the inherited members. attach must run before injectMembers,
 * because the binding fields are null until then.
 */
package com.zenberel.android.ui.fragments.gamedetails;

import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.ui.fragments.ZenberelBaseFragment;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class BaseGameDetailsFragment$$InjectAdapter extends Binding<BaseGameDetailsFragment> implements MembersInjector<BaseGameDetailsFragment> {
  private Binding<DataManager> mDataManager;
  private Binding<ImageLoader> mImageLoader;
  private Binding<ZenberelBaseFragment> supertype;

  public BaseGameDetailsFragment$$InjectAdapter() {
    // A null provide key and the members/ key mean this binding only injects fields into an
    // existing fragment; it does not construct one.
    super(null, "members/com.zenberel.android.ui.fragments.gamedetails.BaseGameDetailsFragment", false, BaseGameDetailsFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    mDataManager = (Binding<DataManager>)linker.requestBinding("com.zenberel.android.datamanager.DataManager", BaseGameDetailsFragment.class, getClass().getClassLoader());
    mImageLoader = (Binding<ImageLoader>)linker.requestBinding("com.android.volley.toolbox.ImageLoader", BaseGameDetailsFragment.class, getClass().getClassLoader());
    supertype = (Binding<ZenberelBaseFragment>)linker.requestBinding("members/com.zenberel.android.ui.fragments.ZenberelBaseFragment", BaseGameDetailsFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mDataManager);
    injectMembersBindings.add(mImageLoader);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(BaseGameDetailsFragment object) {
    object.mDataManager = mDataManager.get();
    object.mImageLoader = mImageLoader.get();
    // Supertype injection runs after this class's own fields are set.
    supertype.injectMembers(object);
  }
}
