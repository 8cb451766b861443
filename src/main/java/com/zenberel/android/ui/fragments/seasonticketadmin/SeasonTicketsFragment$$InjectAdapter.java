package com.zenberel.android.ui.fragments.seasonticketadmin;

import com.zenberel.android.datamanager.DataManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger binding that creates and injects {@link SeasonTicketsFragment}.
 */
public final class SeasonTicketsFragment$$InjectAdapter extends Binding<SeasonTicketsFragment> implements MembersInjector<SeasonTicketsFragment>, Provider<SeasonTicketsFragment> {
  /**
   * Binding for the DataManager field.
   */
  private Binding<DataManager> mDataManager;

  private Binding<SeasonTicketListWithHeadersFragment> supertype;

  public SeasonTicketsFragment$$InjectAdapter() {
    // Unlike the abstract base, this concrete class has a provide key, so Dagger can also create
    // it.
    super("com.zenberel.android.ui.fragments.seasonticketadmin.SeasonTicketsFragment", "members/com.zenberel.android.ui.fragments.seasonticketadmin.SeasonTicketsFragment", false, SeasonTicketsFragment.class);
  }

  /**
   * {@inheritDoc}
   *
   * <p>Requests the bindings for the injected field and for the superclass members.
   */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    mDataManager = (Binding<DataManager>)linker.requestBinding("com.zenberel.android.datamanager.DataManager", SeasonTicketsFragment.class, getClass().getClassLoader());
    // Chains to SeasonTicketListWithHeadersFragment's members, which in turn cover the base
    // fragment's ImageLoader.
    supertype = (Binding<SeasonTicketListWithHeadersFragment>)linker.requestBinding("members/com.zenberel.android.ui.fragments.seasonticketadmin.SeasonTicketListWithHeadersFragment", SeasonTicketsFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * {@inheritDoc}
   *
   * <p>Reports the bindings needed for members injection.
   */
  @Override public void getDependencies(Set<Binding<?>> injectables, Set<Binding<?>> needed) {
    needed.add(mDataManager);
    needed.add(supertype);
  }

  /**
   * {@inheritDoc}
   *
   * <p>Injects this fragment's fields, then the fields of its superclass.
   */
  @Override public void injectMembers(SeasonTicketsFragment object) {
    // Own field first, then the superclass chain.
    object.mDataManager = mDataManager.get();
    supertype.injectMembers(object);
  }

  /**
   * {@inheritDoc}
   *
   * <p>Creates a new fragment and injects its members.
   */
  @Override public SeasonTicketsFragment get() {
    // Created through the no-argument constructor and injected at once, outside any lifecycle;
    // arguments still have to be set before onCreate.
    SeasonTicketsFragment result = new SeasonTicketsFragment();
    injectMembers(result);
    return result;
  }

}
