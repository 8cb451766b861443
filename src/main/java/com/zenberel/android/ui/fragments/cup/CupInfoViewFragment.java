/*
 * Shows one cup info item. The screen holds a header image or a YouTube player (or hands off to
 * the video activity), then the publish date, the title and a WebView that loads the item's
 * content page. onCreate reads the item and the cup from the arguments, and onCreateView builds
 * the screen from the item. Both the player's fullscreen callback and configuration changes run
 * doLayout, which switches the player frame between full height and wrap-content while hiding or
 * showing the rest of the content. If mData is null, onCreateView returns the bare layout.
 */
package com.zenberel.android.ui.fragments.cup;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.ImageLoader;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;
import com.zenberel.android.R;
import com.zenberel.android.ui.activities.AzureVideoActivity;
import com.zenberel.android.ui.fragments.ZenberelBaseFragment;
import com.zenberel.android.utils.MediaHelper;
import com.zenberel.android.utils.TextFormattingHelper;
import com.zenberel.android.viewmodels.CupForSelectList;
import com.zenberel.android.viewmodels.CupInfoItemBlurb;

import javax.inject.Inject;

public class CupInfoViewFragment extends ZenberelBaseFragment
    implements YouTubePlayer.OnFullscreenListener {

    /**
     * The item read from the "INFOITEM" argument; if it is null, the view stays empty.
     */
    private CupInfoItemBlurb mData;
    /**
     * Set only when the item has a YouTube video ID; doLayout does nothing while it is null.
     */
    private YouTubePlayerSupportFragment mPlayerFragment;
    /**
     * The last state reported by onFullscreen.
     */
    private boolean mFullscreen = false;
    /**
     * The views hidden while the player is fullscreen.
     */
    private RelativeLayout mContainer;
    /**
     * The frame holding the player; it is set on the same path as mPlayerFragment.
     */
    private FrameLayout contentFrame;

    /**
     * Shown until the WebView finishes loading, then hidden.
     */
    private View mProgressBar;
    private View mInfoContent;

    @Inject
    ImageLoader mImageLoader;

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // These are the same keys CupInfoFragment.onItemClick puts on the intent it starts.
        mData = (CupInfoItemBlurb) arguments.getSerializable("INFOITEM");
        // The cup is needed only for the title, so it is kept in a local.
        CupForSelectList mCup = (CupForSelectList) arguments.getSerializable("CUP");
        if(mCup != null) {
            getActivity().setTitle(mCup.Name);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies the player layout for the current mFullscreen state after the change.
        doLayout();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cup_info_view, container, false);
        // Kept for doLayout, which hides it in fullscreen.
        mContainer = (RelativeLayout) view.findViewById(R.id.container);
        if(mData != null) {
            final ImageView imageView = (ImageView) view.findViewById(R.id.imageView);
            if(mData.Picture != null){
                // A ready URL wins; otherwise one is built from the picture at full-screen width.
                String imageUrl = mData.Picture.PictureURL != null
                        ? mData.Picture.PictureURL
                        : MediaHelper.getImageUrl(mData.Picture, MediaHelper.ImageWidth.FullScreen);

                // Volley shows the default thumbnail while loading and the error logo if the load
                // fails.
                mImageLoader.get(imageUrl, ImageLoader.getImageListener(imageView, R.drawable.default_thumbnail, R.drawable.logo_error));
                imageView.setVisibility(View.VISIBLE);
            } else if(mData.Video != null) {
                // TextUtils.isEmpty treats null and an empty ID alike, so either one sends the
                // video to the other activity.
                if (TextUtils.isEmpty(mData.Video.YouTubeVideoID)) {
                    // We don't have youtubeVideoId, this is Azure Video
                    Intent videoIntent = new Intent(getActivity(), AzureVideoActivity.class);
                    videoIntent.putExtra("VIDEO_INFO", mData.Video);
                    // The video activity is launched from onCreateView itself, so it starts each
                    // time this view is created.
                    getActivity().startActivity(videoIntent);
                } else {
                    mPlayerFragment = YouTubePlayerSupportFragment.newInstance();
                    mPlayerFragment.initialize("YOUR_YOUTUBE_API_KEY", new YouTubePlayer.OnInitializedListener() {

                        @Override
                        public void onInitializationSuccess(YouTubePlayer.Provider provider,
                                                            YouTubePlayer youTubePlayer, boolean wasRestored) {
                            // Clearing all flags first leaves only the custom-layout flag set
                            // below.
                            youTubePlayer.setFullscreenControlFlags(0);
                            // The fullscreen layout is handled here through the fullscreen listener.
                            youTubePlayer.addFullscreenControlFlag(YouTubePlayer.FULLSCREEN_FLAG_CUSTOM_LAYOUT);
                            // With the custom-layout flag, the player reports fullscreen changes
                            // to onFullscreen instead of resizing views itself.
                            youTubePlayer.setOnFullscreenListener(CupInfoViewFragment.this);
                            // A restored player already has its video, so the video is cued only
                            // on a fresh start; cueVideo loads it without playing.
                            if (!wasRestored) {
                                youTubePlayer.cueVideo(mData.Video.YouTubeVideoID);
                            }
                        }

                        @Override
                        public void onInitializationFailure(YouTubePlayer.Provider provider,
                                                            YouTubeInitializationResult result) {
                            Toast.makeText(getActivity(),
                                    R.string.youtube_initialization_failed,
                                    Toast.LENGTH_SHORT).show();
                        }
                    });

                    contentFrame = (FrameLayout) view.findViewById(R.id.contentframe);
                    // The frame is made visible only on the YouTube path, and doLayout later
                    // resizes it.
                    contentFrame.setVisibility(View.VISIBLE);
                    // commit schedules the add, so the player appears after this method returns.
                    getActivity().getSupportFragmentManager().beginTransaction().add(contentFrame.getId(), mPlayerFragment).commit();
                }
            } else {
                // hide the image view
                View imageContainer = view.findViewById(R.id.imageView);
                imageContainer.setVisibility(View.GONE);
            }

            // Format date now
            TextView ago = (TextView) view.findViewById(R.id.dateText);
            ago.setText(TextFormattingHelper.formatLongDate(mData.PublishTime));

            // Get header
            TextView headerText = (TextView) view.findViewById(R.id.headerText);
            headerText.setText(mData.Title);
            headerText.setTypeface(TextFormattingHelper.getSportHeadlineTypeface());

            WebView webView = (WebView) view.findViewById(R.id.webview);

            // Both views are needed by onPageFinished below, so they are looked up before the page
            // load starts.
            mProgressBar = view.findViewById(R.id.progressBar);
            mInfoContent = view.findViewById(R.id.infocontent);

            // The page path is built from the item ID; for item 42 it ends in /cup/infocontent/42.
            webView.loadUrl(getString(R.string.base_url) + "/cup/infocontent/" + mData.CupInfoItemID);

            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    // When the page finishes, the spinner is swapped for the content.
                    mProgressBar.setVisibility(View.GONE);
                    mInfoContent.setVisibility(View.VISIBLE);
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Every link the page tries to open goes to an external app through
                    // ACTION_VIEW; returning true keeps the WebView on the loaded page.
                    view.getContext().startActivity(
                            new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    return true;
                }
            });

        }

        return view;
    }

    @Override
    public void onFullscreen(boolean isFullscreen) {
        // Records the new state and resizes at once, since the custom-layout flag leaves resizing
        // to this fragment.
        mFullscreen = isFullscreen;
        doLayout();
    }

    private void doLayout() {
        // Only YouTube items have a player, so pictures and other videos keep their layout.
        if(mPlayerFragment != null){
            ViewGroup.LayoutParams playerParams = contentFrame.getLayoutParams();
            if (mFullscreen) {
                // When in fullscreen, the other views are hidden and the player fills the screen height.
                playerParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                mContainer.setVisibility(View.GONE);
            } else {
                // Otherwise the player wraps its content and the other views are shown.
                playerParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                mContainer.setVisibility(View.VISIBLE);
            }
        }
    }

}
