/*
 * Lets Dagger build and fill an AdminsFragment. attach looks up bindings for the data manager, the
 * image loader and the members of SeasonTicketListFragment, getDependencies reports them, and get
 * and injectMembers use them. The linker must call attach first, since the three binding fields
 * stay null until then.
 */
package com.zenberel.android.ui.fragments.seasonticketadmin;

import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.datamanager.DataManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class AdminsFragment$$InjectAdapter extends Binding<AdminsFragment>
    implements MembersInjector<AdminsFragment>, Provider<AdminsFragment> {
  private Binding<DataManager> mDataManager;
  private Binding<ImageLoader> mImageLoader;
  private Binding<SeasonTicketListFragment> supertype;

  public AdminsFragment$$InjectAdapter() {
    // The false flag marks this binding as not a singleton, so each get builds a new fragment. The
    // members key is how other adapters request this class's field injection.
    super("com.zenberel.android.ui.fragments.seasonticketadmin.AdminsFragment", "members/com.zenberel.android.ui.fragments.seasonticketadmin.AdminsFragment", false, AdminsFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    mDataManager = (Binding<DataManager>) linker.requestBinding("com.zenberel.android.datamanager.DataManager", AdminsFragment.class, getClass().getClassLoader());
    mImageLoader = (Binding<ImageLoader>) linker.requestBinding("com.android.volley.toolbox.ImageLoader", AdminsFragment.class, getClass().getClassLoader());
    supertype = (Binding<SeasonTicketListFragment>) linker.requestBinding("members/com.zenberel.android.ui.fragments.seasonticketadmin.SeasonTicketListFragment", AdminsFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every dependency goes into the members set and none into getBindings, because the
    // no-argument constructor needs no injected values.
    injectMembersBindings.add(mDataManager);
    injectMembersBindings.add(mImageLoader);
    injectMembersBindings.add(supertype);
  }

  @Override
  public AdminsFragment get() {
    AdminsFragment result = new AdminsFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(AdminsFragment object) {
    object.mDataManager = mDataManager.get();
    object.mImageLoader = mImageLoader.get();
    // The base class's own fields are filled after this class's two fields, through its members
    // binding.
    supertype.injectMembers(object);
  }
}
