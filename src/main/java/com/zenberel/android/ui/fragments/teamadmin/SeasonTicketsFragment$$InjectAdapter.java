package com.zenberel.android.ui.fragments.teamadmin;

import com.zenberel.android.datamanager.DataManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@link com.zenberel.android.ui.fragments.teamadmin.SeasonTicketsFragment}'s members that refers to
 * non-framework types directly. In addition to creating and configuring a
 * dependency injector, this class enables two faster paths to member injection:
 *
 * <ul>
 * <li>When injecting members on a specific instance of {@code
 *         com.zenberel.android.ui.fragments.teamadmin.SeasonTicketsFragment}, call {@link #injectMembers}
 *     directly. If the runtime type in {@code members} is not a {@code
 *     com.zenberel.android.ui.fragments.teamadmin.SeasonTicketsFragment}, this may omit injections to inherited members.
 * <li>When injecting members on instances of {@link
 *     com.zenberel.android.ui.fragments.teamadmin.SeasonTicketsFragment} and all of its subtypes, call {@link
 *     #get} from a {@code MembersInjector<com.zenberel.android.ui.fragments.teamadmin.SeasonTicketsFragment>}.
 * </ul>
 */
public final class SeasonTicketsFragment$$InjectAdapter
    extends Binding<SeasonTicketsFragment>
    implements MembersInjector<SeasonTicketsFragment>, Provider<SeasonTicketsFragment> {
  /**
   * Both bindings are null until attach() runs, so get() and injectMembers() depend on the linker
   * having attached this binding first.
   */
  private Binding<DataManager> mDataManager;
  private Binding<BaseTeamAdminListFragment> supertype;

  public SeasonTicketsFragment$$InjectAdapter() {
    // The provide key is the class name and the members key adds the "members/" prefix. false
    // marks the binding as not a singleton.
    super("com.zenberel.android.ui.fragments.teamadmin.SeasonTicketsFragment", "members/com.zenberel.android.ui.fragments.teamadmin.SeasonTicketsFragment", false, SeasonTicketsFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    mDataManager = (Binding<DataManager>) linker.requestBinding("com.zenberel.android.datamanager.DataManager", SeasonTicketsFragment.class, getClass().getClassLoader());
    // The members binding of BaseTeamAdminListFragment is requested without requiring it to have
    // injectable fields.
    supertype = (Binding<BaseTeamAdminListFragment>) linker.requestBinding("members/com.zenberel.android.ui.fragments.teamadmin.BaseTeamAdminListFragment", SeasonTicketsFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to collect dependencies of this Binding. This is used
   * to implement {@link Binding#getDependencies}.
   *
   * @param getBindings A non-null {@code Set} to receive non-null {@link Binding} dependencies.
   * @param injectMembersBindings A non-null {@code Set} to receive non-null {@link Binding} for {@link MembersInjector#injectMembers} dependencies.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both are needed only for field injection, so getBindings stays empty.
    injectMembersBindings.add(mDataManager);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns the fully provisioned instance satisfying the contract for
   * {@code Provider<com.zenberel.android.ui.fragments.teamadmin.SeasonTicketsFragment>}.
   *
   * @return the provisioned instance
   */
  @Override
  public SeasonTicketsFragment get() {
    // A plain no-argument construction followed by field injection.
    SeasonTicketsFragment result = new SeasonTicketsFragment();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance,
   * satisfying the contract for {@code Provider<com.zenberel.android.ui.fragments.teamadmin.SeasonTicketsFragment>}.
   */
  @Override
  public void injectMembers(SeasonTicketsFragment object) {
    object.mDataManager = mDataManager.get();
    // Fields declared in BaseTeamAdminListFragment and its superclasses are filled through its own
    // members binding.
    supertype.injectMembers(object);
  }

}
