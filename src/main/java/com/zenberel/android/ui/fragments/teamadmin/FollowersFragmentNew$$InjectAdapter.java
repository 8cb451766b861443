/*
 * Dagger binding that creates FollowersFragmentNew and injects its members. attach must run before
 * get, injectMembers or getDependencies, because it resolves the supertype binding they use.
 * Injection then delegates entirely to the ZenberelBaseFollowerListFragment members binding.
 */
package com.zenberel.android.ui.fragments.teamadmin;

import com.zenberel.android.ui.fragments.ZenberelBaseFollowerListFragment;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class FollowersFragmentNew$$InjectAdapter extends Binding<FollowersFragmentNew>
    implements MembersInjector<FollowersFragmentNew>, Provider<FollowersFragmentNew> {
  private Binding<ZenberelBaseFollowerListFragment> supertype;

  public FollowersFragmentNew$$InjectAdapter() {
    // The arguments are the provider key, the members-injection key, false for not a singleton,
    // and the class that requires the binding.
    super("com.zenberel.android.ui.fragments.teamadmin.FollowersFragmentNew", "members/com.zenberel.android.ui.fragments.teamadmin.FollowersFragmentNew", false, FollowersFragmentNew.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // FollowersFragmentNew has no @Inject fields of its own; all of them come from
    // ZenberelBaseFollowerListFragment.
    supertype = (Binding<ZenberelBaseFollowerListFragment>) linker.requestBinding("members/com.zenberel.android.ui.fragments.ZenberelBaseFollowerListFragment", FollowersFragmentNew.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(supertype);
  }

  @Override
  public FollowersFragmentNew get() {
    // Uses plain no-argument construction followed by member injection; no constructor parameters
    // are injected.
    FollowersFragmentNew result = new FollowersFragmentNew();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(FollowersFragmentNew object) {
    supertype.injectMembers(object);
  }
}
