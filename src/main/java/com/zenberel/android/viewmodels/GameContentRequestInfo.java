/*
 * Content request for a game with sport, title, description, thumbnail and picture urls, and an
 * expiry time.
 */
package com.zenberel.android.viewmodels;

import java.util.Date;

public class GameContentRequestInfo {

    public long GameID;
    public long SportID;
    public String Description;
    public String ThumbnailURL;
    public String PictureUrl;
    public String Title;
    public Date ExpireTime;
}
