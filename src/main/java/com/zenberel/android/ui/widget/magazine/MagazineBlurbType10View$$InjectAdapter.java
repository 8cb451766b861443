/*
 * Injects MagazineBlurbType10View through Dagger's Binding and MembersInjector contract. attach
 * resolves two bindings: the ImageLoader for the subclass's own field and the members binding of
 * MagazineGameBlurbTypeView. getDependencies reports both as members-injection dependencies.
 * injectMembers fills the subclass field and then hands the same object to the supertype binding,
 * so fields declared in the base class are injected too.
 */
package com.zenberel.android.ui.widget.magazine;

import com.android.volley.toolbox.ImageLoader;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class MagazineBlurbType10View$$InjectAdapter extends Binding<MagazineBlurbType10View>
        implements MembersInjector<MagazineBlurbType10View> {
    private Binding<ImageLoader> mImageLoader;
    /**
     * Members binding for the base class. It is what lets injection reach fields that
     * MagazineGameBlurbTypeView declares.
     */
    private Binding<MagazineGameBlurbTypeView> supertype;

    public MagazineBlurbType10View$$InjectAdapter() {
        super(null, "members/com.zenberel.android.ui.widget.magazine.MagazineBlurbType10View", false, MagazineBlurbType10View.class);
    }

    @Override
    public void attach(Linker linker) {
        mImageLoader = (Binding<ImageLoader>) linker.requestBinding("com.android.volley.toolbox.ImageLoader", MagazineBlurbType10View.class, getClass().getClassLoader());
        supertype = (Binding<MagazineGameBlurbTypeView>) linker.requestBinding("members/com.zenberel.android.ui.widget.magazine.MagazineGameBlurbTypeView", MagazineBlurbType10View.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(mImageLoader);
        injectMembersBindings.add(supertype);
    }

    @Override
    public void injectMembers(MagazineBlurbType10View object) {
        object.mImageLoader = mImageLoader.get();
        // The subclass field is set first, then the base class's members are injected into the
        // same object.
        supertype.injectMembers(object);
    }
}
