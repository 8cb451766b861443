/*
 * Numbers the stages of an ice hockey game, from NotStarted through three periods, their breaks,
 * overtime and penalties to Finished, and supplies the label for the control that moves on from
 * each stage. Label text comes from the static sResources field, which the matching
 * static-injection class fills, so getButtonTitle needs that injection first. GetValue maps stored
 * ids back to constants.
 */
package com.zenberel.android.enums;

import android.content.res.Resources;

import com.zenberel.android.R;

import javax.inject.Inject;

public enum IceHockeyERGameStatus {
    NotStarted(1),
    FirstPeriod(2),
    FirstPeriodBreak(3),
    SecondPeriod(4),
    SecondPeriodBreak(5),
    ThirdPeriod(6),
    ThirdPeriodBreak(7),
    Overtime(8),
    OvertimeEnd(9),
    Penalties(10),
    Finished(11),
    INVALID(Integer.MAX_VALUE);

    @Inject
    static Resources sResources;

    private static IceHockeyERGameStatus[] sValues;
    private final int id;

    IceHockeyERGameStatus(int id) {
        this.id = id;
    }

    public int getValue() {
        return id;
    }

    // Title shown for the next status step, looked up by string resource id
    public String getButtonTitle(){
        // Keys on id. For example, 6 (ThirdPeriod) gives er_end_third_half and 9 (OvertimeEnd)
        // gives er_start_penalties.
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
                return sResources.getString(R.string.er_start_third_half);
            case 6:
                return sResources.getString(R.string.er_end_third_half);
            case 7:
                return sResources.getString(R.string.er_start_overtime);
            case 8:
                return sResources.getString(R.string.er_end_overtime);
            case 9:
                return sResources.getString(R.string.er_start_penalties);
            case 10:
                return sResources.getString(R.string.er_end_penalties);
            // Finished (11) and INVALID return an empty string without reading sResources.
            default:
                return "";
        }
    }

    public static IceHockeyERGameStatus GetValue(int value) {
        if (sValues == null) {
            sValues = values();
        }

        for(IceHockeyERGameStatus v: sValues){
            if(v.getValue() == value){
                return v;
            }
        }
        return INVALID;
    }
}
