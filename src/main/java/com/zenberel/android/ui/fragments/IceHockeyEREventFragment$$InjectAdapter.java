/*
 * Dagger 1 binding that supplies and fills IceHockeyEREventFragment. attach looks up the
 * DataManager binding and the base fragment's members binding, and getDependencies reports both so
 * the linker resolves them. injectMembers sets the field, then hands the object on to the
 * supertype binding. attach must run before get or injectMembers, since both binding fields stay
 * null until then.
 */
package com.zenberel.android.ui.fragments;

import com.zenberel.android.datamanager.DataManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class IceHockeyEREventFragment$$InjectAdapter extends Binding<IceHockeyEREventFragment> implements MembersInjector<IceHockeyEREventFragment>, Provider<IceHockeyEREventFragment> {
  private Binding<DataManager> mDataManager;
  private Binding<BaseEREventFragment> supertype;

  /**
   * Registers under the plain class key and the members/ key, with the singleton flag off, so each
   * get call yields a new fragment.
   */
  public IceHockeyEREventFragment$$InjectAdapter() {
    super("com.zenberel.android.ui.fragments.IceHockeyEREventFragment", "members/com.zenberel.android.ui.fragments.IceHockeyEREventFragment", false, IceHockeyEREventFragment.class);
  }

  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    mDataManager = (Binding<DataManager>) linker.requestBinding("com.zenberel.android.datamanager.DataManager", IceHockeyEREventFragment.class, getClass().getClassLoader());
    // The two trailing flags mark the base-class members binding as one that may have no
    // injectable members of its own, so linking still succeeds for such a base class.
    supertype = (Binding<BaseEREventFragment>) linker.requestBinding("members/com.zenberel.android.ui.fragments.BaseEREventFragment", IceHockeyEREventFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mDataManager);
    injectMembersBindings.add(supertype);
  }

  @Override public IceHockeyEREventFragment get() {
    // A new fragment is built with its no-argument constructor and then filled by injectMembers,
    // like one the platform creates itself.
    IceHockeyEREventFragment result = new IceHockeyEREventFragment();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(IceHockeyEREventFragment object) {
    // The fragment's own field is set first, then the base class's fields through its members
    // binding.
    object.mDataManager = mDataManager.get();
    supertype.injectMembers(object);
  }

}
