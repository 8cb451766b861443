/*
 * Links MemberInfoEditActivity to its dependencies and fills its injected fields. attach() looks
 * up a binding for each dependency, and for the superclass's member injector under its "members/"
 * key. It must run before get() or injectMembers(), because both read those bindings. get() builds
 * a fresh activity and passes it to injectMembers(). injectMembers() sets this class's two fields
 * and then hands the object to the supertype binding, which fills the inherited fields.
 */
package com.zenberel.android.ui.activities;

import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.datamanager.DataManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A class whose instances inject {@link MemberInfoEditActivity}.
 */
public final class MemberInfoEditActivity$$InjectAdapter extends Binding<MemberInfoEditActivity> implements MembersInjector<MemberInfoEditActivity>, Provider<MemberInfoEditActivity> {
  private Binding<DataManager> mDataManager;
  private Binding<ImageLoader> mImageLoader;
  private Binding<ImageCaptureZenberelActivity> supertype;

  public MemberInfoEditActivity$$InjectAdapter() {
    // The provide key, the members key, the non-singleton flag and the requiring class; because of
    // the false flag, every get() call builds a new instance.
    super("com.zenberel.android.ui.activities.MemberInfoEditActivity", "members/com.zenberel.android.ui.activities.MemberInfoEditActivity", false, MemberInfoEditActivity.class);
  }

  /**
   * Used internally to link bindings/providers together.
   */
  @Override
  public void attach(Linker linker) {
    mDataManager = (Binding<DataManager>)linker.requestBinding("com.zenberel.android.datamanager.DataManager", MemberInfoEditActivity.class, getClass().getClassLoader());
    mImageLoader = (Binding<ImageLoader>)linker.requestBinding("com.android.volley.toolbox.ImageLoader", MemberInfoEditActivity.class, getClass().getClassLoader());
    supertype = (Binding<ImageCaptureZenberelActivity>)linker.requestBinding("members/com.zenberel.android.ui.activities.ImageCaptureZenberelActivity", MemberInfoEditActivity.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to collect dependencies.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All three are member-injection dependencies, because the activity is built with its
    // no-argument constructor and so needs no constructor bindings.
    injectMembersBindings.add(mDataManager);
    injectMembersBindings.add(mImageLoader);
    injectMembersBindings.add(supertype);
  }

  @Override
  public MemberInfoEditActivity get() {
    MemberInfoEditActivity result = new MemberInfoEditActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(MemberInfoEditActivity object) {
    object.mDataManager = mDataManager.get();
    object.mImageLoader = mImageLoader.get();
    // Runs after this class's own fields are set, so the fields declared on
    // ImageCaptureZenberelActivity are filled by that class's own binding.
    supertype.injectMembers(object);
  }
}
