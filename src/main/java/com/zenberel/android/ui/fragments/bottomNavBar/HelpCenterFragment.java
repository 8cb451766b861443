/*
 * Shows a help center page in a WebView, picking the start URL from the device's display language.
 * The web client keeps links to the intercom.help host inside the WebView and sends all others to
 * an external app. It also drives LoadingHelper through page start, error and finish events, and
 * records the latest YouTube embed resource URL. When the page asks for a fullscreen custom view,
 * the chrome client opens WebViewFullscreenActivity with that video URL and the current page URL,
 * and onStart then reloads that page once. Scroll offsets go into the saved instance state and are
 * applied again after the view state is restored.
 */
package com.zenberel.android.ui.fragments.bottomNavBar;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenberel.android.R;
import com.zenberel.android.ui.activities.WebViewFullscreenActivity;
import com.zenberel.android.ui.fragments.ZenberelBaseFragment;
import com.zenberel.android.utils.LoadingHelper;

import java.util.Locale;

public class HelpCenterFragment extends ZenberelBaseFragment {

    @BindView(R.id.wv_help_center_view)
    public WebView mWebView;

    private LoadingHelper mLoadingHelper;

    private String mDisplayLanguage;

    /**
     * Set by the web client whenever a YouTube embed resource loads, so it holds the most recent
     * one; while null, fullscreen requests open nothing.
     */
    private String mVideoUrl = null;
    /**
     * True only between starting the fullscreen activity and the next onStart, which reloads the
     * parent page and clears it.
     */
    private boolean mIsFullscreen = false;

    /**
     * The page currently shown inside the help center: set by loadUrl, replaced on each in-app
     * navigation, passed to the fullscreen activity and reloaded on return.
     */
    private String mParentUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The fragment may not be attached to an activity yet, in which case the title is not set.
        Activity activity = getActivity();
        if (activity != null) {
            activity.setTitle(R.string.title_help_center);
        }

    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_help_center, container, false);
        ButterKnife.bind(this, view);

        // Shows the loading state and the article load error with a retry label. Page start, error
        // and finish events drive it.
        mLoadingHelper = new LoadingHelper(view, R.color.green_SW_1, getString(R.string.intercom_article_load_error), getString(R.string.try_again));

        // Language name in the default locale's own language, lowercased, e.g. "english" for an
        // English locale or "svenska" for a Swedish one; loadUrl switches on these exact strings.
        mDisplayLanguage = Locale.getDefault().getDisplayLanguage().toLowerCase();

        mWebView.setVerticalScrollBarEnabled(true);
        mWebView.getSettings().setSupportMultipleWindows(true);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

            mWebView.setWebViewClient(new HelpCenterWebClient());
        mWebView.setWebChromeClient(new ChromeClient());

        mWebView.getSettings().setJavaScriptEnabled(true);
        loadUrl();

        return view;
    }

    private void loadUrl() {
        // Only "english" and "svenska" map to a page; for any other language nothing loads and
        // mParentUrl stays null, which also stops onStart from reloading.
        switch (mDisplayLanguage) {
            case "english": {
                mParentUrl = getString(R.string.help_center_android_en);
                mWebView.loadUrl(mParentUrl);
                break;
            }
            case "svenska": {
                mParentUrl = getString(R.string.help_center_android_se);
                mWebView.loadUrl(mParentUrl);
                break;
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Stored as [x, y] under the key that onViewStateRestored reads back.
        outState.putIntArray("ARTICLE_SCROLL_POSITION", new int[]{mWebView.getScrollX(), mWebView.getScrollY()});
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        if (savedInstanceState != null) {
            final int[] position = savedInstanceState.getIntArray("ARTICLE_SCROLL_POSITION");
            if (position != null) {
                // Posting runs the scroll later on the UI thread's message queue instead of inside
                // the restore callback.
                mWebView.post(new Runnable() {
                    public void run() {
                        mWebView.scrollTo(position[0], position[1]);
                    }
                });
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on return from the fullscreen video: reloads the last in-app page, then clears the
        // flag so later starts do not reload again.
        if (mParentUrl != null && mIsFullscreen) {
            mWebView.loadUrl(mParentUrl);
            mIsFullscreen = false;
        }
    }


    private class HelpCenterWebClient extends WebViewClient {

        /**
         * Cleared at each page start and set by an error, so onPageFinished can tell whether this
         * load failed.
         */
        private boolean mLoadFailed;

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // A failed page still finishes, so onPageFinished leaves the error shown.
            mLoadFailed = true;
            mLoadingHelper.setNoData();
            Toast.makeText(getContext(), "Oh no! " + description, Toast.LENGTH_SHORT).show();
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            return super.shouldInterceptRequest(view, request);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Opaque URLs such as mailto: have a null host; the constant-first equals below then
            // fails and they are opened externally.
            String host = Uri.parse(url).getHost();

            // Navigation within intercom.help stays in the WebView (returning false lets it load)
            // and becomes the page to reload after fullscreen.
            if ("intercom.help".equals(host)) {
                mParentUrl = url;
                return false;
            }

            // Other links go to whatever app handles ACTION_VIEW; returning true keeps the WebView
            // from loading them, and when no app exists only a warning is logged.
            Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            try {
                startActivity(viewIntent);
            } catch (ActivityNotFoundException e) {
                Log.w("TAG", "No activity to open link", e);
            }
            return true;
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
            // Any resource URL containing the embed prefix matches, and each match overwrites the
            // previous one.
            if (url.contains("https://www.youtube.com/embed/")) {
                mVideoUrl = url;
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            mLoadFailed = false;
            mLoadingHelper.setLoadingData();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (!mLoadFailed) {
                mLoadingHelper.setLoadingDataSuccess();
            }
        }
    }

    class ChromeClient extends WebChromeClient {

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // The video URL recorded by onLoadResource is what the fullscreen activity opens;
            // without one the flag is simply cleared.
            if (mVideoUrl != null) {
                Intent intent = new Intent(getContext(), WebViewFullscreenActivity.class);
                intent.putExtra("URL", mVideoUrl);
                intent.putExtra("PARENT_URL", mParentUrl);
                HelpCenterFragment.this.startActivity(intent);
                // Set after starting the activity so the next onStart reloads mParentUrl.
                mIsFullscreen = true;
            } else {
                mIsFullscreen = false;
            }
        }

        @Override
        public void onHideCustomView() {
            Log.d("TAG", "onHideCustomView: ");
        }

    }
}
