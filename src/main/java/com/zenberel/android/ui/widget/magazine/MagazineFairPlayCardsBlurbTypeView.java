/*
 * Shows a fair-play cards blurb with name, club and year lines for the home and away teams. init
 * inflates the layout straight into this view and collects the six text views into a ViewHolder.
 * init runs from the base constructor, so the holder exists once construction finishes.
 */
package com.zenberel.android.ui.widget.magazine;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zenberel.android.R;
import com.zenberel.android.viewmodels.magazineblurbs.MagazineFairPlayCardBlurbType;

public class MagazineFairPlayCardsBlurbTypeView extends MagazineBlurbTypeView<MagazineFairPlayCardBlurbType> {
    /**
     * Holds the six text views, filled once in initializeViews; the private constructor limits
     * creation to this class.
     */
    public class ViewHolder {
        final TextView fullNameHomeTeam;
        final TextView clubNameHomeTeam;
        final TextView clubYearHomeTeam;
        final TextView fullNameAwayTeam;
        final TextView clubNameAwayTeam;
        final TextView clubYearAwayTeam;

        private ViewHolder(final TextView fullNameHomeTeam,
                           final TextView clubNameHomeTeam,
                           final TextView clubYearHomeTeam,
                           final TextView fullNameAwayTeam,
                           final TextView clubNameAwayTeam,
                           final TextView clubYearAwayTeam){
            this.fullNameHomeTeam = fullNameHomeTeam;
            this.clubNameHomeTeam = clubNameHomeTeam;
            this.clubYearHomeTeam = clubYearHomeTeam;
            this.fullNameAwayTeam = fullNameAwayTeam;
            this.clubNameAwayTeam = clubNameAwayTeam;
            this.clubYearAwayTeam = clubYearAwayTeam;
        }
    }

    /**
     * Has no initializer: it is assigned during the base constructor, and an explicit initializer
     * would run afterwards and reset it.
     */
    private ViewHolder viewHolder;

    public MagazineFairPlayCardsBlurbTypeView(Context context) {
        super(context);
    }

    @Override
    protected void init(Context context, AttributeSet attrs) {
        // Inflating with this as the root attaches the layout to this view and returns this view,
        // so the lookups below search the inflated children.
        LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService ( Context.LAYOUT_INFLATER_SERVICE );
        View view = layoutInflater.inflate ( getViewResourceId(), this );

        initializeViews( view );
    }

    @Override
    protected int getViewResourceId() {
        return R.layout.item_block_magazine_fair_play_cards;
    }

    @Override
    protected void initializeViews(View view) {
        // Home views come first, then away views, matching the holder's constructor order.
        viewHolder = new ViewHolder (
                (TextView) view.findViewById(R.id.full_name_home_team),
                (TextView) view.findViewById(R.id.club_name_home_team),
                (TextView) view.findViewById(R.id.year_home_team),
                (TextView) view.findViewById(R.id.full_name_away_team),
                (TextView) view.findViewById(R.id.club_name_away_team),
                (TextView) view.findViewById(R.id.year_away_team)
        );
    }

    @Override
    public void bindView(MagazineFairPlayCardBlurbType newModel) {
    }

    @Override
    public void hideLeagueHeader() {

    }
}
