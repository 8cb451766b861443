/*
 * Lets Dagger build a FrontPageActivity and fill its injected fields. The linker must call attach
 * first. attach resolves bindings for DataManager, for ImageLoader and for the members of
 * ZenberelBaseActivity. getDependencies reports those three bindings to the graph. get and
 * injectMembers then take a value from each binding, set the two fields, and pass the same object
 * to the base-class binding.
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
 * A binding for {@code FrontPageActivity}'s members.
 */
public final class FrontPageActivity$$InjectAdapter extends Binding<FrontPageActivity> implements
    MembersInjector<FrontPageActivity>, Provider<FrontPageActivity>
{
  private Binding<DataManager> mDataManager;
  private Binding<ImageLoader> mImageLoader;
  private Binding<ZenberelBaseActivity> supertype;

  public FrontPageActivity$$InjectAdapter()
  {
    // The first key is for providing instances and the second is for member injection. The false
    // flag marks the binding as not a singleton, so each get call builds a new activity.
    super(
        "com.zenberel.android.ui.activities.FrontPageActivity",
        "members/com.zenberel.android.ui.activities.FrontPageActivity",
        false,
        FrontPageActivity.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker)
  {
    mDataManager = (Binding<DataManager>) linker.requestBinding(
        "com.zenberel.android.datamanager.DataManager",
        FrontPageActivity.class,
        getClass().getClassLoader());
    mImageLoader = (Binding<ImageLoader>) linker.requestBinding(
        "com.android.volley.toolbox.ImageLoader",
        FrontPageActivity.class,
        getClass().getClassLoader());
    // The members/ key asks only for the base class's member injection. The two trailing flags say
    // the base class need not have injections and that this is a library request.
    supertype = (Binding<ZenberelBaseActivity>) linker.requestBinding(
        "members/com.zenberel.android.ui.activities.ZenberelBaseActivity",
        FrontPageActivity.class,
        getClass().getClassLoader(),
        false,
        true);
  }

  @Override
  public void getDependencies(
      Set<Binding<?>> getBindings,
      Set<Binding<?>> injectMembersBindings)
  {
    injectMembersBindings.add(mDataManager);
    injectMembersBindings.add(mImageLoader);
    injectMembersBindings.add(supertype);
  }

  @Override
  public FrontPageActivity get()
  {
    FrontPageActivity result = new FrontPageActivity();
    injectMembers(result);
    return result;
  }
  
  @Override
  public void injectMembers(FrontPageActivity object)
  {
    object.mDataManager = mDataManager.get();
    object.mImageLoader = mImageLoader.get();
    // The base-class binding runs last, so this class's fields are already set when
    // ZenberelBaseActivity's members are injected.
    supertype.injectMembers(object);
  }
}
