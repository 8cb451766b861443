/*
 * Creates and injects the chat message edit activity. attach resolves the DataManager binding and
 * the base activity's members binding, and getDependencies reports both. get builds a new instance
 * and runs injectMembers on it. Injection sets mDataManager first and then lets the base binding
 * fill the inherited fields.
 */
package com.zenberel.android.ui.activities;

import com.zenberel.android.datamanager.DataManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class EditChatMessageActivity$$InjectAdapter extends Binding<EditChatMessageActivity>
  implements MembersInjector<EditChatMessageActivity>, Provider<EditChatMessageActivity> {
  private Binding<DataManager> mDataManager;
  private Binding<ZenberelBaseActivity> supertype;

  public EditChatMessageActivity$$InjectAdapter() {
    // Unlike the abstract comments activity, this class has a provide key, so the graph can
    // construct it through get.
    super("com.zenberel.android.ui.activities.EditChatMessageActivity", "members/com.zenberel.android.ui.activities.EditChatMessageActivity", false, EditChatMessageActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    mDataManager = (Binding<DataManager>)linker.requestBinding("com.zenberel.android.datamanager.DataManager", EditChatMessageActivity.class, getClass().getClassLoader());
    supertype = (Binding<ZenberelBaseActivity>)linker.requestBinding("members/com.zenberel.android.ui.activities.ZenberelBaseActivity", EditChatMessageActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mDataManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public EditChatMessageActivity get() {
    EditChatMessageActivity result = new EditChatMessageActivity();
    // attach must already have run, or both bindings are still null when injectMembers reads them.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(EditChatMessageActivity object) {
    object.mDataManager = mDataManager.get();
    supertype.injectMembers(object);
  }

}
