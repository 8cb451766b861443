package com.zenberel.android.ui.widget.magazine;

import com.android.volley.toolbox.ImageLoader;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A members-injecting binding. Note that this binding will not create an
 * instance of the target class. Instead, it exposes the instance's members
 * to the object graph.
 */
public final class MagazineBlurbType17View$$InjectAdapter extends Binding<MagazineBlurbType17View>
	implements MembersInjector<MagazineBlurbType17View>
{

		private Binding<ImageLoader> mImageLoader;
		private Binding<MagazineGameBlurbTypeView> supertype;
	
public MagazineBlurbType17View$$InjectAdapter () {
		// A null provide key means this binding only fills members of an existing view. The false
		// marks it as not a singleton.
		super(null, "members/com.zenberel.android.ui.widget.magazine.MagazineBlurbType17View", false, MagazineBlurbType17View.class);
		}
		@Override
		public void attach(Linker linker) {
				mImageLoader = (Binding<ImageLoader>) linker.requestBinding("com.android.volley.toolbox.ImageLoader", MagazineBlurbType17View.class, getClass().getClassLoader());
	// The superclass's members binding is requested so that fields declared in
	// MagazineGameBlurbTypeView are injected as well.
	supertype = (Binding<MagazineGameBlurbTypeView>) linker.requestBinding("members/com.zenberel.android.ui.widget.magazine.MagazineGameBlurbTypeView", MagazineBlurbType17View.class, getClass().getClassLoader(), false, true);
				}
				@Override
				public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
						// Both are member-injection dependencies. The first set stays empty
						// because nothing here is constructor-injected.
						injectMembersBindings.add(mImageLoader);
		injectMembersBindings.add(supertype);
				}

		@Override
		public void injectMembers(MagazineBlurbType17View object) {
				// This class's field is filled first, then injection is handed to the superclass
				// binding.
				object.mImageLoader = mImageLoader.get();
		supertype.injectMembers(object);
		
		}

		}
