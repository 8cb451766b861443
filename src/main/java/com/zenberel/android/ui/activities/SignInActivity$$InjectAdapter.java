package com.zenberel.android.ui.activities;

import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.datamanager.DataManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * This class is responsible for dependency injection for {@link SignInActivity}.
 */
public final class SignInActivity$$InjectAdapter extends Binding<SignInActivity> implements Provider<SignInActivity>, MembersInjector<SignInActivity> {
    private Binding<DataManager> mDataManager;
    private Binding<ImageLoader> mImageLoader;
    private Binding<ZenberelBaseActivity> supertype;

    /**
     * Registered under the class name as its provide key and under the "members/" key for member
     * injection; false marks the binding as not a singleton.
     */
    public SignInActivity$$InjectAdapter() {
        super("com.zenberel.android.ui.activities.SignInActivity", "members/com.zenberel.android.ui.activities.SignInActivity", false, SignInActivity.class);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        mDataManager = (Binding<DataManager>) linker.requestBinding("com.zenberel.android.datamanager.DataManager", SignInActivity.class, getClass().getClassLoader());
        mImageLoader = (Binding<ImageLoader>) linker.requestBinding("com.android.volley.toolbox.ImageLoader", SignInActivity.class, getClass().getClassLoader());
        // The base class's members binding is requested with mustHaveInjections false and library
        // true, so ZenberelBaseActivity does not need @Inject fields of its own.
        supertype = (Binding<ZenberelBaseActivity>) linker.requestBinding("members/com.zenberel.android.ui.activities.ZenberelBaseActivity", SignInActivity.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(mDataManager);
        injectMembersBindings.add(mImageLoader);
        injectMembersBindings.add(supertype);
    }

    @Override
    public SignInActivity get() {
        // Builds through the no-arg constructor, then fills the injected fields.
        SignInActivity result = new SignInActivity();
        injectMembers(result);
        return result;
    }

    /**
     * Fills this class's two fields first, then delegates to the supertype binding for the fields
     * of ZenberelBaseActivity.
     */
    @Override
    public void injectMembers(SignInActivity object) {
        object.mDataManager = mDataManager.get();
        object.mImageLoader = mImageLoader.get();
        supertype.injectMembers(object);
    }
}
