/*
 * Profile row for a player or staff member. Every constructor ends in init, which inflates a fixed
 * layout into this LinearLayout and binds two network images and four text views. The children are
 * public fields that callers fill directly; the class adds no setters or state of its own.
 */
package com.zenberel.android.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenberel.android.R;

public class ZenberelListItemPlayerStaffProfile extends LinearLayout {
    public CircularNetworkImageView profileImage;
    public CircularNetworkImageView teamLogo;
    public TextView clubName;
    public TextView memberNumberName;
    public TextView teamSport;
    public TextView memberRole;

    public ZenberelListItemPlayerStaffProfile(Context context) {
        this(context, null);
    }

    public ZenberelListItemPlayerStaffProfile(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZenberelListItemPlayerStaffProfile(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is attached to this view, so the lookups below search its children. An id
        // that the layout lacks leaves that field null.
        inflater.inflate(R.layout.view_zenberel_list_item_player_staff_profile, this);
        profileImage = (CircularNetworkImageView) findViewById(R.id.profile_image);
        teamLogo = (CircularNetworkImageView) findViewById(R.id.team_logo);
        clubName = (TextView) findViewById(R.id.club_name_text);
        memberNumberName = (TextView) findViewById(R.id.staff_name);
        teamSport = (TextView) findViewById(R.id.team_sport);
        memberRole = (TextView) findViewById(R.id.member_role);
    }
}
