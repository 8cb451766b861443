/*
 * Numbers the stages of a football game and supplies the label for the control that moves on from
 * each stage. Label text comes from the static sResources field, which the matching
 * static-injection class fills, so getButtonTitle needs that injection first. ThirdHalf and
 * ThirdHalfEnd carry ids 10 and 11, so declaration order differs from numeric order. GetValue maps
 * stored ids back to constants.
 */
package com.zenberel.android.enums;

import android.content.res.Resources;

import com.zenberel.android.R;

import javax.inject.Inject;

public enum FootballERGameStatus {
    NotStarted(1),
    FirstHalf(2),
    HalfTime(3),
    SecondHalf(4),
    SecondHalfEnd(5),
    Overtime(6),
    OvertimeEnd(7),
    Penalties(8),
    Finished(9),
    ThirdHalf(10),
    ThirdHalfEnd(11),
    INVALID(Integer.MAX_VALUE);

    @Inject
    static Resources sResources;

    private static FootballERGameStatus[] sValues;
    private final int id;

    FootballERGameStatus(int id) {
        this.id = id;
    }

    public int getValue() {
        return id;
    }

    // Title shown for the next status step, looked up by string resource id
    public String getButtonTitle(){
        // Keys on id, not declaration order. For example, 5 (SecondHalfEnd) gives
        // er_start_third_half, 10 (ThirdHalf) gives er_end_third_half, and 11 (ThirdHalfEnd) gives
        // er_start_overtime.
        switch (id){
            case 1:
                return sResources.getString(R.string.er_start_game);
            case 2:
                return sResources.getString(R.string.er_end_first_half);
            case 3:
                return sResources.getString(R.string.er_start_second_half);
            case 4:
                return sResources.getString(R.string.er_end_second_half);
            case 5:
                return sResources.getString(R.string.er_start_third_half);
            case 6:
                return sResources.getString(R.string.er_end_overtime);
            case 7:
                return sResources.getString(R.string.er_start_penalties);
            case 8:
                return sResources.getString(R.string.er_end_penalties);
            case 10:
                return sResources.getString(R.string.er_end_third_half);
            case 11:
                return sResources.getString(R.string.er_start_overtime);
            // Finished (9) and INVALID return an empty string without reading sResources.
            default:
                return "";
        }
    }

    /**
     * Caches values() once and scans it. For example, 10 returns ThirdHalf and 12 returns INVALID.
     */
    public static FootballERGameStatus GetValue(int value) {
        if (sValues == null) {
            sValues = values();
        }

        for(FootballERGameStatus v: sValues){
            if(v.getValue() == value){
                return v;
            }
        }
        return INVALID;
    }
}
