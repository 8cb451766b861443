/*
 * Announces that the app is shutting down and links to two other apps in the store. Before the
 * fixed shutdown moment the OK button is shown, a delayed task hides it when that moment passes,
 * and back works normally. After that moment the button is gone, and back closes every activity in
 * the task's affinity instead of returning.
 */
package com.zenberel.android.ui.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.transition.TransitionManager;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenberel.android.R;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class WeAreShuttingDownActivity extends ZenberelBaseActivity {

    @BindView(R.id.minfotboll_btn)
    CardView minfotbollBtn;

    @BindView(R.id.innebandy_btn)
    CardView innebandyBtn;

    @BindView(R.id.ok_btn)
    Button okBtn;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.we_are_shutting_down_activity);
        ButterKnife.bind(this);

        minfotbollBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openStore("se.svenskfotboll.minfotboll");
            }
        });

        innebandyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openStore("se.innebandy.mobilapp");
            }
        });

        if (appHasShutDown()) {
            okBtn.setVisibility(View.GONE);
        } else {
            // The delay is the number of milliseconds left until the shutdown moment, so the
            // button fades out with a transition on its parent just as appHasShutDown turns true.
            // For example, if the moment is 90 seconds away, the delay is 90000.
            okBtn.postDelayed(new Runnable() {
                @Override
                public void run() {
                    TransitionManager.beginDelayedTransition((ViewGroup) okBtn.getParent());
                    okBtn.setVisibility(View.GONE);
                }
            }, getShutDownDate().getTime() - (new Date()).getTime());
        }

        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void openStore(String appId) {
        try {
            // The market scheme opens an installed store app; when nothing handles it, the same
            // app ID is opened as a store web page instead.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appId)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appId)));
        }
    }

    private boolean appHasShutDown() {
        return getShutDownDate().before(new Date());
    }

    /**
     * Builds the shutdown moment in the device's default time zone, so it falls at local midnight.
     * set with six fields leaves the milliseconds untouched, so they keep the value from the
     * current time.
     */
    private Date getShutDownDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getDefault());
        calendar.set(2020, Calendar.APRIL, 1, 0, 0, 0);
        return calendar.getTime();
    }

    @Override
    public void onBackPressed() {
        // The same check runs on every back press, so the behaviour switches as soon as the moment
        // passes, even while the screen stays open.
        if (appHasShutDown()) {
            ActivityCompat.finishAffinity(this);
            finish();
        } else {
            super.onBackPressed();
        }
    }
}
