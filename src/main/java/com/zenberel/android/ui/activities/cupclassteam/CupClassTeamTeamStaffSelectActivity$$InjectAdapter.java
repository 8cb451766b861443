package com.zenberel.android.ui.activities.cupclassteam;

import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.ui.activities.ZenberelBaseActivity;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Injection binding class for com.zenberel.android.ui.activities.cupclassteam.CupClassTeamTeamStaffSelectActivity.
 * Injects members of com.zenberel.android.ui.activities.cupclassteam.CupClassTeamTeamStaffSelectActivity and its ancestors.
 * Other classes may inject dependencies on instances of this class using.
 * For example,  {@code @javax.inject.Inject com.zenberel.android.ui.activities.cupclassteam.CupClassTeamTeamStaffSelectActivity member;}.
 */
public final class CupClassTeamTeamStaffSelectActivity$$InjectAdapter extends Binding<CupClassTeamTeamStaffSelectActivity> implements MembersInjector<CupClassTeamTeamStaffSelectActivity>, Provider<CupClassTeamTeamStaffSelectActivity> {
    private Binding<DataManager> mDataManager;
    private Binding<ImageLoader> mImageLoader;
    private Binding<ZenberelBaseActivity> supertype;

    public CupClassTeamTeamStaffSelectActivity$$InjectAdapter() {
        // The first key provides new instances and the "members/" key injects into existing ones.
        // false means instances are not shared.
        super("com.zenberel.android.ui.activities.cupclassteam.CupClassTeamTeamStaffSelectActivity", "members/com.zenberel.android.ui.activities.cupclassteam.CupClassTeamTeamStaffSelectActivity", false, CupClassTeamTeamStaffSelectActivity.class);
    }

    /**
     * Used internally to link bindings/providers together at run time
     * according to their dependency graph.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker) {
        mDataManager = (Binding<DataManager>)linker.requestBinding("com.zenberel.android.datamanager.DataManager", CupClassTeamTeamStaffSelectActivity.class, getClass().getClassLoader());
        mImageLoader = (Binding<ImageLoader>)linker.requestBinding("com.android.volley.toolbox.ImageLoader", CupClassTeamTeamStaffSelectActivity.class, getClass().getClassLoader());
        // Uses the base class members key, so ZenberelBaseActivity's fields are filled as well.
        // The flags allow that class to declare no injected fields.
        supertype = (Binding<ZenberelBaseActivity>)linker.requestBinding("members/com.zenberel.android.ui.activities.ZenberelBaseActivity", CupClassTeamTeamStaffSelectActivity.class, getClass().getClassLoader(), false, true);
    }

    /**
     * Used internally get dependencies of injected members.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Every binding here serves field injection. The no-arg constructor needs none of them.
        injectMembersBindings.add(mDataManager);
        injectMembersBindings.add(mImageLoader);
        injectMembersBindings.add(supertype);
    }

    /**
     * Returns a fully-injected instance of {@code com.zenberel.android.ui.activities.cupclassteam.CupClassTeamTeamStaffSelectActivity}.
     */
    @Override
    public CupClassTeamTeamStaffSelectActivity get() {
        // A fresh instance per call, with all fields injected before it is returned.
        CupClassTeamTeamStaffSelectActivity result = new CupClassTeamTeamStaffSelectActivity();
        injectMembers(result);
        return result;
    }

    /**
     * Injects members of {@code com.zenberel.android.ui.activities.cupclassteam.CupClassTeamTeamStaffSelectActivity}.
     */
    @Override
    public void injectMembers(CupClassTeamTeamStaffSelectActivity object) {
        object.mDataManager = mDataManager.get();
        object.mImageLoader = mImageLoader.get();
        // Injects this class's DataManager and ImageLoader first, then the base class fields.
        supertype.injectMembers(object);
    }

}
