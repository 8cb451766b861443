/*
 * Dagger binding that fills the injected fields of a MagazineBlurbType18View. attach asks the
 * linker for an unqualified ImageLoader binding and for the members binding of
 * MagazineGameBlurbTypeView, and getDependencies reports both. injectMembers then sets the image
 * loader and hands the object to the supertype binding. attach must run before injectMembers,
 * because both binding fields stay null until the linker fills them.
 */
package com.zenberel.android.ui.widget.magazine;

import com.android.volley.toolbox.ImageLoader;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class MagazineBlurbType18View$$InjectAdapter extends Binding<MagazineBlurbType18View>
		implements
			MembersInjector<MagazineBlurbType18View>
{
	private Binding<ImageLoader> mImageLoader;
	private Binding<MagazineGameBlurbTypeView> supertype;

	public MagazineBlurbType18View$$InjectAdapter()
	{
		// The null provide key together with the members/ key means this binding only injects
		// fields into an existing view and never creates one.
		super(null, "members/com.zenberel.android.ui.widget.magazine.MagazineBlurbType18View", false,
				MagazineBlurbType18View.class);
	}

	@Override
	public void attach(Linker linker)
	{
		mImageLoader = (Binding<ImageLoader>) linker.requestBinding("com.android.volley.toolbox.ImageLoader",
				MagazineBlurbType18View.class, getClass().getClassLoader());
		supertype = (Binding<MagazineGameBlurbTypeView>) linker
				.requestBinding("members/com.zenberel.android.ui.widget.magazine.MagazineGameBlurbTypeView",
						MagazineBlurbType18View.class, getClass().getClassLoader(), false, true);
	}

	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
	{
		injectMembersBindings.add(mImageLoader);
		injectMembersBindings.add(supertype);
	}

	@Override
	public void injectMembers(MagazineBlurbType18View object)
	{
		object.mImageLoader = mImageLoader.get();
		// Runs after the own field is set, so the fields declared in MagazineGameBlurbTypeView are
		// filled by that class's own binding.
		supertype.injectMembers(object);
	}
}
