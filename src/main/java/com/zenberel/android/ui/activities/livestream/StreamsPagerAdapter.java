package com.zenberel.android.ui.activities.livestream;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.zenberel.android.ui.fragments.PagerLiveStreamItemFragment;
import com.zenberel.android.viewmodels.LiveStreamItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Pages of the live streams of a game that are played in the app (provider 7); streams of other
 * providers are embedded by the game header itself. The listener hears about the selected stream
 * and about every change of the list.
 */
public class StreamsPagerAdapter extends FragmentStatePagerAdapter implements PagerLiveStreamItemFragment.LiveStreamFragmentCallback {

    public interface PageChangeListener {
        void pageChanged(LiveStreamItem liveStreamItem);

        void dataChanged(LiveStreamItem liveStreamItem, int length);
    }

    private final List<LiveStreamItem> mStreams = new ArrayList<>();
    /**
     * The page fragments that exist now, by position.
     */
    private final SparseArray<PagerLiveStreamItemFragment> mFragments = new SparseArray<>();
    private final ViewPager mPager;
    private final PageChangeListener mListener;

    public StreamsPagerAdapter(FragmentManager fm, List<LiveStreamItem> streams, ViewPager pager, PageChangeListener listener) {
        super(fm);
        mPager = pager;
        mListener = listener;
        setStreams(streams);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mListener.pageChanged(getStream(position));
            }
        });
        // Posted, so the caller has set the adapter and its page indicator when the header updates.
        pager.post(new Runnable() {
            @Override
            public void run() {
                notifyListener();
            }
        });
    }

    private void setStreams(List<LiveStreamItem> streams) {
        mStreams.clear();
        for (LiveStreamItem stream : streams) {
            if (stream != null && stream.LiveStreamProviderID == 7L) {
                mStreams.add(stream);
            }
        }
    }

    private LiveStreamItem getStream(int position) {
        return position >= 0 && position < mStreams.size() ? mStreams.get(position) : null;
    }

    private void notifyListener() {
        mListener.dataChanged(getStream(mPager.getCurrentItem()), mStreams.size());
    }

    @Override
    public Fragment getItem(int position) {
        return PagerLiveStreamItemFragment.newInstance(mStreams.get(position), position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PagerLiveStreamItemFragment fragment = (PagerLiveStreamItemFragment) super.instantiateItem(container, position);
        fragment.setCallback(this);
        mFragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        mFragments.remove(position);
        super.destroyItem(container, position, object);
    }

    /**
     * A page keeps its fragment, and so its player, while the same stream is still at its position.
     */
    @Override
    public int getItemPosition(Object object) {
        Bundle args = ((Fragment) object).getArguments();
        LiveStreamItem stream = getStream(args.getInt("STREAM_NR"));
        LiveStreamItem shown = (LiveStreamItem) args.getSerializable("STREAM_ITEM");
        return stream != null && stream.LiveStreamID == shown.LiveStreamID ? POSITION_UNCHANGED : POSITION_NONE;
    }

    @Override
    public int getCount() {
        return mStreams.size();
    }

    /**
     * Null while the pager shows no page.
     */
    public PagerLiveStreamItemFragment getCurrentItem() {
        return mFragments.get(mPager.getCurrentItem());
    }

    /**
     * Pages that stay pass the fresh item (status, viewers) to their fragment.
     */
    public void updateData(List<LiveStreamItem> streams) {
        setStreams(streams);
        for (int i = 0; i < mFragments.size(); i++) {
            PagerLiveStreamItemFragment fragment = mFragments.valueAt(i);
            LiveStreamItem stream = getStream(mFragments.keyAt(i));
            if (fragment.getView() != null && getItemPosition(fragment) == POSITION_UNCHANGED) {
                fragment.setLiveStreamItem(stream);
            }
        }
        notifyDataSetChanged();
        notifyListener();
    }

    public void removeAll() {
        mStreams.clear();
        notifyDataSetChanged();
        notifyListener();
    }

    public void deleteCurrentStream() {
        if (getCurrentItem() != null) {
            getCurrentItem().deleteLiveStream();
        }
    }

    public void editCurrentStream() {
        if (getCurrentItem() != null) {
            getCurrentItem().editLiveStream();
        }
    }

    public void reportCurrentStream() {
        if (getCurrentItem() != null) {
            getCurrentItem().reportLiveStream();
        }
    }

    @Override
    public void onStreamEdited(LiveStreamItem liveStreamItem) {
        for (int i = 0; i < mStreams.size(); i++) {
            if (mStreams.get(i).LiveStreamID == liveStreamItem.LiveStreamID) {
                mStreams.set(i, liveStreamItem);
            }
        }
        notifyListener();
    }

    @Override
    public void onStreamDeleted(long liveStreamID) {
        Iterator<LiveStreamItem> iterator = mStreams.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().LiveStreamID == liveStreamID) {
                iterator.remove();
            }
        }
        notifyDataSetChanged();
        notifyListener();
    }
}
