package com.zenberel.android.ui.widget.magazine;

import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.datamanager.DataManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code dagger.internal.Binding<T>} implementation which injects the
 * annotated fields of {@link MagazineTeamFeedBlurbTypeView} and its super types.
 */
public final class MagazineTeamFeedBlurbTypeView$$InjectAdapter extends Binding<MagazineTeamFeedBlurbTypeView> implements MembersInjector<MagazineTeamFeedBlurbTypeView> {
    private Binding<ImageLoader> mImageLoader;
    private Binding<DataManager> mDataManager;
    private Binding<MagazineBlurbTypeView> supertype;

    public MagazineTeamFeedBlurbTypeView$$InjectAdapter() {
        // Members-only binding, not a singleton. Fields are set on an instance created elsewhere.
        super(null, "members/com.zenberel.android.ui.widget.magazine.MagazineTeamFeedBlurbTypeView", false, MagazineTeamFeedBlurbTypeView.class);
    }

    /**
     * Used internally to link bindings/providers together at run time
     * according to their dependency graph.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        mImageLoader = (Binding<ImageLoader>) linker.requestBinding("com.android.volley.toolbox.ImageLoader", MagazineTeamFeedBlurbTypeView.class, getClass().getClassLoader());
        // Dependencies are looked up by fully qualified type name. Renaming or moving DataManager
        // or ImageLoader changes these keys.
        mDataManager = (Binding<DataManager>) linker.requestBinding("com.zenberel.android.datamanager.DataManager", MagazineTeamFeedBlurbTypeView.class, getClass().getClassLoader());
        supertype = (Binding<MagazineBlurbTypeView>) linker.requestBinding("members/com.zenberel.android.ui.widget.magazine.MagazineBlurbTypeView", MagazineTeamFeedBlurbTypeView.class, getClass().getClassLoader(), false, true);
    }

    /**
     * Used internally to gather the complete list of members that will be
     * injected.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(mImageLoader);
        // Both field bindings count as members-injection dependencies, because they are set on an
        // existing object rather than used to build one.
        injectMembersBindings.add(mDataManager);
        injectMembersBindings.add(supertype);
    }

    /**
     * Performs the actual injection of members on the given instance.
     * This injects all annotated fields on {@code object} and all super types.
     */
    @Override
    public void injectMembers(MagazineTeamFeedBlurbTypeView object) {
        object.mImageLoader = mImageLoader.get();
        object.mDataManager = mDataManager.get();
        // Inherited fields from MagazineBlurbTypeView are injected after this class's two fields,
        // through the optional parent binding.
        supertype.injectMembers(object);
    }

}
