/*
 * Dagger binding for TeamConnectSeasonTicketPurchaseActivity. attach looks up bindings by key
 * string for DataManager, ImageLoader and the members of ZenberelBaseActivity. injectMembers
 * copies the first two into the activity's fields and then lets the supertype binding fill in the
 * base class's members. attach must run before get or injectMembers, because the binding fields
 * stay null until it does. Since the binding is NOT_SINGLETON, get builds a new activity on every
 * call.
 */
package com.zenberel.android.ui.activities.teamconnect;

import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.ui.activities.ZenberelBaseActivity;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class TeamConnectSeasonTicketPurchaseActivity$$InjectAdapter extends Binding<TeamConnectSeasonTicketPurchaseActivity> implements MembersInjector<TeamConnectSeasonTicketPurchaseActivity>, Provider<TeamConnectSeasonTicketPurchaseActivity> {

    private Binding<DataManager> mDataManager;
    private Binding<ImageLoader> mImageLoader;
    private Binding<ZenberelBaseActivity> supertype;

    public TeamConnectSeasonTicketPurchaseActivity$$InjectAdapter() {
        // The first key is the provider key, and the "members/" key is used for field injection
        // alone.
        super("com.zenberel.android.ui.activities.teamconnect.TeamConnectSeasonTicketPurchaseActivity", "members/com.zenberel.android.ui.activities.teamconnect.TeamConnectSeasonTicketPurchaseActivity", NOT_SINGLETON, TeamConnectSeasonTicketPurchaseActivity.class);
    }

    @Override
    public void attach(Linker linker) {
        mDataManager = (Binding<DataManager>) linker.requestBinding("com.zenberel.android.datamanager.DataManager", TeamConnectSeasonTicketPurchaseActivity.class, getClass().getClassLoader());
        mImageLoader = (Binding<ImageLoader>) linker.requestBinding("com.android.volley.toolbox.ImageLoader", TeamConnectSeasonTicketPurchaseActivity.class, getClass().getClassLoader());
        // The base class is requested by its members-only key, so its fields get filled without a
        // second instance being built.
        supertype = (Binding<ZenberelBaseActivity>) linker.requestBinding("members/com.zenberel.android.ui.activities.ZenberelBaseActivity", TeamConnectSeasonTicketPurchaseActivity.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // All three count as member-injection dependencies, because get uses the no-argument
        // constructor and needs no constructor arguments.
        injectMembersBindings.add(mDataManager);
        injectMembersBindings.add(mImageLoader);
        injectMembersBindings.add(supertype);
    }

    @Override
    public TeamConnectSeasonTicketPurchaseActivity get() {
        TeamConnectSeasonTicketPurchaseActivity result = new TeamConnectSeasonTicketPurchaseActivity();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(TeamConnectSeasonTicketPurchaseActivity object) {
        object.mDataManager = mDataManager.get();
        object.mImageLoader = mImageLoader.get();
        // The base class's members are injected after this class's own two fields are set.
        supertype.injectMembers(object);
    }

}
