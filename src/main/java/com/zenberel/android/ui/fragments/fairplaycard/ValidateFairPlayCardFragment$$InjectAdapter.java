/*
 * Supplies ValidateFairPlayCardFragment instances to the Dagger graph. attach looks up the
 * DataManager binding and the ZenberelBaseFragment members binding, and getDependencies reports
 * both as members-injection dependencies. get constructs a new fragment and injects it. attach
 * must have run before get or injectMembers, since both binding fields are null until then.
 */
package com.zenberel.android.ui.fragments.fairplaycard;

import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.ui.fragments.ZenberelBaseFragment;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Injects mDataManager into ValidateFairPlayCardFragment, then hands off to the
 * ZenberelBaseFragment members binding.
 */
public final class ValidateFairPlayCardFragment$$InjectAdapter extends Binding<ValidateFairPlayCardFragment>
		implements
			MembersInjector<ValidateFairPlayCardFragment>,
			Provider<ValidateFairPlayCardFragment> {
	private Binding<DataManager> mDataManager;
	private Binding<ZenberelBaseFragment> supertype;

	public ValidateFairPlayCardFragment$$InjectAdapter() {
		// The provide key is the class name and the members key adds the "members/" prefix. false
		// marks the binding as not a singleton, so every get call returns a new fragment.
		super("com.zenberel.android.ui.fragments.fairplaycard.ValidateFairPlayCardFragment",
				"members/com.zenberel.android.ui.fragments.fairplaycard.ValidateFairPlayCardFragment",
				false, ValidateFairPlayCardFragment.class);
	}

	@Override
	@SuppressWarnings("unchecked")
	public void attach(Linker linker) {
		mDataManager = (Binding<DataManager>) linker.requestBinding("com.zenberel.android.datamanager.DataManager",
				ValidateFairPlayCardFragment.class, getClass().getClassLoader());
		supertype = (Binding<ZenberelBaseFragment>) linker.requestBinding(
				"members/com.zenberel.android.ui.fragments.ZenberelBaseFragment",
				ValidateFairPlayCardFragment.class, getClass().getClassLoader(), false, true);
	}

	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
		injectMembersBindings.add(mDataManager);
		injectMembersBindings.add(supertype);
	}

	@Override
	public ValidateFairPlayCardFragment get() {
		ValidateFairPlayCardFragment result = new ValidateFairPlayCardFragment();
		injectMembers(result);
		return result;
	}

	@Override
	public void injectMembers(ValidateFairPlayCardFragment object) {
		object.mDataManager = mDataManager.get();
		// The superclass fields are injected after mDataManager has been set.
		supertype.injectMembers(object);
	}

}
