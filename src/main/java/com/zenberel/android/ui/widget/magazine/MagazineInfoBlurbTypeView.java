/*
 * Shows an informational blurb made of a description and an icon text. init inflates
 * item_magazine_info_blurb into this view, and initializeViews stores the two TextViews in a
 * ViewHolder. bindView copies the model's Description and Icon into them, so init must have run
 * first.
 */
package com.zenberel.android.ui.widget.magazine;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zenberel.android.R;
import com.zenberel.android.viewmodels.magazineblurbs.MagazineInfoBlurbType;

public class MagazineInfoBlurbTypeView extends MagazineBlurbTypeView<MagazineInfoBlurbType> {

    /**
     * Created only in initializeViews; bindView uses it without a null check.
     */
    private ViewHolder holder;

    public MagazineInfoBlurbTypeView(Context context) {
        super(context);
    }

    /**
     * Info blurbs have no league header, so there is nothing to hide.
     */
    @Override
    public void hideLeagueHeader() {

    }

    @Override
    public void bindView(MagazineInfoBlurbType model) {
        this.mModel = model;
        holder.description.setText(model.Description);
        holder.icon.setText(model.Icon);
    }

    public class ViewHolder {
        public final TextView description;
        public final TextView icon;

        private ViewHolder(TextView description, TextView icon) {
            this.description = description;
            this.icon = icon;
        }
    }

    @Override
    protected void initializeViews(View view) {
        holder = new ViewHolder(
                (TextView) view.findViewById(R.id.tvMagazineInfoDescription),
                (TextView) view.findViewById(R.id.tvMagazineInfoIcon)
        );
    }

    @Override
    protected void init(Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // inflate with a root attaches the layout and returns that root, so the lookups search
        // this whole view.
        initializeViews(inflater.inflate(getViewResourceId(),
                this));
    }

    @Override
    protected int getViewResourceId() {
        return R.layout.item_magazine_info_blurb;
    }
}
