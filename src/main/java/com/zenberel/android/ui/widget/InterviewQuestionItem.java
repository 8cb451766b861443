/*
 * One question entry of an interview: a title and a question text inflated from
 * item_interview_question_2 into this view. init looks up both TextViews once during construction,
 * and the two public setters write straight into them. The setters can therefore be called right
 * after the view is created.
 */
package com.zenberel.android.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenberel.android.R;

public class InterviewQuestionItem extends RelativeLayout {

    private TextView title;
    private TextView question;

    public InterviewQuestionItem(Context context) {
        this(context, null);
    }

    public InterviewQuestionItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InterviewQuestionItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void setTitleText(CharSequence string) {
            title.setText(string);
    }

    public void setQuestionText(CharSequence string) { question.setText(string);}

    private void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaching the layout to this view lets the findViewById calls below search the inflated
        // children directly.
        inflater.inflate(R.layout.item_interview_question_2, this);

        title = (TextView) findViewById(R.id.title);
        question = (TextView) findViewById(R.id.question);
    }
}
