/*
 * Serializable prompt for a member action: type, item and status IDs, title and header texts,
 * button text, logo URL, campaign code, and a flag for whether it can be dismissed.
 */
package com.zenberel.android.viewmodels;

import java.io.Serializable;

public class MemberActionInfo implements Serializable {

    public long MemberActionID;
    public long MemberActionTypeID;
    public long MemberActionItemID;
    public long MemberActionStatusID;
    public String Title;
    public String Description;
    public String ButtonText;
    public String HeaderTitle;
    public String HeaderDescription;
    public String LogoURL;
    public String CampaignCode;
    public boolean Dismissable;
}
