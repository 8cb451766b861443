/*
 * Lets Dagger build and inject GamesTabsFragment. attach looks up the DataManager binding and the
 * ZenberelBaseFragment members binding from the Linker, and getDependencies reports both so the
 * object graph can check them. get and injectMembers then fill a fragment from those bindings.
 * attach must run before get or injectMembers, because both binding fields stay null until it
 * does.
 */
package com.zenberel.android.ui.fragments.teamadmin;

import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.ui.fragments.ZenberelBaseFragment;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Adapter to inject the fields.
 */
public final class GamesTabsFragment$$InjectAdapter extends Binding<GamesTabsFragment> implements MembersInjector<GamesTabsFragment>, Provider<GamesTabsFragment> {
	private Binding<DataManager> mDataManager;
	private Binding<ZenberelBaseFragment> supertype;

	/**
	 * Constructor for the adapter.
	 */
	public GamesTabsFragment$$InjectAdapter() {
		// The first key is the one used to provide instances and the second is the
		// members-injection key; NOT_SINGLETON means each get call builds a new fragment.
		super("com.zenberel.android.ui.fragments.teamadmin.GamesTabsFragment", "members/com.zenberel.android.ui.fragments.teamadmin.GamesTabsFragment", NOT_SINGLETON, GamesTabsFragment.class);
	}

	@Override
	public void attach(Linker linker) {
		mDataManager = (Binding<DataManager>)linker.requestBinding("com.zenberel.android.datamanager.DataManager", GamesTabsFragment.class, getClass().getClassLoader());
		// Superclass members come from their own binding, so fields declared in
		// ZenberelBaseFragment are injected too.
		supertype = (Binding<ZenberelBaseFragment>)linker.requestBinding("members/com.zenberel.android.ui.fragments.ZenberelBaseFragment", GamesTabsFragment.class, getClass().getClassLoader(), false, true);
	}

	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
		// Both bindings go into the members set because they are only used to fill fields, never
		// as constructor arguments.
		injectMembersBindings.add(mDataManager);
		injectMembersBindings.add(supertype);
	}

	@Override
	public GamesTabsFragment get() {
		GamesTabsFragment gamesTabsFragment = new GamesTabsFragment();
		// Fields are set after the no-argument constructor returns, so mDataManager is still null
		// inside the constructor.
		injectMembers(gamesTabsFragment);
		return gamesTabsFragment;
	}

	@Override
	public void injectMembers(GamesTabsFragment gamesTabsFragment) {
		gamesTabsFragment.mDataManager = mDataManager.get();
		// The subclass field is set first, then the superclass binding fills the fields it
		// declares.
		supertype.injectMembers(gamesTabsFragment);
	}

}
