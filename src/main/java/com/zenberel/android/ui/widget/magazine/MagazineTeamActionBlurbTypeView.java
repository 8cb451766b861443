/*
 * Shows a suggested team action card with a heading, text, an icon glyph and an overflow menu.
 * init inflates the layout, and initializeViews keeps its four child views in a ViewHolder.
 * bindView fills them from TeamActionForTeamPage, picks the glyph by action type, and wires the
 * overflow image to an optional TeamActionListener. The listener can be set before or after
 * binding because the click handler reads it only when tapped.
 */
package com.zenberel.android.ui.widget.magazine;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenberel.android.R;
import com.zenberel.android.enums.TeamActionType;
import com.zenberel.android.viewmodels.magazineblurbs.MagazineTeamActionBlurbType;

public class MagazineTeamActionBlurbTypeView extends MagazineBlurbTypeView<MagazineTeamActionBlurbType> {

    private ViewHolder holder;
    /**
     * Optional; while it is null, overflow taps do nothing.
     */
    private TeamActionListener mListener;

    public MagazineTeamActionBlurbTypeView(Context context) {
        super(context);
    }

    @Override
    public void hideLeagueHeader() {

    }

    public void setTeamActionListener(TeamActionListener listener) {
        this.mListener = listener;
    }

    @Override
    public void bindView(MagazineTeamActionBlurbType model) {
        this.mModel = model;
        holder.header.setText(model.TeamActionForTeamPage.TeamActionHeading);
        holder.description.setText(model.TeamActionForTeamPage.TeamActionText);

        // icon font glyph for each action type
        switch (TeamActionType.GetValue((int) model.TeamActionForTeamPage.TeamActionTypeID)) {
            // The int cast of TeamActionTypeID selects the enum value. An action type with no case
            // here leaves actionIcon with whatever text it already had.
            case ImportTeamAndLeagueInfo:
                holder.actionIcon.setText("5");
                break;
            case InviteYourCommunity:
                holder.actionIcon.setText("=");
                break;
            case ShareToYourTeamPage:
                holder.actionIcon.setText("I");
                break;
            case TryTheReportingFeatures:
                holder.actionIcon.setText("J");
                break;
            case AddYourNextGame:
                holder.actionIcon.setText("3");
                break;
            case AddCupTeamSquad:
                holder.actionIcon.setText("4");
                break;
            case ImportClubPlayers:
                holder.actionIcon.setText("A");
                break;
            case ReviewTeamPrivacySettings:
                holder.actionIcon.setText("k");
                break;
        }

        // The handler reads mModel and mListener at tap time, so it reports the most recent bind.
        holder.moreMenu.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // Passes this whole card as the view rather than the tapped overflow image.
                    mListener.onMoreClicked(mModel, MagazineTeamActionBlurbTypeView.this);
                }
            }
        });

    }

    @Override
    protected void initializeViews(View view) {
        holder = new ViewHolder(
                (TextView) view.findViewById(R.id.tvMagazineTeamActionHeader),
                (TextView) view.findViewById(R.id.tvMagazineTeamActionDescription),
                (TextView) view.findViewById(R.id.tvMagazineTeamActionIcon),
                (ImageView) view.findViewById(R.id.overflow)
        );
    }

    @Override
    protected void init(Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        initializeViews(inflater.inflate(getViewResourceId(),
                this));
    }

    @Override
    protected int getViewResourceId() {
        return R.layout.item_magazine_team_action_blurb;
    }

    /**
     * Holds the card's child views; moreMenu is the view found under R.id.overflow.
     */
    public class ViewHolder {
        public final TextView header;
        public final TextView description;
        public final TextView actionIcon;
        public final ImageView moreMenu;

        private ViewHolder(TextView header, TextView description, TextView actionIcon, ImageView overflow) {
            this.header = header;
            this.description = description;
            this.actionIcon = actionIcon;
            this.moreMenu = overflow;
        }
    }

    /**
     * Lets the host react to the overflow menu of a specific action card.
     */
    public interface TeamActionListener {
        public void onMoreClicked(MagazineTeamActionBlurbType model, View view);
    }

}
