/*
 * Holds a live stream under edit, the providers to choose from, and the provider currently
 * selected.
 */
package com.zenberel.android.viewmodels.liveStream;

import com.zenberel.android.viewmodels.LiveStreamProviderForSelectList;
import com.zenberel.android.viewmodels.androidspecifics.LiveStream;

import java.util.List;

public class LiveStreamForEdit {
    public LiveStream LiveStream;
    public List<LiveStreamProviderForSelectList> LiveStreamProviders;
    public LiveStreamProviderForSelectList SelectedLiveStreamProvider;
}
