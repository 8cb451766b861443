package com.zenberel.android.ui.fragments.social;

import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.ui.fragments.ZenberelBaseFragment;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding<SocialContactFragment>} implementation which satisfies
 * Dagger's infrastructure requirements including:
 * <ul>
 * <li>Injecting the annotated fields.</li>
 * <li>Injecting the fields of the superclass.</li>
 * </ul>
 *
 * @generated
 */
public final class SocialContactFragment$$InjectAdapter extends Binding<SocialContactFragment>
    implements MembersInjector<SocialContactFragment>, Provider<SocialContactFragment> {
  private Binding<DataManager> mDataManager;
  private Binding<ZenberelBaseFragment> supertype;

  public SocialContactFragment$$InjectAdapter() {
    super("com.zenberel.android.ui.fragments.social.SocialContactFragment",
        "members/com.zenberel.android.ui.fragments.social.SocialContactFragment", false,
        SocialContactFragment.class);
  }

  /*
   * Get the injection dependencies for this class.
   * 
   * @see dagger.internal.Binding#attach(dagger.internal.Linker)
   */
  @Override public void attach(Linker linker) {
    mDataManager = (Binding<DataManager>) linker.requestBinding("com.zenberel.android.datamanager.DataManager",
        SocialContactFragment.class, getClass().getClassLoader());
    // Binding the superclass so that it's dependencies can also be injected.

    supertype = (Binding<ZenberelBaseFragment>) linker.requestBinding("members/com.zenberel.android.ui.fragments.ZenberelBaseFragment",
        SocialContactFragment.class, getClass().getClassLoader(), false, true);
  }

  /*
   * Add the fields in this class to be injected by dagger's infrastructure to the set supplied as an argument.
   * 
   * @see dagger.internal.Binding#getDependencies(java.util.Set, java.util.Set)
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mDataManager);
    injectMembersBindings.add(supertype);
  }

  /*
   * Construct an instance of the {@code SocialContactFragment}
   * adding all the injectable fields for the class and
   * then injecting the remaining superclass fields through
   * (recursively) getting an appropriate binding from the
   * graph and then calling its injectMembers().
   * 
   * @see javax.inject.Provider#get()
   */
  @Override public SocialContactFragment get() {
    SocialContactFragment result = new SocialContactFragment();
    injectMembers(result);
    return result;
  }

  /*
   * Inject the annotated field of the supplied {@code SocialContactFragment}, then inject
   * the superclass field(s).
   * 
   * @see dagger.MembersInjector#injectMembers(java.lang.Object)
   */
  @Override public void injectMembers(SocialContactFragment object) {
    object.mDataManager = mDataManager.get();
    supertype.injectMembers(object);
  }
}
