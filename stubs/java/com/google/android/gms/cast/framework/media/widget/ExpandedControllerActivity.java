// Stand-in for Google Cast's ExpandedControllerActivity: the full-screen controller screen. No cast
// device is present, so it shows no controls of its own.
package com.google.android.gms.cast.framework.media.widget;

import android.support.v7.app.AppCompatActivity;

public class ExpandedControllerActivity extends AppCompatActivity {
}
