/*
 * Lets a spinner show season objects by overriding both the closed view and the drop-down rows.
 * ArrayAdapter still inflates and recycles each row; only the text it takes from toString is
 * replaced.
 */
package com.zenberel.android.ui.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zenberel.android.viewmodels.SeasonForSelectList;

/**
 * Spinner adapter that shows each season's SeasonName. The row layout's root must be a TextView.
 */
public class SpinAdapter extends ArrayAdapter<SeasonForSelectList> {

    public SpinAdapter(Context context, int textViewResourceId, SeasonForSelectList[] values) {
        super(context, textViewResourceId, values);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The superclass inflates or reuses the row and sets the toString text, which the next
        // line replaces with the name.
        TextView label = (TextView) super.getView(position, convertView, parent);
        label.setText(getItem(position).SeasonName);
        return label;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        TextView label = (TextView) super.getDropDownView(position, convertView, parent);
        label.setText(getItem(position).SeasonName);
        return label;
    }
}
