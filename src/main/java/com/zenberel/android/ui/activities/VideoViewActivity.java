/*
 * Plays a video in an embedded web player. The video info arrives as a serializable intent extra.
 * If it is present, the web view gets JavaScript enabled, keeps all navigation inside itself,
 * loads the embed URL built from the video ID, and is sized to the screen width. Without the extra
 * the layout is shown but nothing is loaded.
 */
package com.zenberel.android.ui.activities;

import android.graphics.Point;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.zenberel.android.R;
import com.zenberel.android.viewmodels.VideoInfo;

public class VideoViewActivity extends ZenberelBaseActivity {

    private VideoInfo mVideoInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mVideoInfo = (VideoInfo) getIntent().getSerializableExtra("VIDEO_INFO");

        setContentView(R.layout.youtube_activity);
        initializeViews();
    }

    private void initializeViews() {
        WebView webView = (WebView) findViewById(R.id.content);

        if(mVideoInfo != null) {
            webView.setWebChromeClient(new WebChromeClient());
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Returning false lets the web view load every URL it is sent to itself,
                    // rather than handing it to another app.
                    return false;
                }
            });
            webView.getSettings().setJavaScriptEnabled(true);

            webView.loadUrl("https://www.youtube.com/embed/" + mVideoInfo.YouTubeVideoID);

            Point size = new Point();
            getWindowManager().getDefaultDisplay().getSize(size);
            // The height is the width divided by 1.77; a screen 1080 pixels wide gives 610.17,
            // which is rounded to 610.
            double height = (size.x/1.77);
            webView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) Math.round(height)));
        }
    }
}
