/*
 * Supplies and fills CreateGameReportActivity instances for the Dagger object graph. attach looks
 * up the image loader binding and the members binding of ZenberelBaseActivity, and getDependencies
 * reports both for member injection. get builds a new activity and passes it to injectMembers,
 * which sets the image loader first and then fills the inherited fields.
 */
package com.zenberel.android.ui.activities;

import com.android.volley.toolbox.ImageLoader;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class CreateGameReportActivity$$InjectAdapter extends Binding<CreateGameReportActivity> implements Provider<CreateGameReportActivity>, MembersInjector<CreateGameReportActivity> {
  private Binding<ImageLoader> mImageLoader;
  private Binding<ZenberelBaseActivity> supertype;

  public CreateGameReportActivity$$InjectAdapter() {
    // NOT_SINGLETON means every get call builds a new activity.
    super("com.zenberel.android.ui.activities.CreateGameReportActivity", "members/com.zenberel.android.ui.activities.CreateGameReportActivity", NOT_SINGLETON, CreateGameReportActivity.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Both binding fields are null until attach runs, and injectMembers dereferences them.
    mImageLoader = (Binding<ImageLoader>) linker.requestBinding("com.android.volley.toolbox.ImageLoader", CreateGameReportActivity.class, getClass().getClassLoader());
    supertype = (Binding<ZenberelBaseActivity>) linker.requestBinding("members/com.zenberel.android.ui.activities.ZenberelBaseActivity", CreateGameReportActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mImageLoader);
    injectMembersBindings.add(supertype);
  }

  @Override
  public CreateGameReportActivity get() {
    CreateGameReportActivity result = new CreateGameReportActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(CreateGameReportActivity object) {
    object.mImageLoader = mImageLoader.get();
    // Delegating to the supertype binding fills the fields declared on the base activity, after
    // mImageLoader has been set.
    supertype.injectMembers(object);
  }

}
