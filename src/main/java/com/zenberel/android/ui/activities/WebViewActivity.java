/*
 * Shows a web page in a video-capable web view and keeps every link inside the activity. The start
 * URL and a parent URL come from intent extras. When a finished page's URL contains one of the
 * authorize paths, an overlay appears, and tapping it takes the user on to the parent URL. A
 * chrome client switches the window between full-screen landscape and normal portrait as videos
 * toggle. The options menu reloads the start URL or opens it in an external browser.
 */
package com.zenberel.android.ui.activities;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenberel.android.R;
import com.zenberel.android.ui.widget.VideoEnabledWebChromeClient;
import com.zenberel.android.ui.widget.VideoEnabledWebView;

public class WebViewActivity extends ZenberelBaseActivity {

    /**
     * Set to null by destroyWebView, which is why onBackPressed checks it before using it for page
     * history.
     */
    private VideoEnabledWebView mVideoWebView;
    private WebView mWebView;
    private View mOverlay;
    private String mParentUrl;
    private String mUrl;
    /**
     * Set by the overlay tap and read once by the next onPageFinished, which resets it so that
     * later page loads keep their history.
     */
    private boolean mClearHistoryOnLoad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUrl = getIntent().getStringExtra("URL");
        mParentUrl = getIntent().getStringExtra("PARENT_URL");

        setContentView(R.layout.youtube_activity);
        initializeViews();
    }


    @Override
    public void onBackPressed() {
        // Back first steps through the web view's own history; only when none is left is the view
        // blanked and the activity closed.
        if (mVideoWebView != null && mVideoWebView.canGoBack())
            mVideoWebView.goBack();
        else {
            destroyWebView();
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        final MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.webview_actionbar, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_refresh:
                // Refresh loads the start URL again, not the current page, so any navigation
                // inside the view is dropped.
                mVideoWebView.loadUrl(mUrl);
                break;
            case R.id.action_open_browser:
                // The external browser gets the start URL rather than the current page, and this
                // screen then closes.
                Uri uri = Uri.parse(mUrl);
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(uri);
                startActivity(i);
                finish();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    private void destroyWebView() {
        if (mVideoWebView != null) {
            // Loading a blank page stops the current content before the reference is dropped.
            mVideoWebView.loadUrl("about:blank");
            mVideoWebView = null;
        }

        if (mWebView != null) {
            mWebView = null;
        }
    }

    private void initializeViews() {
        mVideoWebView = (VideoEnabledWebView) findViewById(R.id.content);
        mOverlay = findViewById(R.id.overlay);
        // Tapping the overlay hides it and loads PARENT_URL. The history is cleared again once that
        // page has loaded, so back cannot return to the payment pages.
        mOverlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOverlay.setVisibility(View.GONE);
                mVideoWebView.clearHistory();
                mClearHistoryOnLoad = true;
                mVideoWebView.loadUrl(mParentUrl);
            }
        });

        final View nonVideoLayout = findViewById(R.id.nonVideoLayout);
        final ViewGroup videoLayout = (ViewGroup) findViewById(R.id.videoLayout);
        final View loadingView = getLayoutInflater().inflate(R.layout.view_loading_video, null);
        // The client is given the normal layout, the full-screen video container, a loading view
        // and the web view, and it reports full-screen changes through the callback set below.
        VideoEnabledWebChromeClient webChromeClient = new VideoEnabledWebChromeClient(nonVideoLayout, videoLayout, loadingView, mVideoWebView);
        webChromeClient.setOnToggledFullscreen(new VideoEnabledWebChromeClient.ToggledFullscreenCallback() {
            @Override
            public void toggledFullscreen(boolean fullscreen) {
                // Hide the action bar and go landscape while a video plays full-screen
                ActionBar actionBar = getSupportActionBar();
                WindowManager.LayoutParams attrs = getWindow().getAttributes();
                if (fullscreen) {
                    // The changed flags take effect only when the setAttributes call below writes
                    // them to the window.
                    attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                    attrs.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    if (actionBar != null)
                        actionBar.hide();
                    getWindow().setAttributes(attrs);
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);

                } else {
                    // Clearing both flags with masks undoes exactly what the full-screen branch
                    // set and leaves all other window flags unchanged.
                    attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
                    attrs.flags &= ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    if (actionBar != null)
                        actionBar.show();
                    getWindow().setAttributes(attrs);
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                }

            }
        });

        mVideoWebView.setWebChromeClient(webChromeClient);
        mVideoWebView.setWebViewClient(new InsideWebViewClient());

        mVideoWebView.getSettings().setJavaScriptEnabled(true);

        // Overview mode together with a wide viewport scales pages laid out for wider screens to
        // fit this one.
        mVideoWebView.getSettings().setLoadWithOverviewMode(true);
        mVideoWebView.getSettings().setUseWideViewPort(true);

       	CookieManager.getInstance().setAcceptCookie(true);
        mVideoWebView.getSettings().setDomStorageEnabled(true);

        mVideoWebView.loadUrl(mUrl);
    }

    private class InsideWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.i("ZENBEREL_URL", String.format("shouldOverrideUrlLoading: %s", url));
            // Loading the URL in this same view and returning true keeps navigation inside the
            // activity instead of opening an external browser.
            view.loadUrl(url);
            return true; // Prevents Chrome from opening
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Log.i("ZENBEREL_URL", String.format("PageFinished: %s", url));
            if (mClearHistoryOnLoad) {
                mClearHistoryOnLoad = false;
                view.clearHistory();
            }
            // The check matches any of three path fragments anywhere in the URL; for example, a
            // page ending in /payments/authorize/123 shows the overlay, and the user must tap it
            // to continue.
            if (url.contains("payments/authorize") || url.contains("payment/authorize") || url.contains("payment/validate_coupon_payment")) {
                Log.i("ZENBEREL_URL", "Authorize detected");
                Uri uri = Uri.parse(url);
                String paramWithTransactionId = uri.getLastPathSegment();

                mOverlay.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Log.i("ZENBEREL_URL", String.format("PageStarted: %s", url));
        }
    }

}
