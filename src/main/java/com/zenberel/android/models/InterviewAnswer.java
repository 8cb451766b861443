/*
 * Answer text for one interview question, as built by InterviewMessage.getAnswerModel.
 */
package com.zenberel.android.models;

public class InterviewAnswer {
    public long InterviewQuestionID;
    public String Answer;
}
