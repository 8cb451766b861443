/*
 * Supplies and injects TeamAdminMemberTeamRoleSelectFragment through Dagger's binding graph. The
 * constructor registers a provide key and a members key. attach asks the Linker for the
 * DataManager, the ImageLoader qualified as persistent, and the members binding of
 * ZenberelBaseFragment, and getDependencies reports those three as members-injection dependencies.
 * get builds a fragment with the no-argument constructor and hands it to injectMembers, which sets
 * the two fields and then lets the supertype binding fill the base class.
 */
package com.zenberel.android.ui.fragments;

import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.datamanager.DataManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class TeamAdminMemberTeamRoleSelectFragment$$InjectAdapter extends Binding<TeamAdminMemberTeamRoleSelectFragment> implements MembersInjector<TeamAdminMemberTeamRoleSelectFragment>, Provider<TeamAdminMemberTeamRoleSelectFragment> {
  private Binding<DataManager> mDataManager;
  private Binding<ImageLoader> mImageLoader;
  private Binding<ZenberelBaseFragment> supertype;

  public TeamAdminMemberTeamRoleSelectFragment$$InjectAdapter() {
    // The false flag marks this binding as not a singleton, so every get call returns a new
    // fragment.
    super("com.zenberel.android.ui.fragments.TeamAdminMemberTeamRoleSelectFragment", "members/com.zenberel.android.ui.fragments.TeamAdminMemberTeamRoleSelectFragment", false, com.zenberel.android.ui.fragments.TeamAdminMemberTeamRoleSelectFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mDataManager = (Binding<DataManager>) linker.requestBinding("com.zenberel.android.datamanager.DataManager", com.zenberel.android.ui.fragments.TeamAdminMemberTeamRoleSelectFragment.class, getClass().getClassLoader());
    // The key carries the Named qualifier, so only a provider declared with @Named("persistent")
    // satisfies it; an unqualified ImageLoader binding would not.
    mImageLoader = (Binding<ImageLoader>) linker.requestBinding("@javax.inject.Named(value=persistent)/com.android.volley.toolbox.ImageLoader", com.zenberel.android.ui.fragments.TeamAdminMemberTeamRoleSelectFragment.class, getClass().getClassLoader());
    // The members/ prefix asks for the base class's field injector, not for a provider of base
    // class instances.
    supertype = (Binding<ZenberelBaseFragment>) linker.requestBinding("members/com.zenberel.android.ui.fragments.ZenberelBaseFragment", com.zenberel.android.ui.fragments.TeamAdminMemberTeamRoleSelectFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mDataManager);
    injectMembersBindings.add(mImageLoader);
    injectMembersBindings.add(supertype);
  }

  @Override
  public com.zenberel.android.ui.fragments.TeamAdminMemberTeamRoleSelectFragment get() {
    com.zenberel.android.ui.fragments.TeamAdminMemberTeamRoleSelectFragment result = new com.zenberel.android.ui.fragments.TeamAdminMemberTeamRoleSelectFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(com.zenberel.android.ui.fragments.TeamAdminMemberTeamRoleSelectFragment object) {
    object.mDataManager = mDataManager.get();
    object.mImageLoader = mImageLoader.get();
    // The base class fields are injected after this class's own fields.
    supertype.injectMembers(object);
  }

}
