/*
 * Dagger binding that injects a MagazineBlurbType21View. Besides the usual unqualified
 * ImageLoader, it also resolves a DataManager, and it resolves the MagazineGameBlurbTypeView
 * members binding for the inherited fields. getDependencies reports all three bindings.
 * injectMembers sets both own fields and then delegates to the supertype binding. Every binding
 * field is null until attach runs, so the linker must attach this adapter before it injects any
 * view.
 */
package com.zenberel.android.ui.widget.magazine;

import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.datamanager.DataManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class MagazineBlurbType21View$$InjectAdapter extends Binding<MagazineBlurbType21View>
		implements
			MembersInjector<MagazineBlurbType21View>
{
	private Binding<ImageLoader> mImageLoader;
	private Binding<DataManager> mDataManager;
	private Binding<MagazineGameBlurbTypeView> supertype;

	public MagazineBlurbType21View$$InjectAdapter()
	{
		// The key names only members, so this adapter fills fields on a view created elsewhere and
		// never constructs one.
		super(null, "members/com.zenberel.android.ui.widget.magazine.MagazineBlurbType21View", false,
				MagazineBlurbType21View.class);
	}

	@Override
	public void attach(Linker linker)
	{
		mImageLoader = (Binding<ImageLoader>) linker.requestBinding("com.android.volley.toolbox.ImageLoader",
				MagazineBlurbType21View.class, getClass().getClassLoader());
		// The DataManager is requested by its plain class name, with no qualifier.
		mDataManager = (Binding<DataManager>) linker.requestBinding("com.zenberel.android.datamanager.DataManager",
				MagazineBlurbType21View.class, getClass().getClassLoader());
		supertype = (Binding<MagazineGameBlurbTypeView>) linker
				.requestBinding("members/com.zenberel.android.ui.widget.magazine.MagazineGameBlurbTypeView",
						MagazineBlurbType21View.class, getClass().getClassLoader(), false, true);
	}

	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
	{
		injectMembersBindings.add(mImageLoader);
		// All three bindings are member-injection dependencies; none is reported in the
		// getBindings set.
		injectMembersBindings.add(mDataManager);
		injectMembersBindings.add(supertype);
	}

	@Override
	public void injectMembers(MagazineBlurbType21View object)
	{
		object.mImageLoader = mImageLoader.get();
		object.mDataManager = mDataManager.get();
		// The supertype binding runs last and fills the fields inherited from
		// MagazineGameBlurbTypeView.
		supertype.injectMembers(object);
	}
}
