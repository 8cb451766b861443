/*
 * Performs members injection for the abstract comments activity. attach resolves two bindings by
 * key, and getDependencies reports both so the graph can check them. injectMembers then reads from
 * those bindings. attach must therefore run before injectMembers, because both binding fields stay
 * null until it does.
 */
package com.zenberel.android.ui.activities;

import com.android.volley.toolbox.ImageLoader;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Injects ImageLoader into the activity, then hands the remaining fields to
 * ZenberelBaseActivity's injector.
 */
public final class DetailsViewWithComments$$InjectAdapter extends Binding<DetailsViewWithComments>
  implements MembersInjector<DetailsViewWithComments> {
  private Binding<ImageLoader> mImageLoader;
  private Binding<ZenberelBaseActivity> supertype;

  public DetailsViewWithComments$$InjectAdapter() {
    // The provide key is null because the activity is abstract and cannot be built here, so only
    // its members key is registered.
    super(null, "members/com.zenberel.android.ui.activities.DetailsViewWithComments", false, DetailsViewWithComments.class);
  }

  @Override
  public void attach(Linker linker) {
    mImageLoader = (Binding<ImageLoader>)linker.requestBinding("com.android.volley.toolbox.ImageLoader", DetailsViewWithComments.class, getClass().getClassLoader());
    // The base activity is requested by its members key, so its own injected fields come from its
    // adapter and not from this class.
    supertype = (Binding<ZenberelBaseActivity>)linker.requestBinding("members/com.zenberel.android.ui.activities.ZenberelBaseActivity", DetailsViewWithComments.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mImageLoader);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(DetailsViewWithComments object) {
    object.mImageLoader = mImageLoader.get();
    supertype.injectMembers(object);
  }

}
