package com.zenberel.android.ui.activities;

import com.zenberel.android.datamanager.DataManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A Dagger Injection Adapter used to inject Members of {@link EditSocialEntityCommentActivity}
 */
public final class EditSocialEntityCommentActivity$$InjectAdapter extends Binding<EditSocialEntityCommentActivity>
        implements Provider<EditSocialEntityCommentActivity>, MembersInjector<EditSocialEntityCommentActivity> {
    /**
     * Binding for the DataManager field declared on this class. The superclass's injected fields
     * are set through supertype.
     */
    private Binding<DataManager> mDataManager;

    private Binding<ZenberelBaseActivity> supertype;

    public EditSocialEntityCommentActivity$$InjectAdapter() {
        // The first key names the class itself. The second, with the "members/" prefix, names its
        // field injection. False marks the binding as not a singleton.
        super("com.zenberel.android.ui.activities.EditSocialEntityCommentActivity", "members/com.zenberel.android.ui.activities.EditSocialEntityCommentActivity", false,
                EditSocialEntityCommentActivity.class);
    }

    /**
     * Used internally to link bindings/providers together at run time
     * according to their dependency graph.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        mDataManager = (Binding<DataManager>) linker.requestBinding(
                "com.zenberel.android.datamanager.DataManager", EditSocialEntityCommentActivity.class, getClass().getClassLoader());
        // Links the superclass's members binding, so its fields are injected whenever this
        // activity is.
        supertype = (Binding<ZenberelBaseActivity>) linker.requestBinding(
                "members/com.zenberel.android.ui.activities.ZenberelBaseActivity",
                EditSocialEntityCommentActivity.class, getClass().getClassLoader(), false, true);
    }

    /**
     * Used internally obtain dependency information, such as for cyclical
     * graph detection.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Both bindings are reported as member injections, so the graph can check them for cycles
        // and missing providers.
        injectMembersBindings.add(mDataManager);
        injectMembersBindings.add(supertype);
    }

    /**
     * Returns a fully-injected instance of {@link EditSocialEntityCommentActivity}.
     */
    @Override
    public EditSocialEntityCommentActivity get() {
        // Builds the activity with its no-argument constructor and then injects it, just as
        // injectMembers does for an existing instance.
        EditSocialEntityCommentActivity result = new EditSocialEntityCommentActivity();
        injectMembers(result);
        return result;
    }

    /**
     * Injects any @Inject annotated fields in the given instance,
     * obeying superclass chains as needed.
     */
    @Override
    public void injectMembers(EditSocialEntityCommentActivity object) {

        // The subclass field is set first, then supertype fills in the fields declared on
        // ZenberelBaseActivity.
        object.mDataManager = mDataManager.get();
        supertype.injectMembers(object);
    }
}
