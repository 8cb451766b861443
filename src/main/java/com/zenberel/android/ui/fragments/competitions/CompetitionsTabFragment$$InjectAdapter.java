package com.zenberel.android.ui.fragments.competitions;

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
public final class CompetitionsTabFragment$$InjectAdapter 
	extends Binding<CompetitionsTabFragment> 
	implements MembersInjector<CompetitionsTabFragment>, Provider<CompetitionsTabFragment> {
	
		/**
		 * Dagger binding for CompetitionsTabFragment. It is not a singleton, so each get() returns
		 * a newly injected fragment.
		 */
		private Binding<DataManager> mDataManager;		
		private Binding<ZenberelBaseFragment> supertype;		
	/**
	 * Creates a new binding to the specified <code>key</code>.
	 */
	public CompetitionsTabFragment$$InjectAdapter() {
		super("com.zenberel.android.ui.fragments.competitions.CompetitionsTabFragment", 
			  "members/com.zenberel.android.ui.fragments.competitions.CompetitionsTabFragment", 
			  /* singleton= */ false, 
			  CompetitionsTabFragment.class);		
	}
	
		/**
	* Links injected members to their bindings.
	* 
	* @param linker the linker that resolved these bindings
	*/
	@SuppressWarnings("unchecked")
	@Override
	public void attach(Linker linker) {
	    // The key must be the exact type name of the mDataManager field. attach must run before
	    // injection, or these bindings are null.
	    mDataManager = (Binding<DataManager>) linker.requestBinding(
	        "com.zenberel.android.datamanager.DataManager", 
	        CompetitionsTabFragment.class, 
	        getClass().getClassLoader());	
	    // The "members/" key injects the fields declared by ZenberelBaseFragment. The flags mark
	    // it as not required to have injections and as a library binding.
	    supertype = (Binding<ZenberelBaseFragment>) linker
	        .requestBinding("members/com.zenberel.android.ui.fragments.ZenberelBaseFragment",
	            	 CompetitionsTabFragment.class,
	                 getClass().getClassLoader(), false, true);
	}

		/**
     * Adds the dependencies of this type to {@code injectMembersBindings}.
     */
    @Override
    public void getDependencies(
        Set<Binding<?>> getBindings, 
        Set<Binding<?>> injectMembersBindings) {
		
		// Both are field dependencies. Nothing goes into getBindings because the constructor takes
		// no arguments.
		injectMembersBindings.add(mDataManager);		injectMembersBindings.add(supertype);			    }
	    
	/**
	 * Returns a fully-injected instance of this class. 
	 */
	@Override
	public CompetitionsTabFragment get() {
	  CompetitionsTabFragment result = new CompetitionsTabFragment();
	  injectMembers(result);
	      return result;
	}

	/**
	 * Injects any {@code @Inject} annotated fields in the given instance. 
	 */
	@Override
	public void injectMembers(CompetitionsTabFragment object) {
	    // mDataManager is set before the superclass's members are injected into the same object.
	    object.mDataManager = mDataManager.get();		    supertype.injectMembers(object);
	}

}
