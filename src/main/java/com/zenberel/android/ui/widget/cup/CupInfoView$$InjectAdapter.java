package com.zenberel.android.ui.widget.cup;

import com.android.volley.toolbox.ImageLoader;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding representing a type that can be injected.
 */
public final class CupInfoView$$InjectAdapter
    extends Binding<CupInfoView>
    implements MembersInjector<CupInfoView> {
  /**
   * Null until attach links it. injectMembers relies on attach having run first.
   */
  private Binding<ImageLoader> mImageLoader;

  public CupInfoView$$InjectAdapter() {
    // With a null provide key the adapter never constructs views and only injects into existing
    // ones. false marks it non-singleton.
    super(null, "members/com.zenberel.android.ui.widget.cup.CupInfoView", false, CupInfoView.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    // The key string must match the ImageLoader binding's key. CupInfoView is named as the
    // requester for error reporting.
    mImageLoader = (Binding<ImageLoader>)linker.requestBinding("com.android.volley.toolbox.ImageLoader", CupInfoView.class, getClass().getClassLoader());
  }

  /**
   * Adds the binding's dependencies to the given sets.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Declared under members injection, the only way the loader is used.
    injectMembersBindings.add(mImageLoader);
  }

  /**
   * Injects the {@literal @}{@code Inject} annotated fields in the given instance.
   */
  @Override
  public void injectMembers(CupInfoView object) {
    // Resolves the linked binding on each injection. Instance sharing follows that binding's
    // scope.
    object.mImageLoader = mImageLoader.get();
  }

}
