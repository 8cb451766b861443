/*
 * Serializable attention notice for a game: game id, notice type id, heading and text.
 */
package com.zenberel.android.viewmodels;

import java.io.Serializable;

public class GameAttentionInfoItem implements Serializable {

    public long GameID;
    public long GameAttentionInfoItemTypeID;
    public String GameAttentionItemHeading;
    public String GameAttentionItemText;
}
