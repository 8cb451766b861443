/*
 * Fills the ImageLoader field of MagazineBlurbType30View, then the fields of its parent class.
 * attach looks up an ImageLoader binding and the parent's members binding, getDependencies lists
 * both as member-injection dependencies, and injectMembers assigns the loader before passing the
 * view to the parent binding.
 */
package com.zenberel.android.ui.widget.magazine;

import com.android.volley.toolbox.ImageLoader;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Dagger adapter for {@code MagazineBlurbType30View.class}
 */
public final class MagazineBlurbType30View$$InjectAdapter extends Binding<MagazineBlurbType30View>
        implements MembersInjector<MagazineBlurbType30View> {


    private Binding<ImageLoader> mImageLoader;

    private Binding<MagazineGameBlurbTypeView> supertype;

    public MagazineBlurbType30View$$InjectAdapter() {
        // With no provide key this binding cannot create a view; it only injects into one built
        // elsewhere.
        super(null, "members/com.zenberel.android.ui.widget.magazine.MagazineBlurbType30View", false, MagazineBlurbType30View.class);
    }

    @Override
    public void attach(Linker linker) {
        mImageLoader = (Binding<ImageLoader>) linker.requestBinding("com.android.volley.toolbox.ImageLoader", MagazineBlurbType30View.class, getClass().getClassLoader());
        // Requests the parent's members key, so the parent's own injected fields are handled by
        // its binding.
        supertype = (Binding<MagazineGameBlurbTypeView>) linker.requestBinding("members/com.zenberel.android.ui.widget.magazine.MagazineGameBlurbTypeView", MagazineBlurbType30View.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(mImageLoader);

        injectMembersBindings.add(supertype);
    }

    @Override
    public void injectMembers(MagazineBlurbType30View fragment) {
        fragment.mImageLoader = mImageLoader.get();

        supertype.injectMembers(fragment);
    }
}
