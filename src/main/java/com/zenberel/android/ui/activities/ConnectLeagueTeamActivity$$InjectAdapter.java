package com.zenberel.android.ui.activities;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@link com.zenberel.android.ui.activities.ConnectLeagueTeamActivity} to inject its members.
 * Note that this activity does not control constructor injection as it does not have an
 * {@link javax.inject.Inject @Inject} annotated constructor.
 *
 * <p>This binding specifies all the {@link javax.inject.Inject @Inject}-annotated members of
 * {@link com.zenberel.android.ui.activities.ConnectLeagueTeamActivity} and its super classes, giving Dagger a way to inject those members.
 */
public final class ConnectLeagueTeamActivity$$InjectAdapter extends Binding<ConnectLeagueTeamActivity>
    implements Provider<ConnectLeagueTeamActivity>, MembersInjector<ConnectLeagueTeamActivity> {
  /**
   * Only ImageLoader is bound here. mDataManager comes in through the supertype.
   */
  private Binding<com.android.volley.toolbox.ImageLoader> mImageLoader;
  private Binding<ZenberelBaseActivity> supertype;

  /**
   * NOT_SINGLETON, so each get() gives a new activity. The "members/" key serves injection into
   * existing instances.
   */
  public ConnectLeagueTeamActivity$$InjectAdapter() {
    super("com.zenberel.android.ui.activities.ConnectLeagueTeamActivity", "members/com.zenberel.android.ui.activities.ConnectLeagueTeamActivity", NOT_SINGLETON, ConnectLeagueTeamActivity.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    mImageLoader = (Binding<com.android.volley.toolbox.ImageLoader>) linker.requestBinding("com.android.volley.toolbox.ImageLoader", ConnectLeagueTeamActivity.class, getClass().getClassLoader());
    // The supertype binding supplies ZenberelBaseActivity's members, including fields this class
    // uses but does not declare.
    supertype = (Binding<ZenberelBaseActivity>) linker.requestBinding("members/com.zenberel.android.ui.activities.ZenberelBaseActivity", ConnectLeagueTeamActivity.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Adds the dependencies of this binding to {@code injectMembersBindings}.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // No constructor dependencies exist, so getBindings stays untouched.
    injectMembersBindings.add(mImageLoader);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns a fully-constructed instance of {@code ConnectLeagueTeamActivity}.
   */
  @Override public ConnectLeagueTeamActivity get() {
    // The no-arg constructor is used, then the members are injected.
    ConnectLeagueTeamActivity result = new ConnectLeagueTeamActivity();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@link javax.inject.Inject @Inject} annotated fields in the given instance,
   * optionally including fields on superclasses.
   */
  @Override public void injectMembers(ConnectLeagueTeamActivity object) {
    // Direct assignment requires the field to stay non-private in this package.
    object.mImageLoader = mImageLoader.get();
    // Superclass fields are filled after this class's own field.
    supertype.injectMembers(object);
  }

}
