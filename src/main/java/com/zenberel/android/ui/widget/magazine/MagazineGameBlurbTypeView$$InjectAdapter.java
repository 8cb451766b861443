package com.zenberel.android.ui.widget.magazine;

import com.android.volley.toolbox.ImageLoader;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code dagger.internal.Binding<T>} implementation which injects the
 * annotated fields of {@link MagazineGameBlurbTypeView} and its super types.
 */
public final class MagazineGameBlurbTypeView$$InjectAdapter extends Binding<MagazineGameBlurbTypeView> implements MembersInjector<MagazineGameBlurbTypeView> {
    private Binding<ImageLoader> mImageLoader;
    private Binding<MagazineBlurbTypeView> supertype;

    public MagazineGameBlurbTypeView$$InjectAdapter() {
        // A null provide key with a "members/" key makes this a members-only binding: fields are
        // set on an existing instance and it is not a singleton.
        super(null, "members/com.zenberel.android.ui.widget.magazine.MagazineGameBlurbTypeView", false, MagazineGameBlurbTypeView.class);
    }

    /**
     * Used internally to link bindings/providers together at run time
     * according to their dependency graph.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        mImageLoader = (Binding<ImageLoader>) linker.requestBinding("com.android.volley.toolbox.ImageLoader", MagazineGameBlurbTypeView.class, getClass().getClassLoader());
        // The parent's members binding is requested as optional, so linking succeeds even if
        // MagazineBlurbTypeView declares no injected fields.
        supertype = (Binding<MagazineBlurbTypeView>) linker.requestBinding("members/com.zenberel.android.ui.widget.magazine.MagazineBlurbTypeView", MagazineGameBlurbTypeView.class, getClass().getClassLoader(), false, true);
    }

    /**
     * Used internally to gather the complete list of members that will be
     * injected.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(mImageLoader);
        injectMembersBindings.add(supertype);
    }

    /**
     * Performs the actual injection of members on the given instance.
     * This injects all annotated fields on {@code object} and all super types.
     */
    @Override
    public void injectMembers(MagazineGameBlurbTypeView object) {
        // This class's own field is set first, then injection is delegated to the parent binding
        // for inherited fields.
        object.mImageLoader = mImageLoader.get();
        supertype.injectMembers(object);
    }

}
