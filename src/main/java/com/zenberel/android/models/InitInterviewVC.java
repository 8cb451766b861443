/*
 * Data for starting an interview: IDs of the interview, its type, status, game and member, the
 * member's name, an intro phrase, a first-interview flag and the questions.
 */
package com.zenberel.android.models;

import com.zenberel.android.viewmodels.InterviewQuestionBlurbType;

import java.util.List;

public class InitInterviewVC {

    public long InterviewID;
    public long InterviewTypeID;
    public long InterviewStatusID;
    public long GameID;
    public long MemberID;
    public String MemberName;
    public String IntroPhrase;
    public boolean FirstInterview;
    public List<InterviewQuestionBlurbType> InterviewQuestions;


}
