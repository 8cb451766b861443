/*
 * Supplies CupOffersView's injected ImageLoader through Dagger's Binding and MembersInjector
 * contract. The linker calls attach to resolve the ImageLoader binding by its key. getDependencies
 * reports that binding as a members-injection dependency. injectMembers then writes the resolved
 * instance into the view's package-visible field, so attach must run before injectMembers.
 */
package com.zenberel.android.ui.widget.cup;

import com.android.volley.toolbox.ImageLoader;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class CupOffersView$$InjectAdapter extends Binding<CupOffersView>
        implements MembersInjector<CupOffersView> {
    /**
     * Set only in attach; until then it is null, and injectMembers would throw
     * NullPointerException.
     */
    private Binding<ImageLoader> mImageLoader;

    public CupOffersView$$InjectAdapter() {
        // The null provide key means this binding only injects fields and never creates
        // CupOffersView instances itself.
        super(null, "members/com.zenberel.android.ui.widget.cup.CupOffersView", false, CupOffersView.class);
    }

    @Override
    public void attach(Linker linker) {
        mImageLoader = (Binding<ImageLoader>) linker.requestBinding("com.android.volley.toolbox.ImageLoader", CupOffersView.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(mImageLoader);
    }

    @Override
    public void injectMembers(CupOffersView object) {
        object.mImageLoader = mImageLoader.get();
    }
}
