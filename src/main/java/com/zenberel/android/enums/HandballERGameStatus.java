/*
 * Numbers the stages of a handball game across two halves, overtime and penalties, and supplies
 * the label for the control that moves on from each stage. Label text comes from the static
 * sResources field, which the matching static-injection class fills, so getButtonTitle needs that
 * injection first. GetValue maps stored ids back to constants.
 */
package com.zenberel.android.enums;

import android.content.res.Resources;

import com.zenberel.android.R;

import javax.inject.Inject;

public enum HandballERGameStatus {
    NotStarted(1),
    FirstHalf(2),
    FirstHalfBreak(3),
    SecondHalf(4),
    SecondHalfBreak(5),
    Overtime(6),
    OvertimeEnd(7),
    Penalties(8),
    Finished(9),
    INVALID(Integer.MAX_VALUE);

    @Inject
    static Resources sResources;

    private static HandballERGameStatus[] sValues;
    private final int id;

    HandballERGameStatus(int id) {
        this.id = id;
    }

    public int getValue() {
        return id;
    }

    // Title shown for the next status step, looked up by string resource id
    public String getButtonTitle(){
        // Keys on id. For example, 5 (SecondHalfBreak) goes straight to er_start_overtime, since
        // handball has no third half here.
        switch (id){
            case 1:
                return sResources.getString(R.string.er_start_match);
            case 2:
                return sResources.getString(R.string.er_end_first_half);
            case 3:
                return sResources.getString(R.string.er_start_second_half);
            case 4:
                return sResources.getString(R.string.er_end_second_half);
            case 5:
                return sResources.getString(R.string.er_start_overtime);
            case 6:
                return sResources.getString(R.string.er_end_overtime);
            case 7:
                return sResources.getString(R.string.er_start_penalties);
            case 8:
                return sResources.getString(R.string.er_end_penalties);
            // Finished (9) and INVALID return an empty string without reading sResources.
            default:
                return "";
        }
    }

    public static HandballERGameStatus GetValue(int value) {
        if (sValues == null) {
            sValues = values();
        }

        for(HandballERGameStatus v: sValues){
            if(v.getValue() == value){
                return v;
            }
        }
        return INVALID;
    }
}
