/*
 * A chat message in an interview that implements ChatKit's IMessage and image content type, so it
 * can be shown in a message list, and Serializable. The public constructor stamps the current time
 * and delegates to the private one, which also stores the question ID and optional GameHeaderInfo.
 * A message remembers which question it belongs to, and getAnswerModel turns that question ID and
 * the current text into an InterviewAnswer for sending.
 */
package com.zenberel.android.models;

import com.zenberel.android.viewmodels.GameHeaderInfo;
import com.stfalcon.chatkit.commons.models.IMessage;
import com.stfalcon.chatkit.commons.models.IUser;
import com.stfalcon.chatkit.commons.models.MessageContentType;

import java.io.Serializable;
import java.util.Date;

public class InterviewMessage implements IMessage, MessageContentType,
        MessageContentType.Image, Serializable {

    private String imgUrl;

    public final InterviewAuthor author;
    private final String id;
    public String text;
    private final Date creationDate;
    /**
     * Boxed, but every constructor and setQuestionObejct assign it from a primitive long, so
     * getQuestionId's unboxing sees a value.
     */
    private Long questionId;
    public GameHeaderInfo gameHeaderInfo;

    private InterviewMessage(String id, InterviewAuthor user, String text, Date creationDate, long questionId, GameHeaderInfo gameHeaderInfo) {
        this.id = id;
        this.author = user;
        this.text = text;
        this.creationDate = creationDate;
        this.questionId = questionId;
        setGameHeaderInfo(gameHeaderInfo);
    }

    /**
     * The creation time is taken from the clock when the message is constructed.
     */
    public InterviewMessage(String id, InterviewAuthor user, String text, long questionId, GameHeaderInfo gameHeaderInfo) {
        this(id, user, text, new Date(), questionId, gameHeaderInfo);
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getText() {
        return text;
    }

    @Override
    public IUser getUser() {
        return author;
    }

    @Override
    public Date getCreatedAt() {
        return creationDate;
    }

    @Override
    public String getImageUrl() {
        return imgUrl;
    }

    private void setGameHeaderInfo(GameHeaderInfo info) {
        this.gameHeaderInfo = info;
    }

    /**
     * Builds a new answer on each call, so later edits to text show up in the next call.
     */
    public InterviewAnswer getAnswerModel() {
        InterviewAnswer interviewAnswer = new InterviewAnswer();
        interviewAnswer.InterviewQuestionID = this.questionId;
        interviewAnswer.Answer = this.text;
        return interviewAnswer;
    }

    public GameHeaderInfo getGameHeaderInfo() {
        return gameHeaderInfo;
    }

    public void setQuestionObejct(long obejct) {
        this.questionId = obejct;
    }

    public long getQuestionId(){
        return questionId;
    }
}
