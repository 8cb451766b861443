/*
 * Supplies RegisterFairPlayCardFragment instances to the Dagger object graph and fills their
 * injected fields. attach asks the Linker for three bindings: DataManager, ImageLoader and the
 * members binding of ZenberelBaseFragment. getDependencies reports all three as members-injection
 * dependencies. get builds a fragment with the no-argument constructor and runs injectMembers on
 * it. attach has to run before get or injectMembers, because the three binding fields stay null
 * until then.
 */
package com.zenberel.android.ui.fragments.fairplaycard;

import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.ui.fragments.ZenberelBaseFragment;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Injects mDataManager and mImageLoader into RegisterFairPlayCardFragment, then hands off to the
 * ZenberelBaseFragment members binding.
 */
public final class RegisterFairPlayCardFragment$$InjectAdapter extends Binding<RegisterFairPlayCardFragment>
		implements
			MembersInjector<RegisterFairPlayCardFragment>,
			Provider<RegisterFairPlayCardFragment> {
	private Binding<DataManager> mDataManager;
	private Binding<ImageLoader> mImageLoader;
	/**
	 * Members binding of the superclass, so fields declared on ZenberelBaseFragment are injected
	 * as well.
	 */
	private Binding<ZenberelBaseFragment> supertype;

	public RegisterFairPlayCardFragment$$InjectAdapter() {
		// The provide key is the class name and the members key adds the "members/" prefix. false
		// marks the binding as not a singleton, so each get call builds a new fragment.
		super("com.zenberel.android.ui.fragments.fairplaycard.RegisterFairPlayCardFragment",
				"members/com.zenberel.android.ui.fragments.fairplaycard.RegisterFairPlayCardFragment",
				false, RegisterFairPlayCardFragment.class);
	}

	@Override
	@SuppressWarnings("unchecked")
	public void attach(Linker linker) {
		mDataManager = (Binding<DataManager>) linker.requestBinding("com.zenberel.android.datamanager.DataManager",
				RegisterFairPlayCardFragment.class, getClass().getClassLoader());
		mImageLoader = (Binding<ImageLoader>) linker.requestBinding("com.android.volley.toolbox.ImageLoader",
				RegisterFairPlayCardFragment.class, getClass().getClassLoader());
		supertype = (Binding<ZenberelBaseFragment>) linker.requestBinding(
				"members/com.zenberel.android.ui.fragments.ZenberelBaseFragment",
				RegisterFairPlayCardFragment.class, getClass().getClassLoader(), false, true);
	}

	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
		injectMembersBindings.add(mDataManager);
		injectMembersBindings.add(mImageLoader);
		injectMembersBindings.add(supertype);
	}

	@Override
	public RegisterFairPlayCardFragment get() {
		RegisterFairPlayCardFragment result = new RegisterFairPlayCardFragment();
		injectMembers(result);
		return result;
	}

	@Override
	public void injectMembers(RegisterFairPlayCardFragment object) {
		object.mDataManager = mDataManager.get();
		object.mImageLoader = mImageLoader.get();
		// Runs after this class's own two fields are set, so the superclass fields are filled
		// last.
		supertype.injectMembers(object);
	}

}
