/*
 * Inflates the layout for one fair-play card list row and exposes its child views as public
 * fields, so a caller can fill them in and attach listeners. It sets no text or data itself.
 */
package com.zenberel.android.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenberel.android.R;
import com.zenberel.android.viewmodels.SocialEntityInfo;

public class FairPlayCardListItemLayout extends LinearLayout {
    public TextView mLikeButton;
    public TextView mShareButton;
    public TextView mFullName;
    public TextView mTeamName;
    public TextView mClubName;
    public TextView mOpponentTeamName;
    public TextView mLeagueName;

    /**
     * This class never assigns these fields; they let the caller keep row data with the view.
     */
    public long gameId;
    public SocialEntityInfo mSocialEntityInfo;

    public ZenberelLineUpCircleImageWithCenteredText mPlayerImage;

    public FairPlayCardListItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Using this as the root puts the row's views under this layout, where findViews looks
        // them up.
        inflater.inflate(R.layout.listitem_fairplay_card_zenberel, this);

        findViews();
    }

    private void findViews() {
        mLikeButton = findViewById(R.id.fairplay_card_list_item_footer_button_like);
        mShareButton = findViewById(R.id.fairplay_card_list_item_footer_button_share);
        mFullName = findViewById(R.id.fairplay_card_list_item_full_name);
        mTeamName = findViewById(R.id.fairplay_card_list_item_team_name);
        mClubName = findViewById(R.id.fairplay_card_list_item_club_name);
        mOpponentTeamName = findViewById(R.id.fairplay_card_list_item_opponent_team_name);
        mLeagueName = findViewById(R.id.fairplay_card_list_item_league_name);

        // The generic findViewById infers the type from the field, so the layout view must be this
        // image type or a ClassCastException follows.
        mPlayerImage = findViewById(R.id.fairplay_card_list_item_image_player_with_rank);
    }
}
