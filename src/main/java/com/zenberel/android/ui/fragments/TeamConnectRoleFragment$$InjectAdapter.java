/*
 * Supplies and injects TeamConnectRoleFragment through Dagger's binding graph. attach asks the
 * Linker for an unqualified ImageLoader and for the members binding of ZenberelBaseFragment, and
 * getDependencies lists both as members-injection dependencies. get builds a fragment with the
 * no-argument constructor and hands it to injectMembers, which sets mImageLoader and then lets the
 * supertype binding fill the base class fields.
 */
package com.zenberel.android.ui.fragments;

import com.android.volley.toolbox.ImageLoader;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class TeamConnectRoleFragment$$InjectAdapter extends Binding<TeamConnectRoleFragment> implements MembersInjector<TeamConnectRoleFragment>, Provider<TeamConnectRoleFragment> {
  private Binding<ImageLoader> mImageLoader;
  private Binding<ZenberelBaseFragment> supertype;

  public TeamConnectRoleFragment$$InjectAdapter() {
    // The false flag marks the binding as not a singleton, so each get call returns a new
    // fragment.
    super("com.zenberel.android.ui.fragments.TeamConnectRoleFragment", "members/com.zenberel.android.ui.fragments.TeamConnectRoleFragment", false, com.zenberel.android.ui.fragments.TeamConnectRoleFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // This key has no qualifier, so it resolves to the plain ImageLoader binding and not the
    // persistent one.
    mImageLoader = (Binding<ImageLoader>) linker.requestBinding("com.android.volley.toolbox.ImageLoader", com.zenberel.android.ui.fragments.TeamConnectRoleFragment.class, getClass().getClassLoader());
    supertype = (Binding<ZenberelBaseFragment>) linker.requestBinding("members/com.zenberel.android.ui.fragments.ZenberelBaseFragment", com.zenberel.android.ui.fragments.TeamConnectRoleFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mImageLoader);
    injectMembersBindings.add(supertype);
  }

  @Override
  public com.zenberel.android.ui.fragments.TeamConnectRoleFragment get() {
    com.zenberel.android.ui.fragments.TeamConnectRoleFragment result = new com.zenberel.android.ui.fragments.TeamConnectRoleFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(com.zenberel.android.ui.fragments.TeamConnectRoleFragment object) {
    object.mImageLoader = mImageLoader.get();
    // The base class fields are injected last.
    supertype.injectMembers(object);
  }

}
