/*
 * Groups a list of game headers under one Date.
 */
package com.zenberel.android.viewmodels;

import java.util.Date;
import java.util.List;

public class GamesForDate
{
    public Date Date;
    public List<GameHeaderInfo> Games;
}
