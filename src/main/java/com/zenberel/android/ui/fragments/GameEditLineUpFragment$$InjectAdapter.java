/*
 * Dagger 1 binding that creates GameEditLineUpFragment instances and fills their injected fields.
 * attach asks the Linker for the DataManager and ImageLoader bindings and for the members binding
 * of ZenberelBaseFragment. getDependencies reports all three as members-injection dependencies.
 * get builds a fragment and hands it to injectMembers, which sets the two fields and then lets the
 * superclass binding inject the inherited ones. The three binding fields stay null until attach
 * runs, so attach must come before get or injectMembers.
 */
package com.zenberel.android.ui.fragments;

import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.datamanager.DataManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger binding that injects the members of GameEditLineUpFragment.
 */
public final class GameEditLineUpFragment$$InjectAdapter extends Binding<GameEditLineUpFragment>
        implements MembersInjector<GameEditLineUpFragment>, Provider<GameEditLineUpFragment> {
    private Binding<DataManager> mDataManager;
    private Binding<ImageLoader> mImageLoader;
    private Binding<ZenberelBaseFragment> supertype;

    public GameEditLineUpFragment$$InjectAdapter() {
        // The first key serves provision through get and the "members/" key serves injectMembers;
        // false marks the binding as not a singleton, so each get returns a new fragment.
        super("com.zenberel.android.ui.fragments.GameEditLineUpFragment", "members/com.zenberel.android.ui.fragments.GameEditLineUpFragment", false, GameEditLineUpFragment.class);
    }


    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        mDataManager = (Binding<DataManager>) linker.requestBinding("com.zenberel.android.datamanager.DataManager", GameEditLineUpFragment.class, getClass().getClassLoader());
        mImageLoader = (Binding<ImageLoader>) linker.requestBinding("com.android.volley.toolbox.ImageLoader", GameEditLineUpFragment.class, getClass().getClassLoader());
        // Uses the superclass's members key rather than its provider key, so only the fields
        // declared in ZenberelBaseFragment are injected into the same object.
        supertype = (Binding<ZenberelBaseFragment>) linker.requestBinding("members/com.zenberel.android.ui.fragments.ZenberelBaseFragment", GameEditLineUpFragment.class, getClass().getClassLoader(), false, true);
    }


    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(mDataManager);
        injectMembersBindings.add(mImageLoader);
        injectMembersBindings.add(supertype);
    }


    @Override
    public GameEditLineUpFragment get() {
        GameEditLineUpFragment result = new GameEditLineUpFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(GameEditLineUpFragment object) {
        object.mDataManager = mDataManager.get();
        object.mImageLoader = mImageLoader.get();
        // Runs after this class's own fields are set, so the base class fields are filled last on
        // the same instance.
        supertype.injectMembers(object);
    }

}
