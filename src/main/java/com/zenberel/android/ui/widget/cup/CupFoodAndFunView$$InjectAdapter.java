package com.zenberel.android.ui.widget.cup;

import com.android.volley.toolbox.ImageLoader;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding representing a type that can be injected.
 */
public final class CupFoodAndFunView$$InjectAdapter
    extends Binding<CupFoodAndFunView>
    implements MembersInjector<CupFoodAndFunView> {
  /**
   * Stays null until attach has run. injectMembers called earlier would throw
   * NullPointerException.
   */
  private Binding<ImageLoader> mImageLoader;

  public CupFoodAndFunView$$InjectAdapter() {
    // The provide key is null, so this adapter only fills fields of existing views and never
    // constructs them. The members key names the injected class, and false means not a singleton.
    super(null, "members/com.zenberel.android.ui.widget.cup.CupFoodAndFunView", false, CupFoodAndFunView.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    // The key string has to match the key under which ImageLoader is provided. The view class is
    // given so a failed lookup can name who required it.
    mImageLoader = (Binding<ImageLoader>)linker.requestBinding("com.android.volley.toolbox.ImageLoader", CupFoodAndFunView.class, getClass().getClassLoader());
  }

  /**
   * Adds the binding's dependencies to the given sets.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Listed as a members-injection dependency only, because the loader is used just for field
    // injection.
    injectMembersBindings.add(mImageLoader);
  }

  /**
   * Injects the {@literal @}{@code Inject} annotated fields in the given instance.
   */
  @Override
  public void injectMembers(CupFoodAndFunView object) {
    // The binding is fetched again on each call. Whether views share one loader depends on how
    // that binding is scoped.
    object.mImageLoader = mImageLoader.get();
  }

}
