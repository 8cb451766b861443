/*
 * Dagger binding that injects a MagazineBlurbType19View. attach resolves the unqualified
 * ImageLoader binding and the MagazineGameBlurbTypeView members binding, and getDependencies lists
 * both as member-injection dependencies. injectMembers assigns the image loader first and then
 * delegates to the supertype binding for the inherited fields. The binding fields are only usable
 * after attach, so the linker must attach this adapter before any call to injectMembers.
 */
package com.zenberel.android.ui.widget.magazine;

import com.android.volley.toolbox.ImageLoader;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class MagazineBlurbType19View$$InjectAdapter extends Binding<MagazineBlurbType19View>
		implements
			MembersInjector<MagazineBlurbType19View>
{
	private Binding<ImageLoader> mImageLoader;
	private Binding<MagazineGameBlurbTypeView> supertype;

	public MagazineBlurbType19View$$InjectAdapter()
	{
		// No provide key is given, so this binding can inject members but cannot construct the
		// view itself.
		super(null, "members/com.zenberel.android.ui.widget.magazine.MagazineBlurbType19View", false,
				MagazineBlurbType19View.class);
	}

	@Override
	public void attach(Linker linker)
	{
		mImageLoader = (Binding<ImageLoader>) linker.requestBinding("com.android.volley.toolbox.ImageLoader",
				MagazineBlurbType19View.class, getClass().getClassLoader());
		supertype = (Binding<MagazineGameBlurbTypeView>) linker
				.requestBinding("members/com.zenberel.android.ui.widget.magazine.MagazineGameBlurbTypeView",
						MagazineBlurbType19View.class, getClass().getClassLoader(), false, true);
	}

	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
	{
		injectMembersBindings.add(mImageLoader);
		injectMembersBindings.add(supertype);
	}

	@Override
	public void injectMembers(MagazineBlurbType19View object)
	{
		object.mImageLoader = mImageLoader.get();
		// Delegation comes last, so the base class's injected fields are set by its own binding
		// and not here.
		supertype.injectMembers(object);
	}
}
