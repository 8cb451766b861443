/*
 * Dagger members-injection binding for MagazineBlurbType9View. attach resolves the ImageLoader
 * binding and the supertype's members binding through the Linker, and getDependencies reports
 * both. injectMembers sets the view's mImageLoader, then lets the supertype binding inject the
 * inherited members. attach must run before injectMembers, because both bindings stay null until
 * then.
 */
package com.zenberel.android.ui.widget.magazine;

import com.android.volley.toolbox.ImageLoader;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class MagazineBlurbType9View$$InjectAdapter extends Binding<MagazineBlurbType9View>
    implements MembersInjector<MagazineBlurbType9View> {
  private Binding<ImageLoader> mImageLoader;
  private Binding<MagazineGameBlurbTypeView> supertype;

  public MagazineBlurbType9View$$InjectAdapter() {
    // The null provide key means this binding only injects into instances created elsewhere and
    // never constructs one; false marks it as not a singleton.
    super(null, "members/com.zenberel.android.ui.widget.magazine.MagazineBlurbType9View", false, MagazineBlurbType9View.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mImageLoader = (Binding<ImageLoader>) linker.requestBinding("com.android.volley.toolbox.ImageLoader", MagazineBlurbType9View.class, getClass().getClassLoader());
    supertype = (Binding<MagazineGameBlurbTypeView>) linker.requestBinding("members/com.zenberel.android.ui.widget.magazine.MagazineGameBlurbTypeView", MagazineBlurbType9View.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mImageLoader);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(MagazineBlurbType9View object) {
    // Works because mImageLoader is package-private and this class is in the same package.
    object.mImageLoader = mImageLoader.get();
    supertype.injectMembers(object);
  }

}
