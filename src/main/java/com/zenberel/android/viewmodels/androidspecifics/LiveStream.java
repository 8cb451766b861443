/*
 * Describes a game's live stream for a team: the provider ID and name, stream key, embed HTML, a
 * show flag and the related Game.
 */
package com.zenberel.android.viewmodels.androidspecifics;

import com.zenberel.android.models.Game;

public class LiveStream {

    public long GameID;

    public long TeamID;

    public long LiveStreamProviderID;

    public String LiveStreamProviderName;

    public String LiveStreamKey;

    public String LiveStreamEmbedHtml;

    public boolean ShowLiveStream;

    public Game Game;

}
