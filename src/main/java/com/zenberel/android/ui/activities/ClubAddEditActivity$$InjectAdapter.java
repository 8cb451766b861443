/*
 * Lets a Dagger 1 object graph create and fill a ClubAddEditActivity. attach looks up the bindings
 * for the two injected fields and for the superclass members, and get or injectMembers then reads
 * from them. attach has to run before either of those, because the binding fields stay null until
 * it does.
 */
package com.zenberel.android.ui.activities;

import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.datamanager.DataManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class ClubAddEditActivity$$InjectAdapter extends Binding<ClubAddEditActivity>
		implements MembersInjector<ClubAddEditActivity>, Provider<ClubAddEditActivity> {
	private Binding<DataManager> mDataManager;
	private Binding<ImageLoader> mImageLoader;
	private Binding<ImageCaptureZenberelActivity> supertype;

	public ClubAddEditActivity$$InjectAdapter() {
		super("com.zenberel.android.ui.activities.ClubAddEditActivity",
				"members/com.zenberel.android.ui.activities.ClubAddEditActivity",
				false, ClubAddEditActivity.class);
	}

	@Override
	public void attach(Linker linker) {
		mDataManager = (Binding<DataManager>) linker.requestBinding("com.zenberel.android.datamanager.DataManager",
				ClubAddEditActivity.class, getClass().getClassLoader());
		mImageLoader = (Binding<ImageLoader>) linker.requestBinding("com.android.volley.toolbox.ImageLoader",
				ClubAddEditActivity.class, getClass().getClassLoader());
		// The "members/" key asks for field injection of ImageCaptureZenberelActivity, not for a
		// provider that builds one.
		supertype = (Binding<ImageCaptureZenberelActivity>) linker.requestBinding(
				"members/com.zenberel.android.ui.activities.ImageCaptureZenberelActivity",
				ClubAddEditActivity.class, getClass().getClassLoader(), false, true);
	}

	@Override
	public void getDependencies(Set<Binding<?>> getBindings,
								Set<Binding<?>> injectMembersBindings) {
		// All three go into the members set and none into getBindings, because get() uses the
		// no-argument constructor and needs nothing to build the instance.
		injectMembersBindings.add(mDataManager);
		injectMembersBindings.add(mImageLoader);
		injectMembersBindings.add(supertype);
	}

	@Override
	public ClubAddEditActivity get() {
		ClubAddEditActivity result = new ClubAddEditActivity();
		injectMembers(result);
		return result;
	}

	@Override
	public void injectMembers(ClubAddEditActivity object) {
		object.mDataManager = mDataManager.get();
		object.mImageLoader = mImageLoader.get();
		// Superclass fields are filled last, through the supertype members binding, so the @Inject
		// fields declared on ImageCaptureZenberelActivity are set as well.
		supertype.injectMembers(object);
	}

}
