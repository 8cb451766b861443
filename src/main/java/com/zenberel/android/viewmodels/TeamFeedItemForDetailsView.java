/*
 * Data holder for one team feed item: type, time, the author's name, thumbnail and team role, its
 * discussion, video or picture info, social counts and comments.
 */
package com.zenberel.android.viewmodels;

import java.util.Date;
import java.util.List;

public class TeamFeedItemForDetailsView
{
    public TeamFeedItemForDetailsView()
    {}

    public long TeamFeedItemID;
    public Date InsertTime;
    public long TeamFeedItemTypeID;

    public String MemberThumbnailURL;
    public String MemberName;
    public String MemberTeamRoleName;

    public DiscussionPostInfo DiscussionPostInfo;
    public VideoInfo VideoInfo;
    public PictureInfo PictureInfo;
    public SocialEntityInfo SocialEntityInfo;
    public List<SocialEntityCommentInfo> SocialEntityCommentInfo;
}
