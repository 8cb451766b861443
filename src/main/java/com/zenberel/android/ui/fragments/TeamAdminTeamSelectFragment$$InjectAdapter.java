package com.zenberel.android.ui.fragments;

import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.datamanager.DataManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger binding that builds this fragment and fills its injected fields.
 */
public final class TeamAdminTeamSelectFragment$$InjectAdapter extends Binding<TeamAdminTeamSelectFragment> implements MembersInjector<TeamAdminTeamSelectFragment>, Provider<TeamAdminTeamSelectFragment> {
  private Binding<DataManager> mDataManager;
  private Binding<ImageLoader> mImageLoader;
  private Binding<ZenberelBaseFragment> supertype;

  public TeamAdminTeamSelectFragment$$InjectAdapter() {
    // The second key is the members-injection key under which this injector can be requested.
    super("com.zenberel.android.ui.fragments.TeamAdminTeamSelectFragment", "members/com.zenberel.android.ui.fragments.TeamAdminTeamSelectFragment", false, TeamAdminTeamSelectFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override public void attach(Linker linker) {
    mDataManager = (Binding<DataManager>) linker.requestBinding("com.zenberel.android.datamanager.DataManager", TeamAdminTeamSelectFragment.class, getClass().getClassLoader());
    // The key includes the @Named("persistent") qualifier, so it has to match the field's
    // annotation.
    mImageLoader = (Binding<ImageLoader>) linker.requestBinding("@javax.inject.Named(value=persistent)/com.android.volley.toolbox.ImageLoader", TeamAdminTeamSelectFragment.class, getClass().getClassLoader());
    // Binding for the superclass's own injected members.
    supertype = (Binding<ZenberelBaseFragment>) linker.requestBinding("members/com.zenberel.android.ui.fragments.ZenberelBaseFragment", TeamAdminTeamSelectFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally. Adds the necessity {@link Binding} objects 
   * to the provided set.
   */
  @Override public void getDependencies(Set<Binding<?>> injectBindings, Set<Binding<?>> dependencies) {
    dependencies.add(mDataManager);
    dependencies.add(mImageLoader);
    dependencies.add(supertype);
  }

  /**
   * Returns an instance of the injectable class, injecting all of the {@literal @}Inject
   * annotated field dependencies.
   */
  @Override public TeamAdminTeamSelectFragment get() {
    // Built with the no-argument constructor, then injected.
    TeamAdminTeamSelectFragment result = new TeamAdminTeamSelectFragment();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@literal @}Inject annotated fields in this type. Delegates injections to any
   * super classes.
   */
  @Override public void injectMembers(TeamAdminTeamSelectFragment object) {
    // This class's fields are set first, then the superclass's.
    object.mDataManager = mDataManager.get();
    object.mImageLoader = mImageLoader.get();
    supertype.injectMembers(object);
  }

}
