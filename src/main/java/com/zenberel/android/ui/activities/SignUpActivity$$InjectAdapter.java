/*
 * Dagger 1 binding that can either build a new SignUpActivity or fill one the platform already
 * created. attach resolves the three bindings, and getDependencies reports them as
 * members-injection needs. Both get and injectMembers then read those bindings.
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
 * Dagger binding for SignUpActivity. Fills mDataManager and mImageLoader, then hands the object to
 * the binding for ImageCaptureZenberelActivity for the inherited members.
 */
public final class SignUpActivity$$InjectAdapter extends Binding<SignUpActivity> implements MembersInjector<SignUpActivity>, Provider<SignUpActivity> {
  private Binding<DataManager> mDataManager;
  private Binding<ImageLoader> mImageLoader;
  private Binding<ImageCaptureZenberelActivity> supertype;

  /**
   * The first key serves requests for the class and the second serves members injection. False
   * marks the binding as not a singleton, so each get() builds a new activity.
   */
  public SignUpActivity$$InjectAdapter() {
    super("com.zenberel.android.ui.activities.SignUpActivity", "members/com.zenberel.android.ui.activities.SignUpActivity", false, SignUpActivity.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // attach must run before get() or injectMembers(), since both dereference these fields. The
    // supertype is requested by its members key, so only the parent's field injection is reused.
    mDataManager = (Binding<DataManager>) linker.requestBinding("com.zenberel.android.datamanager.DataManager", SignUpActivity.class, getClass().getClassLoader());
    mImageLoader = (Binding<ImageLoader>) linker.requestBinding("com.android.volley.toolbox.ImageLoader", SignUpActivity.class, getClass().getClassLoader());
    supertype = (Binding<ImageCaptureZenberelActivity>) linker.requestBinding("members/com.zenberel.android.ui.activities.ImageCaptureZenberelActivity", SignUpActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mDataManager);
    injectMembersBindings.add(mImageLoader);
    injectMembersBindings.add(supertype);
  }

  @Override
  public SignUpActivity get() {
    SignUpActivity result = new SignUpActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(SignUpActivity object) {
    object.mDataManager = mDataManager.get();
    object.mImageLoader = mImageLoader.get();
    // The subclass fields are set first, then the parent binding fills the inherited fields on the
    // same object.
    supertype.injectMembers(object);
  }

}
