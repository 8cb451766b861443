/*
 * Dagger binding that builds and fills in LiveStreamEditFragment. attach must run first: it
 * resolves a DataManager provider and a members injector for ZenberelBaseFragment. getDependencies
 * reports both as members-injection dependencies. get makes a fragment with the no-argument
 * constructor and hands it to injectMembers. injectMembers sets mDataManager and then lets the
 * supertype binding fill in the base-class fields.
 */
package com.zenberel.android.ui.fragments.livestream;

import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.ui.fragments.ZenberelBaseFragment;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Delegates to {@link com.zenberel.android.ui.fragments.livestream.LiveStreamEditFragment#
 * mDataManager} and {@link com.zenberel.android.ui.fragments.ZenberelBaseFragment}'s dependencies,
 * in addition to the actual members in LiveStreamEditFragment.
 */
public final class LiveStreamEditFragment$$InjectAdapter extends Binding<LiveStreamEditFragment>
    implements Provider<LiveStreamEditFragment>, MembersInjector<LiveStreamEditFragment> {
  private Binding<DataManager> mDataManager;
  private Binding<ZenberelBaseFragment> supertype;

  public LiveStreamEditFragment$$InjectAdapter() {
    // The first key serves get() and the "members/" key serves injectMembers(); false means the
    // binding is not a singleton, so each get() returns a new fragment.
    super(
        "com.zenberel.android.ui.fragments.livestream.LiveStreamEditFragment",
        "members/com.zenberel.android.ui.fragments.livestream.LiveStreamEditFragment",
        false,
        com.zenberel.android.ui.fragments.livestream.LiveStreamEditFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Until attach has run, this field and supertype are null, so get() and injectMembers() fail
    // if called earlier.
    mDataManager = (Binding<DataManager>) linker.requestBinding("com.zenberel.android.datamanager.DataManager",
        com.zenberel.android.ui.fragments.livestream.LiveStreamEditFragment.class,
        getClass().getClassLoader());
    // The "members/" key asks for the base class's members injector rather than a provider,
    // because a fragment is only injected here, never created by the base binding.
    supertype = (Binding<ZenberelBaseFragment>) linker.requestBinding(
        "members/com.zenberel.android.ui.fragments.ZenberelBaseFragment",
        com.zenberel.android.ui.fragments.livestream.LiveStreamEditFragment.class,
        getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings,
      Set<Binding<?>> injectMembersBindings) {
    // Both bindings go in the members set and not in getBindings, because the constructor takes no
    // arguments and they are only needed for field injection.
    injectMembersBindings.add(mDataManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public com.zenberel.android.ui.fragments.livestream.LiveStreamEditFragment get() {
    com.zenberel.android.ui.fragments.livestream.LiveStreamEditFragment result = new com.zenberel.android.ui.fragments.livestream.LiveStreamEditFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(
      com.zenberel.android.ui.fragments.livestream.LiveStreamEditFragment object) {
    // The subclass field is set before the base-class members are injected.
    object.mDataManager = mDataManager.get();
    supertype.injectMembers(object);
  }

}
