/*
 * Data holder for a team feed header: timestamp, title, description and thumbnail.
 */
package com.zenberel.android.viewmodels;

import java.util.Date;

public class TeamFeedHeaderInfo
{
    public TeamFeedHeaderInfo()
    {}

    public Date TimeStamp;

    public String Title, Description, ThumbnailURL;
}
