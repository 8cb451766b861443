/*
 * Base for fragments that need the data manager and the unqualified image loader, both set when
 * ZenberelBaseFragment.onCreate asks the application to inject.
 */
package com.zenberel.android.ui.fragments;

import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.analytics.CanTrack;
import com.zenberel.android.datamanager.DataManager;

import javax.inject.Inject;

public abstract class ZenberelBaseFragmentWithDataManager extends ZenberelBaseFragment implements CanTrack {

    @Inject public DataManager mDataManager;
    @Inject public ImageLoader mImageLoader;
}
