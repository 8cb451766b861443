/*
 * Builds and fills GameviewProxyActivity instances for Dagger 1. attach must run first: it looks
 * up a DataManager binding and the members binding of ZenberelBaseActivity through the Linker, and
 * both fields stay null until then. getDependencies reports these two bindings as
 * members-injection dependencies. get creates an activity with its no-argument constructor and
 * hands it to injectMembers, which sets mDataManager and then passes the object on to the base
 * class binding.
 */
package com.zenberel.android.ui.activities;

import com.zenberel.android.datamanager.DataManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A class file for an injector used to inject members on a {@code GameviewProxyActivity}.
 * Injecting this class allows its members to also be injected.
 *
 */
public final class GameviewProxyActivity$$InjectAdapter extends Binding<GameviewProxyActivity>
    implements MembersInjector<GameviewProxyActivity>, Provider<GameviewProxyActivity>
{
    /**
     * Bindings resolved in attach: the DataManager field and the injectable members of
     * ZenberelBaseActivity.
     */
    private Binding<DataManager> mDataManager;
    private Binding<ZenberelBaseActivity> supertype;

    public GameviewProxyActivity$$InjectAdapter()
    {
        // The first key identifies the activity when it is provided as an object; the "members/"
        // key identifies it when only its fields are injected.
        super("com.zenberel.android.ui.activities.GameviewProxyActivity",
            "members/com.zenberel.android.ui.activities.GameviewProxyActivity", false,
            GameviewProxyActivity.class);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker)
    {
        mDataManager = (Binding<DataManager>) linker.requestBinding("com.zenberel.android.datamanager.DataManager",
            GameviewProxyActivity.class, getClass().getClassLoader());
        supertype = (Binding<ZenberelBaseActivity>) linker.requestBinding(
            "members/com.zenberel.android.ui.activities.ZenberelBaseActivity",
            GameviewProxyActivity.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
    {
        // Nothing goes into getBindings because the constructor used in get takes no arguments.
        injectMembersBindings.add(mDataManager);
        injectMembersBindings.add(supertype);
    }

    @Override
    public GameviewProxyActivity get()
    {
        GameviewProxyActivity result = new GameviewProxyActivity();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(GameviewProxyActivity object)
    {
        object.mDataManager = mDataManager.get();
        // This delegation lets the base class fill its own injected fields on the same object;
        // without it only mDataManager would be set.
        supertype.injectMembers(object);
    }

}
