package com.zenberel.android.ui.activities;

import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.datamanager.DataManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Injection adapter for the {@link SetGameResultActivity} class.
 */
public final class SetGameResultActivity$$InjectAdapter extends Binding<SetGameResultActivity>
        implements Provider<SetGameResultActivity>, MembersInjector<SetGameResultActivity> {

    /**
     * These are null until attach() runs. get() and injectMembers() must not be called before
     * linking.
     */
    private Binding<DataManager> mDataManager;
    private Binding<ImageLoader> mImageLoader;
    private Binding<ZenberelBaseActivity> baseActivityBinding;


    /**
     * Creates a new non-singleton binding for {@code SetGameResultActivity}.
     */
    public SetGameResultActivity$$InjectAdapter() {
        // The "members/" key identifies member injection. The false flag makes this a
        // non-singleton binding.
        super("com.zenberel.android.ui.activities.SetGameResultActivity",
                "members/com.zenberel.android.ui.activities.SetGameResultActivity", false,
                SetGameResultActivity.class);
    }

    /**
     * Links the bindings needed for each {@link javax.inject.Inject} field of
     * the {@code SetGameResultActivity} class and for its superclass members.
     */
    @Override
    public void attach(Linker linker) {
        mDataManager = (Binding<DataManager>) linker.requestBinding("com.zenberel.android.datamanager.DataManager", SetGameResultActivity.class, getClass().getClassLoader());
        mImageLoader = (Binding<ImageLoader>) linker.requestBinding("com.android.volley.toolbox.ImageLoader", SetGameResultActivity.class, getClass().getClassLoader());
        // The two flags mark the superclass as not required to declare its own injections and as a
        // library binding.
        baseActivityBinding = (Binding<ZenberelBaseActivity>) linker.requestBinding("members/com.zenberel.android.ui.activities.ZenberelBaseActivity", SetGameResultActivity.class, getClass().getClassLoader(), false, true);
    }

    /**
     * Adds the bindings used for member injection to {@code injectMembersBindings}.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Everything goes into injectMembersBindings because the activity has no injected
        // constructor.
        injectMembersBindings.add(mDataManager);
        injectMembersBindings.add(mImageLoader);
        injectMembersBindings.add(baseActivityBinding);
    }

    /**
     * Creates a {@code SetGameResultActivity} and injects its members.
     */
    @Override
    public SetGameResultActivity get() {
        SetGameResultActivity result = new SetGameResultActivity();
        // The activity is built with its no-arg constructor and then injected.
        injectMembers(result);
        return result;
    }

    /**
     * Injects the {@code @Inject} fields of {@link SetGameResultActivity}, then the superclass members.
     */
    @Override
    public void injectMembers(SetGameResultActivity object) {
        // The activity's own fields are set first, then the superclass members.
        object.mDataManager = mDataManager.get();
        object.mImageLoader = mImageLoader.get();
        baseActivityBinding.injectMembers(object);
    }

}
