/*
 * Holds a no-content title and text plus prompt texts for writing a report, uploading media and
 * reporting goalscorers.
 */
package com.zenberel.android.viewmodels.magazineblurbs;

public class MagazineBlurbType1 extends MagazineBlurbType {
    public String NoContentTitle;
    public String NoContentText;
    public String WriteGameReportText;
    public String UploadPictureText;
    public String UploadVideoText;
    public String ReportGoalscorersText;
}
