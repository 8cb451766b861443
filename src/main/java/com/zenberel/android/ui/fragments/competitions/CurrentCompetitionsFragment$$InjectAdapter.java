/*
 * Lets Dagger build a CurrentCompetitionsFragment and fill its two @Inject fields. attach looks up
 * three bindings through the Linker by key: DataManager, ImageLoader, and the members binding of
 * ZenberelBaseFragment. getDependencies reports those bindings, and get and injectMembers then
 * read values from them. attach must run before get or injectMembers, because the three binding
 * fields stay null until it does.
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
public final class CurrentCompetitionsFragment$$InjectAdapter extends Binding<CurrentCompetitionsFragment> implements MembersInjector<CurrentCompetitionsFragment>, Provider<CurrentCompetitionsFragment> {
  private Binding<DataManager> mDataManager;
  private Binding<ImageLoader> mImageLoader;
  private Binding<ZenberelBaseFragment> supertype;

  public CurrentCompetitionsFragment$$InjectAdapter() {
    // Passes the provide key, the members key, false so the binding is not a singleton and each
    // get builds a new fragment, and the class that requires it.
    super("com.zenberel.android.ui.fragments.competitions.CurrentCompetitionsFragment", "members/com.zenberel.android.ui.fragments.competitions.CurrentCompetitionsFragment", false, CurrentCompetitionsFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mDataManager = (Binding<DataManager>) linker.requestBinding("com.zenberel.android.datamanager.DataManager", CurrentCompetitionsFragment.class, getClass().getClassLoader());
    mImageLoader = (Binding<ImageLoader>) linker.requestBinding("com.android.volley.toolbox.ImageLoader", CurrentCompetitionsFragment.class, getClass().getClassLoader());
    // Uses the members/ key because only field injection of the base class is needed here, not a
    // way to construct it.
    supertype = (Binding<ZenberelBaseFragment>) linker.requestBinding("members/com.zenberel.android.ui.fragments.ZenberelBaseFragment", CurrentCompetitionsFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mDataManager);
    injectMembersBindings.add(mImageLoader);
    injectMembersBindings.add(supertype);
  }

  @Override
  public CurrentCompetitionsFragment get() {
    CurrentCompetitionsFragment result = new CurrentCompetitionsFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(CurrentCompetitionsFragment object) {
    object.mDataManager = mDataManager.get();
    object.mImageLoader = mImageLoader.get();
    // Base-class fields are injected after this class's own two.
    supertype.injectMembers(object);
  }

}
