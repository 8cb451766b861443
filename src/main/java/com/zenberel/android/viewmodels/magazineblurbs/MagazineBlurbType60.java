/*
 * Member notification blurb adding interview request, status and interview ids, a catch phrase and
 * thumbnail.
 */
package com.zenberel.android.viewmodels.magazineblurbs;

public class MagazineBlurbType60 extends MagazineBlurbTypeMemberNotification {
    public String CatchPhrase;
    public long InterviewRequestID;
    public String ReporterThumbnailUrl;
    public long InterviewStatusID;
    public long InterviewID;
}
