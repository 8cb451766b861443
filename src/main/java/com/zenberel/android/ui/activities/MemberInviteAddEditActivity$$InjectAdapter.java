/*
 * Supplies MemberInviteAddEditActivity instances and fills their injected fields for Dagger's
 * runtime linker. attach looks up bindings for ImageLoader, DataManager and the members of
 * ZenberelBaseActivity. getDependencies reports those as member-injection dependencies. get builds
 * a new activity and passes it to injectMembers, which sets the two fields and then lets the
 * superclass binding inject its own fields. attach must run before get or injectMembers, because
 * the binding fields stay null until then.
 */
package com.zenberel.android.ui.activities;

import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.datamanager.DataManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class MemberInviteAddEditActivity$$InjectAdapter extends Binding<MemberInviteAddEditActivity> implements Provider<MemberInviteAddEditActivity>, MembersInjector<MemberInviteAddEditActivity> {
  private Binding<ImageLoader> mImageLoader;
  private Binding<DataManager> mDataManager;
  private Binding<ZenberelBaseActivity> supertype;

  public MemberInviteAddEditActivity$$InjectAdapter() {
    // The first key provides the activity and the second, with the members/ prefix, injects its
    // fields. False marks the binding as not a singleton, so each get builds a new activity.
    super("com.zenberel.android.ui.activities.MemberInviteAddEditActivity", "members/com.zenberel.android.ui.activities.MemberInviteAddEditActivity", false, MemberInviteAddEditActivity.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mImageLoader = (Binding<ImageLoader>) linker.requestBinding("com.android.volley.toolbox.ImageLoader", MemberInviteAddEditActivity.class, getClass().getClassLoader());
    mDataManager = (Binding<DataManager>) linker.requestBinding("com.zenberel.android.datamanager.DataManager", MemberInviteAddEditActivity.class, getClass().getClassLoader());
    // The members/ key asks for the superclass's field injection rather than a provider of a new
    // instance, so inherited fields are filled on this same object.
    supertype = (Binding<ZenberelBaseActivity>) linker.requestBinding("members/com.zenberel.android.ui.activities.ZenberelBaseActivity", MemberInviteAddEditActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mImageLoader);
    injectMembersBindings.add(mDataManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public MemberInviteAddEditActivity get() {
    MemberInviteAddEditActivity result = new MemberInviteAddEditActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(MemberInviteAddEditActivity object) {
    object.mImageLoader = mImageLoader.get();
    object.mDataManager = mDataManager.get();
    // Runs after this class's own fields are set, so the superclass's injected fields are filled
    // last.
    supertype.injectMembers(object);
  }

}
