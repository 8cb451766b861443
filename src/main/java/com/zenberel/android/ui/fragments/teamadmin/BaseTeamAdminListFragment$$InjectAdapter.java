/*
 * Copies Dagger bindings into a BaseTeamAdminListFragment. The linker calls attach to look up the
 * DataManager, ImageLoader and ZenberelBaseFragment members bindings by key, and getDependencies
 * reports those bindings so the graph can check them. injectMembers then fills the two fields and
 * passes the object on to the ZenberelBaseFragment binding. attach has to run before
 * injectMembers, because the binding fields stay null until it does.
 */
package com.zenberel.android.ui.fragments.teamadmin;

import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.ui.fragments.ZenberelBaseFragment;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class BaseTeamAdminListFragment$$InjectAdapter extends Binding<BaseTeamAdminListFragment> implements MembersInjector<BaseTeamAdminListFragment> {
    private Binding<DataManager> mDataManager;
    private Binding<ImageLoader> mImageLoader;
    private Binding<ZenberelBaseFragment> supertype;

    public BaseTeamAdminListFragment$$InjectAdapter() {
        // The provider key is null, so this binding can only inject fields into an instance that
        // already exists and cannot construct one; false marks it as not a singleton.
        super(null, "members/com.zenberel.android.ui.fragments.teamadmin.BaseTeamAdminListFragment", false, BaseTeamAdminListFragment.class);
    }

    @Override
    public void attach(Linker linker) {
        this.mDataManager = (Binding<DataManager>) linker.requestBinding("com.zenberel.android.datamanager.DataManager", BaseTeamAdminListFragment.class, getClass().getClassLoader());
        this.mImageLoader = (Binding<ImageLoader>) linker.requestBinding("com.android.volley.toolbox.ImageLoader", BaseTeamAdminListFragment.class, getClass().getClassLoader());
        // The superclass members binding, so that ZenberelBaseFragment's own fields are injected
        // too.
        this.supertype = (Binding<ZenberelBaseFragment>) linker.requestBinding("members/com.zenberel.android.ui.fragments.ZenberelBaseFragment", BaseTeamAdminListFragment.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // All three bindings go into the members set and none into getBindings, because they are
        // only used to fill fields.
        injectMembersBindings.add(this.mDataManager);
        injectMembersBindings.add(this.mImageLoader);
        injectMembersBindings.add(this.supertype);
    }

    @Override
    public void injectMembers(BaseTeamAdminListFragment object) {
        // Each get() asks the bound provider for a value, so whether instances are shared depends
        // on that binding's own scope.
        object.mDataManager = this.mDataManager.get();
        object.mImageLoader = this.mImageLoader.get();
        this.supertype.injectMembers(object);
    }
}
