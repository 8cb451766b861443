/*
 * Dagger binding that creates and injects ActivityFairPlayCardDetails. attach looks up bindings by
 * key for the ImageLoader, the DataManager and the members of ZenberelBaseActivity.
 * getDependencies reports all three as member-injection dependencies. get builds the activity with
 * its no-argument constructor and then injects it. attach must run before get or injectMembers,
 * because the three binding fields stay null until then.
 */
package com.zenberel.android.ui.activities.fairplaycard;

import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.ui.activities.ZenberelBaseActivity;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class ActivityFairPlayCardDetails$$InjectAdapter extends Binding<ActivityFairPlayCardDetails>
		implements
			MembersInjector<ActivityFairPlayCardDetails>,
			Provider<ActivityFairPlayCardDetails> {
	private Binding<ImageLoader> mImageLoader;
	private Binding<DataManager> mDataManager;
	private Binding<ZenberelBaseActivity> supertype;
	public ActivityFairPlayCardDetails$$InjectAdapter() {
		// The first key provides the activity itself and the second key injects its members; false
		// marks the binding as not a singleton.
		super(
				"com.zenberel.android.ui.activities.fairplaycard.ActivityFairPlayCardDetails",
				"members/com.zenberel.android.ui.activities.fairplaycard.ActivityFairPlayCardDetails",
				false, ActivityFairPlayCardDetails.class);
	}
	@Override
	public void attach(Linker linker) {
		mImageLoader = (Binding<ImageLoader>) linker
				.requestBinding(
						"com.android.volley.toolbox.ImageLoader",
						ActivityFairPlayCardDetails.class,
						getClass().getClassLoader());
		mDataManager = (Binding<DataManager>) linker
				.requestBinding(
						"com.zenberel.android.datamanager.DataManager",
						ActivityFairPlayCardDetails.class,
						getClass().getClassLoader());
		// The members key targets only the superclass's injectable fields; the two flags say those
		// members need no injections of their own and come from a library binding.
		supertype = (Binding<ZenberelBaseActivity>) linker
				.requestBinding(
						"members/com.zenberel.android.ui.activities.ZenberelBaseActivity",
						ActivityFairPlayCardDetails.class,
						getClass().getClassLoader(), false, true);
	}
	@Override
	public void getDependencies(Set<Binding<?>> getBindings,
			Set<Binding<?>> injectMembersBindings) {
		injectMembersBindings.add(mImageLoader);
		injectMembersBindings.add(mDataManager);
		injectMembersBindings.add(supertype);
	}
	@Override
	public ActivityFairPlayCardDetails get() {
		ActivityFairPlayCardDetails result = new ActivityFairPlayCardDetails();
		injectMembers(result);
		return result;
	}
	@Override
	public void injectMembers(ActivityFairPlayCardDetails object) {
		object.mImageLoader = mImageLoader.get();
		object.mDataManager = mDataManager.get();
		// This class's two fields are set first, then the superclass's fields through the
		// supertype binding.
		supertype.injectMembers(object);
	}
}
