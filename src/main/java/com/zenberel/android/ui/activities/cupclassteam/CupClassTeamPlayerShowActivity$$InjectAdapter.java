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
 * Injection binding class for com.zenberel.android.ui.activities.cupclassteam.CupClassTeamPlayerShowActivity.
 * Injects members of com.zenberel.android.ui.activities.cupclassteam.CupClassTeamPlayerShowActivity and its ancestors.
 * Other classes may inject dependencies on instances of this class using.
 * For example,  {@code @javax.inject.Inject com.zenberel.android.ui.activities.cupclassteam.CupClassTeamPlayerShowActivity member;}.
 */
public final class CupClassTeamPlayerShowActivity$$InjectAdapter extends Binding<CupClassTeamPlayerShowActivity> implements MembersInjector<CupClassTeamPlayerShowActivity>, Provider<CupClassTeamPlayerShowActivity> {
    private Binding<ImageLoader> mImageLoader;
    private Binding<DataManager> mDataManager;
    private Binding<ZenberelBaseActivity> supertype;

    public CupClassTeamPlayerShowActivity$$InjectAdapter() {
        // The first key provides instances and the "members/" key injects fields into existing
        // ones. false means each get() builds a new instance.
        super("com.zenberel.android.ui.activities.cupclassteam.CupClassTeamPlayerShowActivity", "members/com.zenberel.android.ui.activities.cupclassteam.CupClassTeamPlayerShowActivity", false, CupClassTeamPlayerShowActivity.class);
    }

    /**
     * Used internally to link bindings/providers together at run time
     * according to their dependency graph.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker) {
        mImageLoader = (Binding<ImageLoader>)linker.requestBinding("com.android.volley.toolbox.ImageLoader", CupClassTeamPlayerShowActivity.class, getClass().getClassLoader());
        mDataManager = (Binding<DataManager>)linker.requestBinding("com.zenberel.android.datamanager.DataManager", CupClassTeamPlayerShowActivity.class, getClass().getClassLoader());
        // Requested by its members key so the base activity's own fields are injected too. The
        // flags let the base class have no injectable members of its own.
        supertype = (Binding<ZenberelBaseActivity>)linker.requestBinding("members/com.zenberel.android.ui.activities.ZenberelBaseActivity", CupClassTeamPlayerShowActivity.class, getClass().getClassLoader(), false, true);
    }

    /**
     * Used internally get dependencies of injected members.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // All three bindings feed field injection only. Construction needs none of them.
        injectMembersBindings.add(mImageLoader);
        injectMembersBindings.add(mDataManager);
        injectMembersBindings.add(supertype);
    }

    /**
     * Returns a fully-injected instance of {@code com.zenberel.android.ui.activities.cupclassteam.CupClassTeamPlayerShowActivity}.
     */
    @Override
    public CupClassTeamPlayerShowActivity get() {
        // Built with the no-arg constructor. An activity the system creates gets its fields
        // through injectMembers instead.
        CupClassTeamPlayerShowActivity result = new CupClassTeamPlayerShowActivity();
        injectMembers(result);
        return result;
    }

    /**
     * Injects members of {@code com.zenberel.android.ui.activities.cupclassteam.CupClassTeamPlayerShowActivity}.
     */
    @Override
    public void injectMembers(CupClassTeamPlayerShowActivity object) {
        object.mImageLoader = mImageLoader.get();
        object.mDataManager = mDataManager.get();
        // The base class fields are injected after this class's own two fields.
        supertype.injectMembers(object);
    }

}
