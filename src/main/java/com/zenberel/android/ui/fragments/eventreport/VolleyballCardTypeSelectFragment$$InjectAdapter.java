/*
 * Creates and injects VolleyballCardTypeSelectFragment instances for the Dagger 1 object graph.
 * attach looks up two bindings from the Linker and getDependencies reports them. injectMembers
 * sets the fragment's mDataManager from one binding and passes the object to the base class's
 * injector. attach must run before get or injectMembers, because both use the bindings it stores.
 */
package com.zenberel.android.ui.fragments.eventreport;

import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.ui.fragments.ZenberelBaseFragment;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Code used to inject {@link com.zenberel.android.ui.fragments.eventreport.VolleyballCardTypeSelectFragment}
 */
public final class VolleyballCardTypeSelectFragment$$InjectAdapter extends Binding<VolleyballCardTypeSelectFragment> implements MembersInjector<VolleyballCardTypeSelectFragment>, Provider<VolleyballCardTypeSelectFragment> {
    private Binding<DataManager> mDataManager;
    private Binding<ZenberelBaseFragment> supertype;

    /**
     * Creates an injector instance for this class
     */
    public VolleyballCardTypeSelectFragment$$InjectAdapter() {
        // The first key lets the graph provide new instances and the members key lets it inject
        // existing ones. The false flag marks the binding as not a singleton, so each get returns
        // a fresh fragment.
        super("com.zenberel.android.ui.fragments.eventreport.VolleyballCardTypeSelectFragment", "members/com.zenberel.android.ui.fragments.eventreport.VolleyballCardTypeSelectFragment", false, VolleyballCardTypeSelectFragment.class);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker) {
        mDataManager = (Binding<DataManager>) linker.requestBinding("com.zenberel.android.datamanager.DataManager", VolleyballCardTypeSelectFragment.class, getClass().getClassLoader());
        // The "members/" prefix requests the base class's member injector rather than a provider,
        // because only its fields need filling here.
        supertype = (Binding<ZenberelBaseFragment>) linker.requestBinding("members/com.zenberel.android.ui.fragments.ZenberelBaseFragment", VolleyballCardTypeSelectFragment.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // getBindings stays empty because get uses the no-argument constructor and needs no
        // binding to create the object.
        injectMembersBindings.add(mDataManager);
        injectMembersBindings.add(supertype);
    }

    @Override
    public VolleyballCardTypeSelectFragment get() {
        VolleyballCardTypeSelectFragment result = new VolleyballCardTypeSelectFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(VolleyballCardTypeSelectFragment object) {
        object.mDataManager = mDataManager.get();
        // Delegating after setting mDataManager makes sure fields inherited from
        // ZenberelBaseFragment are filled too.
        supertype.injectMembers(object);
    }

}
