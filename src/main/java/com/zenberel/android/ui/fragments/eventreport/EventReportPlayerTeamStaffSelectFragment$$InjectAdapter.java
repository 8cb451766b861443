/*
 * Dagger binding that builds EventReportPlayerTeamStaffSelectFragment and fills its injected
 * ImageLoader field. attach must run first, because it resolves the ImageLoader binding and the
 * base-fragment members binding that get and injectMembers later read. getDependencies reports
 * both as members-injection dependencies. get creates the fragment with its no-argument
 * constructor and then runs injectMembers. That sets the fragment's own field and then hands the
 * same object to the base-class binding.
 */
package com.zenberel.android.ui.fragments.eventreport;

import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.ui.fragments.ZenberelBaseFragment;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger binding that creates and injects EventReportPlayerTeamStaffSelectFragment.
 */
public final class EventReportPlayerTeamStaffSelectFragment$$InjectAdapter extends Binding<EventReportPlayerTeamStaffSelectFragment>
        implements Provider<EventReportPlayerTeamStaffSelectFragment>, MembersInjector<EventReportPlayerTeamStaffSelectFragment> {
    private Binding<ImageLoader> mImageLoader;
    private Binding<ZenberelBaseFragment> supertype;

    public EventReportPlayerTeamStaffSelectFragment$$InjectAdapter() {
        // Passes a provide key and a separate "members/" key for the same class; false marks the
        // binding as not a singleton, so each get builds a new fragment.
        super("com.zenberel.android.ui.fragments.eventreport.EventReportPlayerTeamStaffSelectFragment", "members/com.zenberel.android.ui.fragments.eventreport.EventReportPlayerTeamStaffSelectFragment", false,
                EventReportPlayerTeamStaffSelectFragment.class);
    }

    /**
     * Get the references of the needed Objects from the Dependency Graph.
     */
    @Override
    public void attach(Linker linker) {
        mImageLoader = (Binding<ImageLoader>) linker.requestBinding("com.android.volley.toolbox.ImageLoader", EventReportPlayerTeamStaffSelectFragment.class,
                getClass().getClassLoader());
        // This binding injects the fields declared in ZenberelBaseFragment.
        supertype = (Binding<ZenberelBaseFragment>) linker.requestBinding(
                "members/com.zenberel.android.ui.fragments.ZenberelBaseFragment",
                EventReportPlayerTeamStaffSelectFragment.class, getClass().getClassLoader(), false, true);
    }

    /**
     * Tells Dagger, which objects are needed for injecting
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Both bindings go into the members set, not the get set, because they are only used to
        // fill fields, not constructor arguments.
        injectMembersBindings.add(mImageLoader);
        injectMembersBindings.add(supertype);
    }

    /**
     * creates and returns an fully injected instance of the desired class.
     */
    @Override
    public EventReportPlayerTeamStaffSelectFragment get() {
        EventReportPlayerTeamStaffSelectFragment result = new EventReportPlayerTeamStaffSelectFragment();
        injectMembers(result);
        return result;
    }

    /**
     * @see dagger.MembersInjector#injectMembers(Object)
     */
    @Override
    public void injectMembers(EventReportPlayerTeamStaffSelectFragment object) {
        // @Inject field in com.zenberel.android.ui.fragments.eventreport.EventReportPlayerTeamStaffSelectFragment
        object.mImageLoader = mImageLoader.get();

        // Subclass fields are set first, then the base fragment's injected fields on the same
        // instance.
        supertype.injectMembers(object);
    }

}
