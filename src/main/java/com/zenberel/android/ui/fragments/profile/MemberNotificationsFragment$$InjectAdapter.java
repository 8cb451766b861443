/*
 * Connects the fragment to Dagger's object graph. attach looks up bindings for the data manager,
 * the image loader qualified as "persistent", and the base fragment's member injector.
 * getDependencies reports those bindings as member-injection dependencies. get creates a fragment
 * and fills it through injectMembers. attach has to run before get or injectMembers, because the
 * three binding fields are null until it does.
 */
package com.zenberel.android.ui.fragments.profile;

import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.ui.fragments.ZenberelBaseFragment;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class MemberNotificationsFragment$$InjectAdapter extends Binding<MemberNotificationsFragment> implements MembersInjector<MemberNotificationsFragment>, Provider<MemberNotificationsFragment> {
  private Binding<DataManager> mDataManager;
  private Binding<ImageLoader> mImageLoader;
  private Binding<ZenberelBaseFragment> supertype;

  public MemberNotificationsFragment$$InjectAdapter() {
    // The "members/" key registers this class as a members injector for the fragment. The false
    // argument marks the binding as not a singleton.
    super("com.zenberel.android.ui.fragments.profile.MemberNotificationsFragment", "members/com.zenberel.android.ui.fragments.profile.MemberNotificationsFragment", false, MemberNotificationsFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mDataManager = (Binding<DataManager>) linker.requestBinding("com.zenberel.android.datamanager.DataManager", MemberNotificationsFragment.class, getClass().getClassLoader());
    mImageLoader = (Binding<ImageLoader>) linker.requestBinding("@javax.inject.Named(value=persistent)/com.android.volley.toolbox.ImageLoader", MemberNotificationsFragment.class, getClass().getClassLoader());
    // This requests the base fragment's members key rather than a provider, so that the base
    // class's own injected fields can be filled on the same object.
    supertype = (Binding<ZenberelBaseFragment>) linker.requestBinding("members/com.zenberel.android.ui.fragments.ZenberelBaseFragment", MemberNotificationsFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mDataManager);
    injectMembersBindings.add(mImageLoader);
    injectMembersBindings.add(supertype);
  }

  @Override
  public MemberNotificationsFragment get() {
    // The fragment is built through its no-argument constructor, so the injected fields are set
    // only afterwards, when injectMembers runs.
    MemberNotificationsFragment result = new MemberNotificationsFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(MemberNotificationsFragment object) {
    object.mDataManager = mDataManager.get();
    object.mImageLoader = mImageLoader.get();
    // This class's two fields are assigned first, and then the base fragment's injection runs on
    // the same instance.
    supertype.injectMembers(object);
  }

}
