/*
 * Fragment that collects the start settings for a team's first lineup in a game and posts them to
 * the server. GameLineUpFragment creates it through instantiateFragment; onCreate copies the
 * bundle into fields, and onCreateView needs those fields to set up the formation row, the
 * sport-specific views and the team header. The host activity must implement
 * GameLineUpFragment.GameLineUpListener or onAttach throws. Choices go straight into one
 * GameLineUp object. save() checks the form, sends the object through
 * DataManager.insertGameLineup, and postResponseListener closes the progress dialog and tells the
 * host once the server returns an ID.
 */
package com.zenberel.android.ui.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.R;
import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.enums.Sport;
import com.zenberel.android.models.GameLineUp;
import com.zenberel.android.models.GameLineUpFormation;
import com.zenberel.android.ui.activities.ZenberelBaseActivity;
import com.zenberel.android.ui.viewholders.KeyValueRowHolder;
import com.zenberel.android.ui.widget.ZenberelTeamHeader;
import com.zenberel.android.utils.ErrorHelper;
import com.zenberel.android.utils.FormationSelectDialogHelper;
import com.zenberel.android.utils.TrackingHelper;
import com.zenberel.android.viewmodels.GameHeaderInfo;
import com.zenberel.android.viewmodels.InitGameLineUpView;
import com.zenberel.android.viewmodels.TeamHeaderInfo;

import javax.inject.Inject;

/**
 * Implements FormationsCallback so the formation dialog can hand back the chosen formation.
 */
public class GameCreateLineUpFragment extends ZenberelBaseFragment implements FormationSelectDialogHelper.FormationsCallback {

    @Inject DataManager mDataManager;
    @Inject ImageLoader mImageLoader;

    @BindView(R.id.line_up_wrapper)
    View mLineUpWrapper;
    @BindView(R.id.line_up_background)
    View mLineUpBackground;

    @BindView(R.id.number_of_lines_edit_text)
    TextInputEditText mNumberOfLinesEditText;

    @BindView(R.id.fab)
    Button mFloatingActionButton;

    @BindView(R.id.create_button)
    Button mCreateButton;
    @BindView(R.id.team_header)
    ZenberelTeamHeader mHeader;

    /**
     * Stays 0 when the bundle has no game header.
     */
    private long mSportId;
    private TeamHeaderInfo mTeamHeaderInfo;
    private GameHeaderInfo mGameHeaderInfo;
    /**
     * Built empty in getLineupArguments and filled in pieces: the formation ID comes from
     * formationSelected, the hidden-until-start flag from the volleyball switch, and game, team,
     * start flag and line count from save().
     */
    private GameLineUp mGameLineUp;
    /**
     * Taken from the host activity in onAttach; postResponseListener calls onLineUpCreated on it
     * after a successful insert.
     */
    private GameLineUpFragment.GameLineUpListener mCallback;
    private InitGameLineUpView mInitGameLineUpView;
    private FormationSelectDialogHelper mFormationDialogHelper;
    private KeyValueRowHolder mFormationRow;
    /**
     * Shown by save() and dismissed by postResponseListener on either outcome.
     */
    private ProgressDialog mProgressDialog;
    /**
     * When true, the form, the create button and the sport background show and the lineup wrapper
     * is hidden; when false it is the other way round.
     */
    private boolean mEditMode;

    /**
     * The bundle keys here must match the ones getLineupArguments reads. The game header is stored
     * as a Parcelable, and the team and the init view as Serializable.
     */
    public static GameCreateLineUpFragment instantiateFragment(GameHeaderInfo gameHeaderInfo, TeamHeaderInfo teamHeaderInfo,
                                                               InitGameLineUpView initGameLineUpView, boolean editMode) {
        GameCreateLineUpFragment createFragment = new GameCreateLineUpFragment();
        Bundle args = new Bundle();
        args.putParcelable("GAME_HEADER_INFO", gameHeaderInfo);
        args.putSerializable("TEAM", teamHeaderInfo);
        args.putBoolean("EDIT_MODE", editMode);
        args.putSerializable("INIT_GAME_LINE_UP_VIEW", initGameLineUpView);
        createFragment.setArguments(args);
        return createFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_create_lineup, container, false);
        ButterKnife.bind(this, view);
        mHeader = (ZenberelTeamHeader) view.findViewById(R.id.team_header);
        // The floating button always shows with a bouncing animation. A click records the start of
        // lineup creation, shows the lineup wrapper and hides the background.
        mFloatingActionButton.setVisibility(View.VISIBLE);
        Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.bouncing);
        mFloatingActionButton.startAnimation(anim);
        mFloatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TrackingHelper.getInstance().lineupCreationStarted(mTeamHeaderInfo);
                mLineUpWrapper.setVisibility(View.VISIBLE);
                mLineUpBackground.setVisibility(View.GONE);
            }
        });

        mFormationRow = new KeyValueRowHolder(view.findViewById(R.id.formation_row));
        mFormationRow.detailsText.setText(R.string.formation);
        mFormationRow.text.setHint(R.string.select_formation);

        mFormationDialogHelper = new FormationSelectDialogHelper((ZenberelBaseActivity)getActivity());
        // Relies on onCreate having read INIT_GAME_LINE_UP_VIEW; if that argument is missing, this
        // line fails.
        mFormationDialogHelper.setFormations(mInitGameLineUpView.GameLineUpFormations);
        // With exactly one formation it is chosen at once and the row is disabled, so the dialog
        // can never open. With zero or several formations, tapping the row opens the dialog, which
        // answers through formationSelected.
        if (mInitGameLineUpView.GameLineUpFormations.size() == 1) {
            formationSelected(mInitGameLineUpView.GameLineUpFormations.get(0));
            mFormationRow.setEnabled(false);
        } else {
            mFormationRow.wrapper.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mFormationDialogHelper.showFormationsDialog(GameCreateLineUpFragment.this);
                }
            });
        }

        // Must run after getLineupArguments, because the volleyball switch writes into
        // mGameLineUp.
        setSportSpecificViews(view, mSportId);
        setHeaderViews(mHeader);
        // These five visibility lines together switch the layout between the create form and the
        // lineup view according to mEditMode.
        mCreateButton.setVisibility(mEditMode ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.form_wrapper).setVisibility(mEditMode ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.create_lineup_view_wrapper).setVisibility(mEditMode ? View.GONE : View.VISIBLE);
        mLineUpBackground.setVisibility(mEditMode ? View.VISIBLE : View.GONE);
        mLineUpWrapper.setVisibility(mEditMode ? View.GONE : View.VISIBLE);
        mCreateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                save();
            }
        });
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        // Reads the arguments in onCreate, so every field is set before onCreateView uses it.
        getLineupArguments();
    }

    private void getLineupArguments() {
        Bundle args = getArguments();
        // With no bundle, every field stays null and mGameLineUp is never created.
        if (args != null) {
            mTeamHeaderInfo = (TeamHeaderInfo) args.getSerializable("TEAM");
            mGameHeaderInfo = args.getParcelable("GAME_HEADER_INFO");
            if (mGameHeaderInfo != null)
                mSportId = mGameHeaderInfo.SportID;
            mInitGameLineUpView = (InitGameLineUpView) args.getSerializable("INIT_GAME_LINE_UP_VIEW");
            mEditMode = args.getBoolean("EDIT_MODE");
            // Each onCreate starts with a new, empty lineup.
            mGameLineUp = new GameLineUp();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast is on getActivity(), and a failure is rethrown with the context and the
        // required interface in the message. A host without the listener therefore fails at attach
        // time, not later on save.
        try {
            mCallback = (GameLineUpFragment.GameLineUpListener) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must be of type " + GameLineUpFragment.GameLineUpListener.class.getSimpleName());
        }
    }

    /**
     * Converts the sport ID with Sport.GetValue and changes only what differs per sport.
     * Volleyball shows the visibility switch and hides the lines field. Floorball fills in three
     * lines. Every listed sport gets its own background, and a sport not listed keeps the layout
     * defaults.
     */
    public void setSportSpecificViews(ViewGroup linearLayout, long sportId) {
        switch (Sport.GetValue((int) sportId)) {
            case Volleyball:
                showLineupIsInvisibleUntilGameStarSwitch(linearLayout, mGameLineUp);
                hideNumberOfLinesForSport(mNumberOfLinesEditText);
                mLineUpBackground.setBackgroundResource(R.drawable.lineup_background_volleyball);
                break;
            case Football:
                mLineUpBackground.setBackgroundResource(R.drawable.lineup_background_football);
                break;
            case Icehockey:
                mLineUpBackground.setBackgroundResource(R.drawable.lineup_background_icehockey);
                break;
            case Floorball:
                mLineUpBackground.setBackgroundResource(R.drawable.lineup_background_floorball);
                // Only a default; the user can still edit the value before saving.
                mNumberOfLinesEditText.setText("3");
                break;
            case Futsal:
                mLineUpBackground.setBackgroundResource(R.drawable.lineup_background_futsal);
                break;
            case Handball:
                mLineUpBackground.setBackgroundResource(R.drawable.lineup_background_handball);
                break;
        }
    }

    /**
     * Needs mTeamHeaderInfo to be set; it shows the club logo through the shared ImageLoader, the
     * club name and the team name.
     */
    private void setHeaderViews(ZenberelTeamHeader header) {
        header.hideFollowButton();
        header.setImageUrl(mTeamHeaderInfo.ClubLogoURL, mImageLoader);
        header.setText(mTeamHeaderInfo.ClubName);
        header.setDetailedText(mTeamHeaderInfo.Name);
        header.image.setScaleType(ImageView.ScaleType.FIT_CENTER);
    }

    private static void hideNumberOfLinesForSport(EditText numberOfLinesEditText) {
        numberOfLinesEditText.setVisibility(View.GONE);
    }

    /**
     * The listener holds the same GameLineUp object, so each toggle writes InvisibleUntilGameStart
     * straight into the lineup that save() later posts.
     */
    private static void showLineupIsInvisibleUntilGameStarSwitch(ViewGroup linearLayout, final GameLineUp gameLineUp) {
        Switch lineupSwitch = (Switch) linearLayout.findViewById(R.id.switch_form_invisible_until_game_starts);
        lineupSwitch.setVisibility(View.VISIBLE);
        lineupSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                gameLineUp.InvisibleUntilGameStart = b;
            }
        });
    }

    @Override
    public void formationSelected(GameLineUpFormation gameLineUpFormation) {
        // The name written into the row is also the text save() checks, so choosing a formation
        // meets the first half of its check.
        mGameLineUp.GameLineUpFormationID = gameLineUpFormation.GameLineUpFormationID;
        mFormationRow.text.setText(gameLineUpFormation.Name);
    }

    private void save() {
        // Volleyball does not have lines.
        if (mSportId == Sport.Volleyball.getValue()) {
            // Fills the hidden lines field with "1" so the check below passes, and the lineup is
            // posted with NumberOfLines 1.
            mNumberOfLinesEditText.setText("1");
        }
        long football = Sport.Football.getValue();
        // Both the formation text and the lines text must be non-empty, or only a toast is shown.
        // Example: floorball with a formation chosen and the default "3" posts NumberOfLines 3
        // with IsStartLineUp true.
        if (!mFormationRow.text.getText().toString().equals("") && !mNumberOfLinesEditText.getText().toString().equals("")) {
            mGameLineUp.GameID = mGameHeaderInfo.GameID;
            mGameLineUp.IsStartLineUp = true;
            mGameLineUp.TeamID = mTeamHeaderInfo.TeamID;
            mGameLineUp.NumberOfLines = Integer.parseInt(mNumberOfLinesEditText.getText().toString());
            mDataManager.insertGameLineup(mGameLineUp, postResponseListener);
            // The indeterminate progress dialog opens once the request has been handed to
            // DataManager.
            mProgressDialog = ProgressDialog.show(getActivity(), "", getString(R.string.saving), true);
        } else {
            Toast.makeText(getActivity(), R.string.add_players_only_when_lines_format_is_right, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Bound to this fragment instance, so its callbacks reach this fragment's dialog, activity and
     * host listener.
     */
    private final ResponseListener<Long> postResponseListener = new ResponseListener<Long>() {

        @Override
        public void onErrorResponse(VolleyError error) {
            mProgressDialog.dismiss();
            ErrorHelper.defaultDataFetchFailed(GameCreateLineUpFragment.this, error);
        }

        @Override
        public void onResponse(Long o) {
            mProgressDialog.dismiss();
            // A null ID counts as a failed save and asks the user to retry. A non-null ID records
            // tracking events and then tells the host that the lineup exists.
            if (o != null) {
                TrackingHelper.getInstance().lineupSettingsSaved(mTeamHeaderInfo);
                getTracker().lineupAdded();
                mCallback.onLineUpCreated();
            }
            else {
                Toast.makeText(getActivity(), R.string.something_went_wrong_when_saving_please_retry, Toast.LENGTH_LONG).show();
            }
        }
    };
}
