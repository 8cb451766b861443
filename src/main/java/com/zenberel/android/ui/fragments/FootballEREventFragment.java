/*
 * Screen for creating or editing one football match-report event, such as a goal, substitution,
 * card, period change or comment. makeFragment packs the header, report, event, team name and any
 * preselected players into the arguments. onCreate unpacks them, or in edit mode asks DataManager
 * for the event and fills the same state in onResponse. Player and clock pickers opened through
 * mEditHelper report back through playerSelected and clockSet, which change mEvent and
 * selectedPlayers and redraw with updateUI. finish copies the typed text into mEvent and passes it
 * to mHelper.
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
import com.zenberel.android.enums.FootballEREventType;
import com.zenberel.android.enums.FootballERGameStatus;
import com.zenberel.android.enums.PlayerEventType;
import com.zenberel.android.models.FootballEREvent;
import com.zenberel.android.ui.fragments.eventreport.EventReportPlayerSelectFragment;
import com.zenberel.android.ui.fragments.eventreport.EventReportSetGameClockFragment;
import com.zenberel.android.ui.widget.ZenberelListItemWithImage;
import com.zenberel.android.utils.ErrorHelper;
import com.zenberel.android.utils.IconHelper;
import com.zenberel.android.utils.TextFormattingHelper;
import com.zenberel.android.viewmodels.GameHeaderInfo;
import com.zenberel.android.viewmodels.PlayerForSelectList;
import com.zenberel.android.viewmodels.football.FootballEREventForEdit;
import com.zenberel.android.viewmodels.football.FootballEventReportViewModel;

import java.util.List;

import javax.inject.Inject;

/**
 * Implements the three callbacks this screen waits on: the edit-mode data request, the player
 * picker and the clock picker.
 */
public class FootballEREventFragment extends BaseEREventFragment implements ResponseListener<FootballEREventForEdit>,
                                                                            EventReportPlayerSelectFragment.PlayerSelectedListener,
                                                                            EventReportSetGameClockFragment.ClockSetListener {

    /**
     * Filled by the Dagger adapter; onCreate uses it in edit mode, so injection has to happen
     * before that.
     */
    @Inject
    DataManager         mDataManager;
    @Inject
    ImageLoader         mImageLoader;

    /**
     * Event being built or edited; the pickers and eventTextSet change it in place, and finish
     * hands it to mHelper.
     */
    private FootballEREvent mEvent;
    /**
     * Supplies the game status, period length and period count used for the clock window and the
     * period titles.
     */
    private FootballEventReportViewModel mReport;
    private String              mEventText;
    /**
     * Team name put into the goal, substitution, chance and card titles.
     */
    private String              mSelectedTeam;

    /**
     * Set once in initializeSpecificViews by comparing the event's type id with each type's value;
     * they decide which player rows exist and how updateUI fills them.
     */
    private boolean             isGoal;
    private boolean             isSubstitution;
    private boolean             isYellowCard;
    private boolean             isRedCard;

    /**
     * The first row exists only for goals, substitutions and cards, and the second only for goals
     * and substitutions; otherwise they stay null, which is why updateUI checks them.
     */
    private ZenberelListItemWithImage mFirstPlayerView;
    private ZenberelListItemWithImage mSecondPlayerView;

    /**
     * Type-specific comment hint from setEventTexts; while it is still empty, updateUI falls back
     * to the generic comment hint and keeps it.
     */
    private String            mCommentPlaceholder;

    /**
     * Null until onCreate (new events) or onResponse (edit mode) fills it; updateUI returns early
     * while it is null.
     */
    private SelectedPlayers selectedPlayers;

    /**
     * Static, so it is shared by all instances and outlives any one fragment; makeFragment
     * replaces it only when given a non-null list.
     */
    private static List<Long>   mListOfSharableLiveTimelineItems;


    /**
     * Click handler for a player row that opens the player picker for the role given by its flags.
     */
    private class EditPlayerListener implements View.OnClickListener {
        private final boolean mIsGoalPlayer;
        private final boolean mIsAssistPlayer;
        private final boolean mIsSubInPlayer;
        private final boolean mIsSubOutPlayer;

        EditPlayerListener(boolean isGoalPlayer, boolean isAssistPlayer,
                           boolean isSubInPlayer, boolean isSubOutPlayer) {
            mIsGoalPlayer   = isGoalPlayer;
            mIsAssistPlayer = isAssistPlayer;
            mIsSubInPlayer  = isSubInPlayer;
            mIsSubOutPlayer = isSubOutPlayer;
        }
        @Override
        public void onClick(View view) {
            // Flags are tested in the order goal, assist, sub-in, sub-out, and the first true one
            // wins. With all flags false the type stays INVALID, which is what card rows pass,
            // since they are built with isGoal and isSubstitution both false.
            PlayerEventType type = PlayerEventType.INVALID;

            if (mIsGoalPlayer) {
                type = PlayerEventType.GoalPlayer;
            } else if (mIsAssistPlayer) {
                type = PlayerEventType.Assist1Player;
            } else if (mIsSubInPlayer) {
                type = PlayerEventType.SubInPlayer;
            } else if (mIsSubOutPlayer) {
                type = PlayerEventType.SubOutPlayer;
            }

            mEditHelper.showEditPlayer(type);
        }
    }

    /**
     * Holds the five player slots for a goal, substitution or card; any slot may be null, meaning
     * no player has been chosen yet.
     */
    public static class SelectedPlayers {
        public PlayerForSelectList selectedGoalPlayer;
        PlayerForSelectList selectedAssistPlayer;
        PlayerForSelectList selectedPlayerIn;
        PlayerForSelectList selectedPlayerOut;
        PlayerForSelectList selectedCardPlayer;

        public SelectedPlayers(PlayerForSelectList selectedGoalPlayer, PlayerForSelectList selectedAssistPlayer,
                               PlayerForSelectList selectedPlayerIn, PlayerForSelectList selectedPlayerOut,
                               PlayerForSelectList selectedCardPlayer) {
            this.selectedGoalPlayer     = selectedGoalPlayer;
            this.selectedAssistPlayer   = selectedAssistPlayer;
            this.selectedPlayerIn       = selectedPlayerIn;
            this.selectedPlayerOut      = selectedPlayerOut;
            this.selectedCardPlayer     = selectedCardPlayer;
        }
    }

    /**
     * Stores every input in the arguments bundle rather than in fields, so onCreate can read them
     * back after the fragment is recreated. Player keys are written only when selectedPlayers is
     * non-null; missing keys read back as null, which gives a SelectedPlayers with all slots
     * empty.
     */
    public static FootballEREventFragment makeFragment(GameHeaderInfo headerInfo,
                                                       FootballEventReportViewModel report,
                                               FootballEREvent event,
                                               String selectedTeam,
                                               SelectedPlayers selectedPlayers,
                                               boolean isEditMode,
                                               List<Long> listOfSharableLiveTimelineItems) {

        FootballEREventFragment fragment = new FootballEREventFragment();

        if (listOfSharableLiveTimelineItems != null) {
            mListOfSharableLiveTimelineItems = listOfSharableLiveTimelineItems;
        }

        Bundle args = new Bundle();
        args.putParcelable("GAME_HEADER_INFO", headerInfo);
        args.putSerializable("REPORT", report);
        args.putSerializable("EVENT", event);
        args.putString("SELECTED_TEAM", selectedTeam);

        if (selectedPlayers != null) {
            args.putParcelable("GOAL_PLAYER", selectedPlayers.selectedGoalPlayer);
            args.putParcelable("ASSIST_PLAYER", selectedPlayers.selectedAssistPlayer);
            args.putParcelable("PLAYER_IN", selectedPlayers.selectedPlayerIn);
            args.putParcelable("PLAYER_OUT", selectedPlayers.selectedPlayerOut);
            args.putParcelable("CARD_PLAYER", selectedPlayers.selectedCardPlayer);
        }

        // Decides in onCreate between loading the event from DataManager and using the players
        // passed here.
        args.putBoolean("IS_EDIT_MODE", isEditMode);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * The host activity must implement both EREventFragmentEditHelper and EREventFragmentHelper.
     * Only the first cast is wrapped, so that a mismatch names the missing interface; the second
     * cast throws a plain ClassCastException.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            mEditHelper = (EREventFragmentEditHelper) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must be of type " + EREventFragmentEditHelper.class.getSimpleName());
        }
        mHelper = (EREventFragmentHelper) getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        GameHeaderInfo headerInfo   = args.getParcelable("GAME_HEADER_INFO");
        mReport                     = (FootballEventReportViewModel) args.getSerializable("REPORT");
        mEvent                      = (FootballEREvent) args.getSerializable("EVENT");
        mSelectedTeam               = args.getString("SELECTED_TEAM");

        boolean isEditMode          = args.getBoolean("IS_EDIT_MODE");

        if (isEditMode) {
            // Asynchronous request by event id; the result comes back to this fragment through
            // onResponse or onErrorResponse.
            mDataManager.getFootballEREventForEdit(mEvent.FootballEREventID, this);
        } else {
            PlayerForSelectList selectedGoalPlayer      = args.getParcelable("GOAL_PLAYER");
            PlayerForSelectList selectedAssistPlayer    = args.getParcelable("ASSIST_PLAYER");
            PlayerForSelectList selectedPlayerIn        = args.getParcelable("PLAYER_IN");
            PlayerForSelectList selectedPlayerOut       = args.getParcelable("PLAYER_OUT");
            PlayerForSelectList selectedCardPlayer      = args.getParcelable("CARD_PLAYER");
            // A missing argument key gives a null slot, which is later shown as the select-player
            // prompt.
            selectedPlayers = new SelectedPlayers(selectedGoalPlayer, selectedAssistPlayer,
                    selectedPlayerIn, selectedPlayerOut, selectedCardPlayer);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        // Only the new-event path has players at this point; in edit mode, onResponse runs
        // setEventTexts and updateUI once the data arrives.
        if (selectedPlayers != null) {
            setEventTexts();
            updateUI();
        }

        return rootView;
    }

    // region ClockSetListener
    @Override
    public void clockSet(long gameClockSecond) {
        // Stores the picked game clock, in seconds, on the event; updateUI then reformats it for
        // the clock row.
        mEvent.GameClockSecond = gameClockSecond;
        updateUI();
    }
    // endregion

    // region PlayerSelectedListener
    @Override
    public void playerSelected(PlayerForSelectList selectedPlayer, boolean isOwnGoal, PlayerEventType event, List<Long> listOfSharableLiveTimelineItems) {
        // Branches on the type of mEvent, not on the event argument; the argument only picks the
        // slot within a goal or substitution. Card events store the player whatever the argument
        // says, and other types change nothing but still redraw.
        switch (FootballEREventType.GetValue((int)mEvent.FootballEREventTypeID)) {
            case Goal:
                // An own goal clears the shown scorer and sets IsOwnGoal, leaving GoalPlayerID as
                // it was; updateUI then shows the own-goal text and hides the assist row. Picking
                // a scorer or assister afterwards clears IsOwnGoal again.
                if (isOwnGoal) {
                    mEvent.IsOwnGoal = true;
                    selectedPlayers.selectedGoalPlayer = null;
                } else {
                    if (event == PlayerEventType.GoalPlayer) {
                        mEvent.IsOwnGoal = false;
                        selectedPlayers.selectedGoalPlayer = selectedPlayer;
                        mEvent.GoalPlayerID = selectedPlayer.PlayerID;
                    } else if (event == PlayerEventType.Assist1Player) {
                        mEvent.IsOwnGoal = false;
                        selectedPlayers.selectedAssistPlayer = selectedPlayer;
                        mEvent.AssistPlayerID = selectedPlayer.PlayerID;
                    }
                }
                break;
            case Substitution:
                if (event == PlayerEventType.SubInPlayer) {
                    selectedPlayers.selectedPlayerIn = selectedPlayer;
                    mEvent.SubInPlayerID = selectedPlayer.PlayerID;
                } else if (event == PlayerEventType.SubOutPlayer) {
                    selectedPlayers.selectedPlayerOut = selectedPlayer;
                    mEvent.SubOutPlayerID = selectedPlayer.PlayerID;
                }
                break;
            case YellowCard:
            case RedCard:
                mEvent.CardPlayerID = selectedPlayer.PlayerID;
                selectedPlayers.selectedCardPlayer = selectedPlayer;
                break;
        }
        updateUI();
    }
    // endregion

    // region ResponseListener
    @Override
    public void onErrorResponse(VolleyError error) {
        // Hands the failure to the shared data-fetch error handling.
        ErrorHelper.defaultDataFetchFailed(this, error);
    }

    @Override
    public void onResponse(FootballEREventForEdit response) {
        // The request is asynchronous, so the fragment may be detached by now; without an activity
        // there is nothing to update.
        if (getActivity() == null) return;

        // The server copy replaces the event, report, team name and all five player slots read in
        // onCreate.
        mEvent          = response.FootballEREvent;
        selectedPlayers = new FootballEREventFragment.SelectedPlayers(
                response.GoalPlayer, response.AssistPlayer, response.SubInPlayer, response.SubOutPlayer,
                response.CardPlayer);
        mReport         = response.FootballEventReport;
        mSelectedTeam   = response.TeamName;

        // Only an activity implementing the container interface receives the team's players and
        // team id from the response.
        if (getActivity() instanceof FootballEREventFragmentEditHelperPlayerContainer) {
            FootballEREventFragmentEditHelperPlayerContainer container = (FootballEREventFragmentEditHelperPlayerContainer) getActivity();
            container.setSelectedPlayers(response.EventTeamPlayers);
            container.setSelectedTeam(response.TeamID);
        }

        // setEventTexts reads selectedPlayers, mReport and mSelectedTeam, so it must follow the
        // assignments above. It must also precede updateUI, which shows mEventText and the
        // placeholder.
        setEventTexts();
        updateUI();
    }
    // endregion

    // region override

    private void updateUI() {

        // without the selected players the UI would show incomplete info
        if (selectedPlayers == null) {
            return;
        }

        // Runs after each change from onCreateView, the pickers, the clock and onResponse; past
        // the guard, every row is refilled from mEvent and selectedPlayers.
        mEventTextView.setText(mEventText);

        mLoadingIndicator.setVisibility(View.GONE);
        // make interesting stuff visible
        mClockView.setVisibility(View.VISIBLE);

        if (mFirstPlayerView != null) {
            mFirstPlayerView.setVisibility(View.VISIBLE);
        }

        // The second row is hidden when IsOwnGoal is set, since an own goal has no assister;
        // otherwise it is shown.
        if (mSecondPlayerView != null && !mEvent.IsOwnGoal) {
            mSecondPlayerView.setVisibility(View.VISIBLE);
        } else {
            if (mSecondPlayerView != null) {
                mSecondPlayerView.setVisibility(View.GONE);
            }
        }

        mEditText.setVisibility(View.VISIBLE);

        // see what the 2 folded player fields must look like
        // 1. fill in the clock
        mClockView.setDetailedText(TextFormattingHelper.formatGameClockTime(mEvent.GameClockSecond));

        // 2. fill in goal entry
        if (isGoal) {
            // For an own goal only the first row changes; the assist row's text is left as it is
            // because that row is hidden above.
            if (mEvent.IsOwnGoal) {
                mFirstPlayerView.setDetailedText(R.string.ownGoal);
            } else {
                // we might have a scorer...
                if (selectedPlayers.selectedGoalPlayer != null) {
                    // Player names come from the player object's toString. An empty scorer slot
                    // shows the select prompt, and an empty assist slot shows the no-assist text,
                    // since a goal may have no assister.
                    mFirstPlayerView.setDetailedText(selectedPlayers.selectedGoalPlayer.toString());
                } else {
                    mFirstPlayerView.setDetailedText(R.string.selectPlayer);
                }
                // we might have an assister...
                if (selectedPlayers != null && selectedPlayers.selectedAssistPlayer != null) {
                    mSecondPlayerView.setDetailedText(selectedPlayers.selectedAssistPlayer.toString());
                } else {
                    mSecondPlayerView.setDetailedText(R.string.noAssistPlayer);
                }
            }
        }

        // 3. fill in sub entry
        if (isSubstitution) {
            // A substitution uses the first row for the player coming in and the second for the
            // player going out; an empty slot in either shows the select prompt.
            if (selectedPlayers != null && selectedPlayers.selectedPlayerIn != null) {
                mFirstPlayerView.setDetailedText(selectedPlayers.selectedPlayerIn.toString());
            } else {
                mFirstPlayerView.setDetailedText(R.string.selectPlayer);
            }
            if (selectedPlayers != null && selectedPlayers.selectedPlayerOut != null) {
                mSecondPlayerView.setDetailedText(selectedPlayers.selectedPlayerOut.toString());
            } else {
                mSecondPlayerView.setDetailedText(R.string.selectPlayer);
            }
        }

        // 4. cards
        if (isYellowCard || isRedCard) {
            // Cards use only the first row.
            if (selectedPlayers != null && selectedPlayers.selectedCardPlayer != null) {
                mFirstPlayerView.setDetailedText(selectedPlayers.selectedCardPlayer.toString());
            } else {
                mFirstPlayerView.setDetailedText(R.string.selectPlayer);
            }
        }

        if(mEditText != null) {
            // The edit field is set from mEvent.EventText on each redraw, so it shows the event's
            // stored text at that moment.
            mEditText.setText(mEvent.EventText);

            // Types for which setEventTexts sets no hint, such as a kick-off, fall back to the
            // generic comment hint, which is then kept for later redraws.
            if(TextUtils.isEmpty(mCommentPlaceholder)) {
                mCommentPlaceholder = getString(R.string.placeholderCommentEvent);
            }

            mEditText.setHint(mCommentPlaceholder);
        }
    }





    /**
     * Adds the clock handler and the player rows for this event type to mRootView. Rows are built
     * hidden, and updateUI reveals them once players are known. Reads mEvent and mReport, which
     * onCreate sets from the arguments.
     */
    @Override
    protected void initializeSpecificViews() {

        // set time
        mClockView.setDetailedText(TextFormattingHelper.formatGameClockTime(mEvent.GameClockSecond));
        mClockView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftwareKeyboard(getView());

                long startTime, endTime;

                // Limits the picker to the current period's window. With a period length of 2700
                // seconds and 2 periods, the first half is 0 to 2700, the second half 2700 to 5400
                // and overtime 5400 to 7200. Any status without its own case falls through default
                // into the first-half window.
                switch (FootballERGameStatus.GetValue((int)mReport.FootballERGameStatusID)) {
                    default:
                    case FirstHalf:
                        startTime   = 0;
                        endTime     = mReport.PeriodLengthInSeconds;
                        break;
                    case SecondHalf:
                        // The second half always ends at twice the period length, whatever
                        // NumberOfPeriods is.
                        startTime   = mReport.PeriodLengthInSeconds;
                        endTime     = mReport.PeriodLengthInSeconds * 2;
                        break;
                    case Overtime:
                        startTime   = mReport.PeriodLengthInSeconds * mReport.NumberOfPeriods;
                        endTime     = (mReport.PeriodLengthInSeconds * mReport.NumberOfPeriods) + 1800; // 15 minutes * 2 times
                        break;
                }

                // The picker gets the last reported clock second along with the window, and its
                // choice comes back through clockSet.
                mEditHelper.showEditClock(mReport.LatestReportedGameClockSecond, startTime, endTime);
            }
        });

        // set event fields
        isGoal          = mEvent.FootballEREventTypeID == FootballEREventType.Goal.getValue();
        // Each flag compares the raw type id with one enum value; a type matching none of the four
        // gets no player rows.
        isSubstitution  = mEvent.FootballEREventTypeID == FootballEREventType.Substitution.getValue();
        isYellowCard    = mEvent.FootballEREventTypeID == FootballEREventType.YellowCard.getValue();
        isRedCard       = mEvent.FootballEREventTypeID == FootballEREventType.RedCard.getValue();

        if (isGoal || isSubstitution || isYellowCard || isRedCard) {

            // A separator goes above the first row only when that row is built.
            mRootView.addView(getSeparatorView());

            mFirstPlayerView = new ZenberelListItemWithImage(getActivity());
            mFirstPlayerView.image.setScaleType(ImageView.ScaleType.CENTER);
            if (isGoal) {
                mFirstPlayerView.setImageIconText(IconHelper.getIconFontStringForEventReportingItem(FootballEREventType.Goal));
                mFirstPlayerView.setText(R.string.scorer);
            } else if (isSubstitution) {
                mFirstPlayerView.setImageIconText(IconHelper.getIconFontStringForEventReportingItem(FootballEREventType.Substitution));
                mFirstPlayerView.setText(R.string.playerIn);
            } else if (isYellowCard) {
                mFirstPlayerView.setImageIconText(IconHelper.getIconFontStringForEventReportingItem(FootballEREventType.YellowCard));
                mFirstPlayerView.setText(R.string.cardedPlayer);
            } else if (isRedCard) {
                mFirstPlayerView.setImageIconText(IconHelper.getIconFontStringForEventReportingItem(FootballEREventType.RedCard));
                mFirstPlayerView.setText(R.string.disqualifiedPlayer);
            }

            // Goal rows open the scorer picker and substitution rows the player-in picker; card
            // rows pass all flags false and so open with INVALID.
            mFirstPlayerView.setOnClickListener(new EditPlayerListener(isGoal, false, isSubstitution, false));
            mFirstPlayerView.setVisibility(View.GONE);
            mRootView.addView(mFirstPlayerView);
        }

        if (isGoal || isSubstitution) {

            // Goals and substitutions always build the first row above, so this separator splits
            // the two rows.
            if( mFirstPlayerView != null) {
                mRootView.addView(getSeparatorView());
            }

            mSecondPlayerView = new ZenberelListItemWithImage(getActivity());
            mSecondPlayerView.image.setScaleType(ImageView.ScaleType.CENTER);
            if (isGoal) {
                mSecondPlayerView.setImageIconText(IconHelper.getIconFontStringForAssist());
                mSecondPlayerView.setText(R.string.assister);
            } else if (isSubstitution) {
                mSecondPlayerView.setImageIconText(IconHelper.getIconFontStringForEventReportingItem(FootballEREventType.Substitution));
                mSecondPlayerView.setText(R.string.playerOut);
            }
            // Goal rows open the assist picker, and substitution rows the player-out picker.
            mSecondPlayerView.setOnClickListener(new EditPlayerListener(false, isGoal, false, isSubstitution));
            mSecondPlayerView.setVisibility(View.GONE);
            mRootView.addView(mSecondPlayerView);
        }
    }

    @Override
    protected void eventTextSet(String text) {
        // Keeps the typed text on the event; finish reads the edit field again before handing the
        // event over.
        mEvent.EventText = text;
    }


    /**
     * Sets the title mEventText and, for most types, the comment hint, based on the event type;
     * types without a hint leave mCommentPlaceholder as it was. The goal, substitution and card
     * cases read selectedPlayers, and the goal case also reads mReport, so both must be set before
     * this runs.
     */
    private void setEventTexts() {

        FootballEREventType eventType = FootballEREventType.GetValue((int) mEvent.FootballEREventTypeID);
        switch (eventType) {
            case KickOff:
                mEventText = getString(R.string.kickoff);
                break;
            case Goal:
                mEventText = getString(R.string.goalFor, mSelectedTeam);
                if (mEvent.IsOwnGoal) {
                    getString(R.string.ownGoalComment);
                } else if (mReport.FootballERGameStatusID == FootballERGameStatus.Penalties.getValue()) {
                    getString(R.string.penaltyGoalComment, selectedPlayers.selectedGoalPlayer);
                } else if (selectedPlayers.selectedAssistPlayer != null) {
                    getString(
                            R.string.goalCommentWithAssist, selectedPlayers.selectedGoalPlayer, selectedPlayers.selectedAssistPlayer);
                } else {
                    getString(R.string.goalCommentWithoutAssist, selectedPlayers.selectedGoalPlayer);
                }
                mCommentPlaceholder = getString(R.string.placeholderCommentGoal);
                hideZenberelShareToolbarForTestGame();
                break;
            case StartPenalties:
                mEventText = getString(R.string.startPenalties);
                break;
            case EndOfFirstHalf:
                // A one-period game ends with its first half, so NumberOfPeriods 1 gives the
                // one-period final-whistle title, while 2 gives end of first half.
                if (mReport.NumberOfPeriods == 1) {
                    mEventText = getString(R.string.finalWhistleOnePeriod);
                } else {
                    mEventText = getString(R.string.endFirstHalf);
                }
                getString(R.string.scoreComment, mReport.HomeTeamScore, mReport.AwayTeamScore);
                mCommentPlaceholder = getString(R.string.placeholderCommentFinalWhistleFirstHalf);
                break;
            case StartSecondHalf:
                mEventText = getString(R.string.startSecondHalf);
                break;
            case EndOfSecondHalf:
                // In the same way, NumberOfPeriods 2 makes the end of the second half the final
                // whistle; any other count shows end of second half.
                if (mReport.NumberOfPeriods == 2) {
                    mEventText = getString(R.string.finalWhistleTwoPeriods);
                } else {
                    mEventText = getString(R.string.endSecondHalf);
                }
                getString(R.string.scoreComment, mReport.HomeTeamScore, mReport.AwayTeamScore);
                mCommentPlaceholder = getString(R.string.placeholderCommentFinalWhistleSecondHalf);
                break;
            case StartThirdHalf:
                mEventText = getString(R.string.startThirdHalf);
                break;
            case EndOfThirdHalf:
                mEventText = getString(R.string.endThirdHalf);
                getString(R.string.scoreComment, mReport.HomeTeamScore, mReport.AwayTeamScore);
                mCommentPlaceholder = getString(R.string.placeholderCommentFinalWhistleThirdHalf);
                break;
            case StartOvertime:
                mEventText = getString(R.string.startOvertime);
                break;
            case EndOvertime:
                mEventText = getString(R.string.endOvertime);
                getString(R.string.scoreComment, mReport.HomeTeamScore, mReport.AwayTeamScore);
                mCommentPlaceholder = getString(R.string.placeholderCommentFinalWhistleOvertime);
                break;
            case FinalWhistle:
                mEventText = getString(R.string.finalWhistle);
                getString(R.string.scoreComment, mReport.HomeTeamScore, mReport.AwayTeamScore);
                mCommentPlaceholder = getString(R.string.placeholderCommentFinalWhistle);
                break;
            case Substitution:
                mEventText = getString(R.string.substitution_for_team, mSelectedTeam);
                getString(R.string.substitutionComment, selectedPlayers.selectedPlayerIn, selectedPlayers.selectedPlayerOut);
                mCommentPlaceholder = getString(R.string.placeholderCommentSub);
                break;
            case Chance:
                mEventText = getString(R.string.chance, mSelectedTeam);
                getString(R.string.chanceComment, mSelectedTeam);
                mCommentPlaceholder = getString(R.string.placeholderCommentChance);
                break;
            case RedCard:
                mEventText = getString(R.string.redCard, mSelectedTeam);
                getString(R.string.cardComment, selectedPlayers.selectedCardPlayer);
                mCommentPlaceholder = getString(R.string.placeholderCommentCard);
                break;
            case YellowCard:
                mEventText = getString(R.string.yellowCard, mSelectedTeam);
                getString(R.string.cardComment, selectedPlayers.selectedCardPlayer);
                mCommentPlaceholder = getString(R.string.placeholderCommentCard);
                break;
            case Comment:
                mEventText = getString(R.string.comment);
                getString(R.string.commentComment, getMember().FullName);
                mCommentPlaceholder = getString(R.string.placeholderCommentComment);
                break;
            default:
                // Any type without its own case gets this fixed title, not a string resource, and
                // keeps the previous hint.
                mEventText = "Event";
                break;
        }
    }

    @Override
    protected void finish() {
        mEvent.EventText = mEditText.getText().toString();
        FootballEREventType eventType = FootballEREventType.GetValue((int)mEvent.FootballEREventTypeID);
        // Only comment events require text: an empty comment shows a toast and the screen stays
        // open, while other types may finish with no text.
        if (eventType == FootballEREventType.Comment && mEvent.EventText.isEmpty()) {
            Toast.makeText(getActivity(), getString(R.string.emptyCommentError), Toast.LENGTH_LONG).show();
        } else {
            hideSoftwareKeyboard(getView());

            // The finished event, with its picked players, clock and text, goes to the host
            // activity.
            mHelper.onFinished(mEvent);
        }
    }
    // endregion

    public interface FootballEREventFragmentEditHelperPlayerContainer {
        /**
         * Optional host-activity interface: onResponse calls it only when the activity implements
         * it, passing the team's players and team id from the edit response.
         */
        void setSelectedPlayers(List<PlayerForSelectList> players);

        void setSelectedTeam(long teamID);
    }
}
