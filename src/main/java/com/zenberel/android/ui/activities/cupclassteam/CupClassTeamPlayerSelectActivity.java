/*
 * Lists the players a cup class team can pick from, hands the tapped one to a static Callbacks
 * delegate and then closes. onCreate reads the team header from the CUP_CLASS_TEAM_HEADER_INFO
 * extra and loads the list from DataManager, or reuses a list already held; onResponse fills the
 * adapter, and viewForItem draws each row with the player text, position and thumbnail. The
 * delegate has to be set through setDelegate before a player is tapped for the choice to reach
 * anyone.
 */
package com.zenberel.android.ui.activities.cupclassteam;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.R;
import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.ui.activities.ZenberelBaseActivity;
import com.zenberel.android.ui.widget.GenericBaseAdapter;
import com.zenberel.android.ui.widget.ZenberelListItemWithImage;
import com.zenberel.android.utils.ErrorHelper;
import com.zenberel.android.viewmodels.CupClassTeamHeader;
import com.zenberel.android.viewmodels.PlayerForSelectList;

import java.util.List;

import javax.inject.Inject;

public class CupClassTeamPlayerSelectActivity extends ZenberelBaseActivity
    implements AdapterView.OnItemClickListener, ResponseListener<List<PlayerForSelectList>>,
    GenericBaseAdapter.ViewProvider<PlayerForSelectList> {

    // -----------------------------------------------------------
    // Inner classes
    // -----------------------------------------------------------

    public interface Callbacks {
        /**
         * Receives the player tapped in the list.
         */
        void playerSelected(PlayerForSelectList player);
    }

    // -----------------------------------------------------------
    // Static Members
    // -----------------------------------------------------------

    private static Callbacks sCallbacks;

    /**
     * Null is ignored, so an earlier delegate stays in place; being static, it outlives the
     * activity and is shared by every instance.
     */
    public static void setDelegate(Callbacks newDelegate) {
        if (newDelegate != null)
            sCallbacks = newDelegate;
    }

    // -----------------------------------------------------------
    // Private members
    // -----------------------------------------------------------

    private List<PlayerForSelectList> sPlayers;

    @Inject
    DataManager mDataManager;

    @Inject
    ImageLoader mImageLoader;

    private GenericBaseAdapter<PlayerForSelectList> mAdapter;

    // -----------------------------------------------------------
    // Overriden implementations
    // -----------------------------------------------------------

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate (savedInstanceState);
        Bundle bundle = this.getIntent().getExtras();
        // Without extras there is no team to look up, so the activity closes at once.
        if (bundle == null) {
            finish();
            return;
        }
        this.setTitle (R.string.CupClassTeamRoster_Title);
        setContentView (R.layout.activity_cupclass_team_player_select);

        CupClassTeamHeader team = (CupClassTeamHeader) bundle.getSerializable("CUP_CLASS_TEAM_HEADER_INFO");

        ListView lvPlayers = (ListView) findViewById (R.id.player_list);
        mAdapter = new GenericBaseAdapter<PlayerForSelectList>();
        mAdapter.setViewProvider(this);
        lvPlayers.setAdapter(mAdapter);
        lvPlayers.setOnItemClickListener(this);

        // The network request is made only when no list is held yet.
        if (sPlayers == null) {
            mDataManager.initCupClassTeamPlayersAvailable(team.CupClassTeamID, this);
        }
        else {
            mAdapter.setItems(sPlayers);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ErrorHelper.defaultDataFetchFailed(this, error);
    }

    @Override
    public void onResponse(List<PlayerForSelectList> players) {
        // The list is kept so the adapter can be refilled from it without a new request.
        sPlayers = players;
        mAdapter.setItems(sPlayers);
    }

    // AdapterView.OnItemClickListener
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // The activity finishes even when no delegate is set, so a tap then just closes the list.
        if (sCallbacks != null)
            sCallbacks.playerSelected(mAdapter.getItem(position));
        finish();
    }

    @Override
    public View viewForItem(View convertView, ViewGroup parent, PlayerForSelectList item) {
        ZenberelListItemWithImage layout;
        // A recycled row is reused when the list view offers one; the cast holds because this
        // method creates every row as a ZenberelListItemWithImage.
        if (convertView == null) {
            layout = new ZenberelListItemWithImage(this);
        }
        else {
            layout = (ZenberelListItemWithImage) convertView;
        }

        layout.setText(item.toString());
        layout.setDetailedText(item.Position);
        layout.setImageUrl(item.ThumbnailURL, mImageLoader);

        return layout;
    }
}
