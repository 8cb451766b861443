package com.zenberel.android.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.zenberel.android.R;
import com.zenberel.android.ui.widget.InterviewFooterItem;
import com.zenberel.android.ui.widget.InterviewQuestionItem;
import com.zenberel.android.viewmodels.InterviewInfo;
import com.zenberel.android.viewmodels.InterviewQuestionBlurbType;

/**
 * A whole interview: its header, every question with its answer, then the comments. Opened from
 * the game timeline (FROM_GAME), the footer links back to the game.
 */
public class ActivityInterviewDetails extends ActivityInterviewComments {

    /**
     * viaComments opens the screen scrolled to the comment field.
     */
    public static Intent getIntent(boolean fromGame, InterviewInfo interviewInfo, Activity activity, boolean viaComments) {
        Intent intent = new Intent(activity, ActivityInterviewDetails.class);
        intent.putExtra("FROM_GAME", fromGame);
        intent.putExtra("INTERVIEW_INFO", interviewInfo);
        intent.putExtra("VIA_COMMENTS", viaComments);
        return intent;
    }

    @Override
    protected void addHeaderViews(ListView commentsListView) {
        super.addHeaderViews(commentsListView);
        setTitle(R.string.interview);

        for (InterviewQuestionBlurbType question : mInterviewInfo.InterviewQuestions) {
            InterviewQuestionItem item = new InterviewQuestionItem(this);
            item.setTitleText(question.QuestionText);
            item.setQuestionText(question.Answer);
            commentsListView.addHeaderView(item, null, false);
        }

        if (getIntent().getBooleanExtra("FROM_GAME", false)) {
            InterviewFooterItem footer = new InterviewFooterItem(this);
            footer.mGameLink.setText(R.string.interview_back_to_game);
            // The game view that opened this screen is still below it.
            footer.mGameLink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            commentsListView.addHeaderView(footer, null, false);
        }
    }
}
