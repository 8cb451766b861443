/*
 * Asks for a fair-play card code, checks it through DataManager.validateFairPlayCardNumber, then
 * moves on to choosing or adding the player who gets the card. When built with only a team ID,
 * onCreate first loads the team header; when built with a TeamHeaderInfo, it uses that directly.
 * After a true validation, the team-ID path opens PlayersFragment with the code and game ID. The
 * header path instead starts TeamPlayerAddEditActivity for a result, and on RESULT_OK replaces
 * this screen with GamesFragment for the new player. The entered number is kept in a field and in
 * saved state until that result returns.
 */
package com.zenberel.android.ui.fragments.fairplaycard;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zenberel.android.R;
import com.android.volley.VolleyError;
import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.ui.activities.TeamPlayerAddEditActivity;
import com.zenberel.android.ui.fragments.ZenberelBaseFragment;
import com.zenberel.android.ui.fragments.teamadmin.GamesFragment;
import com.zenberel.android.ui.fragments.teamadmin.PlayersFragment;
import com.zenberel.android.utils.AndroidHelper;
import com.zenberel.android.utils.ErrorHelper;
import com.zenberel.android.viewmodels.TeamHeaderInfo;
import com.zenberel.android.volley.VolleyErrorHelper;

import javax.inject.Inject;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link ValidateFairPlayCardFragment#getInstance(TeamHeaderInfo, long)} factory method to
 * create an instance of this fragment.
 * Use {@link #getInstance(long, long)} for creating an instance where you only have the team Id
 */
public class ValidateFairPlayCardFragment extends ZenberelBaseFragment implements ResponseListener<Boolean> {
    private static final String TEAM = "TEAM";
    private static final String GAME_ID = "GAME_ID";
    private static final String TEAM_ID = "TEAM_ID";
    private static final String FAIR_PLAY_CARD_NUMBER = "FAIR_PLAY_CARD_NUMBER";
    /**
     * Request code matched in onActivityResult for the TeamPlayerAddEditActivity launch.
     */
    private static final int REQUEST_CODE_ADD_PLAYER = 46;

    @Inject
    DataManager mDataManager;

    private ViewGroup mRootView;
    private EditText mEditTextCardCode;
    private Button mRegisterButton;
    private ProgressDialog mProgressDialog;
    private TeamHeaderInfo mTeamHeaderInfo;
    /**
     * Only set on the team-ID path; it stays 0 otherwise.
     */
    private long mGameId;
    /**
     * True only when created through getInstance(long, long). It chooses PlayersFragment over the
     * add-player activity after validation.
     */
    private boolean mIsFromGame;
    /**
     * Kept so the number can still be forwarded after the add-player activity returns in
     * onActivityResult, and saved with the instance state in case this fragment is recreated
     * meanwhile.
     */
    private String fairPlayCardNumber;


    public static ValidateFairPlayCardFragment getInstance(TeamHeaderInfo tTeamHeaderInfo, long tGameId) {
        ValidateFairPlayCardFragment tValidateFairPlayCardFragment = new ValidateFairPlayCardFragment();
        Bundle args = new Bundle();
        args.putLong(GAME_ID, tGameId);
        args.putSerializable(TEAM, tTeamHeaderInfo);
        tValidateFairPlayCardFragment.setArguments(args);
        return  tValidateFairPlayCardFragment;
    }

    /**
     * No TeamHeaderInfo is passed here; onCreate fetches it using teamId.
     */
    public static ValidateFairPlayCardFragment getInstance(long teamId, long gameId) {
        ValidateFairPlayCardFragment tValidateFairPlayCardFragment = new ValidateFairPlayCardFragment();
        Bundle args = new Bundle();
        args.putLong(GAME_ID, gameId);
        args.putLong(TEAM_ID, teamId);
        tValidateFairPlayCardFragment.setArguments(args);
        return  tValidateFairPlayCardFragment;
    }


    public ValidateFairPlayCardFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        setTitle();
        // Restores the number entered before recreation so onActivityResult can still forward it.
        if (savedInstanceState != null) {
            fairPlayCardNumber = savedInstanceState.getString(FAIR_PLAY_CARD_NUMBER);
        }

        // Only a team ID was passed: opened from a game, so the team header has to be loaded
        if (args.getLong(TEAM_ID) != 0L) {
            mIsFromGame = true;
            mGameId = args.getLong(GAME_ID);
            mProgressDialog = ProgressDialog.show(getActivity(), "", getString(R.string.progress_dialog_dataLoading), true);
            // The request and its listener go to addOngoingRequest. mTeamHeaderInfo stays null
            // until the response arrives.
            addOngoingRequest(teamHeaderInfoResponseListener, mDataManager.getTeamHeaderInfo(args.getLong(TEAM_ID), teamHeaderInfoResponseListener));
        } else {
            mTeamHeaderInfo = (TeamHeaderInfo) args.getSerializable(TEAM);
        }
    }

    /**
     * On success, stores the fetched header for later navigation. On error, the header stays null
     * and ErrorHelper reports the failure.
     */
    private final ResponseListener<TeamHeaderInfo> teamHeaderInfoResponseListener = new ResponseListener<TeamHeaderInfo>() {
        @Override
        public void onResponse(TeamHeaderInfo teamHeaderInfo) {
            mProgressDialog.dismiss();
            mTeamHeaderInfo = teamHeaderInfo;
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            mProgressDialog.dismiss();
            ErrorHelper.defaultDataFetchFailed(getActivity(), error);
        }
    };

    private void setTitle() {
        getActivity().setTitle(getString(R.string.title_enter_fairPlayCard_code));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores null if no code has been submitted yet.
        outState.putString(FAIR_PLAY_CARD_NUMBER, fairPlayCardNumber);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mRootView = (ViewGroup) inflater.inflate(R.layout.fragment_validate_fairplay_card, container, false);
        findViews();
        setListeners();
        return mRootView;
    }

    private void setListeners() {
        mRegisterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validateFairPlayCardCode();
            }
        });
        mEditTextCardCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    validateFairPlayCardCode();
                    return true;
                }
                return false;
            }
        });
    }

    private void validateFairPlayCardCode() {
        // Only an empty field is rejected. The code is copied to fairPlayCardNumber before the
        // request, so it is still available after the add-player activity returns.
        if (!mEditTextCardCode.getText().toString().equals("")){
            // Show progress dialog
            mProgressDialog = ProgressDialog.show(getActivity(), "", getString(R.string.wait), true);
            fairPlayCardNumber = mEditTextCardCode.getText().toString();
            validateFairPlayCard(fairPlayCardNumber);
        } else {
            Toast.makeText(getActivity(), getText(R.string.message_provideCardCode), Toast.LENGTH_SHORT).show();
            mEditTextCardCode.setError(getString(R.string.error_invalidFairPlayCardCode));
        }
    }

    private void findViews() {
        if (mRootView != null) {
            mEditTextCardCode = (EditText) mRootView.findViewById(R.id.editText_cardCode);
            // Focus and the soft keyboard are requested as soon as the view is built, so the code
            // can be typed right away.
            mEditTextCardCode.requestFocus();
            AndroidHelper.editTextRequestFocusAndShowSoftKeyboard(mEditTextCardCode);
            mRegisterButton = (Button) mRootView.findViewById(R.id.button_validate);
        }
    }

    private void validateFairPlayCard(String fairPlayCardNumber) {
        // This fragment is the listener, so the result arrives in onResponse or onErrorResponse.
        addOngoingRequest(this, mDataManager.validateFairPlayCardNumber(fairPlayCardNumber, this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_ADD_PLAYER && resultCode == Activity.RESULT_OK) {
            // A missing PLAYER_ID extra yields 0.
            long playerId = data.getLongExtra("PLAYER_ID", 0L);
            getTracker().fairPlayPlayerAdded();
            GamesFragment yourGamesFragment = GamesFragment.newInstanceWithGreenCard(mTeamHeaderInfo, playerId, fairPlayCardNumber);
            FragmentManager fragmentManager = getFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // Replaced without addToBackStack, so Back does not return to this validation screen.
            transaction.replace(R.id.container, yourGamesFragment, null);
            transaction.commit();
            hideSoftwareKeyboard(mRootView);
        }
    }

    @Override
    public void onDestroy() {
        // Requests still running are cancelled by the base class, so their dialog is closed here.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Dismisses the dialog shown by validateFairPlayCardCode, and puts the body message on the
        // field as error text.
        mProgressDialog.dismiss();
        ErrorHelper.defaultDataFetchFailed(getActivity(), error);
        mEditTextCardCode.setError(VolleyErrorHelper.getBodyMessage(error));
    }

    @Override
    public void onResponse(Boolean validate) {
        mProgressDialog.dismiss();
        // The Boolean is unboxed. false means the code was rejected, and only a toast is shown.
        if (validate) {
            hideSoftwareKeyboard(mEditTextCardCode);
            getTracker().fairPlayCardValidated();

            if (mIsFromGame) {
                // Passes the field's current text rather than fairPlayCardNumber; the two match
                // unless the field was edited after submitting.
                PlayersFragment playersFragment = PlayersFragment.newInstanceWithFairPlayCardAndFairPlayNumber(mTeamHeaderInfo, mEditTextCardCode.getText().toString(), mGameId);
                FragmentManager fragmentManager = getFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.container, playersFragment, null);
                transaction.addToBackStack(null);
                transaction.commit();
            } else {
                Intent intent = new Intent(getActivity(), TeamPlayerAddEditActivity.class);
                intent.putExtra(TEAM, mTeamHeaderInfo);
                // The result returns to onActivityResult with REQUEST_CODE_ADD_PLAYER.
                startActivityForResult(intent, REQUEST_CODE_ADD_PLAYER);
            }
        } else {
            Toast.makeText(getActivity(), R.string.not_valid, Toast.LENGTH_SHORT).show();
        }
    }
}
