/*
 * Serializable fair play card holding raw ids for game, player, team, registering member, league
 * organizer and social entity alongside nested Player, Member and Team objects. Nothing here ties
 * an id to its nested object.
 */
package com.zenberel.android.viewmodels;

import com.zenberel.android.models.Member;
import com.zenberel.android.models.Player;
import com.zenberel.android.models.Team;

import java.io.Serializable;

public class FairPlayCard implements Serializable {

    public long GameID;
    public long PlayerID;
    public long SocialEntityID;
    public long SocialEntityPictureEntityID;
    public String FairPlayCardNumber;
    public long TeamID;
    public long RegisterMemberID;
    public long LeagueOrganizerID;
    public long FairPlayCardID;
    public Player Player;
    public Member RegisterMember;
    public Team Team;
}
