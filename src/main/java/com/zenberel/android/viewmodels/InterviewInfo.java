package com.zenberel.android.viewmodels;

import java.io.Serializable;
import java.util.List;

/**
 * A published interview: who was interviewed, by whom, and its questions with their answers.
 */
public class InterviewInfo implements Serializable {
    public long InterviewID;
    public String Title;
    public String HeaderTitle;
    public String HeaderSubTitle;
    public String ThumbnailURL;
    public String PictureUrl;
    public String ReporterThumbnailURL;
    public String ClubLogoURL;
    public List<InterviewQuestionBlurbType> InterviewQuestions;
    public SocialEntityInfo SocialEntityInfo;
}
