package com.zenberel.android.viewmodels;

import java.io.Serializable;

/**
 * Payload of the interview request blurb. InterviewID is 0 until the interview exists.
 */
public class InterviewRequestInfo implements Serializable {
    public long InterviewRequestID;
    public long InterviewID;
    public long InterviewStatusID;
    public String ReporterThumbnailUrl;
    public String CatchPhrase;
}
