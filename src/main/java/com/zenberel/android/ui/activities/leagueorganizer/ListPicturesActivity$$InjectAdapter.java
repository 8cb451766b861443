/*
 * Dagger binding for ListPicturesActivity. It resolves the ImageLoader, DataManager and base-class
 * members bindings in attach. It reports them as members-injection dependencies, and in
 * injectMembers it sets the two fields before delegating to the base binding.
 */
package com.zenberel.android.ui.activities.leagueorganizer;

import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.ui.activities.ZenberelBaseActivity;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger binding for ListPicturesActivity. It injects the image loader and data manager, then
 * delegates the remaining fields to the ZenberelBaseActivity members binding.
 */
public final class ListPicturesActivity$$InjectAdapter extends Binding<ListPicturesActivity> implements Provider<ListPicturesActivity>, MembersInjector<ListPicturesActivity> {
  private Binding<ImageLoader> mImageLoader;
  private Binding<DataManager> mDataManager;
  private Binding<ZenberelBaseActivity> supertype;

  public ListPicturesActivity$$InjectAdapter() {
    // The arguments are the provide key, the "members/" key, a non-singleton flag and the
    // requiring class.
    super("com.zenberel.android.ui.activities.leagueorganizer.ListPicturesActivity", "members/com.zenberel.android.ui.activities.leagueorganizer.ListPicturesActivity", false, ListPicturesActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    mImageLoader = (Binding<ImageLoader>) linker.requestBinding("com.android.volley.toolbox.ImageLoader", ListPicturesActivity.class, getClass().getClassLoader());
    mDataManager = (Binding<DataManager>) linker.requestBinding("com.zenberel.android.datamanager.DataManager", ListPicturesActivity.class, getClass().getClassLoader());
    // Requests only the members injection of ZenberelBaseActivity. The false flag lets that class
    // have no @Inject fields.
    supertype = (Binding<ZenberelBaseActivity>) linker.requestBinding("members/com.zenberel.android.ui.activities.ZenberelBaseActivity", ListPicturesActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // There are no constructor dependencies, so getBindings gets nothing.
    injectMembersBindings.add(mImageLoader);
    injectMembersBindings.add(mDataManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public ListPicturesActivity get() {
    ListPicturesActivity result = new ListPicturesActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ListPicturesActivity object) {
    object.mImageLoader = mImageLoader.get();
    object.mDataManager = mDataManager.get();
    // The subclass fields are filled before the base-class members.
    supertype.injectMembers(object);
  }

}
