/*
 * Supplies list cells for a GenericBaseAdapter of URL strings, acting as its own ViewProvider.
 * Each cell is a NetworkVideoViewWithPlayButtonOverlay whose image is loaded from the item string
 * through one shared Volley ImageLoader. Cells fill the parent's width and use a fixed height
 * given at construction.
 */
package com.zenberel.android.ui.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.android.volley.toolbox.ImageLoader;

import java.util.List;

public class VideoAndPictureAdapterAdapter extends GenericBaseAdapter<String>
        implements GenericBaseAdapter.ViewProvider<String>
{
    private final ImageLoader mImageLoader;
    private final int mLayoutHeight;
    private final Context mContext;

    /**
     * Registers itself as the view provider, so every cell comes from viewForItem below, then
     * installs the first items.
     */
    protected VideoAndPictureAdapterAdapter(ImageLoader imageLoader,
                                        List<String> initialItems,
                                        int layoutHeight,
                                        Context context)
    {
        mImageLoader = imageLoader;
        mLayoutHeight = layoutHeight;
        mContext = context;

        setViewProvider(this);
        setItems(initialItems);
    }

    @Override
    public View viewForItem(View view, ViewGroup parent, String item) {
        NetworkVideoViewWithPlayButtonOverlay vid;
        // A new cell is built only when there is no recycled view. A recycled view is cast, so
        // every view this adapter receives must be one it created.
        if (view == null) {
            vid = new NetworkVideoViewWithPlayButtonOverlay(mContext);
            // AbsListView.LayoutParams are used because the cell goes into a list-type parent; the
            // width matches the parent and the height is mLayoutHeight.
            ViewGroup.LayoutParams params = new AbsListView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    mLayoutHeight
            );
            // The scale type is set once at creation and carries over when the cell is recycled.
            vid.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            vid.setLayoutParams(params);
        } else {
            vid = (NetworkVideoViewWithPlayButtonOverlay)view;
        }
        String url = item;
        // Runs on every bind, so a recycled cell switches to the new item's image URL.
        vid.image.setImageUrl(url, mImageLoader);

        return vid;
    }
}
