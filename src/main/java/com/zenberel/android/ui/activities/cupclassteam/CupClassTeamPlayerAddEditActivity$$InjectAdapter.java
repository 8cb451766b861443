/*
 * Dagger 1 binding that builds and field-injects CupClassTeamPlayerAddEditActivity. attach asks
 * the Linker for bindings for DataManager, ImageLoader and the members of
 * ImageCaptureZenberelActivity. getDependencies reports those three bindings to the graph, and get
 * or injectMembers reads them. attach must run before get or injectMembers, because the three
 * binding fields stay null until then.
 */
package com.zenberel.android.ui.activities.cupclassteam;

import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.ui.activities.ImageCaptureZenberelActivity;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Injects the activity's DataManager and ImageLoader fields, then the fields declared by
 * ImageCaptureZenberelActivity.
 */
public final class CupClassTeamPlayerAddEditActivity$$InjectAdapter extends Binding<CupClassTeamPlayerAddEditActivity>
        implements MembersInjector<CupClassTeamPlayerAddEditActivity>, Provider<CupClassTeamPlayerAddEditActivity> {
    /**
     * Each binding is resolved in attach. injectMembers dereferences all three, so it needs attach
     * to have run first.
     */
    private Binding<DataManager> mDataManager;
    private Binding<ImageLoader> mImageLoader;
    private Binding<ImageCaptureZenberelActivity> supertype;

    public CupClassTeamPlayerAddEditActivity$$InjectAdapter() {
        // The first key serves provision and the second serves members injection. The false marks
        // the binding as not a singleton, so each get call builds a new activity.
        super("com.zenberel.android.ui.activities.cupclassteam.CupClassTeamPlayerAddEditActivity", "members/com.zenberel.android.ui.activities.cupclassteam.CupClassTeamPlayerAddEditActivity", false,
                CupClassTeamPlayerAddEditActivity.class);
    }

    @Override
    public void attach(Linker linker) {
        mDataManager = (Binding<DataManager>) linker.requestBinding("com.zenberel.android.datamanager.DataManager", CupClassTeamPlayerAddEditActivity.class, getClass().getClassLoader());
        mImageLoader = (Binding<ImageLoader>) linker.requestBinding("com.android.volley.toolbox.ImageLoader", CupClassTeamPlayerAddEditActivity.class, getClass().getClassLoader());
        // The members/ key asks only for field injection of the superclass, never for its
        // construction.
        supertype = (Binding<ImageCaptureZenberelActivity>) linker.requestBinding(
                "members/com.zenberel.android.ui.activities.ImageCaptureZenberelActivity", CupClassTeamPlayerAddEditActivity.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // All three bindings are members-injection dependencies and none is a constructor
        // argument, so getBindings is left untouched.
        injectMembersBindings.add(mDataManager);
        injectMembersBindings.add(mImageLoader);
        injectMembersBindings.add(supertype);
    }

    @Override
    public CupClassTeamPlayerAddEditActivity get() {
        CupClassTeamPlayerAddEditActivity result = new CupClassTeamPlayerAddEditActivity();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(CupClassTeamPlayerAddEditActivity object) {
        object.mDataManager = mDataManager.get();
        object.mImageLoader = mImageLoader.get();
        // The superclass's fields are filled after this class's own two fields.
        supertype.injectMembers(object);
    }

}
