package com.zenberel.android.enums;

import android.content.res.Resources;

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

    /**
     * Injected statically; getButtonTitle throws NullPointerException until this is set, except
     * for ids without a case.
     */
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
        // Keyed on the numeric id. Finished (9) and INVALID have no case and return an empty
        // string; renumbering a constant changes which title it gets.
        switch (id){
            case 1:
                return sResources.getString(2131362289);
            case 2:
                return sResources.getString(2131362224);
            case 3:
                return sResources.getString(2131362491);
            case 4:
                return sResources.getString(2131362225);
            case 5:
                return sResources.getString(2131362492);
            case 6:
                return sResources.getString(2131362229);
            case 7:
                return sResources.getString(2131362496);
            case 8:
                return sResources.getString(2131362230);
            case 10:
                return sResources.getString(2131362226);
            case 11:
                return sResources.getString(2131363341);
            case 12:
                return sResources.getString(2131362858);
            case 13:
                return sResources.getString(2131362495);
            default:
                return "";
        }
    }

    /**
     * Any id outside 1 to 13 returns INVALID, never null.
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
