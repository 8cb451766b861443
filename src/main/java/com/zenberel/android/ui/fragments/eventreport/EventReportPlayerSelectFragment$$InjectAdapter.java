/*
 * Creates EventReportPlayerSelectFragment instances and fills their injected fields for the Dagger
 * object graph. attach resolves bindings for DataManager, ImageLoader and the ZenberelBaseFragment
 * members. getDependencies reports those three so the graph can link them, and get or
 * injectMembers then reads them. attach must run before get or injectMembers, because the binding
 * fields stay null until it does.
 */
package com.zenberel.android.ui.fragments.eventreport;

import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.ui.fragments.ZenberelBaseFragment;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for members/com.zenberel.android.ui.fragments.eventreport.EventReportPlayerSelectFragment
 *
 */
public final class EventReportPlayerSelectFragment$$InjectAdapter extends Binding<EventReportPlayerSelectFragment> implements MembersInjector<EventReportPlayerSelectFragment>, Provider<EventReportPlayerSelectFragment> {
    private Binding<DataManager> mDataManager;
    private Binding<ImageLoader> mImageLoader;
    private Binding<ZenberelBaseFragment> supertype;

    public EventReportPlayerSelectFragment$$InjectAdapter() {
        // Passes the provide key, the "members/" key used for field injection, false for a
        // non-singleton binding, and the class that requires the binding.
        super("com.zenberel.android.ui.fragments.eventreport.EventReportPlayerSelectFragment", "members/com.zenberel.android.ui.fragments.eventreport.EventReportPlayerSelectFragment", false, EventReportPlayerSelectFragment.class);
    }

    @Override
    public void attach(Linker linker) {
        mDataManager = (Binding<DataManager>) linker.requestBinding("com.zenberel.android.datamanager.DataManager", EventReportPlayerSelectFragment.class, getClass().getClassLoader());
        mImageLoader = (Binding<ImageLoader>) linker.requestBinding("com.android.volley.toolbox.ImageLoader", EventReportPlayerSelectFragment.class, getClass().getClassLoader());
        // Requests the base fragment's members binding so that base-class fields are injected as
        // well. The two extra flags mark it as not needing injections of its own and as a library
        // binding.
        supertype = (Binding<ZenberelBaseFragment>) linker.requestBinding("members/com.zenberel.android.ui.fragments.ZenberelBaseFragment", EventReportPlayerSelectFragment.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(mDataManager);
        injectMembersBindings.add(mImageLoader);
        injectMembersBindings.add(supertype);
    }

    /**
     * Creates the fragment with the no-argument constructor and then injects its fields, so
     * nothing is injected through the constructor.
     */
    @Override
    public EventReportPlayerSelectFragment get() {
        EventReportPlayerSelectFragment result = new EventReportPlayerSelectFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(EventReportPlayerSelectFragment object) {
        // Writes the fragment's package-private fields directly, then lets the supertype binding
        // fill the base-class fields.
        object.mDataManager = mDataManager.get();
        object.mImageLoader = mImageLoader.get();
        supertype.injectMembers(object);
    }

}
