/*
 * Parcelable bundle of teams, players, staff, leagues and games, with a message string for four of
 * them. writeToParcel writes the four messages, then the five lists. The Parcel constructor reads
 * them back in that same order, so both sides must change together. The list elements go through
 * Parcel list writing, so each must be a type Parcel can write and read.
 */
package com.zenberel.android.viewmodels;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenberel.android.models.Team;

import java.util.ArrayList;
import java.util.List;

public class TeamConnectViewModel implements Parcelable {
    public List<Team> Teams;
    public List<PlayerForSelectList> Players;
    public List<TeamStaffForSelectList> TeamStaff;
    public List<LeagueTeamForSelectList> Leagues;
    public List<GameHeaderInfo> Games;
    public String PlayersMessage;
    public String TeamStaffsMessage;
    public String LeaguesMessage;
    public String GamesMessage;

    public TeamConnectViewModel() {
    }


    /**
     * Reads strings before lists, matching writeToParcel. It always creates the five lists, so a
     * rebuilt object never has null lists.
     */
    public TeamConnectViewModel(Parcel in) {
        this.PlayersMessage = in.readString();
        this.TeamStaffsMessage = in.readString();
        this.LeaguesMessage = in.readString();
        this.GamesMessage = in.readString();
        // readList fills an existing list, so the lists must exist first
        Teams = new ArrayList<>();
        Players = new ArrayList<>();
        TeamStaff = new ArrayList<>();
        Leagues = new ArrayList<>();
        Games = new ArrayList<>();
        // Uses this class's loader so readList can rebuild elements of app classes.
        in.readList(Teams, TeamConnectViewModel.class.getClassLoader());
        in.readList(Players, TeamConnectViewModel.class.getClassLoader());
        in.readList(TeamStaff, TeamConnectViewModel.class.getClassLoader());
        in.readList(Leagues, TeamConnectViewModel.class.getClassLoader());
        in.readList(Games, TeamConnectViewModel.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(this.PlayersMessage);
        out.writeString(this.TeamStaffsMessage);
        out.writeString(this.LeaguesMessage);
        out.writeString(this.GamesMessage);
        // The list order here must match the readList order in the constructor: Teams, Players,
        // TeamStaff, Leagues, Games.
        out.writeList(this.Teams);
        out.writeList(this.Players);
        out.writeList(this.TeamStaff);
        out.writeList(this.Leagues);
        out.writeList(this.Games);
    }


    /**
     * Static CREATOR that Android uses to rebuild instances through the Parcel constructor.
     */
    public static final Parcelable.Creator<TeamConnectViewModel> CREATOR
            = new Parcelable.Creator<TeamConnectViewModel>() {
        public TeamConnectViewModel createFromParcel(Parcel in) {
            return new TeamConnectViewModel(in);
        }

        public TeamConnectViewModel[] newArray(int size) {
            return new TeamConnectViewModel[size];
        }
    };
}
