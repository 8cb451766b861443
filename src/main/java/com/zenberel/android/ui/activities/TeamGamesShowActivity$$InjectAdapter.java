/*
 * Dagger binding that creates TeamGamesShowActivity instances and fills their injected fields.
 * attach must run first to resolve the DataManager, the ImageLoader named persistent, and the
 * members binding of ZenberelBaseActivity; getDependencies then reports all three as
 * members-injection dependencies. get builds a new activity and injects it. injectMembers sets
 * this class's two fields before delegating to the superclass binding.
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
 * A {@link dagger.internal.Binding} for {@link com.zenberel.android.ui.activities.TeamGamesShowActivity}.
 */
public final class TeamGamesShowActivity$$InjectAdapter extends Binding<TeamGamesShowActivity> implements MembersInjector<TeamGamesShowActivity>, Provider<TeamGamesShowActivity> {
    private Binding<DataManager> mDataManager;
    private Binding<ImageLoader> mImageLoader;
    private Binding<ZenberelBaseActivity> supertype;

    public TeamGamesShowActivity$$InjectAdapter() {
        // NOT_SINGLETON means every get call creates a new activity instead of reusing one.
        super("com.zenberel.android.ui.activities.TeamGamesShowActivity", "members/com.zenberel.android.ui.activities.TeamGamesShowActivity", NOT_SINGLETON, TeamGamesShowActivity.class);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        mDataManager = (Binding<DataManager>) linker.requestBinding("com.zenberel.android.datamanager.DataManager", TeamGamesShowActivity.class, getClass().getClassLoader());
        // The key carries the Named qualifier, so only the ImageLoader bound as persistent
        // satisfies it.
        mImageLoader = (Binding<ImageLoader>) linker.requestBinding("@javax.inject.Named(value=persistent)/com.android.volley.toolbox.ImageLoader", TeamGamesShowActivity.class, getClass().getClassLoader());
        // Requested for members injection only, so the fields declared in ZenberelBaseActivity
        // are filled as well.
        supertype = (Binding<ZenberelBaseActivity>) linker.requestBinding("members/com.zenberel.android.ui.activities.ZenberelBaseActivity", TeamGamesShowActivity.class, getClass().getClassLoader(), false, true);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(mDataManager);
        injectMembersBindings.add(mImageLoader);
        injectMembersBindings.add(supertype);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public TeamGamesShowActivity get() {
        TeamGamesShowActivity result = new TeamGamesShowActivity();
        injectMembers(result);
        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void injectMembers(TeamGamesShowActivity object) {
        object.mDataManager = mDataManager.get();
        object.mImageLoader = mImageLoader.get();
        // Delegating last fills the fields declared in ZenberelBaseActivity after this class's own
        // fields.
        supertype.injectMembers(object);
    }

}
