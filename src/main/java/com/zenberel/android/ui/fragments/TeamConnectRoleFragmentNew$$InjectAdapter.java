/*
 * Dagger binding that creates TeamConnectRoleFragmentNew and fills its injected field. attach must
 * run before get or injectMembers, because it resolves the ImageLoader binding and the
 * base-fragment members binding that injectMembers then reads. getDependencies reports both so the
 * linker can check them.
 */
package com.zenberel.android.ui.fragments;

import com.android.volley.toolbox.ImageLoader;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Sets mImageLoader on TeamConnectRoleFragmentNew, then runs ZenberelBaseFragment's member
 * injection.
 */
public final class TeamConnectRoleFragmentNew$$InjectAdapter extends Binding<TeamConnectRoleFragmentNew> implements Provider<TeamConnectRoleFragmentNew>, MembersInjector<TeamConnectRoleFragmentNew> {
  private Binding<ImageLoader> mImageLoader;
  private Binding<ZenberelBaseFragment> supertype;

  public TeamConnectRoleFragmentNew$$InjectAdapter() {
    super("com.zenberel.android.ui.fragments.TeamConnectRoleFragmentNew", "members/com.zenberel.android.ui.fragments.TeamConnectRoleFragmentNew", false, TeamConnectRoleFragmentNew.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mImageLoader = (Binding<ImageLoader>) linker.requestBinding("com.android.volley.toolbox.ImageLoader", TeamConnectRoleFragmentNew.class, getClass().getClassLoader());
    // Requested by its members key, so it injects ZenberelBaseFragment's fields on an object that
    // already exists rather than building one.
    supertype = (Binding<ZenberelBaseFragment>) linker.requestBinding("members/com.zenberel.android.ui.fragments.ZenberelBaseFragment", TeamConnectRoleFragmentNew.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mImageLoader);
    injectMembersBindings.add(supertype);
  }

  @Override
  public TeamConnectRoleFragmentNew get() {
    // Uses the no-argument constructor, then follows the same injection path as an existing
    // instance.
    TeamConnectRoleFragmentNew result = new TeamConnectRoleFragmentNew();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(TeamConnectRoleFragmentNew object) {
    object.mImageLoader = mImageLoader.get();
    // Runs after the subclass field is set, so base-class fields are filled last.
    supertype.injectMembers(object);
  }

}
