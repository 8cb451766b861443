package com.zenberel.android.ui.activities;

import android.os.Bundle;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;
import com.zenberel.android.R;
import com.zenberel.android.viewmodels.VideoInfo;

/**
 * Plays the YouTube video of VIDEO_INFO (its YouTubeVideoID) in the YouTube player fragment.
 */
public class YouTubeVideoActivity extends ZenberelBaseActivity implements YouTubePlayer.OnInitializedListener {
    private VideoInfo mVideoInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        mVideoInfo = (VideoInfo) getIntent().getSerializableExtra("VIDEO_INFO");
        setTitle(mVideoInfo.Description);

        // The listener is set before the fragment is added, as the player reports to it once the
        // fragment is created.
        YouTubePlayerSupportFragment player = YouTubePlayerSupportFragment.newInstance();
        player.initialize("YOUR_YOUTUBE_API_KEY", this);
        getSupportFragmentManager().beginTransaction().replace(R.id.container, player).commit();
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        if (!wasRestored) {
            player.cueVideo(mVideoInfo.YouTubeVideoID);
        }
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
        Toast.makeText(this, R.string.youtube_initialization_failed, Toast.LENGTH_SHORT).show();
    }
}
