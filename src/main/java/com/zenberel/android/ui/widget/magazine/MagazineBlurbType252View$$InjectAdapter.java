/*
 * Injects the DataManager field of MagazineBlurbType252View and then the fields its parent class
 * declares. attach resolves both bindings through the Linker, getDependencies reports them as
 * member-injection dependencies, and injectMembers fills the view's own field before handing the
 * same view to the parent binding.
 */
package com.zenberel.android.ui.widget.magazine;

import com.zenberel.android.datamanager.DataManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Dagger adapter for {@code MagazineBlurbType252View.class}
 */
public final class MagazineBlurbType252View$$InjectAdapter extends Binding<MagazineBlurbType252View>
        implements MembersInjector<MagazineBlurbType252View> {


    private Binding<DataManager> mDataManager;

    private Binding<MagazineGameBlurbTypeView> supertype;

    public MagazineBlurbType252View$$InjectAdapter() {
        // The null provide key means this binding only injects members into a view built elsewhere
        // and never constructs one.
        super(null, "members/com.zenberel.android.ui.widget.magazine.MagazineBlurbType252View", false, MagazineBlurbType252View.class);
    }

    @Override
    public void attach(Linker linker) {
        mDataManager = (Binding<DataManager>) linker.requestBinding("com.zenberel.android.datamanager.DataManager", MagazineBlurbType252View.class, getClass().getClassLoader());
        supertype = (Binding<MagazineGameBlurbTypeView>) linker.requestBinding("members/com.zenberel.android.ui.widget.magazine.MagazineGameBlurbTypeView", MagazineBlurbType252View.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(mDataManager);

        injectMembersBindings.add(supertype);
    }

    @Override
    public void injectMembers(MagazineBlurbType252View fragment) {
        fragment.mDataManager = mDataManager.get();

        // Runs after the view's own field is set, so the parent class fields are filled by the
        // parent's binding rather than here.
        supertype.injectMembers(fragment);
    }
}
