/*
 * Supplies CupPartnersView's injected ImageLoader through Dagger's Binding and MembersInjector
 * contract. attach resolves the ImageLoader binding by its key, and getDependencies reports it as
 * a members-injection dependency. injectMembers then assigns the resolved instance to the view's
 * package-visible field, so the linker must call attach before injectMembers.
 */
package com.zenberel.android.ui.widget.cup;

import com.android.volley.toolbox.ImageLoader;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class CupPartnersView$$InjectAdapter extends Binding<CupPartnersView>
        implements MembersInjector<CupPartnersView> {
    private Binding<ImageLoader> mImageLoader;

    public CupPartnersView$$InjectAdapter() {
        // The null provide key makes this a members-only binding: it fills fields of an existing
        // CupPartnersView and never constructs one.
        super(null, "members/com.zenberel.android.ui.widget.cup.CupPartnersView", false, CupPartnersView.class);
    }

    @Override
    public void attach(Linker linker) {
        mImageLoader = (Binding<ImageLoader>) linker.requestBinding("com.android.volley.toolbox.ImageLoader", CupPartnersView.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(mImageLoader);
    }

    @Override
    public void injectMembers(CupPartnersView object) {
        object.mImageLoader = mImageLoader.get();
    }
}
