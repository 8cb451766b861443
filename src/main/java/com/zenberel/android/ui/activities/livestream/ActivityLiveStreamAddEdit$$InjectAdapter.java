package com.zenberel.android.ui.activities.livestream;

import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.ui.activities.ZenberelBaseActivity;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding<InjectableType>} implementation which satisfies Dagger's
 * generated code (if you create a {@code Binding<InjectableType>} directly,
 * you'll make Dagger sad). Not intended for direct use, authors of libraries
 * that extend Dagger may need to interact directly with this class. This binder
 * will inject its supertype's injectable fields as well.
 *
 * Generated code, do not modify.
 */
public final class ActivityLiveStreamAddEdit$$InjectAdapter
        extends Binding<ActivityLiveStreamAddEdit>
        implements Provider<ActivityLiveStreamAddEdit>, MembersInjector<ActivityLiveStreamAddEdit> {
    private Binding<DataManager> mDataManager;
    private Binding<ZenberelBaseActivity> supertype;

    public ActivityLiveStreamAddEdit$$InjectAdapter() {
        // The binding is registered under the type key and the members/ key. It is not a singleton
        // and is required by ActivityLiveStreamAddEdit.
        super("com.zenberel.android.ui.activities.livestream.ActivityLiveStreamAddEdit", "members/com.zenberel.android.ui.activities.livestream.ActivityLiveStreamAddEdit", false, com.zenberel.android.ui.activities.livestream.ActivityLiveStreamAddEdit.class);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        mDataManager = (Binding<DataManager>) linker.requestBinding("com.zenberel.android.datamanager.DataManager", com.zenberel.android.ui.activities.livestream.ActivityLiveStreamAddEdit.class, getClass().getClassLoader());
        // This is a members-only binding for the base activity, so its @Inject fields are filled
        // too. The trailing flags allow a base class with no injections of its own.
        supertype = (Binding<ZenberelBaseActivity>) linker.requestBinding("members/com.zenberel.android.ui.activities.ZenberelBaseActivity", com.zenberel.android.ui.activities.livestream.ActivityLiveStreamAddEdit.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Both are members bindings because the activity is built with its no-arg constructor and
        // only fields are injected.
        injectMembersBindings.add(mDataManager);
        injectMembersBindings.add(supertype);
    }

    @Override
    public ActivityLiveStreamAddEdit get() {
        // A new instance is created on each call, with its fields filled before it is returned.
        ActivityLiveStreamAddEdit result = new ActivityLiveStreamAddEdit();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(ActivityLiveStreamAddEdit object) {
        object.mDataManager = mDataManager.get();
        // The DataManager field is set first, then the base activity's fields.
        supertype.injectMembers(object);
    }

}
