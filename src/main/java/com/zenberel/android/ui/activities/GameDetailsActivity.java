/*
 * Shows one section of a game's details. onCreate reads the content type, the game ID (0 if
 * absent) and the game header from the intent. initializeViews then asks BaseGameDetailsFragment
 * for the matching fragment, passing the current member's ID. If that factory returns null, the
 * container is left empty.
 */
package com.zenberel.android.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import com.zenberel.android.R;

import com.zenberel.android.ui.fragments.gamedetails.BaseGameDetailsFragment;
import com.zenberel.android.viewmodels.GameHeaderInfo;

public class GameDetailsActivity extends ZenberelBaseActivity {

    private ContentType mContentType;
    private long mGameId;
    private GameHeaderInfo mGameHeaderInfo;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        mContentType = (ContentType) intent.getSerializableExtra("ContentType");
        mGameId = intent.getLongExtra("GameID",0);
        mGameHeaderInfo = intent.getParcelableExtra("GAME_HEADER_INFO");
        setContentView(R.layout.activity_fragment_container);
        setTitle(R.string.game_title);
        initializeViews();

    }

    @Override
    protected String getScreenName() {
        return null;
    }

    private void initializeViews() {

        // getMember is read here, after setContentView, so the member must already be available
        // when the activity is created.
        BaseGameDetailsFragment fragment = BaseGameDetailsFragment.makeFragment(mGameId, getMember().MemberID, mGameHeaderInfo, mContentType);
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
        }
    }

    /**
     * Selects which details section the fragment factory builds; it is passed in the intent as the
     * serializable ContentType extra.
     */
    public enum ContentType{
        Attendees,
        DiscussionPosts,
        EventReports,
        GameReports,
        PicsAndVideos
    }

}
