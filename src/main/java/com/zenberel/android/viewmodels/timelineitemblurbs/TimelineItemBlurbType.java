/*
 * Holds the fields shared by the timeline item classes below, plus local upload status fields, and
 * lets a sorted list decide whether two items have the same content by comparing only
 * LiveTimeItemID.
 */
package com.zenberel.android.viewmodels.timelineitemblurbs;

import com.zenberel.android.models.SortedListComparable;
import com.zenberel.android.viewmodels.SocialEntityCommentInfo;
import com.zenberel.android.viewmodels.SocialEntityInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

public class TimelineItemBlurbType extends SortedListComparable implements Serializable{
    public long LiveTimeItemID;
    public SocialEntityInfo SocialEntityInfo;
    public ArrayList<SocialEntityCommentInfo> SocialEntityCommentInfo;
    public long LiveTimelineItemTypeID;
    public long InsertMemberID;
    public Date InsertTime;
    public Date UpdateTime;
    public boolean Deleted;

    public boolean IsUploading;
    public String UploadAssetID;
    public boolean UploadFailed;

    @Override
    public boolean contentSameAs(SortedListComparable item) {
        // Any other class, or null, yields false; two items with equal IDs count as the same
        // content even when fields such as UpdateTime or Deleted differ.
        if (item instanceof TimelineItemBlurbType){
            return this.LiveTimeItemID == ((TimelineItemBlurbType) item).LiveTimeItemID;
        }
        return false;
    }
}
