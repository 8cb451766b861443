package com.zenberel.android.ui.activities.livestream;

import android.os.Bundle;
import android.widget.ImageView;

import com.zenberel.android.ui.activities.ZenberelBaseActivity;
import com.zenberel.android.viewmodels.GameHeaderInfo;

/**
 * Test screen for the live stream score overlay: draws the overlay that the capture screen puts on
 * the stream for the game passed as GAME_HEADER_INFO.
 */
public class TestActivityBitmap extends ZenberelBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GameHeaderInfo gameHeaderInfo = getIntent().getParcelableExtra("GAME_HEADER_INFO");

        BitmapOverlayHelper helper = new BitmapOverlayHelper(this, getImageLoader());
        // The same section height and width factor as WowzaCaptureActivity uses for a 720 p stream.
        BitmapOverlayHelper.Overlay overlay = helper.createLiveStreamOverlay(gameHeaderInfo, 720, 0.06f);

        ImageView image = new ImageView(this);
        image.setAdjustViewBounds(true);
        image.setImageBitmap(overlay.getWholeImage());
        setContentView(image);
    }
}
