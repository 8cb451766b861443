package com.zenberel.android.ui.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zenberel.android.R;

/**
 * Where the version check leads when the server answers 403: this version of the app may no longer
 * be used. The only way on is the store page of the app; back and up leave the whole app, so no
 * screen below this one can be reached again. It is a plain activity: nothing is injected into it
 * and it runs no version check of its own.
 */
public class TheShowMustGoOnActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_the_show_must_go_on);
        setTitle(R.string.app_name);
        ((TextView) findViewById(R.id.title)).setText(R.string.the_show_must_go_on_title);
        ((TextView) findViewById(R.id.description)).setText(R.string.the_show_must_go_on_text);

        Button update = (Button) findViewById(R.id.next_button);
        update.setText(R.string.update_app);
        update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        finishAffinity();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finishAffinity();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
