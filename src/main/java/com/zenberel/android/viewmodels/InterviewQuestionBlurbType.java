package com.zenberel.android.viewmodels;

import java.io.Serializable;

/**
 * One interview question and its answer; an empty Answer means not answered yet. Type 3 is a
 * question that takes no answer.
 */
public class InterviewQuestionBlurbType implements Serializable {
    public long InterviewQuestionID;
    public long InterviewQuestionBlurbTypeID;
    public String QuestionText;
    public String Answer;
    public GameHeaderInfo GameHeaderInfo;
}
