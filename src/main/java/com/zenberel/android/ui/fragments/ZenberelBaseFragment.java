/*
 * Common base for the app's fragments. onCreate has the application inject the fragment, and
 * onResume logs the screen name when a subclass supplies one. A map ties each response listener to
 * its ongoing request, and onDestroy empties it and cancels those requests on a background thread.
 * Helpers give access to the tracker, the cached member, keyboard hiding and a default error
 * listener. Every path through getZenberelApplication() requires the fragment to be attached to a
 * ZenberelBaseActivity.
 */
package com.zenberel.android.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.android.volley.VolleyError;
import com.zenberel.android.R;
import com.zenberel.android.ZenberelApplication;
import com.zenberel.android.analytics.AnalyticsHelper;
import com.zenberel.android.analytics.CanTrack;
import com.zenberel.android.datamanager.OngoingRequest;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.ui.activities.ZenberelBaseActivity;
import com.zenberel.android.utils.ErrorHelper;
import com.zenberel.android.utils.TrackingHelper;
import com.zenberel.android.viewmodels.MemberForAppInit;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public abstract class ZenberelBaseFragment extends BugFragment implements CanTrack {

	/**
	 * Null until onCreate runs the injection, so the log methods below can only be used after
	 * onCreate.
	 */
	@Inject
	AnalyticsHelper mAnalyticsHelper;

	/**
	 * Holds one request per listener. Adding a second request under the same listener replaces the
	 * first, and only the last one is cancelled on destroy.
	 */
	private final Map<ResponseListener<?>, OngoingRequest> mOngoingRequests = new HashMap<ResponseListener<?>, OngoingRequest>();

	public void onReselect() {
		// Derived classes can override this to perform additional operations when the tab for this
		// fragment is reselected.
	}

	/**
	 * Nothing is logged when getScreenName returns null or an empty string. The default returns
	 * null, so a subclass must override it to be tracked.
	 */
	private void trackScreen() {
		final String trackingId = getScreenName();
		if (TextUtils.isEmpty(trackingId)) {
			return;
		}
		logScreen(trackingId);
	}

	public void logButtonTapped(String buttonName) {
		mAnalyticsHelper.logButtonTapped(buttonName);
	}

	public void logSubviewShown(String subviewName) { mAnalyticsHelper.logSubviewShown(subviewName); }

	public void logScreen(String screenName) {
		mAnalyticsHelper.logScreen(screenName);
	}

    @Override
	public void onResume() {
		super.onResume();
		trackScreen();
	}

    protected String getScreenName() {
        return null;
    }

    /**
     * Removes every occurrence of "Fragment". For example, "TeamFollowerListFragment" becomes
     * "TeamFollowerList".
     */
    protected final String getScreenNameByClassName() {
        String className = this.getClass().getSimpleName();
        return className.replace("Fragment","");
    }

	protected TrackingHelper getTracker() {
		return getZenberelApplication().getTrackingHelper();
	}

    private MemberForAppInit mMember = null;
    /**
     * The member is fetched once and cached. If the application returns null, the next call
     * fetches again.
     */
    protected MemberForAppInit getMember() {
        if(mMember == null) {
            mMember = getZenberelApplication().getMember();
        }

        return mMember;
    }

    protected void addOngoingRequest(ResponseListener<?> listener, OngoingRequest request) {
        mOngoingRequests.put(listener, request);
    }

    OngoingRequest getOngoingRequestForListener(ResponseListener<?> listener) {
        return mOngoingRequests.get(listener);
    }

    protected OngoingRequest removeOngoingRequestForListener(ResponseListener<?> listener) {
        return mOngoingRequests.remove(listener);
    }

    // Cancels ongoing requests asynchronously on a separate thread.
    private void cancelAllOngoingRequests() {
        // Capture the map value set to prevent concurrent modification of it below.
        final Collection<OngoingRequest> mapValues = new ArrayList<OngoingRequest>(
                mOngoingRequests.values());
        // Cleared at once on the calling thread, so lookups right after destroy find nothing while
        // the cancels are still running.
        mOngoingRequests.clear();
        new Thread(new Runnable() {
            public void run() {
                for (OngoingRequest request : mapValues) { 	// Note that mapValues may be empty -- that's OK.
                    request.cancel();
                }
            }
        }).start();
    }

	/**
	 * Subclasses implement only onResponse. Errors go to ErrorHelper with this fragment as
	 * context.
	 */
	public abstract class DefaultErrorResponseListener<T> implements ResponseListener<T> {
        protected DefaultErrorResponseListener() {
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            ErrorHelper.defaultDataFetchFailed(ZenberelBaseFragment.this, error);
        }
    }

	protected ZenberelApplication getZenberelApplication() {
		// Requires an attached ZenberelBaseActivity. Otherwise the cast or getActivity() fails.
		return ((ZenberelBaseActivity)getActivity()).getZenberelApplication();
	}

	/**
	 * Returns null, after a debug log, when the activity is null or not a ZenberelBaseActivity.
	 */
	static ZenberelApplication getZenberelApplication(Activity a) {
		if (a instanceof ZenberelBaseActivity)
			return ((ZenberelBaseActivity) a).getZenberelApplication();
		else
			Log.d("TAG", "getZenberelApplication: error");
		return null;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Injection happens after super.onCreate and requires an attached ZenberelBaseActivity.
		// Until it runs, every injected field, including those of subclasses, is null.
		getZenberelApplication().inject(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Every request still recorded in the map is cancelled when the fragment is destroyed.
		cancelAllOngoingRequests();
	}

	protected void hideSoftwareKeyboard(View rootView) {
		if (!isAdded()) {
			// Not attached to activity
			return;
		}
		InputMethodManager imm =
				(InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm == null) {
			return;
		}
		imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
	}

	protected String getRequiredString(int resourceId) {
		// Puts the text of the given resource into the "required information" template.
		return getString(R.string.required_information, getString(resourceId));
	}


}
