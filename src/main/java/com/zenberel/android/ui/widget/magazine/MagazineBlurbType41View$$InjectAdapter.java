/*
 * Fills the ImageLoader field of MagazineBlurbType41View, then the fields of its parent class.
 * attach resolves the loader binding and the parent's members binding, getDependencies reports
 * both as member-injection dependencies, and injectMembers sets the loader before delegating the
 * view to the parent binding.
 */
package com.zenberel.android.ui.widget.magazine;

import com.android.volley.toolbox.ImageLoader;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Dagger adapter for {@code MagazineBlurbType41View.class}
 */
public final class MagazineBlurbType41View$$InjectAdapter extends Binding<MagazineBlurbType41View>
        implements MembersInjector<MagazineBlurbType41View> {


    private Binding<ImageLoader> mImageLoader;

    private Binding<MagazineGameBlurbTypeView> supertype;

    public MagazineBlurbType41View$$InjectAdapter() {
        // Without a provide key this binding never builds a view; it only injects members into
        // one.
        super(null, "members/com.zenberel.android.ui.widget.magazine.MagazineBlurbType41View", false, MagazineBlurbType41View.class);
    }

    @Override
    public void attach(Linker linker) {
        mImageLoader = (Binding<ImageLoader>) linker.requestBinding("com.android.volley.toolbox.ImageLoader", MagazineBlurbType41View.class, getClass().getClassLoader());
        // Requests the parent's members binding so the parent's injected fields are filled by that
        // binding.
        supertype = (Binding<MagazineGameBlurbTypeView>) linker.requestBinding("members/com.zenberel.android.ui.widget.magazine.MagazineGameBlurbTypeView", MagazineBlurbType41View.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(mImageLoader);

        injectMembersBindings.add(supertype);
    }

    @Override
    public void injectMembers(MagazineBlurbType41View fragment) {
        fragment.mImageLoader = mImageLoader.get();

        supertype.injectMembers(fragment);
    }
}
