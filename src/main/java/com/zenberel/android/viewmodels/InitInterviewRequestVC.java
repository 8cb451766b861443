package com.zenberel.android.viewmodels;

/**
 * An interview request as the interviewee first sees it. InterviewID is above 0 once the interview
 * has started; Valid tells whether it can still be answered.
 */
public class InitInterviewRequestVC {
    public long InterviewID;
    public boolean Valid;
    public String CatchPhrase;
    public String ReporterThumbnailUrl;
    public GameHeaderInfo GameHeaderInfo;
}
