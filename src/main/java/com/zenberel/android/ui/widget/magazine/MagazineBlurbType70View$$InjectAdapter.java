/*
 * Dagger members injector for MagazineBlurbType70View. attach requests the ImageLoader and
 * DataManager bindings, plus the members binding of MagazineGameBlurbTypeView, from the Linker.
 * getDependencies lists all three as member-injection dependencies. injectMembers fills the view's
 * two package-visible fields, then applies the superclass injection to the same object. Because
 * attach is what sets the three binding fields, injectMembers can only run after it.
 */
package com.zenberel.android.ui.widget.magazine;

import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.datamanager.DataManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class MagazineBlurbType70View$$InjectAdapter extends Binding<MagazineBlurbType70View> implements MembersInjector<MagazineBlurbType70View> {
  private Binding<ImageLoader> mImageLoader;
  private Binding<DataManager> mDataManager;
  private Binding<MagazineGameBlurbTypeView> supertype;

  public MagazineBlurbType70View$$InjectAdapter() {
    // A null provider key makes this a members-only binding that never constructs the view, and it
    // is not a singleton.
    super(null, "members/com.zenberel.android.ui.widget.magazine.MagazineBlurbType70View", false, MagazineBlurbType70View.class);
  }

  @Override
  public void attach(Linker linker) {
    mImageLoader = (Binding<ImageLoader>) linker.requestBinding("com.android.volley.toolbox.ImageLoader", MagazineBlurbType70View.class, getClass().getClassLoader());
    mDataManager = (Binding<DataManager>) linker.requestBinding("com.zenberel.android.datamanager.DataManager", MagazineBlurbType70View.class, getClass().getClassLoader());
    supertype = (Binding<MagazineGameBlurbTypeView>) linker.requestBinding("members/com.zenberel.android.ui.widget.magazine.MagazineGameBlurbTypeView", MagazineBlurbType70View.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mImageLoader);
    injectMembersBindings.add(mDataManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(MagazineBlurbType70View object) {
    object.mImageLoader = mImageLoader.get();
    object.mDataManager = mDataManager.get();
    supertype.injectMembers(object);
  }
}
