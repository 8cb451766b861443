/*
 * Activity that finishes straight after creation, without setting a layout or doing any other
 * work.
 */
package com.zenberel.android.ui.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class EntryActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
