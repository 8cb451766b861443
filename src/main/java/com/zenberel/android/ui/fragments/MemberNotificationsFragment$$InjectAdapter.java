package com.zenberel.android.ui.fragments;

import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.datamanager.DataManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding of {@link MemberNotificationsFragment}'s members for
 * dependency injection.
 */
public final class MemberNotificationsFragment$$InjectAdapter extends Binding<MemberNotificationsFragment> implements MembersInjector<MemberNotificationsFragment>, Provider<MemberNotificationsFragment> {
  /**
   * Dagger binding that fills mDataManager and mImageLoader, then lets the ZenberelBaseFragment
   * binding fill the inherited members.
   */
  private Binding<DataManager> mDataManager;
  private Binding<ImageLoader> mImageLoader;
  private Binding<ZenberelBaseFragment> supertype;

  public MemberNotificationsFragment$$InjectAdapter() {
    // First key provides instances; the "members/" key names the members injector. false marks it
    // as not a singleton.
    super("com.zenberel.android.ui.fragments.MemberNotificationsFragment", "members/com.zenberel.android.ui.fragments.MemberNotificationsFragment", false, MemberNotificationsFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mDataManager = (Binding<DataManager>) linker.requestBinding("com.zenberel.android.datamanager.DataManager", MemberNotificationsFragment.class, getClass().getClassLoader());
    mImageLoader = (Binding<ImageLoader>) linker.requestBinding("com.android.volley.toolbox.ImageLoader", MemberNotificationsFragment.class, getClass().getClassLoader());
    // Requests the supertype's members binding so that inherited @Inject fields are filled as
    // well.
    supertype = (Binding<ZenberelBaseFragment>) linker.requestBinding("members/com.zenberel.android.ui.fragments.ZenberelBaseFragment", MemberNotificationsFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to obtain dependency information, such as for cyclical
   * graph detection.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mDataManager);
    injectMembersBindings.add(mImageLoader);
    injectMembersBindings.add(supertype);
  }

  @Override
  public MemberNotificationsFragment get() {
    MemberNotificationsFragment result = new MemberNotificationsFragment();
    // The fragment has no injectable constructor, so it is built with the no-arg constructor and
    // then field-injected.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(MemberNotificationsFragment object) {
    object.mDataManager = mDataManager.get();
    object.mImageLoader = mImageLoader.get();
    // This class's own fields are set first, then the supertype's fields.
    supertype.injectMembers(object);
  }

}
