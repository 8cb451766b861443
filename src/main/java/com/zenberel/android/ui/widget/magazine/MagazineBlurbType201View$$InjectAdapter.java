/*
 * Dagger binding that injects a MagazineBlurbType201View. It resolves the ImageLoader qualified
 * with the name persistent, together with the MagazineGameBlurbTypeView members binding.
 * injectMembers sets that loader on the view and then runs the supertype injection for the
 * inherited fields. attach has to come before getDependencies and injectMembers, since all of them
 * rely on the binding fields it fills.
 */
package com.zenberel.android.ui.widget.magazine;

import com.android.volley.toolbox.ImageLoader;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class MagazineBlurbType201View$$InjectAdapter extends
		Binding<MagazineBlurbType201View> implements MembersInjector<MagazineBlurbType201View>
{
	private Binding<ImageLoader> mImageLoader;
	private Binding<MagazineGameBlurbTypeView> supertype;

	public MagazineBlurbType201View$$InjectAdapter()
	{
		super(null, "members/com.zenberel.android.ui.widget.magazine.MagazineBlurbType201View", false,
				MagazineBlurbType201View.class);
	}

	@Override
	public void attach(Linker linker)
	{
		// The Named qualifier is part of the key, so this resolves the loader bound as persistent
		// and not the unqualified one that the other blurb views receive. A missing persistent
		// binding fails at link time even if an unqualified one exists.
		mImageLoader = (Binding<ImageLoader>) linker.requestBinding(
				"@javax.inject.Named(value=persistent)/com.android.volley.toolbox.ImageLoader",
				MagazineBlurbType201View.class, getClass().getClassLoader());
		supertype = (Binding<MagazineGameBlurbTypeView>) linker
				.requestBinding("members/com.zenberel.android.ui.widget.magazine.MagazineGameBlurbTypeView",
						MagazineBlurbType201View.class, getClass().getClassLoader(), false, true);
	}

	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
	{
		injectMembersBindings.add(mImageLoader);
		injectMembersBindings.add(supertype);
	}

	@Override
	public void injectMembers(MagazineBlurbType201View object)
	{
		object.mImageLoader = mImageLoader.get();
		// The supertype binding fills the fields inherited from MagazineGameBlurbTypeView after
		// this class's own field is set.
		supertype.injectMembers(object);
	}
}
