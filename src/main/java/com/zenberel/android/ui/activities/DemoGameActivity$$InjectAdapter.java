package com.zenberel.android.ui.activities;

import com.zenberel.android.datamanager.DataManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A manifest of {@code @Inject}ed constructors, fields, and methods.
 *
 * @generated
 */
public final class DemoGameActivity$$InjectAdapter extends Binding<DemoGameActivity>
        implements MembersInjector<DemoGameActivity>, Provider<DemoGameActivity> {
    private Binding<DataManager> mDataManager;
    private Binding<ZenberelBaseActivity> supertype;

    public DemoGameActivity$$InjectAdapter() {
        super("com.zenberel.android.ui.activities.DemoGameActivity", "members/com.zenberel.android.ui.activities.DemoGameActivity", false, DemoGameActivity.class);
    }

    /**
     * Used internally to link bindings/providers together at run time
     * according to their dependency graph.
     */
    @Override public void attach(Linker linker) {
        mDataManager = (Binding<DataManager>) linker.requestBinding("com.zenberel.android.datamanager.DataManager", DemoGameActivity.class, getClass().getClassLoader());
        supertype = (Binding<ZenberelBaseActivity>) linker.requestBinding("members/com.zenberel.android.ui.activities.ZenberelBaseActivity", DemoGameActivity.class, getClass().getClassLoader(), false, true);
    }

    /**
     * Used internally to gather a complete list of the bindings required to inject
     * this class.
     */
    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(mDataManager);
        injectMembersBindings.add(supertype);
    }

    /**
     * Returns a new instance of the injectable class with its members injected.
     */
    @Override public DemoGameActivity get() {
        DemoGameActivity result = new DemoGameActivity();
        injectMembers(result);
        return result;
    }

    /**
     * Injects any {@code @Inject}-annotated fields in the given instance, as well as any supertypes.
     */
    @Override public void injectMembers(DemoGameActivity object) {
        object.mDataManager = mDataManager.get();
        supertype.injectMembers(object);
    }

}
