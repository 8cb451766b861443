/*
 * Shows a league's table as a web page inside a WebView. onCreateView inflates the layout, shows
 * the loading state, enables JavaScript and blocks touches on the WebView. It then calls
 * leagueTableUrlChanged, which clears the loading state and loads the table URL built from the
 * league ID held by BaseLeagueAdminFragment.
 */
package com.zenberel.android.ui.fragments.leagueadmin;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenberel.android.R;
import com.zenberel.android.utils.LoadingHelper;

public class TableFragment extends BaseLeagueAdminFragment {
    private WebView mWebView;
    private LoadingHelper mLoadingHelper;
    private TextView mEmptyText;

    public static TableFragment newInstance(long leagueID) {
        TableFragment fragment = new TableFragment();
        Bundle args = new Bundle();
        args.putLong("LEAGUE_ID", leagueID);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    @SuppressLint({"SetJavaScriptEnabled", "ClickableViewAccessibility"})
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_table, container, false);
        ButterKnife.bind(this, v);

        // Loading is shown first and is cleared as soon as the URL load starts in
        // leagueTableUrlChanged, not when the page finishes.
        mLoadingHelper = new LoadingHelper(v, R.color.text_white, getString(R.string.table_empty), getString(R.string.table_empty_details));
        mLoadingHelper.setLoadingData();

        mEmptyText = (TextView) v.findViewById(R.id.text);
        mWebView = (WebView) v.findViewById(R.id.video_web_view);

        mWebView.getSettings().setJavaScriptEnabled(true); // enable javascript
        // Returning true consumes every touch, so the user cannot scroll or tap the page.
        mWebView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        leagueTableUrlChanged(mLeagueID);

        return v;
    }

    private void leagueTableUrlChanged(long leagueID){

        // Returns early if the views have not been looked up, leaving the loading state on screen.
        if(mEmptyText == null || mWebView == null)
            return;

        mLoadingHelper.setLoadingDataSuccess();
        mWebView.setVisibility(View.VISIBLE);
        // The URL is the base web URL plus the table path and the league ID. For league 42 it ends
        // in "/league/table/?id=42".
        mWebView.loadUrl(getString(R.string.web_base_url) + "/league/table/?id=" + leagueID);
    }
}
