/*
 * Supplies MagazineTabFragment instances to the Dagger object graph and fills in their injected
 * fields. attach must run first, because it resolves the three bindings from the Linker. get then
 * builds a fragment with its no-argument constructor and passes it to injectMembers. That method
 * sets the data manager and the persistent image loader, then hands off to the
 * ZenberelBaseFragment members binding.
 */
package com.zenberel.android.ui.fragments;

import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.datamanager.DataManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class MagazineTabFragment$$InjectAdapter extends Binding<MagazineTabFragment> implements Provider<MagazineTabFragment>, MembersInjector<MagazineTabFragment> {
  private Binding<DataManager> mDataManager;
  private Binding<ImageLoader> mImageLoader;
  private Binding<ZenberelBaseFragment> supertype;

  public MagazineTabFragment$$InjectAdapter() {
    // The false flag marks the binding as not a singleton, so each get call returns a new
    // fragment.
    super("com.zenberel.android.ui.fragments.MagazineTabFragment", "members/com.zenberel.android.ui.fragments.MagazineTabFragment", false, MagazineTabFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mDataManager = (Binding<DataManager>) linker.requestBinding("com.zenberel.android.datamanager.DataManager", MagazineTabFragment.class, getClass().getClassLoader());
    // The key carries the Named("persistent") qualifier, matching the field annotation, so an
    // unqualified ImageLoader binding does not satisfy it.
    mImageLoader = (Binding<ImageLoader>) linker.requestBinding("@javax.inject.Named(value=persistent)/com.android.volley.toolbox.ImageLoader", MagazineTabFragment.class, getClass().getClassLoader());
    supertype = (Binding<ZenberelBaseFragment>) linker.requestBinding("members/com.zenberel.android.ui.fragments.ZenberelBaseFragment", MagazineTabFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mDataManager);
    injectMembersBindings.add(mImageLoader);
    injectMembersBindings.add(supertype);
  }

  @Override
  public MagazineTabFragment get() {
    MagazineTabFragment result = new MagazineTabFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(MagazineTabFragment object) {
    object.mDataManager = mDataManager.get();
    object.mImageLoader = mImageLoader.get();
    // Base-class fields are injected last, after this class's own two fields.
    supertype.injectMembers(object);
  }

}
