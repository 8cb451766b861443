/*
 * Maps sports, timeline item types and per-sport event types to one-character strings, plus one
 * lookup that returns a drawable resource. The id-based methods cast the long to int and resolve
 * it through the enum's GetValue before switching; the typed overloads switch on the enum
 * directly. Fallbacks differ: an unknown sport or item type gives "1", while
 * getIconFontStringForEREvent gives "O" for an unknown event within a known sport.
 */
package com.zenberel.android.utils;

import com.zenberel.android.R;
import com.zenberel.android.enums.FloorballEREventType;
import com.zenberel.android.enums.FootballEREventType;
import com.zenberel.android.enums.FutsalEREventType;
import com.zenberel.android.enums.HandballEREventType;
import com.zenberel.android.enums.IceHockeyEREventType;
import com.zenberel.android.enums.LiveTimelineItemType;
import com.zenberel.android.enums.Sport;
import com.zenberel.android.enums.VolleyballEREventType;

public class IconHelper {
    /**
     * Returns "c" for every sport, including unknown ones, because the listed cases and the
     * default give the same value.
     */
    public static String getIconFontStringForPenaltyType(long sportId) {
        switch (Sport.GetValue(((int) sportId))) {
            case Floorball:
            case Handball:
            case Icehockey:
            case Volleyball:
                return "c";
            default:
                return "c";
        }
    }

    /**
     * Same as the penalty lookup: "c" whatever the sport id.
     */
    public static String getIconFontStringForScoreType(long sportId) {
        switch (Sport.GetValue(((int) sportId))) {
            case Floorball:
            case Handball:
            case Icehockey:
            case Volleyball:
                return "c";
            default:
                return "c";
        }
    }

    /**
     * Each known timeline item type has its own letter; any other value resolved by
     * LiveTimelineItemType.GetValue gives "1".
     */
    public static String getIconFontStringForTimelineItem(long itemId) {
        switch (LiveTimelineItemType.GetValue(((int) itemId))) {
            case DiscussionPost:
                return "K";
            case EREvent:
                return "J";
            case GameReport:
                return "L";
            case Pics:
                return "M";
            case Videos:
                return "N";
            default:
                return "1";
        }
    }

    /**
     * Two-level lookup: the sport decides which event enum interprets eventTypeId, so the same
     * eventTypeId can mean different events in different sports. Example: Icehockey with an
     * eventTypeId that resolves to Penalty returns "b", the same letter Floorball and Handball use
     * for Penalty. Every inner switch returns in each case, including its default, so control
     * never falls through to the next sport.
     */
    public static String getIconFontStringForEREvent(long sportId, long eventTypeId) {
        switch (Sport.GetValue(((int) sportId))) {
            case Football:
                switch (FootballEREventType.GetValue((int) eventTypeId)) {
                    case Chance:
                        return "C";
                    case Corner:
                        return "H";
                    case Goal:
                        return "G";
                    case PenaltyKick:
                        return "F";
                    // Yellow and red cards share "D".
                    case YellowCard:
                        return "D";
                    case RedCard:
                        return "D";
                    case Substitution:
                        return "E";
                    case Comment:
                        return "K";
                    default:
                        return "O";
                }
            // Futsal repeats the football letters case for case.
            case Futsal:
                switch (FutsalEREventType.GetValue((int) eventTypeId)) {
                    case Chance:
                        return "C";
                    case Corner:
                        return "H";
                    case Goal:
                        return "G";
                    case PenaltyKick:
                        return "F";
                    case YellowCard:
                        return "D";
                    case RedCard:
                        return "D";
                    case Substitution:
                        return "E";
                    case Comment:
                        return "K";
                    default:
                        return "O";
                }
            // Floorball, Handball and Icehockey use lowercase letters for goals (and for chances
            // where they handle them) and share "b" for penalties.
            case Floorball:
                switch (FloorballEREventType.GetValue((int) eventTypeId)) {
                    case Chance:
                        return "d";
                    case Goal:
                        return "e";
                    case Penalty:
                        return "b";
                    case Comment:
                        return "K";
                    default:
                        return "O";
                }
            case Handball:
                switch (HandballEREventType.GetValue((int) eventTypeId)) {
                    case Chance:
                        return "o";
                    case Goal:
                        return "n";
                    case Penalty:
                        return "b";
                    case Comment:
                        return "K";
                    default:
                        return "O";
                }
            case Icehockey:
                switch (IceHockeyEREventType.GetValue((int) eventTypeId)) {
                    case Goal:
                        return "a";
                    case Penalty:
                        return "b";
                    case Comment:
                        return "K";
                    default:
                        return "O";
                }
            // Volleyball handles Card, Point, TimeOut, Substitution and Comment here; its typed
            // overload below also covers Rotation and the side and serve switches.
            case Volleyball:
                switch (VolleyballEREventType.GetValue((int) eventTypeId)) {
                    case Card:
                        return "D";
                    case Point:
                        return "i";
                    case TimeOut:
                        return "J";
                    case Substitution:
                        return "E";
                    case Comment:
                        return "K";
                    default:
                        return "O";
                }
            // An unknown sport gives "1", not the "O" used for unknown events.
            default:
                return "1";
        }
    }

    /**
     * Same letters as the Floorball branch of getIconFontStringForEREvent, but an unmatched type
     * gives "1" instead of "O". A null type throws NullPointerException, as any switch on an enum
     * does.
     */
    public static String getIconFontStringForEventReportingItem(FloorballEREventType type) {
        switch (type) {
            case Chance:
                return "d";
            case Goal:
                return "e";
            case Penalty:
                return "b";
            case Comment:
                return "K";
            default:
                return "1";
        }
    }

    /**
     * Covers more handball types than getIconFontStringForEREvent, which maps cards, substitutions
     * and time-outs to "O". Here cards give "D", substitution "E" and time-out "J".
     */
    public static String getIconFontStringForEventReportingItem(HandballEREventType type) {
        switch (type) {
            case Chance:
                return "o";
            case Goal:
                return "n";
            case Penalty:
                return "b";
            case YellowCard:
            case RedCard:
                return "D";
            case Substitution:
                return "E";
            case TimeOut:
                return "J";
            case Comment:
                return "K";
            default:
                return "1";
        }
    }

    /**
     * Corner and PenaltyKick have no case here and give "1", whereas getIconFontStringForEREvent
     * maps them to "H" and "F".
     */
    public static String getIconFontStringForEventReportingItem(FootballEREventType type) {
        switch (type) {
            case Chance:
                return "C";
            case Goal:
                return "G";
            case YellowCard:
            case RedCard:
                return "D";
            case Substitution:
                return "E";
            case Comment:
                return "K";
            default:
                return "1";
        }
    }

    /**
     * Only goals, penalties and comments have letters; every other ice hockey type gives "1".
     */
    public static String getIconFontStringForEventReportingItem(IceHockeyEREventType type) {
        switch (type) {
            case Goal:
                return "a";
            case Penalty:
                return "b";
            case Comment:
                return "K";
            default:
                return "1";
        }
    }

    /**
     * Several types share letters: SwitchSides uses "E" like Substitution, and SwitchServe uses
     * "i" like Point.
     */
    public static String getIconFontStringForEventReportingItem(VolleyballEREventType type) {
        switch (type) {
            case Card:
                return "D";
            case Point:
                return "i";
            case TimeOut:
                return "J";
            case Substitution:
                return "E";
            case Rotation:
                return "R";
            case SwitchSides:
                return "E";
            case SwitchServe:
                return "i";
            case Comment:
                return "K";
            default:
                return "1";
        }
    }

    /**
     * Same mapping as the FootballEREventType overload.
     */
    public static String getIconFontStringForEventReportingItem(FutsalEREventType type) {
        switch (type) {
            case Chance:
                return "C";
            case Goal:
                return "G";
            case YellowCard:
            case RedCard:
                return "D";
            case Substitution:
                return "E";
            case Comment:
                return "K";
            default:
                return "1";
        }
    }

    /**
     * Each sport's letter matches its goal or point letter in getIconFontStringForEREvent, except
     * Futsal, which gets "q" instead of "G".
     */
    public static String getIconFontStringForSport(long sportId) {
        switch (Sport.GetValue(((int) sportId))) {
            case Floorball:
                return "e";
            case Handball:
                return "n";
            case Icehockey:
                return "a";
            case Volleyball:
                return "i";
            case Football:
                return "G";
            case Futsal:
                return "q";
            default:
                return "1";
        }
    }

    /**
     * Returns a drawable resource id rather than a letter. An unknown sport falls back to the
     * football drawable instead of a placeholder.
     */
    public static int getIconForSport(long sportId) {
        switch (Sport.GetValue(((int) sportId))) {
            case Floorball:
                return R.drawable.ic_sport_floorball;
            case Handball:
                return R.drawable.ic_sport_handball;
            case Icehockey:
                return R.drawable.ic_sport_icehockey;
            case Volleyball:
                return R.drawable.ic_sport_volleyball;
            case Football:
                return R.drawable.ic_sport_football;
            case Futsal:
                return R.drawable.ic_sport_futsal;
            default:
                return R.drawable.ic_sport_football;
        }
    }

    /**
     * A constant letter that does not depend on the sport.
     */
    public static String getIconFontStringForAssist() {
        return "j";
    }

    public static String getIconFontStringForMagazineMan() {
        return "1";
    }
}
