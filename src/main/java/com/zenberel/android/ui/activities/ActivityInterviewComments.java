package com.zenberel.android.ui.activities;

import android.widget.ListView;

import com.zenberel.android.enums.ShareType;
import com.zenberel.android.ui.widget.InterviewHeaderItem;
import com.zenberel.android.utils.ShareHelper;
import com.zenberel.android.viewmodels.InterviewInfo;
import com.zenberel.android.viewmodels.SocialEntityInfo;

/**
 * The comments and likes of an interview (INTERVIEW_INFO) under the interview's header.
 */
public class ActivityInterviewComments extends DetailsViewWithComments {
    protected InterviewInfo mInterviewInfo;

    @Override
    protected String getLikeType() {
        return "Interview";
    }

    @Override
    protected SocialEntityInfo getSocialEntityInfo() {
        mInterviewInfo = (InterviewInfo) getIntent().getSerializableExtra("INTERVIEW_INFO");
        return mInterviewInfo.SocialEntityInfo;
    }

    @Override
    protected void addHeaderViews(ListView commentsListView) {
        InterviewHeaderItem header = new InterviewHeaderItem(this);
        InterviewHeaderItem.setHeaderViews(mInterviewInfo, header, mImageLoader);
        commentsListView.addHeaderView(header, null, false);
    }

    @Override
    public void onShareClicked(long socialEntityId) {
        new ShareHelper(this, socialEntityId, ShareType.Interview, null).share();
    }
}
