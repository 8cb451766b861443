/*
 * Feeds a list of image URL strings to an AdapterView and shows each one as a network-loaded,
 * center-cropped image of a fixed height. The class is both the GenericBaseAdapter and its own
 * view provider, so the base adapter calls viewForItem for every row. A recycled view keeps its
 * size and scale settings and only receives the new URL.
 */
package com.zenberel.android.ui.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import java.util.List;

public class ImageAdapter extends GenericBaseAdapter<String> implements GenericBaseAdapter.ViewProvider<String> {
    private final ImageLoader mImageLoader;
    private final int mLayoutHeight;
    private final Context mContext;

    /**
     * The constructor is protected, so instances come from subclasses or from this package.
     */
    protected ImageAdapter(ImageLoader imageLoader, List<String> media, int layoutHeight, Context context) {
        super();

        this.mImageLoader = imageLoader;
        this.mLayoutHeight = layoutHeight;
        this.mContext = context;

        setViewProvider(this);
        setItems(media);
    }

    @Override
    public View viewForItem(View convertView, ViewGroup parent, String item) {
        NetworkImageView v = (NetworkImageView) convertView;
        AbsListView.LayoutParams layoutParams;
        // Only a freshly created view needs the layout params and crop mode, because a recycled
        // convertView already got them here when it was first made.
        if(v == null) {
            v = new NetworkImageView(mContext);
            layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, mLayoutHeight);
            v.setScaleType(ImageView.ScaleType.CENTER_CROP);
            v.setLayoutParams(layoutParams);
        }
        // On a recycled view this replaces the URL it showed before, so the row loads the image
        // for its current item.
        v.setImageUrl(item, mImageLoader);
        return v;
    }
}
