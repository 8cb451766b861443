/*
 * Serializable discussion post with author name and thumbnail, text, post id, team id and an int
 * permission level.
 */
package com.zenberel.android.viewmodels;

import java.io.Serializable;

public class DiscussionPostInfo implements Serializable {

    public String MemberName;
    public String MemberThumbnailUrl;
    public String Text;
    public long DiscussionPostID;
    public int PermissionLevel;
    public long TeamID;
}
