package com.zenberel.android.viewmodels;

import java.util.List;

/**
 * The member's calendar: the games of today.
 */
public class InitMemberCalendar {
    public List<GameHeaderInfo> GamesToday;
}
