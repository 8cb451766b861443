package com.zenberel.android.ui.activities;

import com.android.volley.toolbox.ImageLoader;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A Dagger Injection Adapter used to inject Members of {@link EditMediaAssetActivity}
 */
public final class EditMediaAssetActivity$$InjectAdapter extends Binding<EditMediaAssetActivity>
        implements Provider<EditMediaAssetActivity>, MembersInjector<EditMediaAssetActivity> {
    private Binding<ImageLoader> mImageLoader;

    private Binding<ZenberelBaseActivity> supertype;

    public EditMediaAssetActivity$$InjectAdapter() {
        // The first key names the class itself. The second, with the "members/" prefix, names its
        // field injection. False marks the binding as not a singleton.
        super("com.zenberel.android.ui.activities.EditMediaAssetActivity", "members/com.zenberel.android.ui.activities.EditMediaAssetActivity", false,
                EditMediaAssetActivity.class);
    }

    /**
     * Used internally to link bindings/providers together at run time
     * according to their dependency graph.
     */
    @Override public void attach(Linker linker) {
        mImageLoader = (Binding<ImageLoader>)linker.requestBinding(
                "com.android.volley.toolbox.ImageLoader", EditMediaAssetActivity.class, getClass().getClassLoader());
        // Links the superclass's members binding, so its injected fields are filled in along with
        // this class's fields.
        supertype = (Binding<ZenberelBaseActivity>)linker.requestBinding(
                "members/com.zenberel.android.ui.activities.ZenberelBaseActivity",
                EditMediaAssetActivity.class, getClass().getClassLoader(), false, true);
    }

    /**
     * Used internally obtain dependency information, such as for cyclical
     * graph detection.
     */
    @Override public void getDependencies(Set<Binding<?>> getBindings,
                                          Set<Binding<?>> injectMembersBindings) {
        // Both bindings are reported as member injections, so the graph can check them for cycles
        // and missing providers.
        injectMembersBindings.add(mImageLoader);
        injectMembersBindings.add(supertype);
    }

    /**
     * Returns a fully-injected instance of {@link EditMediaAssetActivity}.
     */
    @Override public EditMediaAssetActivity get() {
        // Builds the activity with its no-argument constructor and then injects it, just as
        // injectMembers does for an existing instance.
        EditMediaAssetActivity result = new EditMediaAssetActivity();
        injectMembers(result);
        return result;
    }

    /**
     * Injects any @Inject annotated fields in the given instance,
     * obeying superclass chains as needed.
     */
    @Override public void injectMembers(EditMediaAssetActivity object) {
        // This class's field is set first, then the superclass's injected fields through
        // supertype.
        object.mImageLoader = mImageLoader.get();
        supertype.injectMembers(object);
    }
}
