/*
 * Serializable volleyball score type with ID, name, and a flag for whether a player is picked for
 * the score.
 */
package com.zenberel.android.viewmodels.volleyball;

import java.io.Serializable;

public class VolleyballScoreTypeForSelectList implements Serializable {

    public long VolleyballScoreTypeID;
    public String Name;
    public boolean SelectPlayerForScore;
}
