/*
 * Dagger binding that injects SocialEntityLikesFragment: attach looks up bindings for the
 * ImageLoader, the DataManager and the base fragment's members through the Linker. getDependencies
 * reports them for linking. injectMembers assigns the two fields and then delegates to the
 * ZenberelBaseFragment binding. get constructs the fragment and injects it, and it depends on
 * attach having run first so the bindings are set.
 */
package com.zenberel.android.ui.fragments.socialentity;

import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.ui.fragments.ZenberelBaseFragment;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class SocialEntityLikesFragment$$InjectAdapter extends Binding<SocialEntityLikesFragment>
    implements MembersInjector<SocialEntityLikesFragment>, Provider<SocialEntityLikesFragment> {
  private Binding<ImageLoader> mImageLoader;
  private Binding<DataManager> mDataManager;
  private Binding<ZenberelBaseFragment> supertype;

  public SocialEntityLikesFragment$$InjectAdapter() {
    // The provider key is the class name and the members key adds the members/ prefix; false makes
    // the binding unscoped, so each get call builds a new fragment.
    super("com.zenberel.android.ui.fragments.socialentity.SocialEntityLikesFragment", "members/com.zenberel.android.ui.fragments.socialentity.SocialEntityLikesFragment", false, SocialEntityLikesFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    mImageLoader = (Binding<ImageLoader>) linker.requestBinding("com.android.volley.toolbox.ImageLoader", SocialEntityLikesFragment.class, getClass().getClassLoader());
    mDataManager = (Binding<DataManager>) linker.requestBinding("com.zenberel.android.datamanager.DataManager", SocialEntityLikesFragment.class, getClass().getClassLoader());
    // Requested under the members/ key of ZenberelBaseFragment, so only that class's field
    // injection is chained, not a provider for it.
    supertype = (Binding<ZenberelBaseFragment>) linker.requestBinding("members/com.zenberel.android.ui.fragments.ZenberelBaseFragment", SocialEntityLikesFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every dependency is listed as a members-injection dependency, since the constructor takes
    // none.
    injectMembersBindings.add(mImageLoader);
    injectMembersBindings.add(mDataManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public SocialEntityLikesFragment get() {
    SocialEntityLikesFragment result = new SocialEntityLikesFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(SocialEntityLikesFragment object) {
    object.mImageLoader = mImageLoader.get();
    object.mDataManager = mDataManager.get();
    // The base class's fields are injected after this class's own fields.
    supertype.injectMembers(object);
  }

}
