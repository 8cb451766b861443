package com.zenberel.android.ui.activities;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.zenberel.android.R;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.utils.AndroidHelper;
import com.zenberel.android.utils.ErrorHelper;
import com.zenberel.android.utils.KeyValueLayoutHelper;
import com.zenberel.android.viewmodels.TeamFollower;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * One follower of a team (TEAM_FOLLOWER). A follower whose request is still pending
 * (MEMBER_NOT_VERIFIED) gets the accept/decline bar; an answer sets RESULT_OK so the list reloads.
 */
public class TeamFollowerShowActivity extends ZenberelBaseActivity {
    @Inject ImageLoader mImageLoader;

    /**
     * Follower request status ids sent to the server; 0 is a request not yet answered.
     */
    private static final int FOLLOWER_REQUEST_ACCEPTED = 1;
    private static final int FOLLOWER_REQUEST_DISMISSED = 2;

    private TeamFollower mFollower;
    private LinearLayout mRequestButtonWrapper;
    private TextView mRequestTitleText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFollower = (TeamFollower) getIntent().getSerializableExtra("TEAM_FOLLOWER");

        setTitle(R.string.follower);
        setContentView(R.layout.activity_generic_showdetails);
        ((NetworkImageView) findViewById(R.id.showdetails_thumbnail)).setImageUrl(mFollower.ThumbnailURL, mImageLoader);
        ((TextView) findViewById(R.id.showdetails_number_and_name)).setText(mFollower.FullName);
        ((TextView) findViewById(R.id.showdetails_position)).setText(mFollower.MemberTeamConnection);

        List<KeyValueLayoutHelper.PropertyValue> list = new ArrayList<>();
        if (!TextUtils.isEmpty(mFollower.Email)) {
            list.add(KeyValueLayoutHelper.getPropertyPair(mFollower.Email, R.string.email));
        }
        if (!TextUtils.isEmpty(mFollower.MobilePhone)) {
            list.add(KeyValueLayoutHelper.getPropertyPair(mFollower.MobilePhone, R.string.mobile_phone));
        }
        ((ListView) findViewById(R.id.showdetails_information_list)).setAdapter(new KeyValueLayoutHelper.KeyValueSimpleAdapter(this, list));

        mRequestButtonWrapper = (LinearLayout) findViewById(R.id.request_buttons_wrapper);
        mRequestTitleText = (TextView) findViewById(R.id.request_type_text);
        boolean notVerified = getIntent().getBooleanExtra("MEMBER_NOT_VERIFIED", false);
        AndroidHelper.setRequestDetailsBarVisibility(notVerified, mRequestButtonWrapper, mRequestTitleText);
        if (notVerified) {
            mRequestTitleText.setText(R.string.follower_not_verified_title);
            ((Button) findViewById(R.id.team_staff_accept_button)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDataManager.setFollowerRequestStatus(mFollower.FollowerRequestID, FOLLOWER_REQUEST_ACCEPTED, new RequestAnsweredListener(R.string.follower_request_accepted));
                }
            });
            ((Button) findViewById(R.id.team_staff_deny_button)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDataManager.setFollowerRequestStatus(mFollower.FollowerRequestID, FOLLOWER_REQUEST_DISMISSED, new RequestAnsweredListener(R.string.follower_request_declined));
                }
            });
        }
    }

    /**
     * On success the bar is hidden; on error it stays so the user can answer again.
     */
    private class RequestAnsweredListener implements ResponseListener<Boolean> {
        private final int mMessage;

        RequestAnsweredListener(int message) {
            mMessage = message;
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            ErrorHelper.defaultDataFetchFailed(TeamFollowerShowActivity.this, error);
        }

        @Override
        public void onResponse(Boolean response) {
            Toast.makeText(TeamFollowerShowActivity.this, mMessage, Toast.LENGTH_SHORT).show();
            AndroidHelper.setRequestDetailsBarVisibility(false, mRequestButtonWrapper, mRequestTitleText);
            setResult(Activity.RESULT_OK);
        }
    }
}
