/*
 * Fragment that asks the server for a team's lineup state in one game and then replaces the
 * activity's container with the matching child fragment. newInstance stores the game, team, mode,
 * copy flag and origin in the bundle, and onCreate reads them back and starts the request if a
 * game header is present. onResponse opens GameCreateLineUpFragment when no lineup exists yet and
 * GameEditLineUpFragment otherwise, and keeps the child in mFragment. getStep and setPlayers look
 * at that field to report the current step or pass a player list on.
 */
package com.zenberel.android.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import com.zenberel.android.R;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.VolleyError;
import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.utils.ErrorHelper;
import com.zenberel.android.viewmodels.GameHeaderInfo;
import com.zenberel.android.viewmodels.GamePlayerForSelectList;
import com.zenberel.android.viewmodels.InitGameLineUpView;
import com.zenberel.android.viewmodels.TeamHeaderInfo;

import java.util.ArrayList;

import javax.inject.Inject;

public class GameLineUpFragment extends ZenberelBaseFragment implements ResponseListener<InitGameLineUpView> {

    @Inject DataManager mDataManager;
    private GameHeaderInfo mGameHeaderInfo;
    private TeamHeaderInfo mTeamHeaderInfo;
    /**
     * Set in onAttach only when the context is a FragmentActivity; while it is null, a response
     * still builds the child but does not show it.
     */
    private FragmentActivity mActivity;
    private Fragment mFragment;
    private boolean mEditMode;
    private boolean mIsCopy;
    /**
     * Falls back to "Not defined" when the bundle has no origin.
     */
    private String mFrom;

    public static GameLineUpFragment newInstance(GameHeaderInfo gameHeaderInfo,
                                                 TeamHeaderInfo teamHeaderInfo, boolean editMode, boolean isCopy, String from) {
        GameLineUpFragment createFragment = new GameLineUpFragment();
        Bundle args = new Bundle();
        args.putParcelable("GAME_HEADER_INFO", gameHeaderInfo);
        args.putSerializable("TEAM", teamHeaderInfo);
        args.putBoolean("EDIT_MODE", editMode);
        args.putBoolean("IS_COPY", isCopy);
        args.putString("FROM", from);

        createFragment.setArguments(args);
        return createFragment;
    }

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        // Assumes arguments exist, as newInstance always sets them; with no bundle, the reads
        // fail.
        getArguments(getArguments());
        if(mGameHeaderInfo != null) {
            reloadData();
        }
    }

    private void getArguments(Bundle args) {
        mTeamHeaderInfo = (TeamHeaderInfo) args.getSerializable("TEAM");
        mGameHeaderInfo = args.getParcelable("GAME_HEADER_INFO");
        mEditMode = args.getBoolean("EDIT_MODE");
        mIsCopy = args.getBoolean("IS_COPY");
        mFrom = args.getString("FROM","Not defined");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(com.zenberel.android.R.layout.fragment_lineup, container, false);
    }

    public void reloadData() {
        // Needs both header objects; this fragment receives the result through onResponse or
        // onErrorResponse.
        mDataManager.initGameLineUpView(mGameHeaderInfo.GameID, mTeamHeaderInfo.TeamID, this);
    }

    @Override public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof FragmentActivity)
            mActivity = (FragmentActivity) context;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ErrorHelper.defaultDataFetchFailed(getActivity(), error);
    }

    @Override
    public void onResponse(InitGameLineUpView createLineUpViewModel) {
        // A GameLineUpID of 0 means no lineup exists yet, so the create form is shown; any other
        // ID opens that lineup for editing.
        if (createLineUpViewModel.GameLineUpID == 0) {
            mFragment = GameCreateLineUpFragment.instantiateFragment(mGameHeaderInfo, mTeamHeaderInfo, createLineUpViewModel, mEditMode);

            // mFragment is assigned before this check, so getStep reports the new step even when
            // no transaction is made.
            if (mActivity == null)
                return;

            // commitAllowingStateLoss lets a response that arrives after the activity has saved
            // its state still swap the fragment, at the cost that the change may not survive a
            // restore.
            mActivity.getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, mFragment)
                    .commitAllowingStateLoss();

        } else {
            mFragment = GameEditLineUpFragment.instantiateFragment(mGameHeaderInfo, mTeamHeaderInfo, createLineUpViewModel.GameTeamRosterID, createLineUpViewModel.GameLineUpID, mEditMode, mIsCopy, mFrom);

            if (mActivity == null)
                return;

            mActivity.getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, mFragment, "EDIT_LINEUP_FRAGMENT")
                    .commitAllowingStateLoss();
        }
    }

    /**
     * Host activities implement this to learn when a lineup is created or deleted, or when the
     * roster changes; GameCreateLineUpFragment requires it in onAttach.
     */
    public interface GameLineUpListener {
        void onLineUpCreated();
        void onLineUpDeleted();
        void onRosterChanged(ArrayList<GamePlayerForSelectList> rosterPlayerList);
    }

    /**
     * Returns a label for the current child, or "Not defined" before any response has arrived.
     */
    public String getStep() {
         if(mFragment instanceof GameCreateLineUpFragment) {
              return "settings view";
         } else  if(mFragment instanceof GameEditLineUpFragment) {
              return "lineup view";
         } else {
             return "Not defined";
         }
    }

    /**
     * Does nothing unless the current child is the edit fragment.
     */
    public void setPlayers(ArrayList<GamePlayerForSelectList> listOfPlayers) {
        if (mFragment instanceof GameEditLineUpFragment) {
            ((GameEditLineUpFragment) mFragment).setSelectableLineupPlayers(listOfPlayers);
        }
    }
}
