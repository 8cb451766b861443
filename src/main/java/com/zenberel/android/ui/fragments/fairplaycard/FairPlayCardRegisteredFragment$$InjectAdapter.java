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
 * A {@code javax.inject.Provider<T>} implementation that returns
 * a {@code FairPlayCardRegisteredFragment} instance with its
 * members injected through Dagger's Object Graph
 */
public final class FairPlayCardRegisteredFragment$$InjectAdapter extends Binding<FairPlayCardRegisteredFragment>
		implements MembersInjector<FairPlayCardRegisteredFragment>, Provider<FairPlayCardRegisteredFragment> {

	/**
	 * Filled by attach(). get() and injectMembers() rely on attach having run first.
	 */
	private Binding<DataManager> mDataManager;
	private Binding<ImageLoader> mImageLoader;
	private Binding<ZenberelBaseFragment> supertype;

	public FairPlayCardRegisteredFragment$$InjectAdapter() {
		// Arguments are the provide key, the members key, not a singleton (so get() builds a new
		// fragment each call), and the requiring class.
		super("com.zenberel.android.ui.fragments.fairplaycard.FairPlayCardRegisteredFragment", "members/com.zenberel.android.ui.fragments.fairplaycard.FairPlayCardRegisteredFragment", false, FairPlayCardRegisteredFragment.class);
	}

	/**
	 * Used internally to link bindings/providers together at run time
	 * according to their dependency graph.
	 */
	@Override
	public void attach(Linker linker) {
		mDataManager = (Binding<DataManager>) linker.requestBinding("com.zenberel.android.datamanager.DataManager", FairPlayCardRegisteredFragment.class, getClass().getClassLoader());
		mImageLoader = (Binding<ImageLoader>) linker.requestBinding("com.android.volley.toolbox.ImageLoader", FairPlayCardRegisteredFragment.class, getClass().getClassLoader());
		// The superclass is bound by its members key so its own injected fields get filled too.
		supertype = (Binding<ZenberelBaseFragment>) linker.requestBinding("members/com.zenberel.android.ui.fragments.ZenberelBaseFragment", FairPlayCardRegisteredFragment.class, getClass().getClassLoader(), false, true);
	}

	/**
	 * Used internally retrieve binding's dependencies
	 */
	@Override
	public void getDependencies(Set<Binding<?>> injectedBindings, Set<Binding<?>> dependencies) {
		dependencies.add(mDataManager);
		dependencies.add(mImageLoader);
		dependencies.add(supertype);
	}

	/**
	 * Returns injected fragment
	 */
	@Override
	public FairPlayCardRegisteredFragment get() {
		// Built with the no-arg constructor, so it has no arguments bundle and onCreateView leaves
		// the views empty.
		FairPlayCardRegisteredFragment result = new FairPlayCardRegisteredFragment();
		injectMembers(result);
		return result;
	}

	/**
	 * Injects members into given fragment
	 *
	 * @param object fragment in which members to be injected
	 */
	@Override
	public void injectMembers(FairPlayCardRegisteredFragment object) {
		object.mDataManager = mDataManager.get();
		object.mImageLoader = mImageLoader.get();
		// This class's fields are set first, then the superclass fields.
		supertype.injectMembers(object);
	}
}
