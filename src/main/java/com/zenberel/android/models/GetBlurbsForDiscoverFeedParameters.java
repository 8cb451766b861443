/*
 * Request parameters for fetching discover feed blurbs: how many, which category and subcategory,
 * and a list of recent magazine blurb type IDs.
 */
package com.zenberel.android.models;

import java.util.List;

public class GetBlurbsForDiscoverFeedParameters {
    public long NumberOfBlurbsInFeed;
    public long CategoryID;
    public long SubCategoryID;
    public List<Long> Last3MagazineBlurbTypes;
}
