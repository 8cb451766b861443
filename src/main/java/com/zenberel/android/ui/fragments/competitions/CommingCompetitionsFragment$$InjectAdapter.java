package com.zenberel.android.ui.fragments.competitions;

import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.ui.fragments.ZenberelBaseFragment;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * This class is responsible for injecting public or annotated fields of the specified class.
 * It is also used for injecting @Inject-constructed classes when no explicit binding exists.
 * It is used directly by both static injection and explicit member injection.
 */
public final class CommingCompetitionsFragment$$InjectAdapter 
	extends Binding<CommingCompetitionsFragment> 
	implements MembersInjector<CommingCompetitionsFragment>, Provider<CommingCompetitionsFragment> {
	
		/**
		 * Dagger binding for CommingCompetitionsFragment. It is not a singleton, so every get()
		 * builds and injects a new fragment.
		 */
		private Binding<DataManager> mDataManager;
		private Binding<ImageLoader> mImageLoader;		
		private Binding<ZenberelBaseFragment> supertype;		
	/**
	 * Creates a new binding to the specified <code>key</code>.
	 */
	public CommingCompetitionsFragment$$InjectAdapter() {
		super("com.zenberel.android.ui.fragments.competitions.CommingCompetitionsFragment", 
			  "members/com.zenberel.android.ui.fragments.competitions.CommingCompetitionsFragment", 
			  /* singleton= */ false, 
			  CommingCompetitionsFragment.class);		
	}
	
		/**
	* Links injected members to their bindings.
	* 
	* @param linker the linker that resolved these bindings
	*/
	@SuppressWarnings("unchecked")
	@Override
	public void attach(Linker linker) {
	    // Keys are the fully qualified type names of the @Inject fields and must match them
	    // exactly. attach must run before get or injectMembers, because until then these bindings
	    // are null.
	    mDataManager = (Binding<DataManager>) linker.requestBinding(
	        "com.zenberel.android.datamanager.DataManager", 
	        CommingCompetitionsFragment.class, 
	        getClass().getClassLoader());	
	    mImageLoader = (Binding<ImageLoader>) linker.requestBinding(
	        "com.android.volley.toolbox.ImageLoader", 
	        CommingCompetitionsFragment.class, 
	        getClass().getClassLoader());	
	    // The "members/" key injects the fields ZenberelBaseFragment declares. The trailing flags
	    // mark it as not required to have injections and as a library binding.
	    supertype = (Binding<ZenberelBaseFragment>) linker
	        .requestBinding("members/com.zenberel.android.ui.fragments.ZenberelBaseFragment",
	            	 CommingCompetitionsFragment.class,
	                 getClass().getClassLoader(), false, true);
	}

		/**
     * Adds the dependencies of this type to {@code injectMembersBindings}.
     */
    @Override
    public void getDependencies(
        Set<Binding<?>> getBindings, 
        Set<Binding<?>> injectMembersBindings) {
		
		// All three are field dependencies, so they go into injectMembersBindings. getBindings
		// stays empty because the constructor takes no arguments.
		injectMembersBindings.add(mDataManager);		injectMembersBindings.add(mImageLoader);		injectMembersBindings.add(supertype);			    }
	    
	/**
	 * Returns a fully-injected instance of this class. 
	 */
	@Override
	public CommingCompetitionsFragment get() {
	  CommingCompetitionsFragment result = new CommingCompetitionsFragment();
	  injectMembers(result);
	      return result;
	}

	/**
	 * Injects any {@code @Inject} annotated fields in the given instance. 
	 */
	@Override
	public void injectMembers(CommingCompetitionsFragment object) {
	    // This class's own fields are set first, then the superclass's members are injected into
	    // the same object.
	    object.mDataManager = mDataManager.get();	    object.mImageLoader = mImageLoader.get();				supertype.injectMembers(object);
	}

}
