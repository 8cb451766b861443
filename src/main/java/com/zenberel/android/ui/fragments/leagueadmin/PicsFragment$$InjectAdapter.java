/*
 * Supplies PicsFragment instances to Dagger and fills their injected fields. attach has to run
 * first, because it looks up by string key the bindings for the ImageLoader, the DataManager and
 * the members of BaseLeagueAdminFragment. get builds a fragment with the no-argument constructor
 * and passes it to injectMembers. That method sets the two fields and then hands the object to the
 * base-class binding, so inherited fields are injected too.
 */
package com.zenberel.android.ui.fragments.leagueadmin;

import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.datamanager.DataManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class PicsFragment$$InjectAdapter extends Binding<PicsFragment> implements MembersInjector<PicsFragment>, Provider<PicsFragment>{
	private Binding<ImageLoader> mImageLoader;
	private Binding<DataManager> mDataManager;
	private Binding<BaseLeagueAdminFragment> supertype;


	public PicsFragment$$InjectAdapter(){
	// The first key serves requests for a PicsFragment as a value. The "members/" key serves
	// requests to fill the fields of an existing one.
	super("com.zenberel.android.ui.fragments.leagueadmin.PicsFragment", "members/com.zenberel.android.ui.fragments.leagueadmin.PicsFragment", false, PicsFragment.class);
	}

	@Override
	public void attach(Linker linker){
		mImageLoader = (Binding<ImageLoader>) linker.requestBinding("com.android.volley.toolbox.ImageLoader", PicsFragment.class, getClass().getClassLoader());
		mDataManager = (Binding<DataManager>) linker.requestBinding("com.zenberel.android.datamanager.DataManager", PicsFragment.class, getClass().getClassLoader());
		supertype = (Binding<BaseLeagueAdminFragment>) linker.requestBinding("members/com.zenberel.android.ui.fragments.leagueadmin.BaseLeagueAdminFragment", PicsFragment.class, getClass().getClassLoader(), false, true);
	}

	 @Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings){
		// All three bindings are listed as members-injection dependencies, since injectMembers
		// reads each of them.
		injectMembersBindings.add(mImageLoader);
		injectMembersBindings.add(mDataManager);
		injectMembersBindings.add(supertype);
	}

	@Override
	public PicsFragment get(){
		PicsFragment result=new PicsFragment();
		injectMembers(result);
		return result;
	}

	@Override
	public void injectMembers(PicsFragment object){
		object.mImageLoader = mImageLoader.get();
		object.mDataManager = mDataManager.get();
		// Runs after the own fields are set, so the base class's injected fields are filled on the
		// same object.
		supertype.injectMembers(object);
	}

}
