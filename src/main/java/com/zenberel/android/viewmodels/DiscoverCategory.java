/*
 * Discover category holding its subcategories plus a selected subcategory id, which is 0 until
 * setSelectedSubID stores one without checking it against the list.
 */
package com.zenberel.android.viewmodels;

import java.util.List;

public class DiscoverCategory {
    public long DiscoverCategoryID;
    public String Name;
    public List<DiscoverSubCategory> DiscoverSubCategory;

    private long mSelectedSubID;

    public void setSelectedSubID(long id){
        mSelectedSubID = id;
    }

    public long getSelectedSubCategory(){
        return mSelectedSubID;
    }
}
