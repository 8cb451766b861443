package com.zenberel.android.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.google.common.eventbus.Subscribe;
import com.zenberel.android.R;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.viewmodels.androidspecifics.NotificationEvent;

import javax.inject.Inject;

/**
 * Overlay for a team feed push notification (PUSH_NOTIFICATION) that arrives while the app is
 * open, beside GameNotificationOverlayActivity for games. Tapping it opens the team (TEAM_ID).
 */
public class TeamFeedNotificationOverlayActivity extends OverlayBaseActivity {
    @Inject ImageLoader mImageLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_team_feed_push_notification);

        NotificationEvent pushNotification = (NotificationEvent) getIntent().getSerializableExtra("PUSH_NOTIFICATION");
        final long teamID = getIntent().getLongExtra("TEAM_ID", 0);

        ((TextView) findViewById(R.id.title)).setText(pushNotification.title);
        ((TextView) findViewById(R.id.notification_text)).setText(pushNotification.message);
        ((NetworkImageView) findViewById(R.id.logo)).setImageUrl(pushNotification.picture, mImageLoader);

        // Shown counts as read; the answer is not needed.
        mDataManager.updatePushNotificationStatus(pushNotification.pushNotificationID, 2l, new ResponseListener<Boolean>() {
            @Override
            public void onResponse(Boolean response) {
            }

            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });

        findViewById(R.id.entire_overlay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TeamFeedNotificationOverlayActivity.this, TeamActivity.class);
                intent.putExtra("TEAM_ID", teamID);
                startActivity(intent);
                doFinish();
            }
        });

        mOverlayContainer = findViewById(R.id.outerRelativeLayout);
        initHandlers();
    }

    /**
     * Further notifications are ignored while this overlay is shown.
     */
    @Override
    @Subscribe
    public void onEvent(NotificationEvent pushNotification) {
    }

    @Override
    protected int getDisplayTime() {
        return 7;
    }

    @Override
    protected void stopRepeatingTask() {
    }
}
