/*
 * Feeds sport options to a spinner. ArrayAdapter builds and recycles the rows for the closed view
 * and the drop-down list alike, and each row's text is then overwritten with the sport's Name.
 */
package com.zenberel.android.ui.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zenberel.android.viewmodels.SportForSelectList;

/**
 * Spinner adapter that shows each sport's Name. The row layout's root must be a TextView.
 */
public class SpinnerAdapterSportForSelectList extends ArrayAdapter<SportForSelectList> {

    public SpinnerAdapterSportForSelectList(Context context, int textViewResourceId, SportForSelectList[] values) {
        super(context, textViewResourceId, values);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView label = (TextView) super.getView(position, convertView, parent);
        // The text is set on every call, since a recycled row still shows the previous item's
        // text.
        label.setText(getItem(position).Name);
        return label;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        TextView label = (TextView) super.getDropDownView(position, convertView, parent);
        label.setText(getItem(position).Name);
        return label;
    }
}
