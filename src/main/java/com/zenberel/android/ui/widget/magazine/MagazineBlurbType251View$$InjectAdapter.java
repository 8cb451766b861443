package com.zenberel.android.ui.widget.magazine;

import com.zenberel.android.datamanager.DataManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A class that injects dependencies in the member fields of a  {@link MagazineBlurbType251View}.
 * Note that this class is only to be used via by dagger and should not be instantiated directly.
 */
public final class MagazineBlurbType251View$$InjectAdapter extends Binding<MagazineBlurbType251View> implements MembersInjector<MagazineBlurbType251View> {
  /**
   * One binding for the injected DataManager, plus the members binding of
   * MagazineGameBlurbTypeView so that superclass fields are injected as well.
   */
  private Binding<DataManager> mDataManager;
  private Binding<MagazineGameBlurbTypeView> supertype;

  public MagazineBlurbType251View$$InjectAdapter() {
    // A members-only key: this adapter fills the fields of a view created elsewhere and never
    // constructs one.
    super(null, "members/com.zenberel.android.ui.widget.magazine.MagazineBlurbType251View", false, MagazineBlurbType251View.class);
  }

  /**
   * Used internally by dagger to inject the required dependencies.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    //noinspection ConstantConditions
    mDataManager = (Binding<DataManager>) linker.requestBinding("com.zenberel.android.datamanager.DataManager", MagazineBlurbType251View.class, getClass().getClassLoader());
    //noinspection ConstantConditions
    supertype = (Binding<MagazineGameBlurbTypeView>) linker.requestBinding("members/com.zenberel.android.ui.widget.magazine.MagazineGameBlurbTypeView", MagazineBlurbType251View.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally by dagger to inject the required dependencies.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both bindings are reported so Dagger links them before injectMembers is called.
    injectMembersBindings.add(mDataManager);
    injectMembersBindings.add(supertype);
  }

  /**
   * Used internally by dagger to inject the required dependencies.
   * Should not be called by user code!
   */
  @Override
  public void injectMembers(MagazineBlurbType251View object) {
    // The own field is set before the superclass's fields are injected through supertype.
    object.mDataManager = mDataManager.get();
    supertype.injectMembers(object);
  }
}
