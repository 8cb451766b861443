/*
 * Binds gender options to a spinner: ArrayAdapter inflates and recycles each row, and both the
 * selected view and the drop-down rows then get the item's Name in place of its toString text.
 */
package com.zenberel.android.ui.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zenberel.android.viewmodels.GenderForSelectList;

/**
 * Spinner adapter that shows each gender's Name. The row layout's root must be a TextView.
 */
public class SpinnerAdapterGenderForSelectList extends ArrayAdapter<GenderForSelectList> {

    public SpinnerAdapterGenderForSelectList(Context context, int textViewResourceId, GenderForSelectList[] values) {
        super(context, textViewResourceId, values);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView label = (TextView) super.getView(position, convertView, parent);
        label.setText(getItem(position).Name);
        return label;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Drop-down rows use the adapter's drop-down layout, which ArrayAdapter takes from the row
        // layout unless another is set, so that layout's root must be a TextView as well.
        TextView label = (TextView) super.getDropDownView(position, convertView, parent);
        label.setText(getItem(position).Name);
        return label;
    }
}
