/*
 * Shows a three-tab media screen: a ViewPager holds the gallery, pictures and video pages, and a
 * TabLayout is linked to it both ways. The inner pager adapter takes its titles from string
 * resources and creates each page's fragment when the pager asks for it.
 */
package com.zenberel.android.ui.activities;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import com.zenberel.android.R;
import com.zenberel.android.ui.fragments.media.GalleryFragment;
import com.zenberel.android.ui.fragments.media.PictureFragment;
import com.zenberel.android.ui.fragments.media.VideoFragment;

public class MediaActivity extends ZenberelBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupTabs();

        setTitle(R.string.media);
    }

    private void setupTabs() {
        setContentView(R.layout.activity_media);
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        MediaViewPagerAdapter viewPagerAdapter = new MediaViewPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(viewPagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // Moves the tab selection as pages are swiped.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        // Fixed mode gives the three tabs equal width with no scrolling.
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
    }

    /**
     * Inner, not static, so the field initializer can call the activity's getString; it is only
     * built inside onCreate, after the activity has resources.
     */
    private class MediaViewPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * The order here must match the cases in getItem, and getCount comes from this length, so
         * a title without a matching case gets a null fragment.
         */
        private final String[] tabTitles = new String[]{getString(R.string.media), getString(R.string.pictures), getString(R.string.video)};

        MediaViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentStatePagerAdapter calls this only when it needs a new fragment for a page;
            // off-screen pages may be destroyed and later rebuilt from their saved state.
            switch (position) {
                case 0:
                    return GalleryFragment.newInstance();
                case 1:
                    return PictureFragment.newInstance();
                case 2:
                    return VideoFragment.newInstance();
            }

            return null;
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }
    }
}
