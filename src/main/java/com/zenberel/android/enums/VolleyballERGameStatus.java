/*
 * Volleyball game states with integer ids 1 to 4, plus INVALID. GetValue resolves an id through a
 * lazily cached array. getButtonTitle picks a button label from injected Resources based on the
 * current state, which means the static injection must finish before any title is requested.
 */
package com.zenberel.android.enums;

import android.content.res.Resources;

import com.zenberel.android.R;

import javax.inject.Inject;

public enum VolleyballERGameStatus {
    NotStarted(1),
    PeriodStart(2),
    PeriodEnd(3),
    Finished(4),
    INVALID(Integer.MAX_VALUE);

    private static VolleyballERGameStatus[] sValues;
    private final int id;

    private VolleyballERGameStatus(int value) {
        id = value;
    }

    public int getValue() {
        return id;
    }

    /**
     * Static because enum constants cannot take instance injection. It stays null until the static
     * injection runs, and getButtonTitle throws NullPointerException for ids 1 to 3 if called
     * before then.
     */
    @Inject
    static Resources sResources;

    /**
     * Switches on the raw id. NotStarted (1) and PeriodEnd (3) both return the RegisterPeriodStart
     * string, and PeriodStart (2) returns RegisterPeriodEnd. Finished and INVALID fall to default
     * and get an empty string without touching sResources.
     */
    public String getButtonTitle() {
        switch (id) {
            case 1:
                return sResources.getString(R.string.RegisterPeriodStart);
            case 2:
                return sResources.getString(R.string.RegisterPeriodEnd);
            case 3:
                return sResources.getString(R.string.RegisterPeriodStart);
            default:
                return "";
        }
    }

    /**
     * Linear id scan; for example 4 returns Finished and 5 returns INVALID.
     */
    public static VolleyballERGameStatus GetValue(int value) {
        if (sValues == null) {
            sValues = VolleyballERGameStatus.values();
        }
        for (VolleyballERGameStatus v : sValues) {
            if (v.getValue() == value)
                return v;
        }
        return INVALID;
    }

}
