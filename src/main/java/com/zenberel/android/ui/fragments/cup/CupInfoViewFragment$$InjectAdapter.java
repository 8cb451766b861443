/*
 * Lets Dagger create and field-inject CupInfoViewFragment. attach must run first to resolve the
 * ImageLoader binding and ZenberelBaseFragment's members binding. getDependencies then reports
 * both as members dependencies. get builds the fragment with its no-argument constructor before
 * running injectMembers on it.
 */
package com.zenberel.android.ui.fragments.cup;

import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.ui.fragments.ZenberelBaseFragment;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Sets CupInfoViewFragment's Volley ImageLoader, then hands the object on for
 * ZenberelBaseFragment's injected members.
 */
public final class CupInfoViewFragment$$InjectAdapter extends Binding<CupInfoViewFragment> implements MembersInjector<CupInfoViewFragment>, Provider<CupInfoViewFragment> {
  private Binding<ImageLoader> mImageLoader;
  private Binding<ZenberelBaseFragment> supertype;

  public CupInfoViewFragment$$InjectAdapter() {
    // The false argument makes each get() return a new fragment rather than a shared one.
    super("com.zenberel.android.ui.fragments.cup.CupInfoViewFragment", "members/com.zenberel.android.ui.fragments.cup.CupInfoViewFragment", false, CupInfoViewFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    // The binding is looked up with this adapter's own class loader.
    mImageLoader = (Binding<ImageLoader>) linker.requestBinding("com.android.volley.toolbox.ImageLoader", CupInfoViewFragment.class, getClass().getClassLoader());
    // The "members/" key asks only for field injection of ZenberelBaseFragment, not for an
    // instance of it.
    supertype = (Binding<ZenberelBaseFragment>) linker.requestBinding("members/com.zenberel.android.ui.fragments.ZenberelBaseFragment", CupInfoViewFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mImageLoader);
    // Both go into the members set rather than getBindings, because they are needed only when
    // fields are injected.
    injectMembersBindings.add(supertype);
  }

  @Override
  public CupInfoViewFragment get() {
    CupInfoViewFragment result = new CupInfoViewFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(CupInfoViewFragment object) {
    object.mImageLoader = mImageLoader.get();
    // The parent's fields are injected after this class's own field.
    supertype.injectMembers(object);
  }
}
