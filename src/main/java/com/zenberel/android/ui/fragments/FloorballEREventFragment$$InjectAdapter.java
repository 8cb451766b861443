/*
 * Supplies and fills FloorballEREventFragment instances for the Dagger object graph. attach asks
 * the linker for bindings of ImageLoader, DataManager and the members binding of
 * BaseEREventFragment, and getDependencies reports all three as member-injection dependencies. get
 * builds a fragment and runs injectMembers, which sets the two fields and then hands the object to
 * the supertype binding. attach must run before get or injectMembers, because the three binding
 * fields stay null until it does.
 */
package com.zenberel.android.ui.fragments;

import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.datamanager.DataManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@link FloorballEREventFragment}.
 */
public final class FloorballEREventFragment$$InjectAdapter extends Binding<FloorballEREventFragment>
    implements MembersInjector<FloorballEREventFragment>, Provider<FloorballEREventFragment> {
  private Binding<ImageLoader> mImageLoader;
  private Binding<DataManager> mDataManager;
  private Binding<BaseEREventFragment> baseFragmentBinding;

  public FloorballEREventFragment$$InjectAdapter() {
    // Both the provide key and the "members/" key name this fragment class, and the false flag
    // marks the binding as not a singleton, so every get call builds a new fragment.
    super("com.zenberel.android.ui.fragments.FloorballEREventFragment", "members/com.zenberel.android.ui.fragments.FloorballEREventFragment", false, FloorballEREventFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    mImageLoader = (Binding<ImageLoader>) linker.requestBinding("com.android.volley.toolbox.ImageLoader", FloorballEREventFragment.class, getClass().getClassLoader());
    mDataManager = (Binding<DataManager>) linker.requestBinding("com.zenberel.android.datamanager.DataManager", FloorballEREventFragment.class, getClass().getClassLoader());
    // The supertype is requested by its members key, because only its field injection is needed
    // and no instance of it.
    baseFragmentBinding = (Binding<BaseEREventFragment>) linker.requestBinding("members/com.zenberel.android.ui.fragments.BaseEREventFragment", FloorballEREventFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to obtain dependencies for this Binding.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All three go into the members set, since none is a constructor argument.
    injectMembersBindings.add(mImageLoader);
    injectMembersBindings.add(mDataManager);
    injectMembersBindings.add(baseFragmentBinding);
  }

  @Override
  public FloorballEREventFragment get() {
    FloorballEREventFragment result = new FloorballEREventFragment();
    injectMembers(result);
    return result;
  }

  /**
   * Injects the fields of {@code object}, then the members of its supertype.
   */
  @Override
  public void injectMembers(FloorballEREventFragment object) {
    object.mImageLoader = mImageLoader.get();
    object.mDataManager = mDataManager.get();
    // This class's own fields are set first, and then the supertype binding fills the fields
    // declared in BaseEREventFragment.
    baseFragmentBinding.injectMembers(object);
  }

}
