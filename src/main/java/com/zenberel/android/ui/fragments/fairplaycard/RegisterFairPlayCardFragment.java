/*
 * Shows a player's details for a game and lets the user register a fair-play card code for that
 * player. onCreate reads the game ID, player ID, team header and an optional pre-filled card
 * number from the arguments, then asks DataManager for the init model with this fragment as
 * listener. onResponse fills the header views and remembers the player's current card count. The
 * register button or the keyboard's send action posts a FairPlayCardRegisterModel.
 * mRegisterResponseListener then either opens FairPlayCardRegisteredFragment in place of this one
 * or marks the code as invalid. mIsFromGame only changes which factory of the next fragment is
 * used.
 */
package com.zenberel.android.ui.fragments.fairplaycard;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import com.zenberel.android.R;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.ui.fragments.ZenberelBaseFragment;
import com.zenberel.android.ui.widget.ZenberelLineUpCircleImageWithCenteredText;
import com.zenberel.android.utils.ErrorHelper;
import com.zenberel.android.viewmodels.FairPlayCard;
import com.zenberel.android.viewmodels.FairPlayCardRegisterModel;
import com.zenberel.android.viewmodels.InitFairPlayRegisterCardModel;
import com.zenberel.android.viewmodels.TeamHeaderInfo;
import com.zenberel.android.volley.VolleyErrorHelper;

import javax.inject.Inject;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link RegisterFairPlayCardFragment#instantiateFragment} factory method to
 * create an instance of this fragment.
 */
public class RegisterFairPlayCardFragment extends ZenberelBaseFragment implements ResponseListener<InitFairPlayRegisterCardModel> {
    /**
     * Argument keys: the values put under them by instantiateFragment are read back in onCreate.
     */
    private static final String PLAYER_ID = "PLAYER_ID";
    private static final String GAME_ID = "GAME_ID";
    private static final String TEAM = "TEAM";
    private static final String VALIDATED_FAIR_PLAY_NUMBER = "VALIDATED_FAIR_PLAY_NUMBER";
    private static final String TAG = "RegisterGreenCardFragme";
    private static final String IS_FAIR_PLAY_CARD_FROM_GAME = "IS_FAIR_PLAY_CARD_FROM_GAME";

    /**
     * Set by RegisterFairPlayCardFragment$$InjectAdapter.injectMembers. The field is
     * package-private so that adapter, in the same package, can assign it.
     */
    @Inject
    DataManager mDataManager;
    @Inject
    ImageLoader mImageLoader;

    private boolean mIsFromGame;
    private ViewGroup mRootView;
    private ZenberelLineUpCircleImageWithCenteredText mZenberelLineUpCircleImageWithCenteredText;
    private TextView mMatchInfo;
    private TextView mFullName;
    private TextView mClubName;
    private TextView mClubYear;
    private Button mRegisterButton;
    private long mPlayerID, mGameID;
    private TeamHeaderInfo mTeamHeaderInfo;
    private EditText mEditTextCardCode;
    private ProgressBar mProgressBar;
    private FrameLayout mFrameLayout;
    /**
     * Card count the player had before this registration, taken from the init model. It stays 0
     * until that response arrives, so a registration finishing earlier passes 1 on.
     */
    private int mNumberOfCards;

    /**
     * Kept from onResponse and handed to the registered-card screen. It is null if registration
     * completes before the init response.
     */
    private InitFairPlayRegisterCardModel mInitFairPlayRegisterCardModel;
    private ProgressDialog mProgressDialog;
    /**
     * Card code to pre-fill the input with. An empty string means nothing is pre-filled.
     */
    private String mValidatedFairPlayCardNumber;

    // Instantiate the fragment
    public static RegisterFairPlayCardFragment instantiateFragment(long gameId, long playerId, TeamHeaderInfo teamHeaderInfo) {
        // Passes an empty card number, which onCreateView reads as nothing to pre-fill.
        return instantiateFragment(gameId, playerId, teamHeaderInfo, "");
    }

    // Instantiate the fragment
    public static RegisterFairPlayCardFragment instantiateFragment(long gameId, long playerId, TeamHeaderInfo teamHeaderInfo, String fairPlayCardNumber) {
        RegisterFairPlayCardFragment tRegisterGreenBadgeFragment = new RegisterFairPlayCardFragment();
        Bundle args = new Bundle();
        args.putLong(GAME_ID, gameId);
        args.putLong(PLAYER_ID, playerId);
        args.putSerializable(TEAM, teamHeaderInfo);
        args.putString(VALIDATED_FAIR_PLAY_NUMBER, fairPlayCardNumber);
        tRegisterGreenBadgeFragment.setArguments(args);
        return tRegisterGreenBadgeFragment;
    }
    
    // Instantiate the fragment
    public static RegisterFairPlayCardFragment instantiateFragmentFromGame(long gameId, long playerId, TeamHeaderInfo teamHeaderInfo, String fairPlayCardNumber) {
        // getArguments returns the Bundle that instantiateFragment just set, so putting the flag
        // into it changes this fragment's own arguments.
        RegisterFairPlayCardFragment tRegisterGreenBadgeFragment = instantiateFragment(gameId, playerId, teamHeaderInfo, fairPlayCardNumber);
        Bundle args = tRegisterGreenBadgeFragment.getArguments();
        if (args != null) {
            args.putBoolean(IS_FAIR_PLAY_CARD_FROM_GAME, true);
        }
        return tRegisterGreenBadgeFragment;
    }

    public RegisterFairPlayCardFragment() {
        // Required empty public constructor
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Activity activity = getActivity();
        if (activity != null){
            activity.setTitle(getString(R.string.Title_RegisterFairPlayCardFragment));
        }
        Bundle args = getArguments();

        if (args != null) {
            mPlayerID = args.getLong(PLAYER_ID);
            mGameID = args.getLong(GAME_ID);
            mTeamHeaderInfo = (TeamHeaderInfo) args.getSerializable(TEAM);
            // getString with a default yields "" when the key is missing, so onCreateView can
            // compare the number without a null check.
            mValidatedFairPlayCardNumber = args.getString(VALIDATED_FAIR_PLAY_NUMBER, "");
            mIsFromGame = args.getBoolean(IS_FAIR_PLAY_CARD_FROM_GAME, false);
        }
        // The request starts before any view exists. Its result is written into the views that
        // onCreateView looks up.
        mDataManager.initFairPlayRegisterCardModel(mPlayerID, mGameID, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mRootView = (ViewGroup) inflater.inflate(R.layout.fragment_register_fairplay_card, container, false);
        findViews();
        setListeners();
        // An empty string means no number was passed, as with the three-argument
        // instantiateFragment.
        if (!mValidatedFairPlayCardNumber.equals("")) {
            mEditTextCardCode.setText(mValidatedFairPlayCardNumber);
        }
        return mRootView;
    }

    private void findViews() {
        if (mRootView != null) {
            mZenberelLineUpCircleImageWithCenteredText = (ZenberelLineUpCircleImageWithCenteredText) mRootView.findViewById(R.id.imageView_player);
            mMatchInfo = (TextView) mRootView.findViewById(R.id.textView_matchInfo);
            mFullName = (TextView) mRootView.findViewById(R.id.textView_fullName);
            mClubName = (TextView) mRootView.findViewById(R.id.textView_clubName);
            mClubYear = (TextView) mRootView.findViewById(R.id.textView_clubYear);
            mProgressBar = (ProgressBar) mRootView.findViewById(R.id.progressBar);
            mEditTextCardCode = (EditText) mRootView.findViewById(R.id.editText_cardCode);
            mFrameLayout = (FrameLayout) mRootView.findViewById(R.id.detailsView);
            mRegisterButton = (Button) mRootView.findViewById(R.id.button_register);
        }
    }

    private void setListeners() {
        mRegisterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                registerFairPlayCard();
            }
        });
        mEditTextCardCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME send action submits. Returning false for other actions lets the
                // EditText handle them as usual.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    registerFairPlayCard();
                    return true;
                }
                return false;
            }
        });
    }

    private void registerFairPlayCard() {
        // Only an empty field is rejected; a code made of spaces is sent as typed.
        if (!mEditTextCardCode.getText().toString().equals("")){
            FairPlayCardRegisterModel mFairPlayCardRegisterModel = new FairPlayCardRegisterModel();
            mFairPlayCardRegisterModel.FairPlayCardNumber = mEditTextCardCode.getText().toString();
            // The team ID comes from the TeamHeaderInfo passed in the TEAM argument.
            mFairPlayCardRegisterModel.TeamID = mTeamHeaderInfo.TeamID;
            mFairPlayCardRegisterModel.GameID = mGameID;
            mFairPlayCardRegisterModel.PlayerID = mPlayerID;
            mDataManager.registerFairPlayCardV2(mFairPlayCardRegisterModel, mRegisterResponseListener);
            // The dialog is created right after the request is queued, and
            // mRegisterResponseListener dismisses it on both success and error.
            mProgressDialog = ProgressDialog.show(getActivity(), "", getString(R.string.progress_dialog_registering), true);
        } else {
            Toast.makeText(getActivity(), getText(R.string.message_provideCardCode), Toast.LENGTH_SHORT).show();
            mEditTextCardCode.setError(getString(R.string.message_provideCardCode));
        }
    }
    /**
     * Shows or hides the details overlay and its spinner together: true shows both, false hides
     * both.
     */
    private void setProgressBarVisibility(boolean value) {
        if (value) {
            mFrameLayout.setVisibility(View.VISIBLE);
            mProgressBar.setVisibility(View.VISIBLE);
        } else {
            mFrameLayout.setVisibility(View.GONE);
            mProgressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResponse(InitFairPlayRegisterCardModel response) {
        Log.d(TAG, "onResponse: " + response);
        // The spinner is hidden even for a null response, which leaves the header views unchanged.
        setProgressBarVisibility(false);
        if (response != null){
            mInitFairPlayRegisterCardModel = response;
            mMatchInfo.setText(response.GameDisplayName);
            mZenberelLineUpCircleImageWithCenteredText.setImageUrl(response.PlayerThumbnail, mImageLoader);
            mFullName.setText(response.PlayerName);
            mClubName.setText(response.PlayerClub);
            mClubYear.setText(response.PlayerTeam);
            // PlayerNumberOfCards is narrowed to int; the registered screen later receives this
            // value plus one.
            mNumberOfCards = (int) response.PlayerNumberOfCards;
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        mProgressBar.setVisibility(View.GONE);
        // The error body text from VolleyErrorHelper is logged and shown as a short toast.
        String errorMessage = VolleyErrorHelper.getBodyMessage(error);
        Log.d(TAG, "onErrorResponse: " + errorMessage);
        Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_SHORT).show();
    }

    /**
     * Handles the result of registerFairPlayCardV2. A non-null card counts as success and a null
     * card as an invalid code. A request error is tracked with its body message and also shown on
     * the input field.
     */
    private final ResponseListener<FairPlayCard> mRegisterResponseListener = new ResponseListener<FairPlayCard>() {
        @Override
        public void onResponse(FairPlayCard fairPlayCard) {
            Log.d(TAG, "onResponse: Success" + fairPlayCard);
            mProgressDialog.dismiss();
            if (fairPlayCard != null) {
                FairPlayCardRegisteredFragment tFairPlayCardRegisteredFragment;
                if (mIsFromGame) {
                    // Worked example: a player who already had 2 cards gets 3 passed on, counting
                    // the card just registered. The game-specific factory is used only when the
                    // fragment came from instantiateFragmentFromGame.
                    tFairPlayCardRegisteredFragment = FairPlayCardRegisteredFragment.instantiateFragmentFromGame(mTeamHeaderInfo, fairPlayCard, mNumberOfCards + 1, mInitFairPlayRegisterCardModel, mGameID);
                    startFairPlayCardRegisteredFragment(tFairPlayCardRegisteredFragment);
                } else {
                    tFairPlayCardRegisteredFragment = FairPlayCardRegisteredFragment.instantiateFragment(mTeamHeaderInfo, fairPlayCard, mNumberOfCards + 1, mInitFairPlayRegisterCardModel, mGameID);
                    startFairPlayCardRegisteredFragment(tFairPlayCardRegisteredFragment);
                }
            } else {
                // A null card without a request error is recorded as an invalid code, and the
                // input field gets an error hint.
                getTracker().fairPlayCardRegisterFailed("Invalid code");
                Toast.makeText(getActivity(), getText(R.string.error_invalidFairPlayCardCode), Toast.LENGTH_SHORT).show();
                mEditTextCardCode.setError(getString(R.string.error_invalidFairPlayCardCode));
            }
        }
        @Override
        public void onErrorResponse(VolleyError error) {
            String errorMessage = VolleyErrorHelper.getBodyMessage(error);
            getTracker().fairPlayCardRegisterFailed(errorMessage);
            // ErrorHelper reports the failure, and the raw body message is also set as the field's
            // error text.
            ErrorHelper.defaultDataFetchFailed(getActivity(), error);
            mEditTextCardCode.setError(errorMessage);
            mProgressDialog.dismiss();
        }
    };

    /**
     * Replaces the content of R.id.container and adds the step to the back stack, so Back returns
     * to this form. With no FragmentManager nothing happens, including the tracker call.
     */
    private void startFairPlayCardRegisteredFragment(FairPlayCardRegisteredFragment tFairPlayCardRegisteredFragment) {
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager != null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.container, tFairPlayCardRegisteredFragment, null);
            transaction.addToBackStack(null);
            transaction.commit();
            // The keyboard is hidden because the card input is leaving the screen.
            hideSoftwareKeyboard(mRootView);
            getTracker().fairPlayCardRegistered();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // Up navigation pops the back stack and sets RESULT_OK on the host activity. The item
            // counts as handled even when there is no FragmentManager.
            case android.R.id.home:
                FragmentManager fragmentManager = getFragmentManager();
                if (fragmentManager != null) {
                    fragmentManager.popBackStack();
                    Activity activity = getActivity();
                    if (activity != null){
                        activity.setResult(Activity.RESULT_OK);
                    }
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
