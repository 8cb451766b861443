package com.zenberel.android.ui.fragments.seasonticketadmin;

import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.ui.fragments.ZenberelBaseFragment;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Dagger members injector for {@link SeasonTicketBaseListFragment}.
 */
public final class SeasonTicketBaseListFragment$$InjectAdapter extends Binding<SeasonTicketBaseListFragment> implements MembersInjector<SeasonTicketBaseListFragment> {
  private Binding<ImageLoader> mImageLoader;

  private Binding<ZenberelBaseFragment> supertype;

  public SeasonTicketBaseListFragment$$InjectAdapter() {
    // The provide key is null because the abstract class cannot be created; only its members are
    // injected.
    super(null, "members/com.zenberel.android.ui.fragments.seasonticketadmin.SeasonTicketBaseListFragment", false, SeasonTicketBaseListFragment.class);
  }

  /**
   * {@inheritDoc}
   *
   * <p>Requests the bindings for the injected field and for the superclass members.
   */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    mImageLoader = (Binding<ImageLoader>)linker.requestBinding("com.android.volley.toolbox.ImageLoader", SeasonTicketBaseListFragment.class, getClass().getClassLoader());
    // The superclass members binding is requested with mustHaveInjections false, so it may have no
    // injected fields of its own.
    supertype = (Binding<ZenberelBaseFragment>)linker.requestBinding("members/com.zenberel.android.ui.fragments.ZenberelBaseFragment", SeasonTicketBaseListFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * {@inheritDoc}
   *
   * <p>Reports the bindings needed for members injection.
   */
  @Override public void getDependencies(Set<Binding<?>> injectables, Set<Binding<?>> needed) {
    needed.add(mImageLoader);
    needed.add(supertype);
  }

  /**
   * {@inheritDoc}
   *
   * <p>Injects this fragment's fields, then the fields of its superclass.
   */
  @Override public void injectMembers(SeasonTicketBaseListFragment object) {
    object.mImageLoader = mImageLoader.get();
    // Fills this class's field first, then delegates to the superclass injector.
    supertype.injectMembers(object);
  }

}
