/*
 * Gives Dagger a binding for StaffFragment: attach requests the ImageLoader binding and the
 * members binding of BaseTeamConnectListFragment, and getDependencies reports both for graph
 * validation. get builds a fragment and runs injectMembers, which needs the bindings that attach
 * stored.
 */
package com.zenberel.android.ui.fragments.teamconnect;

import com.android.volley.toolbox.ImageLoader;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding is a collection of callbacks for a single object that's necessary for Dagger
 * to perform injections and reverse-injections.
 */
public final class StaffFragment$$InjectAdapter extends Binding<StaffFragment> implements MembersInjector<StaffFragment>, Provider<StaffFragment> {
  private Binding<ImageLoader> mImageLoader;
  private Binding<BaseTeamConnectListFragment> supertype;

  public StaffFragment$$InjectAdapter() {
    // Names the provide key and the members key; the false flag makes the binding unscoped, so
    // each get returns a fresh fragment.
    super("com.zenberel.android.ui.fragments.teamconnect.StaffFragment", "members/com.zenberel.android.ui.fragments.teamconnect.StaffFragment", false, StaffFragment.class);
  }

  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mImageLoader = (Binding<ImageLoader>) linker.requestBinding("com.android.volley.toolbox.ImageLoader", StaffFragment.class, getClass().getClassLoader());
    supertype = (Binding<BaseTeamConnectListFragment>) linker.requestBinding("members/com.zenberel.android.ui.fragments.teamconnect.BaseTeamConnectListFragment", StaffFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mImageLoader);
    injectMembersBindings.add(supertype);
  }

  @Override
  public StaffFragment get() {
    StaffFragment result = new StaffFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(StaffFragment object) {
    // Sets the package-private field directly, then hands the object to the base class binding for
    // its inherited fields.
    object.mImageLoader = mImageLoader.get();
    supertype.injectMembers(object);
  }

}
