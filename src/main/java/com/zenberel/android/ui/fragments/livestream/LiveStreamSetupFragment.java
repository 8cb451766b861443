/*
 * Measures upload speed, recommends one of four camera resolutions (360p, 450p, 720p, 1080p) and
 * lets the user confirm it. onCreateView collects the views and calls measureConnection, which
 * shows the progress bar and starts an UploadSpeedTest reporting to mUploadSpeedCallback. A result
 * is mapped to a row index 0–3, that row is highlighted, and setUpSupportedSizes enables the rows
 * whose exact size the camera reports. It then preselects the best supported row at or below the
 * recommendation. Selecting a row sends its size to WowzaCaptureActivity and shows Next, whose
 * click passes the size, bitrate and measured speed to setupDone. Every path uses mActivity, so
 * the host must be a WowzaCaptureActivity.
 */
package com.zenberel.android.ui.fragments.livestream;

import android.content.Context;
import android.graphics.PorterDuff;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zenberel.android.R;
import com.zenberel.android.ui.activities.livestream.WowzaCaptureActivity;
import com.zenberel.android.ui.fragments.ZenberelBaseFragment;
import com.zenberel.android.ui.widget.NestedRadioGroup;
import com.zenberel.android.utils.ConnectivityHelper;
import com.zenberel.android.utils.UploadSpeedTest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import static com.zenberel.android.ui.fragments.livestream.StreamValuesHelper.StreamResolution.P_1080;
import static com.zenberel.android.ui.fragments.livestream.StreamValuesHelper.StreamResolution.P_360;
import static com.zenberel.android.ui.fragments.livestream.StreamValuesHelper.StreamResolution.P_480;
import static com.zenberel.android.ui.fragments.livestream.StreamValuesHelper.StreamResolution.P_720;

public class LiveStreamSetupFragment extends ZenberelBaseFragment {
    /**
     * These values tag the four radio buttons in row order 0–3. SIZE_450p stands for 800x450 and
     * uses the P_480 bitrate when Next is pressed.
     */
    private enum Sizes {
        SIZE_360p,
        SIZE_450p,
        SIZE_720p,
        SIZE_1080
    }

    private WowzaCaptureActivity mActivity;
    private TextView recommended1;
    private TextView recommended2;
    private TextView recommended3;
    private TextView recommended4;
    private ProgressBar mProgress;
    private View mProgressContainer;
    private NestedRadioGroup mRadioGroup;
    /**
     * Both lists hold the four rows in order, so index i matches the recommended value i used by
     * gotSpeed and setRecommendedForID.
     */
    private ArrayList<TextView> connectionsText = new ArrayList<>();
    private ArrayList<ImageView> connectionsImages = new ArrayList<>();
    private RadioButton res1;
    private RadioButton res2;
    private RadioButton res3;
    private RadioButton res4;
    private Button nextBtn;
    /**
     * Counts how many times the test returned 0 and a new measurement was started.
     */
    final int[] mTries = {0};
    /**
     * Speed in megabits per second that was last reported to gotSpeed, possibly the fallback
     * estimate; it stays 0 until a result arrives and is passed on to setupDone.
     */
    private float mMegabitPerSec = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private UploadSpeedTest.ConnectionSpeedCallback mUploadSpeedCallback = new UploadSpeedTest.ConnectionSpeedCallback() {
        @Override
        public void gotSpeed(float value) {
            // -1 means the test gave no result; estimate from the connection type instead
            if(value == -1){
                // The fallback uses the 1080 threshold (3 Mbps) on a fast connection and the 360
                // threshold (0.6 Mbps) otherwise, so it lands on the top row or the bottom row.
                if(ConnectivityHelper.isConnectedFast(getContext())){
                    value = new StreamValuesHelper().getMegabitForResolution(P_1080);
                } else {
                    value = new StreamValuesHelper().getMegabitForResolution(P_360);
                }
            }
            // A zero result counts one attempt and starts a fresh test rather than recommending
            // anything.
            if(value == 0){
                mTries[0]++;
                measureConnection();
            } else {
                final float megabit = value;
                // runOnUiThread makes the view changes run on the UI thread, whichever thread
                // delivered the result.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mMegabitPerSec = megabit;
                        int recommended = -1;

                        greyAllConnections();
                        // The thresholds equal StreamValuesHelper's megabit values. For example,
                        // 2.5 Mbps gives row 2 (720p) and 0.7 gives row 0. Anything below 0.6
                        // leaves -1, which highlights row 0 but preselects nothing.
                        if (megabit >= 3)
                            recommended = 3;
                        else if (megabit >= 1.8)
                            recommended = 2;
                        else if (megabit >= 0.9)
                            recommended = 1;
                        else if (megabit >= 0.6)
                            recommended = 0;
                        int highlighted = recommended;
                        if(recommended == -1)
                            highlighted = 0;

                        mProgressContainer.setVisibility(View.GONE);
                        mRadioGroup.setVisibility(View.VISIBLE);
                        // The check callback is registered only now, so the performClick made
                        // while setting the recommendation is the first selection it sees.
                        mRadioGroup.addCallback(mRadiGroupCallback);
                        connectionsText.get(highlighted).setTextColor(ContextCompat.getColor(mActivity, R.color.white));
                        DrawableCompat.setTint(connectionsImages.get(highlighted).getBackground(), ContextCompat.getColor(mActivity, R.color.white));
                        // The raw recommendation, not the highlighted index, is passed on, so a -1
                        // result preselects no row.
                        setUpSupportedSizes(recommended);
                    }
                });
            }
        }

        @Override
        public void percentage(final long percentage, final boolean failed) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(failed)
                        mProgress.getProgressDrawable().setColorFilter(0xFFFF0000, PorterDuff.Mode.SRC_IN);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                        mProgress.setProgress((int) percentage,true);
                    else
                        mProgress.setProgress((int) percentage);
                }
            });
        }
    };

    /**
     * Resets all four rows to grey so that only one row is highlighted at a time.
     */
    private void greyAllConnections() {
        for (int i = 0; i < connectionsText.size(); i++) {
            connectionsText.get(i).setTextColor(ContextCompat.getColor(mActivity, R.color.grey));
            DrawableCompat.setTint(connectionsImages.get(i).getBackground(), ContextCompat.getColor(mActivity, R.color.grey));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.livestream_setup_fragment, container, false);
        mRadioGroup = (NestedRadioGroup) root.findViewById(R.id.res_radio_group);

        // The lists belong to the fragment and outlive its view, so they are cleared before the
        // new view's rows are added; otherwise a recreated view would push them past four entries
        // and leave old views at indices 0–3.
        connectionsText.clear();
        connectionsImages.clear();
        connectionsText.add((TextView) root.findViewById(R.id.connection1_text));
        connectionsText.add((TextView) root.findViewById(R.id.connection2_text));
        connectionsText.add((TextView) root.findViewById(R.id.connection3_text));
        connectionsText.add((TextView) root.findViewById(R.id.connection4_text));

        connectionsImages.add((ImageView) root.findViewById(R.id.connection1_image));
        connectionsImages.add((ImageView) root.findViewById(R.id.connection2_image));
        connectionsImages.add((ImageView) root.findViewById(R.id.connection3_image));
        connectionsImages.add((ImageView) root.findViewById(R.id.connection4_image));

        res1 = (RadioButton) root.findViewById(R.id.connection1_radiobutton);
        res2 = (RadioButton) root.findViewById(R.id.connection2_radiobutton);
        res3 = (RadioButton) root.findViewById(R.id.connection3_radiobutton);
        res4 = (RadioButton) root.findViewById(R.id.connection4_radiobutton);
        // These tags are what both the check callback and the Next listener read to know the
        // chosen size.
        res1.setTag(Sizes.SIZE_360p);
        res2.setTag(Sizes.SIZE_450p);
        res3.setTag(Sizes.SIZE_720p);
        res4.setTag(Sizes.SIZE_1080);
        mProgress = (ProgressBar) root.findViewById(R.id.progress_bar);
        mProgressContainer = root.findViewById(R.id.progress_container);
        recommended1 = (TextView) root.findViewById(R.id.recommended1);
        recommended2 = (TextView) root.findViewById(R.id.recommended2);
        recommended3 = (TextView) root.findViewById(R.id.recommended3);
        recommended4 = (TextView) root.findViewById(R.id.recommended4);
        nextBtn = (Button) root.findViewById(R.id.next_btn);
        nextBtn.setOnClickListener(btnNextListener);

        // Measuring starts as soon as the view exists. mActivity must already be set by onAttach,
        // because measureConnection posts through it.
        measureConnection();

        return root;
    }

    /**
     * The argument is ignored; the size comes from the checked view's tag and is sent to the
     * activity as height then width, after which Next appears.
     */
    private NestedRadioGroup.CheckCallback mRadiGroupCallback = new NestedRadioGroup.CheckCallback() {
        @Override
        public void OnChecked(Object object) {
            Sizes tag = (Sizes) mRadioGroup.getCheckedView().getTag();
            int height = 0;
            int width = 0;
            switch (tag) {
                case SIZE_360p:
                    height = 360;
                    width = 640;
                    break;
                case SIZE_450p:
                    height = 450;
                    width = 800;
                    break;
                case SIZE_720p:
                    height = 720;
                    width = 1280;
                    break;
                case SIZE_1080:
                    height = 1080;
                    width = 1920;
                    break;
            }
            mActivity.setResolution(height, width);
            nextBtn.setVisibility(View.VISIBLE);
        }
    };

    private View.OnClickListener btnNextListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Same size mapping as the check callback, plus the stream bitrate. For example,
            // SIZE_450p gives 800x450 and P_480, which is 900 kbps. P_720 applies only if no case
            // matches. Note that setupDone takes width before height.
            Sizes tag = (Sizes) mRadioGroup.getCheckedView().getTag();
            int height = 0;
            int width = 0;
            StreamValuesHelper.StreamResolution streamResolution = P_720;
            switch (tag) {
                case SIZE_360p:
                    height = 360;
                    width = 640;
                    streamResolution = P_360;
                    break;
                case SIZE_450p:
                    height = 450;
                    width = 800;
                    streamResolution = P_480;
                    break;
                case SIZE_720p:
                    height = 720;
                    width = 1280;
                    streamResolution = P_720;
                    break;
                case SIZE_1080:
                    height = 1080;
                    width = 1920;
                    streamResolution = P_1080;
                    break;
            }

            mActivity.setupDone(width, height, new StreamValuesHelper().getKilobitForResolution(streamResolution), mMegabitPerSec);
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // As in LiveStreamEditFragment, any other host leaves mActivity null.
            mActivity = (WowzaCaptureActivity) context;
        } catch (ClassCastException e) {}
    }


    private void measureConnection() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mProgressContainer.setVisibility(View.VISIBLE);
                mRadioGroup.setVisibility(View.GONE);
                mProgress.setProgress(0);
            }
        });
        // The test object is not stored; its results come back only through mUploadSpeedCallback.
        UploadSpeedTest test = new UploadSpeedTest(mUploadSpeedCallback);
    }

    private void setUpSupportedSizes(int recommended) {
        // Only exact width and height pairs enable a row. For example, 1280x720 enables res3 but
        // 960x720 enables nothing. foundSizes is used as a set, so its values are null and only
        // its keys matter.
        List<Camera.Size> sizes = mActivity.getCameraSizes();
        HashMap<Sizes, Object> foundSizes = new HashMap<>();
        for (Camera.Size s : sizes) {
            switch (s.height) {
                case 360:
                    if (s.width == 640) {
                        foundSizes.put(Sizes.SIZE_360p, null);
                        res1.setEnabled(true);
                    }
                    break;
                case 450:
                    if (s.width == 800) {
                        foundSizes.put(Sizes.SIZE_450p, null);
                        res2.setEnabled(true);
                    }
                    break;
                case 720:
                    if (s.width == 1280) {
                        foundSizes.put(Sizes.SIZE_720p, null);
                        res3.setEnabled(true);
                    }
                    break;
                case 1080:
                    if (s.width == 1920) {
                        foundSizes.put(Sizes.SIZE_1080, null);
                        res4.setEnabled(true);
                    }
                    break;
            }
        }
        setRecommendedRes(foundSizes, recommended);
    }

    // Falls through to lower resolutions until one the camera supports is found
    private void setRecommendedRes(HashMap<Sizes, Object> foundSizes, int recommended) {
        // For 3, the 1080 row wins if the camera has it, otherwise the choice falls to 720p. For 2
        // without 720p, the choice falls to 450p, then 360p. If none is found, nothing is
        // recommended.
        switch (recommended) {
            case 3:
                if (foundSizes.containsKey(Sizes.SIZE_1080)) {
                    setRecommendedForID(3);
                    break;
                }
            case 2:
                if (foundSizes.containsKey(Sizes.SIZE_720p)) {
                    setRecommendedForID(2);
                    break;
                }
            case 1:
                if (foundSizes.containsKey(Sizes.SIZE_450p)) {
                    setRecommendedForID(1);
                    break;
                }
            // Case 0 always breaks, so the fall-through stops here. A recommendation of -1 matches
            // no case and selects nothing.
            case 0:
                if (foundSizes.containsKey(Sizes.SIZE_360p)) {
                    setRecommendedForID(0);
                }
                break;
        }
    }

    /**
     * performClick checks the button, which triggers mRadiGroupCallback, so the activity gets the
     * resolution and Next becomes visible without any user tap.
     */
    private void setRecommendedForID(int res) {
        switch (res) {
            case 0:
                recommended1.setVisibility(View.VISIBLE);
                res1.performClick();
                break;
            case 1:
                recommended2.setVisibility(View.VISIBLE);
                res2.performClick();
                break;
            case 2:
                recommended3.setVisibility(View.VISIBLE);
                res3.performClick();
                break;
            case 3:
                recommended4.setVisibility(View.VISIBLE);
                res4.performClick();
                break;
        }
    }
}
