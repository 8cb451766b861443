/*
 * Supplies and fills CreateGameDiscussionPostActivity instances for the Dagger object graph. The
 * linker first calls attach, which looks up bindings for the image loader, the data manager and
 * the members of ZenberelBaseActivity. getDependencies then reports all three as member-injection
 * dependencies. get builds a new activity and hands it to injectMembers, which sets the two fields
 * and then lets the supertype binding fill the inherited members.
 */
package com.zenberel.android.ui.activities;

import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.datamanager.DataManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class CreateGameDiscussionPostActivity$$InjectAdapter extends Binding<CreateGameDiscussionPostActivity> implements Provider<CreateGameDiscussionPostActivity>, MembersInjector<CreateGameDiscussionPostActivity> {
  private Binding<ImageLoader> mImageLoader;
  private Binding<DataManager> mDataManager;
  private Binding<ZenberelBaseActivity> supertype;

  public CreateGameDiscussionPostActivity$$InjectAdapter() {
    // The first key is the provides key and the second is the members key; NOT_SINGLETON makes
    // every get call build a new activity.
    super("com.zenberel.android.ui.activities.CreateGameDiscussionPostActivity", "members/com.zenberel.android.ui.activities.CreateGameDiscussionPostActivity", NOT_SINGLETON, CreateGameDiscussionPostActivity.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // These binding fields stay null until attach has run, and injectMembers dereferences all of
    // them.
    mImageLoader = (Binding<ImageLoader>) linker.requestBinding("com.android.volley.toolbox.ImageLoader", CreateGameDiscussionPostActivity.class, getClass().getClassLoader());
    mDataManager = (Binding<DataManager>) linker.requestBinding("com.zenberel.android.datamanager.DataManager", CreateGameDiscussionPostActivity.class, getClass().getClassLoader());
    // The supertype is requested by its members key, so only the fields declared on the base
    // activity are filled through it.
    supertype = (Binding<ZenberelBaseActivity>) linker.requestBinding("members/com.zenberel.android.ui.activities.ZenberelBaseActivity", CreateGameDiscussionPostActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mImageLoader);
    injectMembersBindings.add(mDataManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public CreateGameDiscussionPostActivity get() {
    CreateGameDiscussionPostActivity result = new CreateGameDiscussionPostActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(CreateGameDiscussionPostActivity object) {
    object.mImageLoader = mImageLoader.get();
    object.mDataManager = mDataManager.get();
    // The inherited fields are filled after this class's own two fields.
    supertype.injectMembers(object);
  }

}
