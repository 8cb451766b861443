package com.zenberel.android.ui.fragments.teamadmin;

import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.ui.fragments.ZenberelBaseFragment;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@link com.zenberel.android.ui.fragments.teamadmin.NotificationsFragment}'s members that refers to
 * non-framework types directly. In addition to creating and configuring a
 * dependency injector, this class enables two faster paths to member injection:
 *
 * <ul>
 * <li>When injecting members on a specific instance of {@code
 *         com.zenberel.android.ui.fragments.teamadmin.NotificationsFragment}, call {@link #injectMembers}
 *     directly. If the runtime type in {@code members} is not a {@code
 *     com.zenberel.android.ui.fragments.teamadmin.NotificationsFragment}, this may omit injections to inherited members.
 * <li>When injecting members on instances of {@link
 *     com.zenberel.android.ui.fragments.teamadmin.NotificationsFragment} and all of its subtypes, call {@link
 *     #get} from a {@code MembersInjector<com.zenberel.android.ui.fragments.teamadmin.NotificationsFragment>}.
 * </ul>
 */
public final class NotificationsFragment$$InjectAdapter
    extends Binding<NotificationsFragment>
    implements MembersInjector<NotificationsFragment>, Provider<NotificationsFragment> {
  /**
   * Both bindings are null until attach() runs, so get() and injectMembers() depend on the linker
   * having attached this binding first.
   */
  private Binding<DataManager> mDataManager;
  private Binding<ZenberelBaseFragment> supertype;

  public NotificationsFragment$$InjectAdapter() {
    // The provide key is the class name and the members key adds the "members/" prefix. false
    // marks the binding as not a singleton.
    super("com.zenberel.android.ui.fragments.teamadmin.NotificationsFragment", "members/com.zenberel.android.ui.fragments.teamadmin.NotificationsFragment", false, NotificationsFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    mDataManager = (Binding<DataManager>) linker.requestBinding("com.zenberel.android.datamanager.DataManager", NotificationsFragment.class, getClass().getClassLoader());
    // The superclass members binding is requested without requiring it to have injectable fields.
    supertype = (Binding<ZenberelBaseFragment>) linker.requestBinding("members/com.zenberel.android.ui.fragments.ZenberelBaseFragment", NotificationsFragment.class, getClass().getClassLoader(), false, true);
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
    // Both are needed only for field injection, so getBindings stays empty. get() itself only
    // calls the no-argument constructor.
    injectMembersBindings.add(mDataManager);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns the fully provisioned instance satisfying the contract for
   * {@code Provider<com.zenberel.android.ui.fragments.teamadmin.NotificationsFragment>}.
   *
   * @return the provisioned instance
   */
  @Override
  public NotificationsFragment get() {
    NotificationsFragment result = new NotificationsFragment();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance,
   * satisfying the contract for {@code Provider<com.zenberel.android.ui.fragments.teamadmin.NotificationsFragment>}.
   */
  @Override
  public void injectMembers(NotificationsFragment object) {
    object.mDataManager = mDataManager.get();
    // Fields declared in ZenberelBaseFragment are filled through its own members binding after
    // this class's field.
    supertype.injectMembers(object);
  }

}
