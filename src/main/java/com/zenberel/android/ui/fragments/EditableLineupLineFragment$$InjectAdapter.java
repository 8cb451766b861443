/*
 * Connects EditableLineupLineFragment to Dagger's binding graph. attach resolves the ImageLoader
 * binding and the ZenberelBaseFragment members binding, and getDependencies reports both. get
 * builds a fragment with the no-argument constructor and fills it through injectMembers.
 */
package com.zenberel.android.ui.fragments;

import com.android.volley.toolbox.ImageLoader;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding<EditableLineupLineFragment>} implementation which injects
 * the fragment's members, including those of its injectable superclass.
 */
public final class EditableLineupLineFragment$$InjectAdapter
    extends Binding<EditableLineupLineFragment>
    implements
        MembersInjector<EditableLineupLineFragment>,
        Provider<EditableLineupLineFragment> {
  private Binding<ImageLoader> mImageLoader;
  private Binding<ZenberelBaseFragment> supertype;

  public EditableLineupLineFragment$$InjectAdapter() {
    // The first key is for providing the fragment and the second is for injecting its members;
    // false marks the binding as not a singleton.
    super(
        "com.zenberel.android.ui.fragments.EditableLineupLineFragment",
        "members/com.zenberel.android.ui.fragments.EditableLineupLineFragment",
        false,
        EditableLineupLineFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    mImageLoader = (Binding<ImageLoader>) linker.requestBinding("com.android.volley.toolbox.ImageLoader", EditableLineupLineFragment.class, getClass().getClassLoader());
    // The superclass members binding is requested by its members key, so the inherited fields are
    // filled by ZenberelBaseFragment's own adapter.
    supertype = (Binding<ZenberelBaseFragment>) linker.requestBinding(
        "members/com.zenberel.android.ui.fragments.ZenberelBaseFragment", EditableLineupLineFragment.class,
        getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both bindings go only into the members set, because construction needs no injected
    // arguments.
    injectMembersBindings.add(mImageLoader);
    injectMembersBindings.add(supertype);
  }

  @Override
  public EditableLineupLineFragment get() {
    EditableLineupLineFragment result = new EditableLineupLineFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(EditableLineupLineFragment object) {
    // The fragment's own field is set first, then the superclass fields through the supertype
    // binding; attach must have run before this, or both bindings are null.
    object.mImageLoader = mImageLoader.get();
    supertype.injectMembers(object);
  }

}
