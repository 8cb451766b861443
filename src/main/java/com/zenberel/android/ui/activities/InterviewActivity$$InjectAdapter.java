/*
 * Lets the dependency-injection framework build and fill an InterviewActivity. attach resolves two
 * bindings through the Linker: the ImageLoader named persistent, and the members binding of
 * ZenberelBaseActivity. injectMembers sets the image loader field and then hands the object to the
 * supertype binding, so the inherited fields are injected too.
 */
package com.zenberel.android.ui.activities;

import com.android.volley.toolbox.ImageLoader;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class InterviewActivity$$InjectAdapter extends Binding<InterviewActivity> implements MembersInjector<InterviewActivity>, Provider<InterviewActivity> {
  private Binding<ImageLoader> mImageLoader;
  private Binding<ZenberelBaseActivity> supertype;

  public InterviewActivity$$InjectAdapter() {
    super("com.zenberel.android.ui.activities.InterviewActivity", "members/com.zenberel.android.ui.activities.InterviewActivity", false, InterviewActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    mImageLoader = (Binding<ImageLoader>) linker.requestBinding("@javax.inject.Named(value=persistent)/com.android.volley.toolbox.ImageLoader", InterviewActivity.class, getClass().getClassLoader());
    supertype = (Binding<ZenberelBaseActivity>) linker.requestBinding("members/com.zenberel.android.ui.activities.ZenberelBaseActivity", InterviewActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mImageLoader);
    injectMembersBindings.add(supertype);
  }

  @Override
  public InterviewActivity get() {
    InterviewActivity result = new InterviewActivity();
    // The activity is built with its no-argument constructor and then injected, so the returned
    // object already carries mImageLoader and the superclass fields.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(InterviewActivity object) {
    object.mImageLoader = mImageLoader.get();
    supertype.injectMembers(object);
  }
}
