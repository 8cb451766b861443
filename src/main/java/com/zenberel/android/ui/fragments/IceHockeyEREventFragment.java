/*
 * Screen for creating or editing one ice hockey event report entry (goal, penalty, comment, period
 * start or end and similar), built on BaseEREventFragment. makeFragment packs the inputs into
 * arguments, and onCreate unpacks them. In edit mode onCreate asks DataManager to load the stored
 * event, and onResponse later fills the same fields. The player, clock and penalty type selection
 * fragments report back through playerSelected, clockSet and iceHockeyPenaltyTypeSelected, and
 * each of these writes the choice into mEvent and then calls updateUI. selectedPlayers also serves
 * as a ready flag: updateUI does nothing until it is set, which in edit mode happens only when the
 * load returns, and finish hands mEvent to the activity.
 */
package com.zenberel.android.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.zenberel.android.R;
import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.enums.IceHockeyEREventType;
import com.zenberel.android.enums.IceHockeyERGameStatus;
import com.zenberel.android.enums.PlayerEventType;
import com.zenberel.android.models.IceHockeyEREvent;
import com.zenberel.android.ui.fragments.eventreport.EventReportPlayerSelectFragment;
import com.zenberel.android.ui.fragments.eventreport.EventReportSetGameClockFragment;
import com.zenberel.android.ui.fragments.eventreport.IceHockeyPenaltyTypeSelectFragment;
import com.zenberel.android.ui.widget.ZenberelListItemWithImage;
import com.zenberel.android.utils.ErrorHelper;
import com.zenberel.android.utils.IconHelper;
import com.zenberel.android.utils.TextFormattingHelper;
import com.zenberel.android.viewmodels.GameHeaderInfo;
import com.zenberel.android.viewmodels.PlayerForSelectList;
import com.zenberel.android.viewmodels.icehockey.IceHockeyEREventForEdit;
import com.zenberel.android.viewmodels.icehockey.IceHockeyEventReportViewModel;
import com.zenberel.android.viewmodels.icehockey.IceHockeyPenaltyTypeForSelectList;

import java.util.List;

import javax.inject.Inject;

public class IceHockeyEREventFragment extends BaseEREventFragment implements
        ResponseListener<IceHockeyEREventForEdit>,
        EventReportPlayerSelectFragment.PlayerSelectedListener,
        EventReportSetGameClockFragment.ClockSetListener,
        IceHockeyPenaltyTypeSelectFragment.PenaltyTypeSelectedListener {

    /**
     * Argument bundle keys. Each selected player is stored under its own key, because the
     * SelectedPlayers holder itself is not put in the bundle.
     */
    private static final String GAME_HEADER_INFO_KEY = "GAME_HEADER_INFO";
    private static final String REPORT_KEY = "REPORT";
    private static final String IS_EDIT_MODE_KEY = "IS_EDIT_MODE";
    private static final String GOAL_PLAYER_KEY = "GOAL_PLAYER";
    private static final String ASSIST1_PLAYER_KEY = "ASSIST1_PLAYER";
    private static final String ASSIST2_PLAYER_KEY = "ASSIST2_PLAYER";
    private static final String PENALTY_PLAYER_KEY = "PENALTY_PLAYER";
    private static final String EVENT_KEY = "EVENT";
    private static final String SELECTED_TEAM_KEY = "SELECTED_TEAM";

    /**
     * Set by IceHockeyEREventFragment$$InjectAdapter. onCreate uses it in edit mode, so injection
     * must be done before then.
     */
    @Inject
    DataManager mDataManager;

    private GameHeaderInfo mGameHeaderInfo;
    private IceHockeyEventReportViewModel mReport;
    /**
     * The event being built or edited. The selection callbacks, eventTextSet and finish all write
     * into it, and it is what the activity receives in onFinished.
     */
    private IceHockeyEREvent mEvent;
    private String mSelectedTeam;

    /**
     * Set in initializeSpecificViews from the event type. They decide which player and penalty
     * rows updateUI fills.
     */
    private boolean isGoal;
    private boolean isPenalty;

    /**
     * Null in edit mode until onResponse runs, and updateUI treats null as not ready.
     */
    private SelectedPlayers selectedPlayers;
    private IceHockeyPenaltyTypeForSelectList selectedPenaltyType;

    private String mEventText;
    /**
     * Hint for the comment box. setEventTexts leaves it unset for start events, in which case
     * updateUI falls back to a generic hint.
     */
    private String mCommentPlaceholder;

    /**
     * Created only for goal or penalty events, so each may be null. For a goal the three rows are
     * scorer, first assist and second assist; for a penalty the first row is the penalised player.
     */
    private ZenberelListItemWithImage mFirstPlayerView;
    private ZenberelListItemWithImage mSecondPlayerView;
    private ZenberelListItemWithImage mThirdPlayerView;
    private ZenberelListItemWithImage mPenaltyTypeView;

    /**
     * Held statically, so it is shared by every instance and outlives any one fragment. A null
     * argument keeps the previous list.
     */
    private static List<Long> mListOfSharableLiveTimelineItems;

    /**
     * Packs the inputs into the arguments so onCreate can rebuild state from them. selectedPlayers
     * may be null; then no player keys are written and onCreate reads them back as null.
     */
    public static IceHockeyEREventFragment makeFragment(GameHeaderInfo gameHeaderInfo, IceHockeyEventReportViewModel report,
                                                        IceHockeyEREvent event, String selectedTeam, SelectedPlayers selectedPlayers, boolean isInEditMode, List<Long> listOfSharableLiveTimelineItems) {

        if (listOfSharableLiveTimelineItems != null) {
            mListOfSharableLiveTimelineItems = listOfSharableLiveTimelineItems;
        }

        IceHockeyEREventFragment fragment = new IceHockeyEREventFragment();
        Bundle args = new Bundle();
        args.putParcelable(GAME_HEADER_INFO_KEY, gameHeaderInfo);
        args.putSerializable(REPORT_KEY, report);
        args.putSerializable(EVENT_KEY, event);
        args.putString(SELECTED_TEAM_KEY, selectedTeam);

        if (selectedPlayers != null) {
            args.putParcelable(GOAL_PLAYER_KEY, selectedPlayers.selectedGoalPlayer);
            args.putParcelable(ASSIST1_PLAYER_KEY, selectedPlayers.selectedAssist1Player);
            args.putParcelable(ASSIST2_PLAYER_KEY, selectedPlayers.selectedAssist2Player);
            args.putParcelable(PENALTY_PLAYER_KEY, selectedPlayers.selectedPenaltyPlayer);
        }
        args.putBoolean(IS_EDIT_MODE_KEY, isInEditMode);

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The hosting activity must implement both helper interfaces. A missing
     * EREventFragmentEditHelper is reported with a message naming the required type, while the
     * second cast fails with the plain ClassCastException.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            mEditHelper = (EREventFragmentEditHelper) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must be of type " + EREventFragmentEditHelper.class.getSimpleName());
        }
        mHelper = (EREventFragmentHelper) getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();

        mGameHeaderInfo = args.getParcelable(GAME_HEADER_INFO_KEY);
        mReport = (IceHockeyEventReportViewModel) args.getSerializable(REPORT_KEY);
        mEvent = (IceHockeyEREvent) args.getSerializable(EVENT_KEY);
        mSelectedTeam = args.getString(SELECTED_TEAM_KEY);

        // Edit mode leaves selectedPlayers null and waits for the asynchronous load. onResponse
        // then replaces mEvent, mReport and mSelectedTeam with the stored values.
        if (args.getBoolean(IS_EDIT_MODE_KEY)) {
            mDataManager.getIceHockeyEREventForEdit(mEvent.IceHockeyEREventID, this);
        } else {
            // Create mode builds the holder straight from the arguments, so any player that was
            // not passed is simply null.
            PlayerForSelectList selectedGoalPlayer = args.getParcelable(GOAL_PLAYER_KEY);
            PlayerForSelectList selectedAssist1Player = args.getParcelable(ASSIST1_PLAYER_KEY);
            PlayerForSelectList selectedAssist2Player = args.getParcelable(ASSIST2_PLAYER_KEY);
            PlayerForSelectList selectedPenaltyPlayer = args.getParcelable(PENALTY_PLAYER_KEY);

            selectedPlayers = new SelectedPlayers(selectedGoalPlayer, selectedAssist1Player, selectedAssist2Player, selectedPenaltyPlayer);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The base class builds the common views. In create mode the data is already here, so the
        // screen is filled at once; edit mode waits for onResponse.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (selectedPlayers != null) {
            setEventTexts();
            updateUI();
        }

        return rootView;
    }

    @Override
    public void iceHockeyPenaltyTypeSelected(IceHockeyPenaltyTypeForSelectList selectedPenaltyType) {
        // Keeps the whole item for its display name and copies only the ID into the event.
        this.selectedPenaltyType = selectedPenaltyType;
        mEvent.IceHockeyPenaltyTypeID = selectedPenaltyType.IceHockeyPenaltyTypeID;
        updateUI();
    }

    @Override
    public void clockSet(long timeInSeconds) {
        // The clock value is stored in seconds, and updateUI formats it for the clock row.
        mEvent.GameClockSecond = timeInSeconds;
        updateUI();
    }

    @Override
    public void playerSelected(PlayerForSelectList player, boolean isOwnGoal, PlayerEventType selectedEventPlayerType, List<Long> listOfSharableLiveTimelineItems) {

        // Same rule as in makeFragment: only a non-null list replaces the shared one.
        if (listOfSharableLiveTimelineItems != null) {
            mListOfSharableLiveTimelineItems = listOfSharableLiveTimelineItems;
        }

        // The event type picks the branch, not the caller's player type. For a goal, isOwnGoal
        // takes precedence over the player type. For types other than goal or penalty the choice
        // changes nothing but still triggers a refresh.
        switch (IceHockeyEREventType.GetValue((int) mEvent.IceHockeyEREventTypeID)) {
            case Goal:
                // An own goal sets the flag and clears the scorer in the holder. updateUI then
                // hides both assist rows and shows the own-goal text in the first row.
                if (isOwnGoal) {
                    mEvent.IsOwnGoal = true;
                    selectedPlayers.selectedGoalPlayer = null;
                } else if (selectedEventPlayerType == PlayerEventType.GoalPlayer) {
                    mEvent.IsOwnGoal = false;
                    selectedPlayers.selectedGoalPlayer = player;
                    mEvent.GoalPlayerID = player.PlayerID;
                } else if (selectedEventPlayerType == PlayerEventType.Assist1Player) {
                    mEvent.IsOwnGoal = false;
                    selectedPlayers.selectedAssist1Player = player;
                    mEvent.Assist1PlayerID = player.PlayerID;
                } else if (selectedEventPlayerType == PlayerEventType.Assist2Player) {
                    mEvent.IsOwnGoal = false;
                    selectedPlayers.selectedAssist2Player = player;
                    mEvent.Assist2PlayerID = player.PlayerID;
                }
                break;
            case Penalty:
                // A penalty has only one player slot, so selectedEventPlayerType is not consulted.
                selectedPlayers.selectedPenaltyPlayer = player;
                mEvent.PenaltyPlayerID = player.PlayerID;
                break;
        }

        updateUI();
    }

    //region Data load
    @Override
    public void onErrorResponse(VolleyError error) {
        ErrorHelper.defaultDataFetchFailed(this, error);
    }

    @Override
    public void onResponse(IceHockeyEREventForEdit response) {
        // The response can arrive after the fragment has left its activity. getString and the view
        // updates below need it attached, so a late response is dropped.
        if (getActivity() == null) {
            return;
        }

        // Stored data replaces everything onCreate read from the arguments, including the report
        // that sets the clock limits.
        mEvent = response.IceHockeyEREvent;
        selectedPlayers = new SelectedPlayers(response.GoalPlayer, response.Assist1Player,
                response.Assist2Player, response.PenaltyPlayer);
        selectedPenaltyType = response.PenaltyType;
        mReport = response.IceHockeyEventReport;
        mSelectedTeam = response.TeamName;

        // Only an activity implementing this interface receives the loaded team's player list and
        // team ID; any other activity skips this step.
        if (getActivity() instanceof IceHockeyEREventFragmentEditHelperPlayerContainer) {
            IceHockeyEREventFragmentEditHelperPlayerContainer container = (IceHockeyEREventFragmentEditHelperPlayerContainer) getActivity();
            container.setSelectedPlayers(response.EventTeamPlayers);
            container.setSelectedTeam(response.TeamID);
        }

        // Texts are set first, because updateUI shows mEventText.
        setEventTexts();
        updateUI();
    }
    //endregion

    @Override
    protected void initializeSpecificViews() {
        // The clock row shows the event's time but stays hidden until updateUI. Tapping it opens
        // the clock editor limited to the current period.
        mClockView.setDetailedText(TextFormattingHelper.formatGameClockTime(mEvent.GameClockSecond));
        mClockView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftwareKeyboard(getView());
                long min = 0;
                long max;

                // Limits follow the report's current game status, not the event's. With
                // PeriodLengthInSeconds 1200, the second period gives 1200 to 2400 and the third
                // 2400 to 3600. In overtime after 3 periods the range is 3600 to 4200, a fixed 600
                // extra seconds. Any other status uses the first period's range of 0 to 1200.
                switch (IceHockeyERGameStatus.GetValue((int) mReport.IceHockeyERGameStatusID)) {
                    case FirstPeriod:
                        max = mReport.PeriodLengthInSeconds;
                        break;
                    case SecondPeriod:
                        min = mReport.PeriodLengthInSeconds;
                        max = 2L * mReport.PeriodLengthInSeconds;
                        break;
                    case ThirdPeriod:
                        min = 2L * mReport.PeriodLengthInSeconds;
                        max = 3L * mReport.PeriodLengthInSeconds;
                        break;
                    case Overtime:
                        min = mReport.PeriodLengthInSeconds * mReport.NumberOfPeriods;
                        max = mReport.PeriodLengthInSeconds * mReport.NumberOfPeriods + 600L;
                        break;
                    default:
                        min = 0;
                        max = mReport.PeriodLengthInSeconds;
                        break;
                }

                // The editor starts from the latest reported clock value of the report, not from
                // this event's own time.
                mEditHelper.showEditClock(mReport.LatestReportedGameClockSecond, min, max);
            }
        });
        mClockView.setVisibility(View.GONE);

        // Only goal and penalty events get player rows; every other type gets no extra rows here.
        isGoal = mEvent.IceHockeyEREventTypeID == IceHockeyEREventType.Goal.getValue();
        isPenalty = mEvent.IceHockeyEREventTypeID == IceHockeyEREventType.Penalty.getValue();

        if (isGoal || isPenalty) {
            mRootView.addView(getSeparatorView());

            mFirstPlayerView = new ZenberelListItemWithImage(getActivity());
            mFirstPlayerView.image.setScaleType(ImageView.ScaleType.CENTER);

            if (isGoal) {
                mFirstPlayerView.setImageIconText(IconHelper.getIconFontStringForEventReportingItem(IceHockeyEREventType.Goal));
                mFirstPlayerView.setText(R.string.select_players_goal_header);
            } else if (isPenalty) {
                mFirstPlayerView.setImageIconText(IconHelper.getIconFontStringForEventReportingItem(IceHockeyEREventType.Penalty));
                mFirstPlayerView.setText(R.string.select_players_penalty_player_header);
            }

            // One listener serves both cases: its goal and penalty flags come from isGoal and
            // isPenalty, so it requests either the scorer or the penalised player.
            mFirstPlayerView.setOnClickListener(new EditPlayerListener(isGoal, false, false, isPenalty));
            // Hidden until updateUI finds data present.
            mFirstPlayerView.setVisibility(View.GONE);
            mRootView.addView(mFirstPlayerView);
        }

        if (isGoal) {
            // mFirstPlayerView was created above for goals and penalties, so a separator goes
            // between it and the next row.
            if (null != mFirstPlayerView) {
                mRootView.addView(getSeparatorView());
            }

            mSecondPlayerView = new ZenberelListItemWithImage(getActivity());
            mSecondPlayerView.image.setScaleType(ImageView.ScaleType.CENTER);
            mSecondPlayerView.setImageIconText(IconHelper.getIconFontStringForAssist());
            mSecondPlayerView.setText(R.string.select_players_assist1_header);
            // These flags select Assist1Player; the third row below uses Assist2Player.
            mSecondPlayerView.setOnClickListener(new EditPlayerListener(false, true, false, false));
            mSecondPlayerView.setVisibility(View.GONE);
            mRootView.addView(mSecondPlayerView);

            mRootView.addView(getSeparatorView());

            mThirdPlayerView = new ZenberelListItemWithImage(getActivity());
            mThirdPlayerView.image.setScaleType(ImageView.ScaleType.CENTER);
            mThirdPlayerView.setImageIconText(IconHelper.getIconFontStringForAssist());
            mThirdPlayerView.setText(R.string.select_players_assist2_header);
            mThirdPlayerView.setOnClickListener(new EditPlayerListener(false, false, true, false));
            mThirdPlayerView.setVisibility(View.GONE);
            mRootView.addView(mThirdPlayerView);
        } else if (isPenalty) {
            if (null != mFirstPlayerView) {
                mRootView.addView(getSeparatorView());
            }

            // Unlike the player rows, the penalty type row is added without being hidden while
            // data loads.
            mPenaltyTypeView = new ZenberelListItemWithImage(getActivity());
            mPenaltyTypeView.image.setScaleType(ImageView.ScaleType.CENTER);
            // The icon depends on the sport ID from the game header.
            mPenaltyTypeView.setImageIconText(IconHelper.getIconFontStringForPenaltyType(mGameHeaderInfo.SportID));
            mPenaltyTypeView.setText(R.string.edit_player_select_penalty_type_help_text);
            mPenaltyTypeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mEditHelper.showSetPenaltyType();
                }
            });
            mRootView.addView(mPenaltyTypeView);
        }
    }

    @Override
    protected void eventTextSet(String eventText) {
        // Stores the comment text in the event. updateUI refills the comment box from this field.
        mEvent.EventText = eventText;
    }

    @Override
    protected void finish() {
        // Reads the box directly, so the saved text is whatever is shown at the moment of
        // finishing.
        mEvent.EventText = mEditText.getText().toString();
        // Comment events must carry text. An empty one shows a toast and returns without calling
        // onFinished.
        if (IceHockeyEREventType.GetValue((int) mEvent.IceHockeyEREventTypeID) == IceHockeyEREventType.Comment
                && mEvent.EventText.isEmpty()) {
            Toast.makeText(getActivity(), getString(R.string.event_reporting_comment_not_filled), Toast.LENGTH_LONG).show();
            return;
        }

        // The keyboard is closed before the activity takes the event.
        hideSoftwareKeyboard(getView());
        mHelper.onFinished(mEvent);
    }

    private void setEventTexts() {
        // Chooses the header text and comment hint for each event type. Start events set no hint,
        // so any earlier value or the generic fallback in updateUI is used. Unknown types show the
        // literal Event.
        switch (IceHockeyEREventType.GetValue((int) mEvent.IceHockeyEREventTypeID)) {
            case Goal:
                // The header names the team in mSelectedTeam; in edit mode that is the team name
                // from the loaded event.
                mEventText = getString(R.string.event_goal_report_text, mSelectedTeam);

                if (mEvent.IsOwnGoal) {
                    getString(R.string.own_goal_by_unknown_player);
                } else if (mReport.IceHockeyERGameStatusID == IceHockeyERGameStatus.Penalties.getValue()) {
                    getString(R.string.goal_by_penalty_shooter, selectedPlayers.selectedGoalPlayer);
                } else if (selectedPlayers.selectedAssist1Player != null) {
                    getString(R.string.event_goal_report_2_assists, selectedPlayers.selectedGoalPlayer, selectedPlayers.selectedAssist1Player);
                } else {
                    getString(R.string.event_goal_report_only_goal_player, selectedPlayers.selectedGoalPlayer);
                }
                mCommentPlaceholder = getString(R.string.event_comment_goal_placeholder);
                break;

            case Penalty:
                mEventText = getString(R.string.event_penalty_report_text, mSelectedTeam);
                mCommentPlaceholder = getString(R.string.event_comment_penalty_placeholder);
                break;

            case Comment:
                mEventText = getString(R.string.comment_event_report_try);
                getString(R.string.comment_event_report_text, getMember().FullName);
                mCommentPlaceholder = getString(R.string.event_comment_comment_placeholder);
                break;

            case FirstPeriodStart:
                mEventText = getString(R.string.event_first_period_start_text);
                break;

            case FirstPeriodEnd:
                mEventText = getString(R.string.event_first_period_end_text);
                getString(R.string.event_first_period_intermediate_score, mReport.HomeTeamScore, mReport.AwayTeamScore);
                mCommentPlaceholder = getString(R.string.event_comment_first_period_placeholder);
                break;

            case SecondPeriodStart:
                mEventText = getString(R.string.event_second_period_start_text);
                break;

            case SecondPeriodEnd:
                mEventText = getString(R.string.event_second_period_end_text);
                mCommentPlaceholder = getString(R.string.event_comment_second_period_placeholder);
                break;

            case ThirdPeriodStart:
                mEventText = getString(R.string.event_third_period_start_text);
                break;

            case ThirdPeriodEnd:
                mEventText = getString(R.string.event_third_period_end_text);
                mCommentPlaceholder = getString(R.string.event_comment_third_period_placeholder);
                break;

            case OvertimeStart:
                mEventText = getString(R.string.event_overtime_start_text);
                break;

            case OvertimeEnd:
                mEventText = getString(R.string.event_overtime_end_text);
                mCommentPlaceholder = getString(R.string.event_comment_overtime_period_placeholder);
                break;

            case PenaltiesStart:
                mEventText = getString(R.string.event_penalties_start_text);
                break;

            case FinalWhistle:
                mEventText = getString(R.string.event_match_end_text);
                mCommentPlaceholder = getString(R.string.event_comment_match_end_placeholder);
                break;

            default:
                mEventText = "Event";
                break;
        }
    }

    private void updateUI() {
        // Null means the data is not ready yet, as in edit mode before onResponse. onCreateView
        // and all three selection callbacks rely on this guard.
        if (selectedPlayers == null) {
            return;
        }

        mEventTextView.setText(mEventText);
        // Hides the loading indicator and reveals the rows that were added hidden.
        mLoadingIndicator.setVisibility(View.GONE);
        mClockView.setVisibility(View.VISIBLE);
        if (mFirstPlayerView != null) {
            mFirstPlayerView.setVisibility(View.VISIBLE);
        }
        // Assist rows show only for goals that are not own goals. An own goal hides them again if
        // they were shown.
        if (mSecondPlayerView != null && !mEvent.IsOwnGoal) {
            mSecondPlayerView.setVisibility(View.VISIBLE);
        } else if (mSecondPlayerView != null) {
            mSecondPlayerView.setVisibility(View.GONE);
        }

        if (mThirdPlayerView != null && !mEvent.IsOwnGoal) {
            mThirdPlayerView.setVisibility(View.VISIBLE);
        } else if (mThirdPlayerView != null) {
            mThirdPlayerView.setVisibility(View.GONE);
        }

        mEditText.setVisibility(View.VISIBLE);
        mClockView.setDetailedText(TextFormattingHelper.formatGameClockTime(mEvent.GameClockSecond));

        // For goals, empty slots fall back to a prompt or empty text, so a cleared choice does not
        // leave a stale name.
        if (isGoal) {
            if (mEvent.IsOwnGoal) {
                mFirstPlayerView.setDetailedText(R.string.own_goal_by_unknown_player);
            } else {
                if (selectedPlayers.selectedGoalPlayer != null) {
                    mFirstPlayerView.setDetailedText(selectedPlayers.selectedGoalPlayer.toString());
                } else {
                    mFirstPlayerView.setDetailedText(R.string.select_players_add_goal_player_text);
                }

                if (selectedPlayers != null && selectedPlayers.selectedAssist1Player != null) {
                    mSecondPlayerView.setDetailedText(selectedPlayers.selectedAssist1Player.toString());
                } else {
                    mSecondPlayerView.setDetailedText(R.string.empty);
                }

                if (selectedPlayers != null && selectedPlayers.selectedAssist2Player != null) {
                    mThirdPlayerView.setDetailedText(selectedPlayers.selectedAssist2Player.toString());
                } else {
                    mThirdPlayerView.setDetailedText(R.string.empty);
                }
            }
        }

        // For penalties, a null player leaves the first row's detail text as it was. The type row
        // always gets either the type name or a not-selected text.
        if (isPenalty) {
            if (selectedPlayers != null && selectedPlayers.selectedPenaltyPlayer != null) {
                mFirstPlayerView.setDetailedText(selectedPlayers.selectedPenaltyPlayer.toString());
            }

            if (selectedPenaltyType != null) {
                mPenaltyTypeView.setDetailedText(selectedPenaltyType.Name);
            } else {
                mPenaltyTypeView.setDetailedText(R.string.edit_player_no_penalty_type_selected_text);
            }
        }

        if (mEditText != null) {
            // Each refresh rewrites the comment box from mEvent.EventText, so the event field
            // decides what is shown.
            mEditText.setText(mEvent.EventText);
            // Event types with no specific hint get the generic one, and that value then stays in
            // mCommentPlaceholder.
            if (TextUtils.isEmpty(mCommentPlaceholder)) {
                mCommentPlaceholder = getString(R.string.comment_event_report_hint);
            }
            mEditText.setHint(mCommentPlaceholder);
        }
    }

    /**
     * Click handler for a player row. The four flags are tested in order and the first true one
     * picks the player type, so all false sends INVALID.
     */
    private class EditPlayerListener implements View.OnClickListener {

        private final boolean mIsGoalPlayer;
        private final boolean mIsAssist1Player;
        private final boolean mIsAssist2Player;
        private final boolean mIsPenaltyPlayer;

        public EditPlayerListener(boolean isGoalPlayer, boolean isAssist1Player, boolean isAssist2Player, boolean isPenaltyPlayer) {
            mIsGoalPlayer = isGoalPlayer;
            mIsAssist1Player = isAssist1Player;
            mIsAssist2Player = isAssist2Player;
            mIsPenaltyPlayer = isPenaltyPlayer;
        }

        @Override
        public void onClick(View v) {
            PlayerEventType type = PlayerEventType.INVALID;
            if (mIsGoalPlayer) {
                type = PlayerEventType.GoalPlayer;
            } else if (mIsAssist1Player) {
                type = PlayerEventType.Assist1Player;
            } else if (mIsAssist2Player) {
                type = PlayerEventType.Assist2Player;
            } else if (mIsPenaltyPlayer) {
                type = PlayerEventType.PenaltyPlayer;
            }

            // Opening the player selection is left to the activity.
            mEditHelper.showEditPlayer(type);
        }
    }

    /**
     * Optional interface for the activity. When the activity implements it, onResponse passes it
     * the loaded team's players and team ID.
     */
    public interface IceHockeyEREventFragmentEditHelperPlayerContainer {
        void setSelectedPlayers(List<PlayerForSelectList> selectedPlayers);

        void setSelectedTeam(long teamID);
    }

    /**
     * Mutable holder for the four chosen players. playerSelected replaces or clears single slots,
     * and makeFragment and onCreate carry it through the arguments field by field.
     */
    public static class SelectedPlayers {
        public PlayerForSelectList selectedGoalPlayer;
        public PlayerForSelectList selectedAssist1Player;
        public PlayerForSelectList selectedAssist2Player;
        public PlayerForSelectList selectedPenaltyPlayer;

        public SelectedPlayers(PlayerForSelectList selectedGoalPlayer, PlayerForSelectList selectedAssist1Player, PlayerForSelectList selectedAssist2Player, PlayerForSelectList selectedPenaltyPlayer) {
            this.selectedGoalPlayer = selectedGoalPlayer;
            this.selectedAssist1Player = selectedAssist1Player;
            this.selectedAssist2Player = selectedAssist2Player;
            this.selectedPenaltyPlayer = selectedPenaltyPlayer;
        }
    }
}
