/*
 * Fills the ImageLoader field of MagazineBlurbType40View, then the fields of its parent class.
 * attach looks up the loader binding and the parent's members binding, getDependencies reports
 * both as member-injection dependencies, and injectMembers assigns the loader before handing the
 * view to the parent binding.
 */
package com.zenberel.android.ui.widget.magazine;

import com.android.volley.toolbox.ImageLoader;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Dagger adapter for {@code MagazineBlurbType40View.class}
 */
public final class MagazineBlurbType40View$$InjectAdapter extends Binding<MagazineBlurbType40View>
        implements MembersInjector<MagazineBlurbType40View> {


    private Binding<ImageLoader> mImageLoader;

    private Binding<MagazineGameBlurbTypeView> supertype;

    public MagazineBlurbType40View$$InjectAdapter() {
        // The null provide key leaves construction to other code; this binding only injects into
        // an existing view.
        super(null, "members/com.zenberel.android.ui.widget.magazine.MagazineBlurbType40View", false, MagazineBlurbType40View.class);
    }

    @Override
    public void attach(Linker linker) {
        mImageLoader = (Binding<ImageLoader>) linker.requestBinding("com.android.volley.toolbox.ImageLoader", MagazineBlurbType40View.class, getClass().getClassLoader());
        // Uses the parent's members key, so the parent's injected fields are filled by its own
        // binding.
        supertype = (Binding<MagazineGameBlurbTypeView>) linker.requestBinding("members/com.zenberel.android.ui.widget.magazine.MagazineGameBlurbTypeView", MagazineBlurbType40View.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(mImageLoader);

        injectMembersBindings.add(supertype);
    }

    @Override
    public void injectMembers(MagazineBlurbType40View fragment) {
        fragment.mImageLoader = mImageLoader.get();

        supertype.injectMembers(fragment);
    }
}
