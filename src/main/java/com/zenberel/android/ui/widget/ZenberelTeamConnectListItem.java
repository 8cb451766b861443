/*
 * A selectable team row with a checkbox, a title, a federation line, a detail line and a
 * matching-detail line, all inflated from one layout. The checkbox and the matching-detail text
 * are public fields that callers read and change directly. The other texts go through setters that
 * accept either a string resource id or a CharSequence.
 */
package com.zenberel.android.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenberel.android.R;

public class ZenberelTeamConnectListItem extends RelativeLayout {

    /**
     * Exposed directly so callers can read or toggle the check state and fill the matching-detail
     * text without extra setters.
     */
    public CheckBox checkBox;
    public TextView matchingDetailText;

    private TextView text;
    private TextView federationText;
    private TextView detailedText;

    public ZenberelTeamConnectListItem(Context context) {
        this(context, null);
    }

    public ZenberelTeamConnectListItem(Context context,
                                        AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public ZenberelTeamConnectListItem(Context context,
                                        AttributeSet attrs,
                                        int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * The int form resolves a string resource, so an id that is not a string resource throws
     * Resources.NotFoundException.
     */
    public void setText(int resourceId) {
        text.setText(resourceId);
    }

    public void setText(CharSequence value) {
        text.setText(value);
    }

    public void setFederationText(int resourceId) {
        federationText.setText(resourceId);
    }

    public void setFederationText(CharSequence value) {
        federationText.setText(value);
    }

    public void setDetailedText(int resourceId) {
        detailedText.setText(resourceId);
    }

    public void setDetailedText(CharSequence value) {
        detailedText.setText(value);
    }

    private void init(Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater)context.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        // Inflates unconditionally into this view; every lookup below depends on it having
        // succeeded.
        inflater.inflate(R.layout.zenberel_team_connect_list_item, this);

        text = (TextView) findViewById(R.id.text1);
        federationText = (TextView) findViewById(R.id.federationText);
        matchingDetailText = (TextView) findViewById(R.id.matchingDetailText);
        detailedText = (TextView) findViewById(R.id.text2);
        checkBox = (CheckBox) findViewById(R.id.checkbox);
    }
}
