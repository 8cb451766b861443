package com.zenberel.android.ui.activities;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@link com.zenberel.android.ui.activities.ClubTeamSelectActivity} to inject its members.
 * Note that this activity does not control constructor injection as it does not have an
 * {@link javax.inject.Inject @Inject} annotated constructor.
 *
 * <p>This binding specifies all the {@link javax.inject.Inject @Inject}-annotated members of
 * {@link com.zenberel.android.ui.activities.ClubTeamSelectActivity} and its super classes, giving Dagger a way to inject those members.
 */
public final class ClubTeamSelectActivity$$InjectAdapter extends Binding<ClubTeamSelectActivity>
    implements Provider<ClubTeamSelectActivity>, MembersInjector<ClubTeamSelectActivity> {
  /**
   * These hold the bindings resolved in attach(). They stay null until it runs.
   */
  private Binding<com.zenberel.android.datamanager.DataManager> mDataManager;
  private Binding<com.android.volley.toolbox.ImageLoader> mImageLoader;
  private Binding<ZenberelBaseActivity> supertype;

  /**
   * NOT_SINGLETON, so each get() builds a new instance. The "members/" key is the one other
   * bindings use to inject an existing object.
   */
  public ClubTeamSelectActivity$$InjectAdapter() {
    super("com.zenberel.android.ui.activities.ClubTeamSelectActivity", "members/com.zenberel.android.ui.activities.ClubTeamSelectActivity", NOT_SINGLETON, ClubTeamSelectActivity.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    mDataManager = (Binding<com.zenberel.android.datamanager.DataManager>) linker.requestBinding("com.zenberel.android.datamanager.DataManager", ClubTeamSelectActivity.class, getClass().getClassLoader());
    mImageLoader = (Binding<com.android.volley.toolbox.ImageLoader>) linker.requestBinding("com.android.volley.toolbox.ImageLoader", ClubTeamSelectActivity.class, getClass().getClassLoader());
    // The supertype binding supplies ZenberelBaseActivity's own injected members.
    supertype = (Binding<ZenberelBaseActivity>) linker.requestBinding("members/com.zenberel.android.ui.activities.ZenberelBaseActivity", ClubTeamSelectActivity.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Adds the dependencies of this binding to {@code injectMembersBindings}.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Only members bindings are added, because there is no @Inject constructor and so no
    // constructor dependencies.
    injectMembersBindings.add(mDataManager);
    injectMembersBindings.add(mImageLoader);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns a fully-constructed instance of {@code ClubTeamSelectActivity}.
   */
  @Override public ClubTeamSelectActivity get() {
    // The no-arg constructor is used, then fields are filled the same way as for an existing
    // instance.
    ClubTeamSelectActivity result = new ClubTeamSelectActivity();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@link javax.inject.Inject @Inject} annotated fields in the given instance,
   * optionally including fields on superclasses.
   */
  @Override public void injectMembers(ClubTeamSelectActivity object) {
    // Fields are assigned directly, so they must stay non-private in this package.
    object.mDataManager = mDataManager.get();
    object.mImageLoader = mImageLoader.get();
    // Superclass members are injected after this class's own fields.
    supertype.injectMembers(object);
  }

}
