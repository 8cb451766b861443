// Stand-in for the YouTube Android Player API's YouTubePlayerSupportFragment. The embedded player
// runs in the YouTube app's service, which this stand-in has no player for, so once the fragment
// is created its initialization fails with SERVICE_MISSING.
package com.google.android.youtube.player;

import android.os.Bundle;
import android.support.v4.app.Fragment;

public class YouTubePlayerSupportFragment extends Fragment implements YouTubePlayer.Provider {
    private YouTubePlayer.OnInitializedListener mListener;

    public static YouTubePlayerSupportFragment newInstance() { return new YouTubePlayerSupportFragment(); }

    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        mListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mListener != null) mListener.onInitializationFailure(this, YouTubeInitializationResult.SERVICE_MISSING);
    }
}
