package com.zenberel.android.ui.activities;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.VideoView;

import com.zenberel.android.models.Video;
import com.zenberel.android.viewmodels.VideoInfo;

/**
 * Plays an uploaded (Azure-hosted) video from its VideoURL. Callers pass the VideoInfo as
 * VIDEO_INFO; the PlayVideo link passes only VIDEO_ID, and the video is fetched first.
 */
public class AzureVideoActivity extends ZenberelBaseActivity {
    private VideoView mVideoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mVideoView = new VideoView(this);
        mVideoView.setMediaController(new MediaController(this));
        FrameLayout frame = new FrameLayout(this);
        frame.setBackgroundColor(Color.BLACK);
        frame.addView(mVideoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setContentView(frame);

        VideoInfo videoInfo = (VideoInfo) getIntent().getSerializableExtra("VIDEO_INFO");
        if (videoInfo != null) {
            play(videoInfo.VideoURL);
        } else {
            mDataManager.getVideo(getIntent().getLongExtra("VIDEO_ID", 0), new DefaultErrorResponseListener<Video>() {
                @Override
                public void onResponse(Video video) {
                    play(video.VideoURL);
                }
            });
        }
    }

    private void play(String url) {
        mVideoView.setVideoURI(Uri.parse(url));
        mVideoView.start();
    }
}
