/*
 * Shows a three-page swipeable tutorial that asks the user to allow push notifications, with a row
 * of dots and buttons that change with the page. Both swiping and the Next button end in
 * selectDot, which recolours the dots, stores the index in mSelectedIndex and picks which buttons
 * show, so Accept and Decline appear only on the last page. Accept asks the data manager to start
 * push for the member and shows a blocking progress dialog. This activity, as the
 * ResponseListener, then registers the device on success or shows the error. Decline and a
 * successful accept both close through doFinish.
 */
package com.zenberel.android.ui.activities;

import android.app.ProgressDialog;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.microsoft.windowsazure.notifications.NotificationsManager;
import com.zenberel.android.R;
import com.zenberel.android.datamanager.AzureNotificationHandler;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.enums.UserBooleanSetting;
import com.zenberel.android.ui.fragments.tutorials.NotificationStep1Fragment;
import com.zenberel.android.ui.fragments.tutorials.NotificationStep2Fragment;
import com.zenberel.android.ui.fragments.tutorials.NotificationStep3Fragment;
import com.zenberel.android.utils.ErrorHelper;
import com.zenberel.android.utils.Notifications;
import com.zenberel.android.viewmodels.MemberForMemberDetails;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("NullableProblems")
public class NotificationTutorialActivity extends ZenberelBaseActivity implements ResponseListener<MemberForMemberDetails> {
    /**
     * NUMBER_OF_PAGES sizes both the adapter and the dot row. The STEP constants are zero-based
     * pager positions, so STEP_3 (2) is the last of the 3 pages.
     */
    private static final int NUMBER_OF_PAGES = 3;
    private static final int STEP_1 = 0;
    private static final int STEP_2 = 1;
    private static final int STEP_3 = 2;

    private ViewPager mViewPager;
    private LinearLayout mDots;
    private Button mNextButton;
    private Button mAcceptButton;
    private TextView mDeclineButton;

    private List<ImageView> dots;
    /**
     * Kept equal to the pager's current page: Next increments it, and selectDot overwrites it on
     * every page selection.
     */
    private int mSelectedIndex = STEP_1;
    /**
     * Created only when Accept is tapped, and dismissed by whichever response callback runs.
     */
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_notification_tutorial);

        mViewPager = (ViewPager) findViewById(R.id.view_pager);

        mViewPager.setAdapter(new SimplePagerAdapter(getSupportFragmentManager()));

        mDots = (LinearLayout) findViewById(R.id.linearLayoutDots);
        mNextButton = (Button) findViewById(R.id.buttonNext);
        mAcceptButton = (Button) findViewById(R.id.buttonAccept);
        mDeclineButton = (TextView) findViewById(R.id.textViewDecline);

        // The dots must exist before selectDot indexes into the list. This first call highlights
        // page 0 and sets the step-1 buttons by hand, because the page listener is not registered
        // yet.
        addDots();
        selectDot(mSelectedIndex);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                selectDot(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        mNextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops at the last page. From index 1, Next sets 2 and scrolls there, and
                // onPageSelected then runs selectDot, which swaps in Accept and Decline.
                if (mSelectedIndex < STEP_3) {
                    mSelectedIndex++;
                    mViewPager.setCurrentItem(mSelectedIndex, true);
                }
            }
        });

        mAcceptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the request before showing the dialog; the result comes back through this
                // activity's onResponse or onErrorResponse.
                mDataManager.startPushForMember(NotificationTutorialActivity.this);
                mProgressDialog = ProgressDialog.show(NotificationTutorialActivity.this, "", getString(R.string.pleaseWait), true);
            }
        });

        mDeclineButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doFinish();
            }
        });
    }

    /**
     * NotificationNews is set to true on the decline path and on the successful accept path alike,
     * then the activity closes.
     */
    private void doFinish() {
        getZenberelApplication().setUserBooleanSetting(UserBooleanSetting.NotificationNews, true);
        finish();
    }

    private void addDots() {
        dots = new ArrayList<>();
        for (int slides = 0; slides < NUMBER_OF_PAGES; slides++) {
            ImageView dot = new ImageView(this);
            dot.setImageDrawable(getResources().getDrawable(R.drawable.dot_grey));
            // Adds 3 pixels of horizontal padding on each side so that neighbouring dots are
            // spaced apart.
            dot.setPadding(3, 0, 3, 0);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mDots.addView(dot, lp);
            dots.add(dot);
        }
    }

    private void selectDot(int idx) {
        Resources res = getResources();
        for (int i = 0; i < NUMBER_OF_PAGES; i++) {
            // For an idx in 0..2 exactly one dot turns blue, and all the others are reset to grey.
            int drawableId = (i == idx) ? R.drawable.dot_blue : R.drawable.dot_grey;
            Drawable drawable = res.getDrawable(drawableId);
            dots.get(i).setImageDrawable(drawable);
        }

        mSelectedIndex = idx;
        // Steps 1 and 2 share one layout. INVISIBLE keeps Decline's space in the layout, while
        // GONE collapses Accept entirely.
        switch (idx) {
            case STEP_1:
                mNextButton.setVisibility(View.VISIBLE);
                mDeclineButton.setVisibility(View.INVISIBLE);
                mAcceptButton.setVisibility(View.GONE);
                break;
            case STEP_2:
                mNextButton.setVisibility(View.VISIBLE);
                mDeclineButton.setVisibility(View.INVISIBLE);
                mAcceptButton.setVisibility(View.GONE);
                break;
            case STEP_3:
                mNextButton.setVisibility(View.INVISIBLE);
                mDeclineButton.setVisibility(View.VISIBLE);
                mAcceptButton.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // On failure the dialog closes and the error is shown, but the activity stays on the last
        // page, so Accept or Decline can be tapped again.
        mProgressDialog.dismiss();
        ErrorHelper.defaultDataFetchFailed(this, error);
    }

    @Override
    public void onResponse(MemberForMemberDetails response) {
        // Stores the returned member in the application, then registers notifications for its
        // MemberID before handing the device to NotificationsManager with AzureNotificationHandler
        // as the handler class.
        getZenberelApplication().setMember(response);
        new Notifications(this).register(response.MemberID, true);

        // Call the Notification Manager to register this device for push notifications.
        NotificationsManager.handleNotifications(this, "YOUR_GCM_SENDER_ID", AzureNotificationHandler.class);

        mProgressDialog.dismiss();
        doFinish();
    }

    /**
     * Because super is not called, the back key does nothing here.
     */
    @Override
    public void onBackPressed() {
        // Block back button
    }

    private class SimplePagerAdapter extends FragmentPagerAdapter {
        SimplePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Positions outside 0..2 fall back to step 1, although getCount keeps the pager within
         * those three.
         */
        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return NotificationStep1Fragment.newInstance();
                case 1:
                    return NotificationStep2Fragment.newInstance();
                case 2:
                    return NotificationStep3Fragment.newInstance();
                default:
                    return NotificationStep1Fragment.newInstance();
            }
        }

        @Override
        public int getCount() {
            return NUMBER_OF_PAGES;
        }
    }
}
