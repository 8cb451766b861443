/*
 * Dagger members injector for MagazineBlurbType50View. attach asks the Linker for the ImageLoader
 * binding and for the members binding of MagazineGameBlurbTypeView. getDependencies reports both
 * as member-injection dependencies. injectMembers sets the view's package-visible mImageLoader
 * field, then runs the superclass injection on the same object. attach has to run before
 * injectMembers, because both binding fields stay null until then.
 */
package com.zenberel.android.ui.widget.magazine;

import com.android.volley.toolbox.ImageLoader;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class MagazineBlurbType50View$$InjectAdapter extends Binding<MagazineBlurbType50View> implements MembersInjector<MagazineBlurbType50View> {
  private Binding<ImageLoader> mImageLoader;
  private Binding<MagazineGameBlurbTypeView> supertype;

  public MagazineBlurbType50View$$InjectAdapter() {
    // A null provider key makes this a members-only binding that never constructs the view itself,
    // and it is not a singleton.
    super(null, "members/com.zenberel.android.ui.widget.magazine.MagazineBlurbType50View", false, MagazineBlurbType50View.class);
  }

  @Override
  public void attach(Linker linker) {
    mImageLoader = (Binding<ImageLoader>) linker.requestBinding("com.android.volley.toolbox.ImageLoader", MagazineBlurbType50View.class, getClass().getClassLoader());
    supertype = (Binding<MagazineGameBlurbTypeView>) linker.requestBinding("members/com.zenberel.android.ui.widget.magazine.MagazineGameBlurbTypeView", MagazineBlurbType50View.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mImageLoader);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(MagazineBlurbType50View object) {
    object.mImageLoader = mImageLoader.get();
    supertype.injectMembers(object);
  }
}
