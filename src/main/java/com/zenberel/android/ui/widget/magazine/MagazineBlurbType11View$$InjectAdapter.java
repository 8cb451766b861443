/*
 * Injects MagazineBlurbType11View through Dagger's Binding and MembersInjector contract. attach
 * requests the ImageLoader binding for the subclass field and the members binding for
 * MagazineGameBlurbTypeView. getDependencies lists both as members-injection dependencies.
 * injectMembers assigns the ImageLoader and then delegates the same object to the supertype
 * binding, so base-class fields are injected as well.
 */
package com.zenberel.android.ui.widget.magazine;

import com.android.volley.toolbox.ImageLoader;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class MagazineBlurbType11View$$InjectAdapter extends Binding<MagazineBlurbType11View>
        implements MembersInjector<MagazineBlurbType11View> {
    private Binding<ImageLoader> mImageLoader;
    /**
     * Members binding of the base class, used to inject the fields that MagazineGameBlurbTypeView
     * declares.
     */
    private Binding<MagazineGameBlurbTypeView> supertype;

    public MagazineBlurbType11View$$InjectAdapter() {
        super(null, "members/com.zenberel.android.ui.widget.magazine.MagazineBlurbType11View", false, MagazineBlurbType11View.class);
    }

    @Override
    public void attach(Linker linker) {
        mImageLoader = (Binding<ImageLoader>) linker.requestBinding("com.android.volley.toolbox.ImageLoader", MagazineBlurbType11View.class, getClass().getClassLoader());
        supertype = (Binding<MagazineGameBlurbTypeView>) linker.requestBinding("members/com.zenberel.android.ui.widget.magazine.MagazineGameBlurbTypeView", MagazineBlurbType11View.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(mImageLoader);
        injectMembersBindings.add(supertype);
    }

    @Override
    public void injectMembers(MagazineBlurbType11View object) {
        object.mImageLoader = mImageLoader.get();
        // Runs after the subclass's own field is set, so the base-class members are injected last.
        supertype.injectMembers(object);
    }
}
