/*
 * Dagger binding that creates and fills a TeamsIFollowFeedFragment. attach resolves an ImageLoader
 * binding and the members-only binding of MagazineFeedFragment through the Linker, and
 * getDependencies reports both. get builds the fragment with its no-argument constructor and then
 * injects it; injectMembers sets the image loader, then delegates so inherited fields are filled
 * too. attach must run first, since both fields stay null until then.
 */
package com.zenberel.android.ui.fragments;

import com.android.volley.toolbox.ImageLoader;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * This class is public for internal reasons. Applications should not reference it directly.
 */
public final class TeamsIFollowFeedFragment$$InjectAdapter extends Binding<TeamsIFollowFeedFragment>
		implements MembersInjector<TeamsIFollowFeedFragment>, Provider<TeamsIFollowFeedFragment> {
	private Binding<ImageLoader> mImageLoader;
	private Binding<MagazineFeedFragment> supertype;

	public TeamsIFollowFeedFragment$$InjectAdapter() {
		// The false flag marks the binding as not a singleton, so each get call yields a new
		// fragment.
		super("com.zenberel.android.ui.fragments.TeamsIFollowFeedFragment", "members/com.zenberel.android.ui.fragments.TeamsIFollowFeedFragment", false, com.zenberel.android.ui.fragments.TeamsIFollowFeedFragment.class);
	}

	@Override
	public void attach(Linker linker) {
		mImageLoader = (Binding<ImageLoader>) linker.requestBinding("com.android.volley.toolbox.ImageLoader", com.zenberel.android.ui.fragments.TeamsIFollowFeedFragment.class, getClass().getClassLoader());
		// The members/ key asks only for field injection of the parent type, not for a provider of
		// it.
		supertype = (Binding<MagazineFeedFragment>) linker.requestBinding("members/com.zenberel.android.ui.fragments.MagazineFeedFragment", com.zenberel.android.ui.fragments.TeamsIFollowFeedFragment.class, getClass().getClassLoader(), false, true);
	}

	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
		injectMembersBindings.add(mImageLoader);
		injectMembersBindings.add(supertype);
	}

	@Override
	public TeamsIFollowFeedFragment get() {
		TeamsIFollowFeedFragment result = new TeamsIFollowFeedFragment();
		injectMembers(result);
		return result;
	}

	@Override
	public void injectMembers(TeamsIFollowFeedFragment object) {
		object.mImageLoader = mImageLoader.get();
		supertype.injectMembers(object);
	}

}
