/*
 * Dagger 1 binding that builds and fills a ClubVideosFragment. attach asks the Linker for the
 * ImageLoader, DataManager and superclass members bindings, getDependencies reports them, and get
 * or injectMembers reads them. attach must run before get or injectMembers, because the three
 * binding fields stay null until it does.
 */
package com.zenberel.android.ui.fragments.club;

import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.ui.fragments.leagueadmin.BaseLeagueAdminFragment;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class ClubVideosFragment$$InjectAdapter extends Binding<ClubVideosFragment> implements MembersInjector<ClubVideosFragment>, Provider<ClubVideosFragment> {
  private Binding<ImageLoader> mImageLoader;
  private Binding<DataManager> mDataManager;
  private Binding<BaseLeagueAdminFragment> supertype;

  public ClubVideosFragment$$InjectAdapter() {
    // Registers both the provide key and the members/ key for ClubVideosFragment; false means each
    // get call builds a new instance rather than a shared one.
    super("com.zenberel.android.ui.fragments.club.ClubVideosFragment", "members/com.zenberel.android.ui.fragments.club.ClubVideosFragment", false, ClubVideosFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    mImageLoader = (Binding<ImageLoader>) linker.requestBinding("com.android.volley.toolbox.ImageLoader", ClubVideosFragment.class, getClass().getClassLoader());
    mDataManager = (Binding<DataManager>) linker.requestBinding("com.zenberel.android.datamanager.DataManager", ClubVideosFragment.class, getClass().getClassLoader());
    // The members/ key asks for the superclass's field-injection binding, not a provider of a
    // BaseLeagueAdminFragment, so inherited @Inject fields are filled too.
    supertype = (Binding<BaseLeagueAdminFragment>) linker.requestBinding("members/com.zenberel.android.ui.fragments.leagueadmin.BaseLeagueAdminFragment", ClubVideosFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mImageLoader);
    injectMembersBindings.add(mDataManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public ClubVideosFragment get() {
    ClubVideosFragment result = new ClubVideosFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ClubVideosFragment object) {
    object.mImageLoader = mImageLoader.get();
    object.mDataManager = mDataManager.get();
    supertype.injectMembers(object);
  }

}
