/*
 * Two-row horizontal filter strip: the top row lists categories as FilterButtonView items and the
 * bottom row lists the chosen category's subcategories as plain text items. The selected category
 * lives in mCurrenSelectedCategory, and each selected subcategory id is read from and written to
 * that category object. Both inner adapters share this state and report changes through
 * FilterChangeListener. An optional ViewPager is kept in step both ways: a page swipe selects the
 * matching category and a category tap moves the pager.
 */
package com.zenberel.android.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.R;
import com.zenberel.android.utils.AndroidHelper;
import com.zenberel.android.utils.ImageLoadingHelper;
import com.zenberel.android.viewmodels.DiscoverCategory;
import com.zenberel.android.viewmodels.DiscoverSubCategory;

import java.util.List;

/**
 * Implements the pager listener so that onPageSelected can follow page swipes; the other two
 * callbacks are left empty.
 */
public class HorizontalFilterView extends RelativeLayout implements ViewPager.OnPageChangeListener {

    private ImageLoader mImageLoader;
    private HorizontalRecycleView mHorizontalRecycleView;
    private HorizontalRecycleView mHorizontalRecycleViewSubFilter;
    private Context mContext;

    private ImageLoadingHelper mImageLoadingHelper;
    private ViewGroup mRecyclerContainer;

    private FilterRecycleAdapter mAdapter;
    private FilterRecycleAdapterSubCategory mAdapterSub;

    /**
     * Null until the first category is bound or chosen; the getters below then report 0.
     */
    private DiscoverCategory mCurrenSelectedCategory;

    private FilterChangeListener mFilterCallback;

    private int selectedTextColor;
    private int unSelectedTextColor;

    private ViewPager mViewPager;

    public HorizontalFilterView(Context context) {
        this(context, null);
    }

    public HorizontalFilterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalFilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Registers this view as a page listener, and tapping a category will then also move the
     * pager; passing null only clears the stored reference.
     */
    public void setupWithViewPager(ViewPager viewPager){
        mViewPager = viewPager;
        if(mViewPager != null){
            mViewPager.addOnPageChangeListener(this);
        }
    }

    private void init(Context context) {
        mContext = context;

        // Stays hidden until FilterRecycleAdapter.setItems receives a non-empty list.
        setVisibility(View.GONE);
        selectedTextColor = context.getResources().getColor(R.color.accent_blue);
        unSelectedTextColor = context.getResources().getColor(R.color.filter_unselected_text);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // If no inflater is returned, both adapters stay null, which is why setItems and other
        // callers check mAdapter before using it.
        if (inflater != null) {
            View view = inflater.inflate(R.layout.view_horizontal_filter, this);
            mHorizontalRecycleView = (HorizontalRecycleView) view.findViewById(R.id.filter_category);
            mHorizontalRecycleViewSubFilter = (HorizontalRecycleView) view.findViewById(R.id.filter_subcategory);
            mRecyclerContainer = (ViewGroup) view.findViewById(R.id.recycler_container);

            mAdapter = new FilterRecycleAdapter(context);
            mHorizontalRecycleView.setAdapter(mAdapter);
            // Spacing is converted from dp to pixels: 8dp between category buttons, and 16dp
            // between subcategory labels below.
            mHorizontalRecycleView.setDivider((int) AndroidHelper.convertDpToPixel(8f, context));


            mAdapterSub = new FilterRecycleAdapterSubCategory(context);
            mHorizontalRecycleViewSubFilter.setAdapter(mAdapterSub);
            mHorizontalRecycleViewSubFilter.setDivider((int) AndroidHelper.convertDpToPixel(16f, context));

        }

    }


    private ImageLoadingHelper getImageLoadingHelper() {
        if (this.mImageLoadingHelper == null) {
            this.mImageLoadingHelper = new ImageLoadingHelper(mImageLoader);
        }

        return this.mImageLoadingHelper;
    }

    /**
     * The loader is only stored here; the list goes straight to the category adapter, whose
     * setItems also toggles this view's visibility.
     */
    public void setItems(List<DiscoverCategory> list, ImageLoader loader) {
        this.mImageLoader = loader;
        if (mAdapter != null) {
            mAdapter.setItems(list);
        }
    }

    public void setFilterChangeListener(FilterChangeListener listener) {
        this.mFilterCallback = listener;
    }

    /**
     * Returns the sub id held by the current category object, so switching categories brings back
     * that category's own earlier sub choice.
     */
    public long getSelectedSubCategoryID() {
        if (mCurrenSelectedCategory != null) {
            return mCurrenSelectedCategory.getSelectedSubCategory();
        }
        return 0;
    }

    public long getSelectedCategory() {
        if (mCurrenSelectedCategory != null) {
            return mCurrenSelectedCategory.DiscoverCategoryID;
        }
        return 0;
    }

    /**
     * Works from mCurrenSelectedCategory, which callers set before calling, and dereferences it,
     * so it must not be null here. The listener is skipped for the automatic first selection. The
     * subcategory row is refilled when a list exists and is shown only when that list is
     * non-empty.
     */
    private void categoryFilterChanged(DiscoverCategory selectedCategory, boolean initialSelection) {
        if (mFilterCallback != null && !initialSelection) {
            mFilterCallback.onFilterChange(getSelectedCategory(), getSelectedSubCategoryID());
        }
        // A null subcategory list leaves the old items in the adapter, but the row is then hidden
        // by the check below.
        if (mAdapterSub != null && mCurrenSelectedCategory.DiscoverSubCategory != null) {
            mAdapterSub.setItems(mCurrenSelectedCategory.DiscoverSubCategory);
        }

        boolean shouldShowSubFilter = (mCurrenSelectedCategory.DiscoverSubCategory != null
                && !mCurrenSelectedCategory.DiscoverSubCategory.isEmpty());

        mHorizontalRecycleViewSubFilter.setVisibility(shouldShowSubFilter ? View.VISIBLE : View.GONE);
    }

    /**
     * Reports the measured height to the listener after each size change, so the host can adjust
     * to the strip's height, for example when the sub row appears or disappears.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        if (mFilterCallback != null) {
            mFilterCallback.onHeightChange(this.getMeasuredHeight());
        }
    }

    /**
     * Chooses a button icon from the category id and a subcategory id. Only categories 2, 3 and 4
     * with sub ids 0 to 6 have icons, and sub ids 0 and 1 share one. For example category 3 with
     * sub 2 gives filter_icon_10. Any other pair leaves resId at -1 and the button is left
     * unchanged.
     */
    private void setImageDrawableResIDForCategory(long categoryID, long catID, FilterButtonView btn) {
        int resId = -1;

        switch ((int) categoryID) {
            case 2:
            case 4:
                switch ((int) catID) {
                    case 0:
                    case 1:
                        resId = R.drawable.filter_icon_2;
                        break;
                    case 2:
                        resId = R.drawable.filter_icon_1;
                        break;
                    case 3:
                        resId = R.drawable.filter_icon_5;
                        break;
                    case 4:
                        resId = R.drawable.filter_icon_4;
                        break;
                    case 5:
                        resId = R.drawable.filter_icon_6;
                        break;
                    case 6:
                        resId = R.drawable.filter_icon_3;
                        break;
                    default:
                        break;
                }
                break;

            case 3:
                switch ((int) catID) {
                    case 0:
                    case 1:
                        resId = R.drawable.filter_icon_7;
                        break;
                    case 2:
                        resId = R.drawable.filter_icon_10;
                        break;
                    case 3:
                        resId = R.drawable.filter_icon_11;
                        break;
                    case 4:
                        resId = R.drawable.filter_icon_9;
                        break;
                    case 5:
                        resId = R.drawable.filter_icon_12;
                        break;
                    case 6:
                        resId = R.drawable.filter_icon_8;
                        break;
                    default:
                        break;
                }
                break;

            default:
                break;
        }

        // Resource ids are positive, so -1 marks the case where no icon matched; only category 4
        // is drawn black and white.
        if (resId > 0) {
            btn.setDrawableResID(resId);
            btn.setBlackAndWhite(categoryID == 4L);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * The identity check stops the pager echo of a category tap from calling selectPosition again,
     * which would otherwise fire onFilterReselect.
     */
    @Override
    public void onPageSelected(int position) {
        if(mAdapter != null && mAdapter.getItem(position) != mCurrenSelectedCategory){
            mAdapter.selectPosition(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private class FilterRecycleAdapter
            extends GenericRecycleViewAdapter<DiscoverCategory>
            implements GenericRecycleViewAdapter.OnViewHolderClick, GenericRecycleViewAdapter.ViewProvider<DiscoverCategory> {

        public FilterRecycleAdapter(Context context) {
            super(context);
            this.setViewProvider(this);
            this.setClickListener(this);
        }

        /**
         * Visibility of the whole strip follows the list: null or empty hides it, anything else
         * shows it.
         */
        @Override
        public void setItems(List<DiscoverCategory> items) {
            super.setItems(items);
            boolean show = items != null && !items.isEmpty();
            HorizontalFilterView.this.setVisibility(show ? View.VISIBLE : View.GONE);
        }

        @Override
        public View createView(Context context, ViewGroup parent, int viewType) {
            return new FilterButtonView(context);
        }

        @Override
        public void bindView(DiscoverCategory item, GenericRecycleViewAdapter.ViewHolder viewHolder) {
            if (item != null) {
                FilterButtonView btn = (FilterButtonView) viewHolder.getView();
                btn.setFilterType(getContext(), item.DiscoverCategoryID);
                btn.setText(item.Name);

                boolean btnSelected = (mCurrenSelectedCategory != null
                        && mCurrenSelectedCategory.DiscoverCategoryID == item.DiscoverCategoryID);

                if (btnSelected) {
                    btn.setBtnSelected(true);
                    setImageDrawableResIDForCategory(item.DiscoverCategoryID, getSelectedSubCategoryID(), btn);
                } else if (mCurrenSelectedCategory == null) {
                    mCurrenSelectedCategory = item;
                    btn.setBtnSelected(true);
                    setImageDrawableResIDForCategory(item.DiscoverCategoryID, getSelectedSubCategoryID(), btn);
                    categoryFilterChanged(item, true);
                } else {
                    btn.setBtnSelected(false);
                    setImageDrawableResIDForCategory(item.DiscoverCategoryID, item.getSelectedSubCategory(), btn);
                }
            }
        }

        /**
         * Selects first and then moves the pager; the resulting onPageSelected sees the same
         * category and does nothing.
         */
        @Override
        public void onRecycleItemClick(View view, int position) {
            selectPosition(position);
            if(mViewPager != null){
                mViewPager.setCurrentItem(position);
            }
        }

        /**
         * Comparison is by object identity. A new category scrolls to it, rebinds all buttons so
         * the highlight moves, and refreshes the sub row with a change callback. Picking the same
         * category again only sends onFilterReselect with its id.
         */
        public void selectPosition(int position){
            DiscoverCategory item = getItem(position);
            boolean changed = item != mCurrenSelectedCategory;

            mCurrenSelectedCategory = item;

            if (changed) {
                mHorizontalRecycleView.goToPos(position);
                notifyDataSetChanged();
                categoryFilterChanged(item, false);
            } else {
                if (mFilterCallback != null) {
                    mFilterCallback.onFilterReselect(item.DiscoverCategoryID);
                }
            }
        }
    }

    private class FilterRecycleAdapterSubCategory
            extends GenericRecycleViewAdapter<DiscoverSubCategory>
            implements GenericRecycleViewAdapter.OnViewHolderClick, GenericRecycleViewAdapter.ViewProvider<DiscoverSubCategory> {

        public FilterRecycleAdapterSubCategory(Context context) {
            super(context);
            this.setViewProvider(this);
            this.setClickListener(this);
        }

        /**
         * After loading, scrolls to the currently selected subcategory, or to position 0 if none
         * matches. For example, ids [5, 7, 9] with 7 selected scrolls to position 1.
         */
        @Override
        public void setItems(List<DiscoverSubCategory> items) {
            super.setItems(items);
            if (items != null) {
                int index = 0;
                int pos = 0;
                for (DiscoverSubCategory item : items) {
                    if (item.DiscoverSubCategoryID == getSelectedSubCategoryID()) {
                        pos = index;
                        break;
                    }
                    index++;
                }
                mHorizontalRecycleViewSubFilter.goToPos(pos);
            }
        }

        @Override
        public View createView(Context context, ViewGroup parent, int viewType) {
            // Plain text view with 8dp bottom padding converted to pixels; selection is shown only
            // by text color and the selected state.
            TextView tv = new TextView(context);
            tv.setPadding(tv.getPaddingLeft(), tv.getPaddingTop(),
                    tv.getPaddingRight(), (int) AndroidHelper.convertDpToPixel(8f, context));
            return tv;
        }

        @Override
        public void bindView(DiscoverSubCategory item, GenericRecycleViewAdapter.ViewHolder viewHolder) {
            if (item != null) {
                TextView tv = (TextView) viewHolder.getView();

                boolean btnSelected = (item.DiscoverSubCategoryID == getSelectedSubCategoryID());
                if (btnSelected) {
                    tv.setTextColor(selectedTextColor);
                    tv.setSelected(true);

                } else {
                    tv.setTextColor(unSelectedTextColor);
                    tv.setSelected(false);

                }
                tv.setText(item.Name);
            }
        }

        /**
         * changed is computed before the new sub id is stored, because afterwards it would always
         * compare equal. Both adapters are refreshed because the category button's icon depends on
         * the sub id. Tapping the already selected sub sends onFilterReselect with the category id
         * instead.
         */
        @Override
        public void onRecycleItemClick(View view, int position) {
            DiscoverSubCategory item = getItem(position);
            boolean changed = item.DiscoverSubCategoryID != getSelectedSubCategoryID();

            if (mCurrenSelectedCategory != null) {
                mCurrenSelectedCategory.setSelectedSubID(item.DiscoverSubCategoryID);
            }

            if (changed) {
                if (mFilterCallback != null) {
                    mFilterCallback.onFilterChange(getSelectedCategory(), getSelectedSubCategoryID());
                }
                notifyDataSetChanged();
                mAdapter.notifyDataSetChanged();
            } else {
                if (mFilterCallback != null) {
                    mFilterCallback.onFilterReselect(getSelectedCategory());
                }
            }
        }
    }

    /**
     * onFilterChange is sent for user-made changes only, onHeightChange on each size change, and
     * onFilterReselect when the current choice is tapped again.
     */
    public interface FilterChangeListener {
        void onFilterChange(long categoryID, long subcategoryID);

        void onHeightChange(int height);

        void onFilterReselect(long categoryID);
    }
}
