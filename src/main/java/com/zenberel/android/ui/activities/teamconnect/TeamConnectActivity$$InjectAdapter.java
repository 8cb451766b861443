package com.zenberel.android.ui.activities.teamconnect;

import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.ui.activities.ZenberelBaseActivity;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding object used to inject dependencies into {@link TeamConnectActivity}
 *
 */
public final class TeamConnectActivity$$InjectAdapter extends Binding<TeamConnectActivity> implements MembersInjector<TeamConnectActivity>, Provider<TeamConnectActivity> {
    private Binding<DataManager> mDataManager;
    private Binding<ZenberelBaseActivity> supertype;

    /**
     * The binding is keyed by class name, and field injection uses the "members/" key. With
     * NOT_SINGLETON, every get() builds a new activity.
     */
    public TeamConnectActivity$$InjectAdapter() {
        super("com.zenberel.android.ui.activities.teamconnect.TeamConnectActivity", "members/com.zenberel.android.ui.activities.teamconnect.TeamConnectActivity", NOT_SINGLETON, TeamConnectActivity.class);
    }

    /**
     * Used internally to link bindings/providers together at run time
     * according to their dependency graph.
     */
    @Override
    public void attach(Linker linker) {
        // The DataManager binding is required. The supertype binding has mustHaveInjections set to
        // false, so linking still works if the base activity has no injected fields.
        mDataManager = (Binding<DataManager>) linker.requestBinding("com.zenberel.android.datamanager.DataManager", TeamConnectActivity.class, getClass().getClassLoader());
        supertype = (Binding<ZenberelBaseActivity>) linker.requestBinding("members/com.zenberel.android.ui.activities.ZenberelBaseActivity", TeamConnectActivity.class, getClass().getClassLoader(), /* mustHaveInjections */ false, /* library */ true);
    }

    /**
     * Used internally obtain dependency information, such as for cyclical
     * graph detection.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(mDataManager);
        injectMembersBindings.add(supertype);
    }

    /**
     * Returns a fully-injected instance of the activity with {@link Inject}-annotated
     * fields.
     */
    @Override
    public TeamConnectActivity get() {
        TeamConnectActivity result = new TeamConnectActivity();
        // This uses the no-arg constructor and then the same field injection as injectMembers.
        injectMembers(result);
        return result;
    }

    /**
     * Injects dependencies into the fields and methods of {@code teamConnectActivity}. Ignores
     * the presence or absence of an injectable constructor.
     */
    @Override
    public void injectMembers(TeamConnectActivity teamConnectActivity) {
        teamConnectActivity.mDataManager = mDataManager.get();
        // This class's own field is set first, then the base activity's members through supertype.
        supertype.injectMembers(teamConnectActivity);
    }

}
