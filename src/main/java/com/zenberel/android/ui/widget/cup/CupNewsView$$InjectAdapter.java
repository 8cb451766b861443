package com.zenberel.android.ui.widget.cup;

import com.android.volley.toolbox.ImageLoader;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding representing a type that can be injected.
 */
public final class CupNewsView$$InjectAdapter
    extends Binding<CupNewsView>
    implements MembersInjector<CupNewsView> {
  /**
   * Null until attach. Calling injectMembers first would fail.
   */
  private Binding<ImageLoader> mImageLoader;

  public CupNewsView$$InjectAdapter() {
    // A null provide key means the adapter only injects fields into existing instances. false
    // marks it non-singleton.
    super(null, "members/com.zenberel.android.ui.widget.cup.CupNewsView", false, CupNewsView.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    // The key must equal ImageLoader's binding key. CupNewsView is passed as the requester for
    // error messages.
    mImageLoader = (Binding<ImageLoader>)linker.requestBinding("com.android.volley.toolbox.ImageLoader", CupNewsView.class, getClass().getClassLoader());
  }

  /**
   * Adds the binding's dependencies to the given sets.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Registered as a members-injection dependency, since the loader only fills a field.
    injectMembersBindings.add(mImageLoader);
  }

  /**
   * Injects the {@literal @}{@code Inject} annotated fields in the given instance.
   */
  @Override
  public void injectMembers(CupNewsView object) {
    // Fetched from the binding on each injection. Whether instances are shared depends on that
    // binding's scope.
    object.mImageLoader = mImageLoader.get();
  }

}
