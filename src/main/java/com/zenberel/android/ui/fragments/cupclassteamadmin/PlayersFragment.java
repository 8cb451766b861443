/*
 * Lists a cup class team's players using the inherited list machinery, filling each row in
 * viewForItem. The DataManager is asked for the team's players on create and again after any
 * successful add, show or invite result. Admin members get an add menu that registers this
 * fragment as the player select screen's static delegate, and playerSelected, its Callbacks
 * method, then opens the add/edit screen for a result. Admins can also tap a row to show that
 * player, and get an invite or remind button on rows without a linked member.
 */
package com.zenberel.android.ui.fragments.cupclassteamadmin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.zenberel.android.R;
import com.zenberel.android.ui.activities.TeamMemberInviteActivity;
import com.zenberel.android.ui.activities.cupclassteam.CupClassTeamPlayerAddEditActivity;
import com.zenberel.android.ui.activities.cupclassteam.CupClassTeamPlayerSelectActivity;
import com.zenberel.android.ui.activities.cupclassteam.CupClassTeamPlayerShowActivity;
import com.zenberel.android.ui.widget.ZenberelListItemWithImageAndButton;
import com.zenberel.android.viewmodels.CupClassTeamHeader;
import com.zenberel.android.viewmodels.CupClassTeamPlayerForSelectList;
import com.zenberel.android.viewmodels.PlayerForSelectList;

public class PlayersFragment extends BaseCupClassTeamAdminListFragment<CupClassTeamPlayerForSelectList> implements CupClassTeamPlayerSelectActivity.Callbacks {

    public static PlayersFragment newInstance(CupClassTeamHeader cupClassTeamHeader) {
        PlayersFragment fragment = new PlayersFragment();

        Bundle args = new Bundle();
        args.putSerializable("CUPCLASS_TEAM", cupClassTeamHeader);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The menu is requested only for admins, matching the checks repeated in
        // onCreateOptionsMenu and onOptionsItemSelected.
        setHasOptionsMenu(mMemberHasAdminAccess);

        // Passes this fragment as the second argument along with the team's CupClassTeamID;
        // onActivityResult repeats the same call to reload.
        mDataManager.initCupClassTeamPlayersAdminVC(mTeamHeaderInfo.CupClassTeamID, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        mEmptyText.setText(R.string.no_players_have_been_selected);

        if (mMemberHasAdminAccess) {
            // Non-admins get no row click listener at all, so tapping a player does nothing for
            // them.
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View v, int i, long l) {
                    CupClassTeamPlayerForSelectList player = mAdapter.getItem(i);
                    Intent intent = new Intent(getActivity(), CupClassTeamPlayerShowActivity.class);
                    intent.putExtra("CUP_CLASS_TEAM_HEADER_INFO", mTeamHeaderInfo);
                    intent.putExtra("PLAYER", player);
                    startActivityForResult(intent, 33);
                }
            });
        }

        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        if (mMemberHasAdminAccess) {
            inflater.inflate(R.menu.fragment_cup_class_team_players_admin_player_select, menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_cup_class_team_players_admin_player_select_add && mMemberHasAdminAccess) {
            logButtonTapped("addcupclassteamplayer");
            // The delegate is set statically before the select screen starts, because that screen
            // is started without a result and talks back through Callbacks instead.
            CupClassTeamPlayerSelectActivity.setDelegate(this);
            Intent intent = new Intent(getActivity(), CupClassTeamPlayerSelectActivity.class);
            intent.putExtra("CUP_CLASS_TEAM_HEADER_INFO", mTeamHeaderInfo);
            startActivity(intent);

            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Code 46 comes from playerSelected, 33 from a row tap and 1 from sendInviteToPlayer; anything
     * else, or a non-OK result, goes to the superclass.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reload the players after adding/editing, showing or inviting one
        if (resultCode == Activity.RESULT_OK &&
                (requestCode == 46
                        || requestCode == 33
                        || requestCode == 1)) {
            mDataManager.initCupClassTeamPlayersAdminVC(mTeamHeaderInfo.CupClassTeamID, this);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public View viewForItem(View convertView, ViewGroup viewGroup, final CupClassTeamPlayerForSelectList clubPlayerForSelectListItem) {
        ZenberelListItemWithImageAndButton wrapper;
        if (convertView == null) {
            wrapper = new ZenberelListItemWithImageAndButton(getActivity());
            // The white background is applied only when a row is first created; recycled rows keep
            // whatever they were given then.
            if (!mMemberHasAdminAccess) {
                wrapper.setBackgroundColor(getResources().getColor(android.R.color.white));
            }
        } else {
            wrapper = (ZenberelListItemWithImageAndButton) convertView;
        }

        wrapper.setText(clubPlayerForSelectListItem.toString());
        wrapper.setDetailedText(clubPlayerForSelectListItem.Position);
        wrapper.setImageUrl(clubPlayerForSelectListItem.ThumbnailURL, mImageLoader);

        // A row needs an invite only when it has no linked member (MemberID 0) and the viewer is
        // an admin; a player invited twice shows "remind", one never invited shows "invite".
        boolean inviteNeeded = clubPlayerForSelectListItem.MemberID == 0 && mMemberHasAdminAccess;
        if (inviteNeeded) {
            wrapper.rightView.setVisibility(View.VISIBLE);
            wrapper.rightView.setText(clubPlayerForSelectListItem.NumberOfTimesInvited == 0
                    ? R.string.invite
                    : R.string.remind);

            wrapper.rightView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    logButtonTapped("playerinvite");
                    sendInviteToPlayer(clubPlayerForSelectListItem);
                }
            });
            // A focusable child inside a list row would keep item clicks from reaching the row, so
            // the button is made non-focusable.
            wrapper.rightView.setFocusable(false);
        } else {
            // Recycled rows may still carry a previous player's visible button and listener, so
            // both are cleared here.
            wrapper.rightView.setVisibility(View.GONE);
            wrapper.rightView.setOnClickListener(null);
        }

        return wrapper;
    }

    private void sendInviteToPlayer(CupClassTeamPlayerForSelectList player) {
        Intent intent = new Intent(getActivity(), TeamMemberInviteActivity.class);
        intent.putExtra("TEAM_ID", mTeamHeaderInfo.TeamID);
        intent.putExtra("TEAM", mTeamHeaderInfo);
        intent.putExtra("PLAYER", player);
        // Request code 1 makes a successful invite reload the list, which refreshes the
        // invite/remind label.
        startActivityForResult(intent, 1);
    }

    @Override
    public void playerSelected(PlayerForSelectList selectedPlayer) {
        Intent intent = new Intent(getActivity(), CupClassTeamPlayerAddEditActivity.class);
        intent.putExtra("CUP_CLASS_TEAM_HEADER_INFO", mTeamHeaderInfo);
        // The full selection is attached only for a positive PlayerID; with PlayerID 0 the
        // add/edit screen receives just PLAYER_ID 0 and the team header.
        if (selectedPlayer.PlayerID > 0) {
            intent.putExtra("PLAYER_FOR_SELECT_LIST", selectedPlayer);
        }
        intent.putExtra("PLAYER_ID", selectedPlayer.PlayerID);

        startActivityForResult(intent, 46);
    }
}
