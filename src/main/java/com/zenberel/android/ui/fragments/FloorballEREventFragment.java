/*
 * Edits one floorball event-report entry, such as a goal, penalty, chance, comment or period
 * marker, inside an activity that must implement the base fragment's edit and finish helper
 * interfaces. makeFragment packs the header, report, event, team and chosen players into
 * arguments. onCreate either fetches the event for editing through DataManager, after which
 * onResponse rebuilds all state, or builds SelectedPlayers straight from the arguments.
 * initializeSpecificViews adds player and penalty-type rows according to the event type. The
 * activity's pickers call back into clockSet, playerSelected and floorballPenaltyTypeSelected,
 * each of which writes into mEvent and refreshes the views, and finish hands mEvent back; while
 * selectedPlayers is null the data has not loaded and updateUI does nothing.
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
import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.R;
import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.enums.FloorballEREventType;
import com.zenberel.android.enums.FloorballERGameStatus;
import com.zenberel.android.enums.PlayerEventType;
import com.zenberel.android.models.FloorballEREvent;
import com.zenberel.android.ui.fragments.eventreport.EventReportPlayerSelectFragment;
import com.zenberel.android.ui.fragments.eventreport.EventReportSetGameClockFragment;
import com.zenberel.android.ui.fragments.eventreport.FloorballPenaltyTypeSelectFragment;
import com.zenberel.android.ui.widget.ZenberelListItemWithImage;
import com.zenberel.android.utils.ErrorHelper;
import com.zenberel.android.utils.IconHelper;
import com.zenberel.android.utils.TextFormattingHelper;
import com.zenberel.android.viewmodels.GameHeaderInfo;
import com.zenberel.android.viewmodels.PlayerForSelectList;
import com.zenberel.android.viewmodels.floorball.FloorballEREventForEdit;
import com.zenberel.android.viewmodels.floorball.FloorballEventReportViewModel;
import com.zenberel.android.viewmodels.floorball.FloorballPenaltyTypeForSelectList;

import java.util.List;

import javax.inject.Inject;

public class FloorballEREventFragment extends BaseEREventFragment implements ResponseListener<FloorballEREventForEdit>, EventReportPlayerSelectFragment.PlayerSelectedListener, EventReportSetGameClockFragment.ClockSetListener, FloorballPenaltyTypeSelectFragment.PenaltyTypeSelectedListener {

    /**
     * Supplies the game status, period length and scores. In edit mode it is replaced by the
     * report returned from the server.
     */
    private FloorballEventReportViewModel mReport;
    /**
     * The event being edited. It is changed in place by every callback and passed to
     * mHelper.onFinished as is.
     */
    private FloorballEREvent mEvent;
    private String mSelectedTeam;
    private String mEventText;
    private String mCommentPlaceholder;
    /**
     * Null until players come from the arguments or from the edit fetch, and updateUI treats null
     * as "not loaded yet".
     */
    private SelectedPlayers selectedPlayers;
    private FloorballPenaltyTypeForSelectList selectedPenaltyType;
    /**
     * Set from the event type in initializeSpecificViews and used by updateUI to decide which rows
     * get detail text.
     */
    private boolean isGoal;
    private boolean isPenalty;

    /**
     * Shared by every instance of this fragment, and only replaced when makeFragment receives a
     * non-null list, so an earlier list survives a later null argument.
     */
    private static List<Long> mListOfSharableLiveTimelineItems;

    /**
     * These rows exist only for goal or penalty events and stay null otherwise, which is why
     * updateUI checks them for null before touching them.
     */
    private ZenberelListItemWithImage mFirstPlayerView;
    private ZenberelListItemWithImage mSecondPlayerView;
    private ZenberelListItemWithImage mThirdPlayerView;
    private ZenberelListItemWithImage mPenaltyTypeView;

    /**
     * Set by the inject adapter, so it is available once injection has run before onCreate.
     */
    @Inject
    DataManager mDataManager;

    @Inject
    ImageLoader mImageLoader;

    private GameHeaderInfo mGameHeaderInfo;

    /**
     * players may be null, in which case no player keys are written and onCreate reads null for
     * all four roles. In edit mode these players are never read, because the fetched result
     * supplies them.
     */
    public static FloorballEREventFragment makeFragment(GameHeaderInfo headerInfo, FloorballEventReportViewModel report, FloorballEREvent event,
                                                        String selectedTeamName, SelectedPlayers players, boolean isEditMode, List<Long> listOfSharableLiveTimelineItems) {
        if (listOfSharableLiveTimelineItems != null) {
            mListOfSharableLiveTimelineItems = listOfSharableLiveTimelineItems;
        }

        FloorballEREventFragment fragment = new FloorballEREventFragment();

        Bundle args = new Bundle();
        args.putParcelable("GAME_HEADER_INFO", headerInfo);
        args.putSerializable("REPORT", report);
        args.putSerializable("EVENT", event);
        args.putString("SELECTED_TEAM", selectedTeamName);

        if (players != null) {
            args.putParcelable("GOAL_PLAYER", players.selectedGoalPlayer);
            args.putParcelable("ASSIST1_PLAYER", players.selectedAssist1Player);
            args.putParcelable("ASSIST2_PLAYER", players.selectedAssist2Player);
            args.putParcelable("PENALTY_PLAYER", players.selectedPenaltyPlayer);
        }

        args.putBoolean("IS_EDIT_MODE", isEditMode);

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            // The cast fails for activities lacking the edit helper, and the exception is rethrown
            // with a message naming the required type.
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

        mGameHeaderInfo = args.getParcelable("GAME_HEADER_INFO");
        mReport = (FloorballEventReportViewModel) args.getSerializable("REPORT");
        mEvent = (FloorballEREvent) args.getSerializable("EVENT");
        mSelectedTeam = args.getString("SELECTED_TEAM");

        // In edit mode selectedPlayers stays null until onResponse, so onCreateView skips the
        // first refresh and the rows stay hidden while loading.
        if (args.getBoolean("IS_EDIT_MODE")) {
            mDataManager.getFloorballEREventForEdit(mEvent.FloorballEREventID, this);
        } else {
            PlayerForSelectList goalPlayer = args.getParcelable("GOAL_PLAYER");
            PlayerForSelectList assist1Player = args.getParcelable("ASSIST1_PLAYER");
            PlayerForSelectList assist2Player = args.getParcelable("ASSIST2_PLAYER");
            PlayerForSelectList penaltyPlayer = args.getParcelable("PENALTY_PLAYER");

            selectedPlayers = new SelectedPlayers(goalPlayer, assist1Player, assist2Player, penaltyPlayer);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // Only the non-edit path has its players ready at this point. Edit mode refreshes later
        // from onResponse.
        if (selectedPlayers != null) {
            setEventTexts();
            updateUI();
        }

        return view;
    }

    @Override
    protected void initializeSpecificViews() {
        mClockView.setDetailedText(TextFormattingHelper.formatGameClockTime(mEvent.GameClockSecond));
        mClockView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideSoftwareKeyboard(getView());

                // Limits for the clock picker come from the current game status. For example, with
                // a period length of 1200 the second period allows 1200 to 2400, and with 3
                // periods overtime allows 3600 to 4200.
                long min = 0;
                long max = 0;

                switch (FloorballERGameStatus.GetValue((int) mReport.FloorballERGameStatusID)) {
                    case FirstPeriod:
                        min = 0;
                        max = mReport.PeriodLengthInSeconds;
                        break;

                    case SecondPeriod:
                        min = mReport.PeriodLengthInSeconds;
                        // Multiplying by a long literal makes the product a long, so large period
                        // lengths do not wrap as int arithmetic.
                        max = mReport.PeriodLengthInSeconds * 2L;
                        break;

                    case ThirdPeriod:
                        min = mReport.PeriodLengthInSeconds * 2L;
                        max = mReport.PeriodLengthInSeconds * 3L;
                        break;

                    case Overtime:
                        min = mReport.PeriodLengthInSeconds * mReport.NumberOfPeriods;
                        max = (mReport.PeriodLengthInSeconds * mReport.NumberOfPeriods) + 600L; // 10 minute OT period
                        break;

                    // Any other status, including penalties, falls back to the first-period range
                    // of 0 to one period length.
                    default:
                        max = mReport.PeriodLengthInSeconds;
                        break;
                }

                // The picker starts from the latest reported game clock, not from this event's own
                // GameClockSecond.
                mEditHelper.showEditClock(mReport.LatestReportedGameClockSecond, min, max);
            }
        });
        // The clock row stays hidden until updateUI shows it once the data is loaded.
        mClockView.setVisibility(View.GONE);

        isGoal = mEvent.FloorballEREventTypeID == FloorballEREventType.Goal.getValue();
        isPenalty = mEvent.FloorballEREventTypeID == FloorballEREventType.Penalty.getValue();

        // A single first row serves both types, showing the scorer for a goal and the penalised
        // player for a penalty. Its listener flags follow the event type, so it opens the matching
        // picker.
        if (isGoal || isPenalty) {
            mRootView.addView(getSeparatorView());

            mFirstPlayerView = new ZenberelListItemWithImage(getActivity());
            mFirstPlayerView.image.setScaleType(ImageView.ScaleType.CENTER);

            if (isGoal) {
                mFirstPlayerView.setImageIconText(IconHelper.getIconFontStringForEventReportingItem(FloorballEREventType.Goal));
                mFirstPlayerView.setText(R.string.home_info_event_score);
            } else if (isPenalty) {
                mFirstPlayerView.setImageIconText(IconHelper.getIconFontStringForEventReportingItem(FloorballEREventType.Penalty));
                mFirstPlayerView.setText(R.string.home_info_event_penalties);
            }

            mFirstPlayerView.setOnClickListener(new EditPlayerListener(isGoal, false, false, isPenalty));
            mFirstPlayerView.setVisibility(View.GONE);
            mRootView.addView(mFirstPlayerView);
        }

        if (isGoal) {
            // isGoal implies the first row was created just above, so this separator is always
            // added.
            if (mFirstPlayerView != null) {
                mRootView.addView(getSeparatorView());
            }

            mSecondPlayerView = new ZenberelListItemWithImage(getActivity());
            mSecondPlayerView.image.setScaleType(ImageView.ScaleType.CENTER);
            mSecondPlayerView.setImageIconText(IconHelper.getIconFontStringForAssist());
            mSecondPlayerView.setText(R.string.home_info_event_assist1);

            mSecondPlayerView.setOnClickListener(new EditPlayerListener(false, true, false, false));
            mSecondPlayerView.setVisibility(View.GONE);
            mRootView.addView(mSecondPlayerView);

            mRootView.addView(getSeparatorView());

            mThirdPlayerView = new ZenberelListItemWithImage(getActivity());
            mThirdPlayerView.image.setScaleType(ImageView.ScaleType.CENTER);
            mThirdPlayerView.setImageIconText(IconHelper.getIconFontStringForAssist());
            mThirdPlayerView.setText(R.string.home_info_event_assist2);

            mThirdPlayerView.setOnClickListener(new EditPlayerListener(false, false, true, false));
            mThirdPlayerView.setVisibility(View.GONE);
            mRootView.addView(mThirdPlayerView);
        } else if (isPenalty) {
            if (mFirstPlayerView != null) {
                mRootView.addView(getSeparatorView());
            }

            // Unlike the player rows, the penalty-type row is added visible and updateUI never
            // hides it.
            mPenaltyTypeView = new ZenberelListItemWithImage(getActivity());
            mPenaltyTypeView.image.setScaleType(ImageView.ScaleType.CENTER);
            mPenaltyTypeView.setImageIconText(IconHelper.getIconFontStringForPenaltyType(mGameHeaderInfo.SportID));
            mPenaltyTypeView.setText(R.string.home_info_event_type);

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
        // The text is stored straight on the event so that it is kept with the rest of the edited
        // data.
        mEvent.EventText = eventText;
    }

    @Override
    protected void finish() {
        // The edit box is copied into the event before the check, so the check sees what the user
        // typed.
        mEvent.EventText = mEditText.getText().toString();

        // Only comment events reject empty text. The toast is shown and the method returns, so the
        // fragment stays open and mHelper is not told.
        if (FloorballEREventType.GetValue((int) mEvent.FloorballEREventTypeID) == FloorballEREventType.Comment && mEvent.EventText.isEmpty()) {
            Toast.makeText(getActivity(), getString(R.string.event_reporting_empty_comment_not_allowed), Toast.LENGTH_LONG).show();
            return;
        }
        hideSoftwareKeyboard(getView());
        mHelper.onFinished(mEvent);
    }

    @Override
    public void clockSet(long time) {
        // The new clock value goes into the event and is then redisplayed by updateUI.
        mEvent.GameClockSecond = time;
        updateUI();
    }

    @Override
    public void playerSelected(PlayerForSelectList selectedGoalPlayer, boolean isOwnGoal, PlayerEventType playerEventType, List<Long> listOfAddressees) {
        // The single player argument is stored under whichever role playerEventType names.
        // selectedPlayers must already be non-null, and event types other than goal and penalty
        // only trigger a refresh.
        switch (FloorballEREventType.GetValue((int) mEvent.FloorballEREventTypeID)) {
            case Goal:
                // An own goal clears the shown scorer and breaks out early. The event's
                // GoalPlayerID and assist IDs stay unchanged, and updateUI then hides both assist
                // rows.
                if (isOwnGoal) {
                    mEvent.IsOwnGoal = true;
                    selectedPlayers.selectedGoalPlayer = null;
                    break;
                }

                // Any explicit player choice clears the own-goal flag, so picking a scorer after
                // an own goal makes the assist rows visible again.
                if (playerEventType == PlayerEventType.GoalPlayer) {
                    mEvent.IsOwnGoal = false;
                    selectedPlayers.selectedGoalPlayer = selectedGoalPlayer;
                    mEvent.GoalPlayerID = selectedGoalPlayer.PlayerID;
                } else if (playerEventType == PlayerEventType.Assist1Player) {
                    mEvent.IsOwnGoal = false;
                    selectedPlayers.selectedAssist1Player = selectedGoalPlayer;
                    mEvent.Assist1PlayerID = selectedGoalPlayer.PlayerID;
                } else if (playerEventType == PlayerEventType.Assist2Player) {
                    mEvent.IsOwnGoal = false;
                    selectedPlayers.selectedAssist2Player = selectedGoalPlayer;
                    mEvent.Assist2PlayerID = selectedGoalPlayer.PlayerID;
                }
                break;

            case Penalty:
                // For penalties the role argument is not checked, so any selection becomes the
                // penalised player.
                selectedPlayers.selectedPenaltyPlayer = selectedGoalPlayer;
                mEvent.PenaltyPlayerID = selectedGoalPlayer.PlayerID;
                break;
        }

        updateUI();
    }

    @Override
    public void floorballPenaltyTypeSelected(FloorballPenaltyTypeForSelectList penaltyType) {
        // The whole object is kept for its display name in updateUI, while only the ID is copied
        // into the event.
        selectedPenaltyType = penaltyType;
        mEvent.FloorballPenaltyTypeID = selectedPenaltyType.FloorballPenaltyTypeID;
        updateUI();
    }

    /**
     * Fills the heading text and the comment placeholder for the event type. Types with no
     * placeholder case leave mCommentPlaceholder as it was, and updateUI then falls back to the
     * generic prompt.
     */
    private void setEventTexts() {
        switch (FloorballEREventType.GetValue((int) mEvent.FloorballEREventTypeID)) {
            case Goal:
                mEventText = getString(R.string.event_text_goal_1, mSelectedTeam);
                if (mEvent.IsOwnGoal) {
                    getString(R.string.event_text_goal_own_goal);
                } else if (mReport.FloorballERGameStatusID == FloorballERGameStatus.Penalties.getValue()) {
                    getString(R.string.event_text_goal_in_penalty_shoot_out, selectedPlayers.selectedGoalPlayer);
                } else if (selectedPlayers.selectedAssist1Player != null) {
                    getString(R.string.event_text_goal_3, selectedPlayers.selectedGoalPlayer, selectedPlayers.selectedAssist1Player);
                } else {
                    getString(R.string.event_text_goal_2, selectedPlayers.selectedGoalPlayer);
                }
                mCommentPlaceholder = getString(R.string.event_text_goal_placeholder);

                hideZenberelShareToolbarForTestGame();
                break;

            case Penalty:
                mEventText = getString(R.string.event_text_penalty, mSelectedTeam);
                mCommentPlaceholder = getString(R.string.event_text_penalty_placeholder);
                break;

            case Chance:
                mEventText = getString(R.string.event_text_chance, mSelectedTeam);
                getString(R.string.event_text_chance_defending, mSelectedTeam);
                mCommentPlaceholder = getString(R.string.event_text_chance_placeholder);
                break;

            case Comment:
                mEventText = getString(R.string.home_info_event_comment);
                String commentText = getString(R.string.event_text_comment, getMember().FullName);
                mCommentPlaceholder = getString(R.string.event_text_comment_placeholder);
                break;

            case FirstPeriodStart:
                mEventText = getString(R.string.home_info_event_first_period_start);
                break;

            case FirstPeriodEnd:
                mEventText = getString(R.string.home_info_event_first_period_end);
                if (mReport != null) {
                    getString(R.string.event_text_period_end, mReport.HomeTeamScore, mReport.AwayTeamScore);
                }
                mCommentPlaceholder = getString(R.string.event_text_first_period_end_placeholder);
                break;

            case SecondPeriodStart:
                mEventText = getString(R.string.home_info_event_second_period_start);
                break;

            case SecondPeriodEnd:
                mEventText = getString(R.string.home_info_event_second_period_end);
                mCommentPlaceholder = getString(R.string.event_text_second_period_end_placeholder);
                break;

            case ThirdPeriodStart:
                mEventText = getString(R.string.home_info_event_third_period_start);
                break;

            case ThirdPeriodEnd:
                mEventText = getString(R.string.home_info_event_third_period_end);
                mCommentPlaceholder = getString(R.string.event_text_third_period_end_placeholder);
                break;

            case OvertimeStart:
                mEventText = getString(R.string.home_info_event_overtime_start);
                break;

            case OvertimeEnd:
                mEventText = getString(R.string.home_info_event_overtime_end);
                mCommentPlaceholder = getString(R.string.event_text_overtime_end_placeholder);
                break;

            case PenaltiesStart:
                mEventText = getString(R.string.home_info_event_penalties_start);
                break;

            case FinalWhistle:
                mEventText = getString(R.string.home_info_event_final_whistle);
                mCommentPlaceholder = getString(R.string.event_text_final_whistle_placeholder);
                break;

            // Unknown type IDs get a fixed "Event" heading and no placeholder.
            default:
                mEventText = "Event";
                break;
        }
    }

    /**
     * Shows the clock, the rows and the edit box, and fills in their detail text. It returns early
     * until selectedPlayers is set, so calls made before loading do nothing.
     */
    private void updateUI() {
        if (selectedPlayers == null) {
            return;
        }

        mEventTextView.setText(mEventText);

        mLoadingIndicator.setVisibility(View.GONE);
        mClockView.setVisibility(View.VISIBLE);

        if (mFirstPlayerView != null) {
            mFirstPlayerView.setVisibility(View.VISIBLE);
        }

        // Assist rows are hidden for an own goal and shown otherwise, and they are skipped
        // entirely when they were never created.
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

        if (isGoal) {
            if (mEvent.IsOwnGoal) {
                // For an own goal only the first row is updated, and the assist rows keep their
                // old detail text while they are hidden.
                mFirstPlayerView.setDetailedText(R.string.event_reporting_own_goal);
            } else {
                if (selectedPlayers.selectedGoalPlayer != null) {
                    mFirstPlayerView.setDetailedText(selectedPlayers.selectedGoalPlayer.toString());
                } else {
                    // A goal with no chosen scorer shows the unknown-player text, while missing
                    // assists show the no-player text.
                    mFirstPlayerView.setDetailedText(R.string.event_reporting_unknown_player_choice);
                }

                if (selectedPlayers != null && selectedPlayers.selectedAssist1Player != null) {
                    mSecondPlayerView.setDetailedText(selectedPlayers.selectedAssist1Player.toString());
                } else {
                    mSecondPlayerView.setDetailedText(R.string.event_reporting_no_player_choice);
                }
                if (selectedPlayers != null && selectedPlayers.selectedAssist2Player != null) {
                    mThirdPlayerView.setDetailedText(selectedPlayers.selectedAssist2Player.toString());
                } else {
                    mThirdPlayerView.setDetailedText(R.string.event_reporting_no_player_choice);
                }
            }
        }

        if (isPenalty) {
            // Without a chosen penalty player the first row keeps whatever detail text it already
            // had.
            if (selectedPlayers != null && selectedPlayers.selectedPenaltyPlayer != null) {
                mFirstPlayerView.setDetailedText(selectedPlayers.selectedPenaltyPlayer.toString());
            }

            if (selectedPenaltyType != null) {
                mPenaltyTypeView.setDetailedText(selectedPenaltyType.Name);
            } else {
                mPenaltyTypeView.setDetailedText(R.string.event_reporting_no_penalty_type_set);
            }
        }

        // Each call rewrites the edit box from mEvent.EventText. The box therefore shows the
        // event's stored text again after every clock, player or penalty change.
        if (mEditText != null) {
            mEditText.setText(mEvent.EventText);
            // Event types that set no placeholder get the generic commentary prompt here.
            if (TextUtils.isEmpty(mCommentPlaceholder)) {
                mCommentPlaceholder = getString(R.string.event_reporting_enter_commentary_text);
            }
            mEditText.setHint(mCommentPlaceholder);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // On a failed fetch selectedPlayers stays null, so the views stay hidden.
        ErrorHelper.defaultDataFetchFailed(this, error);
    }

    @Override
    public void onResponse(FloorballEREventForEdit result) {
        // The response can arrive after the fragment is detached. It is then dropped, because the
        // string and view calls below need an activity.
        if (getActivity() == null) {
            return;
        }

        // Server data replaces the event, report and team taken from the arguments, and players
        // and penalty type are set for the first time in edit mode.
        mEvent = result.FloorballEREvent;
        selectedPlayers = new SelectedPlayers(result.GoalPlayer, result.Assist1Player, result.Assist2Player, result.PenaltyPlayer);
        selectedPenaltyType = result.PenaltyType;
        mReport = result.FloorballEventReport;
        mSelectedTeam = result.TeamName;

        // Only activities that implement the container interface receive the team roster and team
        // ID.
        if (getActivity() instanceof FloorballEREventFragmentEditHelperPlayerContainer) {
            FloorballEREventFragmentEditHelperPlayerContainer a = (FloorballEREventFragmentEditHelperPlayerContainer) getActivity();
            a.setSelectedPlayers(result.EventTeamPlayers);
            a.setSelectedTeam(result.TeamID);
        }

        // The texts are built only now, because in edit mode the event type and team name are
        // known only after the fetch.
        setEventTexts();

        updateUI();
    }

    /**
     * Holds the chosen player for each role, and any of them may be null. The constructor assigns
     * its arguments by position: goal, assist 1, assist 2 and then penalty.
     */
    public static class SelectedPlayers {
        public PlayerForSelectList selectedGoalPlayer;
        PlayerForSelectList selectedAssist1Player;
        PlayerForSelectList selectedAssist2Player;
        PlayerForSelectList selectedPenaltyPlayer;

        public SelectedPlayers(PlayerForSelectList selectedTrackedPlayer, PlayerForSelectList selectedStartingPositionPlayer, PlayerForSelectList selectedSubstitutedPlayer, PlayerForSelectList penaltyPlayer) {
            selectedGoalPlayer = selectedTrackedPlayer;
            selectedAssist1Player = selectedStartingPositionPlayer;
            selectedAssist2Player = selectedSubstitutedPlayer;
            selectedPenaltyPlayer = penaltyPlayer;
        }
    }

    /**
     * Opens the player picker for one row. The four flags are checked in the order goal, assist 1,
     * assist 2, penalty and the first true flag wins. For example, a penalty row built with false,
     * false, false, true asks for PenaltyPlayer.
     */
    private class EditPlayerListener implements View.OnClickListener {

        private final boolean mIsGoalPlayer;
        private final boolean mIsAssist1Player;
        private final boolean mIsAssist2Player;
        private final boolean mIsPenaltyPlayer;

        EditPlayerListener(boolean isGoalPlayer, boolean isAssist1Player, boolean isAssist2Player, boolean isPenaltyPlayer) {
            mIsGoalPlayer = isGoalPlayer;
            mIsAssist1Player = isAssist1Player;
            mIsAssist2Player = isAssist2Player;
            mIsPenaltyPlayer = isPenaltyPlayer;
        }

        @Override
        public void onClick(View v) {
            // If all flags are false, INVALID is passed on to the picker.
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
            mEditHelper.showEditPlayer(type);
        }
    }

    /**
     * An optional extra interface for the host activity, and onResponse calls both methods after
     * an edit fetch succeeds.
     */
    public interface FloorballEREventFragmentEditHelperPlayerContainer {
        void setSelectedPlayers(List<PlayerForSelectList> players);

        void setSelectedTeam(long selectedTeamID);
    }
}
