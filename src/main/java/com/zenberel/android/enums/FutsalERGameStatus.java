/*
 * Numbers the stages of a futsal game, including up to four halves, overtime and penalties, and
 * supplies the label for the control that moves on from each stage. Label text comes from the
 * static sResources field, which the matching static-injection class fills, so getButtonTitle
 * needs that injection first. The third- and fourth-half stages carry ids 10 to 13, after
 * Finished's 9. GetValue maps stored ids back to constants.
 */
package com.zenberel.android.enums;

import android.content.res.Resources;

import com.zenberel.android.R;

import javax.inject.Inject;

public enum FutsalERGameStatus {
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
    FourthHalf(12),
    FourthHalfEnd(13),
    INVALID(Integer.MAX_VALUE);

    @Inject
    static Resources sResources;

    private static FutsalERGameStatus[] sValues;
    private final int id;

    FutsalERGameStatus(int id) {
        this.id = id;
    }

    public int getValue() {
        return id;
    }

    // Title shown for the next status step, looked up by string resource id
    public String getButtonTitle(){
        // Keys on id, giving the chain past the second half as 5 to er_start_third_half, 10 to
        // er_end_third_half, 11 to er_start_fourth_half, 12 to er_end_fourth_half and 13 to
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
                return sResources.getString(R.string.er_start_fourth_half);
            case 12:
                return sResources.getString(R.string.er_end_fourth_half);
            case 13:
                return sResources.getString(R.string.er_start_overtime);
            // Finished (9) and INVALID return an empty string without reading sResources.
            default:
                return "";
        }
    }

    /**
     * Caches values() once and scans it. For example, 13 returns FourthHalfEnd and 14 returns
     * INVALID.
     */
    public static FutsalERGameStatus GetValue(int value) {
        if (sValues == null) {
            sValues = values();
        }

        for(FutsalERGameStatus v: sValues){
            if(v.getValue() == value){
                return v;
            }
        }
        return INVALID;
    }
}
