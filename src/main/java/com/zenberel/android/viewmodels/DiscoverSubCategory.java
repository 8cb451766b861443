/*
 * Subcategory entry for a discover category: numeric id and name.
 */
package com.zenberel.android.viewmodels;

public class DiscoverSubCategory{
    public long DiscoverSubCategoryID;
    public String Name;
}
