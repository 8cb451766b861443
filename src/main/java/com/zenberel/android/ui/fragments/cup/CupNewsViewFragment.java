/*
 * Builds its view in code: a CupNewsView bound to the news item, wrapped in a ScrollView so long
 * items scroll. The optional "CUP" argument only sets the activity title from the cup's name.
 * Tapping opens a video only for items that have a video and no picture.
 */
package com.zenberel.android.ui.fragments.cup;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.zenberel.android.ui.activities.AzureVideoActivity;
import com.zenberel.android.ui.activities.YouTubeVideoActivity;
import com.zenberel.android.ui.fragments.ZenberelBaseFragment;
import com.zenberel.android.ui.widget.cup.CupNewsView;
import com.zenberel.android.viewmodels.CupForSelectList;
import com.zenberel.android.viewmodels.CupNewsItemBlurb;

/**
 * Shows one cup news item, passed in as "NEWSITEM", in a scrollable CupNewsView. A news video is
 * played on tap, in the YouTube player when it has a YouTube id and in AzureVideoActivity
 * otherwise.
 */
public class CupNewsViewFragment extends ZenberelBaseFragment {

    private CupNewsItemBlurb mData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Required: onCreateView binds it and reads its fields without a null check.
        mData = (CupNewsItemBlurb) getArguments().getSerializable("NEWSITEM");
        CupForSelectList cup = (CupForSelectList) getArguments().getSerializable("CUP");
        if (cup != null) {
            getActivity().setTitle(cup.Name);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScrollView scrollView = new ScrollView(getActivity());
        CupNewsView newsView = new CupNewsView(getActivity());
        newsView.bindView(mData);
        // An item with a picture gets no tap handler even when it also has a video.
        if (mData.Picture == null && mData.Video != null) {
            newsView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty or null YouTubeVideoID picks AzureVideoActivity; both players get
                    // the same video object as VIDEO_INFO.
                    Intent videoIntent = new Intent(getActivity(), TextUtils.isEmpty(mData.Video.YouTubeVideoID)
                            ? AzureVideoActivity.class : YouTubeVideoActivity.class);
                    videoIntent.putExtra("VIDEO_INFO", mData.Video);
                    startActivity(videoIntent);
                }
            });
        }
        scrollView.addView(newsView);
        return scrollView;
    }
}
