/*
 * Shows the user's teams as a horizontal strip of square tiles, led by an add tile, with one of
 * two invite buttons alongside. bindView stores the model and calls updateData only on the first
 * bind or when the team list differs, so rebinding an equal list leaves the tiles alone.
 * updateData rebuilds the grid and hides the whole view when there are no teams. It then picks the
 * big invite button for exactly one team and the small one otherwise. Each tile and button gets a
 * listener that hands a Bundle and a target activity to mListener, checked for null at tap time.
 */
package com.zenberel.android.ui.widget.magazine;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.R;
import com.zenberel.android.ui.activities.DeepLinkActivity;
import com.zenberel.android.ui.activities.TeamActivity;
import com.zenberel.android.ui.activities.sharing.GeneralTeamShareActivity;
import com.zenberel.android.ui.activities.teamconnect.TeamConnectClubSearchActivity;
import com.zenberel.android.ui.fragments.TeamAdminTeamSelectFragment;
import com.zenberel.android.ui.widget.AttendeeTimeLineView;
import com.zenberel.android.ui.widget.InviteAttendeeTimeLineView;
import com.zenberel.android.ui.widget.InviteFollowersBigEmojiButton;
import com.zenberel.android.utils.AndroidHelper;
import com.zenberel.android.utils.TrackingHelper;
import com.zenberel.android.viewmodels.TeamForSelectList;
import com.zenberel.android.viewmodels.magazineblurbs.MagazineBlurbType800;

import java.util.Collections;
import java.util.List;
import java.util.Random;

public class MagazineBlurbType800View extends MagazineGameBlurbTypeView<MagazineBlurbType800> {

    // my teams ui holders
    private GridLayout myTeamsGrid;
    private RelativeLayout mSmallButton;
    private RelativeLayout mBigButton;
    private TextView mBigButtonText;
    /**
     * Avatar inside the small invite button; its image is picked once, in initializeViews.
     */
    private ImageView mSmallButtonThmub;
    /**
     * Becomes true after the first bindView; together with the list comparison it decides whether
     * updateData runs.
     */
    private boolean initialized = false;

    public MagazineBlurbType800View(Context context) {
        super(context);
    }

    @Override
    protected int getViewResourceId() {
        return R.layout.item_block_magazine_profile_teams;
    }

    @Override
    public void bindView(MagazineBlurbType800 newModel) {

        // The grid is rebuilt only on the first bind or when the team list changes. An equal list
        // keeps the tiles already shown.
        boolean needsUpdate = this.mModel == null || !this.mModel.teams.equals(newModel.teams);
        // needsUpdate must be computed before this assignment; afterwards mModel and newModel are
        // the same object and the comparison would always find them equal.
        this.mModel = newModel;
        if (!this.initialized || needsUpdate) {
            updateData(this.mModel.teams, this.mImageLoader);
        }
        this.initialized = true;
    }

    @Override
    protected void initializeViews(View view) {
        TextView myTeamsButton = (TextView) view.findViewById(R.id.header_extra);
        this.myTeamsGrid = (GridLayout) view.findViewById(R.id.my_teams_grid_teams);
        this.mBigButton = (RelativeLayout) findViewById(R.id.my_teams_suggest_teambrowse_big);
        this.mSmallButton = (RelativeLayout) findViewById(R.id.my_teams_suggest_teambrowse_small);
        this.mSmallButtonThmub = (ImageView) findViewById(R.id.team_grid_small_avatar_image);
        this.mBigButtonText = (TextView) findViewById(R.id.team_grid_big_button_text);
        // pick one of the two avatars at random
        Random rand = new Random();
        // nextInt(2) yields 0 or 1, so a new view shows the left or the right avatar with equal
        // odds, and keeps that choice for its lifetime.
        int ranInt = rand.nextInt(2);

        this.mSmallButtonThmub.setImageResource((ranInt == 0) ? R.drawable.main_activity_add_team_large_button_left_avatar : R.drawable.main_activity_add_team_large_button_right_avatar);
        myTeamsButton.setOnClickListener(getClickListenerGoToMyTeams());
        // The big button gets its listener in setupBigButton instead, since it only shows for a
        // single team.
        this.mSmallButton.setOnClickListener(getClickListenerInviteMore());
    }

    /**
     * Rebuilds the strip from scratch. With three teams the grid ends with four children, the add
     * tile and then one tile per team in shuffled order, and the small button shows. With one team
     * it has two children and the big button shows. With an empty list the view goes GONE and the
     * small-button state is still applied.
     */
    private void updateData(List<TeamForSelectList> teams, ImageLoader imageLoader) {

        // Shuffles the model's own list in place, so the stored model's order changes too and each
        // rebuild shows a new order.
        Collections.shuffle(teams);

        if (teams != null && teams.size() > 0) {
            this.setVisibility(VISIBLE);
            // Clearing first keeps a rebuild from appending a second copy of every tile.
            this.myTeamsGrid.removeAllViews();
            this.myTeamsGrid.addView(getFirstAddTeamView());
            for (TeamForSelectList team : teams) {
                AttendeeTimeLineView timeLineView = getTeamView(team, imageLoader);
                // Each listener captures its own TeamID, so a tap opens the matching team.
                timeLineView.setOnClickListener(getClickListenerGoToTeam(team.TeamID));
                this.myTeamsGrid.addView(timeLineView);
            }
            // just an hint, to remember
            this.myTeamsGrid.setRowCount(1);
            // One row in horizontal orientation places the tiles side by side in child order, add
            // tile first.
            this.myTeamsGrid.setOrientation(GridLayout.HORIZONTAL);

        } else {
            this.setVisibility(GONE);
        }
        // Kept outside the block above so the button state is reset on every rebuild, including
        // when the view is hidden.
        if (teams != null && teams.size() == 1) {
            // One Team: Big
            setupBigButton();
        } else {
            // Multiple teams: Small button
            setupSmallButton();
        }
    }

    /**
     * Builds the leading add tile: a 64dp square converted to pixels, a 2px right margin only
     * (setMargins takes pixels), the add emoji cropped to fill, and a bold green label; a tap
     * opens the club search.
     */
    private InviteAttendeeTimeLineView getFirstAddTeamView() {
        InviteAttendeeTimeLineView addView = new InviteAttendeeTimeLineView(this.mContext);
        int sizeInPx = (int) AndroidHelper.convertDpToPixel(64f, this.mContext);
        GridLayout.LayoutParams params = new GridLayout.LayoutParams(new ViewGroup.LayoutParams(sizeInPx, sizeInPx));
        params.setMargins(0, 0, 2, 0);
        addView.setLayoutParams(params);
        // text
        addView.image.setImageResource(R.drawable.emoji_small_add);
        addView.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView.text.setTextColor(ContextCompat.getColor(getContext(), R.color.zenberel_green));
        addView.text.setTypeface(Typeface.DEFAULT_BOLD);
        addView.text.setText(mContext.getString(R.string.title_add));
        // add onClick
        addView.setOnClickListener(getClickListenerForAddTeam());
        return addView;
    }

    /**
     * Same 64dp square as the add tile, with 2px on both sides, so adjacent team tiles sit 4px
     * apart; the club logo loads through the given ImageLoader and is drawn square.
     */
    private AttendeeTimeLineView getTeamView(TeamForSelectList team, ImageLoader imageLoader) {
        AttendeeTimeLineView view = new AttendeeTimeLineView(this.mContext);
        int sizeInPx = (int) AndroidHelper.convertDpToPixel(64f, this.mContext);
        GridLayout.LayoutParams params = new GridLayout.LayoutParams(new ViewGroup.LayoutParams(sizeInPx, sizeInPx));
        params.setMargins(2, 0, 2, 0);
        view.setLayoutParams(params);

        view.setImageUrl(team.ClubLogoURL, imageLoader);
        view.image.setUseSquareImage(true);
        view.text.setText(team.Name);
        return view;
    }

    /**
     * Same 64dp square with 5px side margins; each call creates a new button.
     */
    private InviteFollowersBigEmojiButton getBigButton() {
        InviteFollowersBigEmojiButton view = new InviteFollowersBigEmojiButton(this.mContext);
        int sizeInPx = (int) AndroidHelper.convertDpToPixel(64f, this.mContext);
        GridLayout.LayoutParams params = new GridLayout.LayoutParams(new ViewGroup.LayoutParams(sizeInPx, sizeInPx));
        params.setMargins(5, 0, 5, 0);
        view.setLayoutParams(params);
        return view;
    }

    /**
     * The label is the first string plus a space, followed by the second string. Both spans run
     * from 0 to the prefix length, so the first string and its space are navy and bold and the
     * second string stays plain. For a 5-character first string the spans cover 0 to 6.
     */
    private void setupBigButton() {
        String textPreString = this.getResources().getString(R.string.title_team_share_group_big) + " ";
        String text = textPreString + this.getResources().getString(R.string.title_teams);
        Spannable spannable = new SpannableString(text);
        spannable.setSpan(
                new ForegroundColorSpan(this.getResources().getColor(R.color.zenberel_main_navy)), 0,
                textPreString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(
                new StyleSpan(Typeface.BOLD), 0,
                textPreString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        mBigButtonText.setText(spannable, TextView.BufferType.SPANNABLE);

        // Shows the big button, attaching its listener again on each call, and hides the small one
        // so only one invite button is visible.
        this.mBigButton.setVisibility(VISIBLE);
        this.mBigButton.setOnClickListener(getClickListenerInviteMore());
        this.mSmallButton.setVisibility(GONE);
    }

    /**
     * The small button's listener was attached in initializeViews, so only visibility changes
     * here.
     */
    private void setupSmallButton() {
        this.mBigButton.setVisibility(GONE);
        this.mSmallButton.setVisibility(VISIBLE);
    }

    /**
     * The Bundle is built once per tile and reused on every tap, sending TEAM_ID to TeamActivity.
     */
    private View.OnClickListener getClickListenerGoToTeam(long TeamID) {
        final Bundle params = new Bundle();
        params.putLong("TEAM_ID", TeamID);
        final Class finalClassForIntent = TeamActivity.class;
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) mListener.launchIntent(params, finalClassForIntent);
            }
        };
    }

    /**
     * Opens DeepLinkActivity with the canonical class name of the team selection fragment under
     * FRAGMENT_CLASS.
     */
    private View.OnClickListener getClickListenerGoToMyTeams() {
        final Bundle params = new Bundle();
        params.putString("FRAGMENT_CLASS", TeamAdminTeamSelectFragment.class.getCanonicalName());
        final Class finalClassForIntent = DeepLinkActivity.class;
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) mListener.launchIntent(params, finalClassForIntent);
            }
        };
    }

    /**
     * Sends an empty Bundle to the club search activity; the tracking call sits inside the null
     * check, so a tap with no listener is neither logged nor launched.
     */
    private View.OnClickListener getClickListenerForAddTeam() {
        final Bundle params = new Bundle();
        final Class finalClassForIntent = TeamConnectClubSearchActivity.class;
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    TrackingHelper.getInstance().clickedMinimizedInviteButtonOnMyTeamBar();
                    mListener.launchIntent(params, finalClassForIntent);
                }
            }
        };
    }

    /**
     * Shared by both invite buttons: logs the extended invite event and opens the team share
     * activity with an empty Bundle, again only when mListener is set.
     */
    private View.OnClickListener getClickListenerInviteMore() {
        final Bundle params = new Bundle();
        final Class finalClassForIntent = GeneralTeamShareActivity.class;
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    TrackingHelper.getInstance().clickedExtendedInviteButtonOnMyTeamBar();
                    mListener.launchIntent(params, finalClassForIntent);
                }
            }
        };
    }
}
