/*
 * Lets Dagger create a PreviousCompetitionsFragment and inject its DataManager and ImageLoader
 * fields. attach resolves those two bindings and the members binding of ZenberelBaseFragment
 * through the Linker by key. getDependencies lists the three as members bindings, and get builds a
 * fragment with the no-argument constructor and passes it to injectMembers. attach has to run
 * first, because the binding fields are null until then.
 */
package com.zenberel.android.ui.fragments.competitions;

import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.ui.fragments.ZenberelBaseFragment;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binder that wakes Dagger to instantiate the host type and inject each of its fields.
 * 
 */
public final class PreviousCompetitionsFragment$$InjectAdapter extends Binding<PreviousCompetitionsFragment> implements MembersInjector<PreviousCompetitionsFragment>, Provider<PreviousCompetitionsFragment> {
  private Binding<DataManager> mDataManager;
  private Binding<ImageLoader> mImageLoader;
  private Binding<ZenberelBaseFragment> supertype;

  public PreviousCompetitionsFragment$$InjectAdapter() {
    // The provide and members keys name this fragment; false means no singleton, so every get
    // returns a new instance.
    super("com.zenberel.android.ui.fragments.competitions.PreviousCompetitionsFragment", "members/com.zenberel.android.ui.fragments.competitions.PreviousCompetitionsFragment", false, PreviousCompetitionsFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mDataManager = (Binding<DataManager>) linker.requestBinding("com.zenberel.android.datamanager.DataManager", PreviousCompetitionsFragment.class, getClass().getClassLoader());
    mImageLoader = (Binding<ImageLoader>) linker.requestBinding("com.android.volley.toolbox.ImageLoader", PreviousCompetitionsFragment.class, getClass().getClassLoader());
    // Requested by members key only, since the base class needs its fields filled but is never
    // constructed through this binding.
    supertype = (Binding<ZenberelBaseFragment>) linker.requestBinding("members/com.zenberel.android.ui.fragments.ZenberelBaseFragment", PreviousCompetitionsFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mDataManager);
    injectMembersBindings.add(mImageLoader);
    injectMembersBindings.add(supertype);
  }

  @Override
  public PreviousCompetitionsFragment get() {
    PreviousCompetitionsFragment result = new PreviousCompetitionsFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(PreviousCompetitionsFragment object) {
    object.mDataManager = mDataManager.get();
    object.mImageLoader = mImageLoader.get();
    // Own fields are assigned first, then the base class injects its own fields.
    supertype.injectMembers(object);
  }

}
