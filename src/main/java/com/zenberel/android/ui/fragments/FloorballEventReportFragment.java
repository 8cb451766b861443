/*
 * Runs live event reporting for one floorball game. It loads or creates the report, keeps a
 * running game clock, and sends each reported event through a chain of selection screens before it
 * goes to the data manager. A tap on an action row builds `newEvent`. Team select, then player or
 * penalty select, then the comment/edit fragment follow, and `onFinished` inserts the event. The
 * insert callback replaces `mReport` with the updated report returned by the server and re-derives
 * the buttons from it. The game-section button moves the status through period starts and ends,
 * overtime, penalties and the final whistle, starting or stopping the timer as it goes. `mReport`
 * is also touched by the timer callback, so the timer method, `setReport`, `clockSet` and the
 * insert callback take the fragment's monitor when they access it.
 */
package com.zenberel.android.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.zenberel.android.R;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.enums.FloorballEREventType;
import com.zenberel.android.enums.FloorballERGameStatus;
import com.zenberel.android.enums.PlayerEventType;
import com.zenberel.android.interfaces.IEREvent;
import com.zenberel.android.interfaces.IEventReport;
import com.zenberel.android.models.FloorballEREvent;
import com.zenberel.android.models.FloorballEventReport;
import com.zenberel.android.ui.fragments.dialogs.PromptDialogFragment;
import com.zenberel.android.ui.fragments.dialogs.ValidationDialogFragment;
import com.zenberel.android.ui.fragments.eventreport.EventReportPlayerSelectFragment;
import com.zenberel.android.ui.fragments.eventreport.EventReportSetGameClockFragment;
import com.zenberel.android.ui.fragments.eventreport.EventReportStartFragment;
import com.zenberel.android.ui.fragments.eventreport.EventReportTeamSelectFragment;
import com.zenberel.android.ui.fragments.eventreport.FloorballPenaltyTypeSelectFragment;
import com.zenberel.android.utils.ErrorHelper;
import com.zenberel.android.utils.IconHelper;
import com.zenberel.android.utils.TextFormattingHelper;
import com.zenberel.android.viewmodels.GameHeaderInfo;
import com.zenberel.android.viewmodels.PlayerForSelectList;
import com.zenberel.android.viewmodels.androidspecifics.BaseEventReport;
import com.zenberel.android.viewmodels.floorball.FloorballEventReportViewModel;
import com.zenberel.android.viewmodels.floorball.FloorballPenaltyTypeForSelectList;
import com.zenberel.android.viewmodels.floorball.InitFloorballEventReport;
import com.zenberel.android.viewmodels.volleyball.PlayerTeamStaffForSelectList;
import com.zenberel.android.volley.VolleyErrorHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Acts as the listener for team, player, penalty-type, clock and prompt-dialog results. It decides
 * from `mEditFragment` whether a result belongs to the open edit fragment or to the new-event
 * flow.
 */
public class FloorballEventReportFragment extends BaseEventReportFragment implements BaseEREventFragment.EREventFragmentHelper, PromptDialogFragment.PromptDialogListener, FloorballPenaltyTypeSelectFragment.PenaltyTypeSelectedListener {

    /**
     * The action rows are built disabled in `initializeViews`, and `initFromExistingEventReport`
     * enables them for each game status.
     */
    private ActionRowHolder mAddGoal;
    private ActionRowHolder mAddPenalty;
    private ActionRowHolder mAddComment;
    /**
     * Report as last received from the server or adopted from the existing ones. It stays null
     * until the init request answers or a report is inserted. Several methods read it without a
     * null check, so they must only be reachable after it is set.
     */
    private FloorballEventReportViewModel mReport;
    /**
     * This is non-null while the event comment/edit fragment is open. `playerSelected`,
     * `floorballPenaltyTypeSelected` and `clockSet` check it to forward picker results there
     * instead of into `newEvent`.
     */
    private FloorballEREventFragment mEditFragment;

    /**
     * Event being assembled across the selection screens. It is replaced on each action-row click
     * and each section-change click.
     */
    private FloorballEREvent newEvent;
    /**
     * Flipped on every timer tick while the clock is not advancing, which makes the section-change
     * text blink.
     */
    private boolean mGameSectionChangeBlinkStatus;
    /**
     * Players picked during a flow are handed to the comment fragment for display. They keep their
     * value across events until a later selection overwrites them.
     */
    private PlayerForSelectList selectedGoalPlayer;
    private PlayerForSelectList selectedAssist1Player;
    private final PlayerForSelectList selectedAssist2Player = null;
    private PlayerForSelectList selectedPenaltyPlayer;

    /**
     * Puts the test-game flag and the game header into the fragment arguments, so they are kept
     * when the system recreates the fragment.
     */
    public static FloorballEventReportFragment makeFragment(GameHeaderInfo game, boolean isTestGame) {
        FloorballEventReportFragment fragment = new FloorballEventReportFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("IS_TEST_GAME", isTestGame);
        bundle.putParcelable("GAME_HEADER_INFO", game);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The init request is only sent when a game header is present. The listener is registered
        // as an ongoing request and removes itself when a response or an error arrives.
        if (mGameHeaderInfo != null) {
            addOngoingRequest(mInitFloorballEventReportListener,
                    mDataManager.initFloorballEventReportVC(mGameHeaderInfo.GameID, mInitFloorballEventReportListener));
        }
    }

    @Override
    protected int getReportingLayout() {
        return R.layout.fragment_floorball_quick_score;
    }

    @Override
    public void onStart() {
        super.onStart();
        mActivity.onFragmentStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the clock timer so no tick runs after the fragment is destroyed.
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    /**
     * Runs on each timer tick. The clock advances by one second only while the status is a running
     * section and the clock is still below that section's end. Once the end is reached, the clock
     * holds and the section-change text alternates colour each tick until the user changes the
     * section.
     */
    @Override
    protected synchronized void timerFireMethod() {
        boolean isEventTimeBlinkStatus = false;
        boolean isSectionChangeTextColor = false;

        // Each check pairs a status with its upper bound. With 1200-second periods the bounds are
        // 1200, 2400 and 3600. For overtime after three periods the bound is 3600 + 600 = 4200, so
        // overtime allows ten minutes past regulation.
        if (mReport.FloorballERGameStatusID == FloorballERGameStatus.FirstPeriod.getValue() && mReport.LatestReportedGameClockSecond < mReport.PeriodLengthInSeconds) {
            isEventTimeBlinkStatus = true;
        }
        if (mReport.FloorballERGameStatusID == FloorballERGameStatus.SecondPeriod.getValue() && mReport.LatestReportedGameClockSecond < mReport.PeriodLengthInSeconds * 2) {
            isEventTimeBlinkStatus = true;
        }
        if (mReport.FloorballERGameStatusID == FloorballERGameStatus.ThirdPeriod.getValue() && mReport.LatestReportedGameClockSecond < mReport.PeriodLengthInSeconds * 3) {
            isEventTimeBlinkStatus = true;
        }
        if (mReport.FloorballERGameStatusID == FloorballERGameStatus.Overtime.getValue() && mReport.LatestReportedGameClockSecond < mReport.PeriodLengthInSeconds * mReport.NumberOfPeriods + 10 * 60) {
            isEventTimeBlinkStatus = true;
        }

        // With the clock held, the text is black on the ticks where the flag was true before
        // flipping. So it goes black, secondary, black and so on.
        if (isEventTimeBlinkStatus) {
            mReport.LatestReportedGameClockSecond++;
        } else {
            if (mGameSectionChangeBlinkStatus) {
                isSectionChangeTextColor = true;
            }
            mGameSectionChangeBlinkStatus = !mGameSectionChangeBlinkStatus;
        }
        final String gameTime = TextFormattingHelper.formatGameClockTime(mReport.LatestReportedGameClockSecond);
        // Always black while the clock runs. Otherwise it alternates between black and the
        // secondary-action colour, as computed above.
        final int textColor = isEventTimeBlinkStatus || isSectionChangeTextColor ? android.R.color.black : R.color.colorSecondaryActions;

        // View updates are posted to the UI thread. The text and colour are captured as finals
        // first, so the runnable shows this tick's values.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The fragment may be detached between posting and running; the update is then
                // dropped.
                if (getActivity() == null) {
                    return;
                }
                    mGameTime.setText(gameTime);
                    mActivity.showEventReportGameClockTime(gameTime, mGameSectionChangeBlinkStatus, mGameSectionChangeBlinkStatus);
                    mGameSectionChange.setTextColor(ContextCompat.getColor(getContext(), textColor));
            }
        });

    }

    @Override
    protected void initializeViews() {
        // The rows start disabled. If a report is already loaded when the views are rebuilt, a
        // running section resumes its clock, and the status decides which controls are enabled.
        super.initializeViews();

        mAddComment = makeActionRow(IconHelper.getIconFontStringForEventReportingItem(FloorballEREventType.Comment), R.string.testgame_add_comment, FloorballEREventType.Comment.getValue()).disable();
        mAddGoal = makeActionRow(IconHelper.getIconFontStringForEventReportingItem(FloorballEREventType.Goal), R.string.testgame_add_goal, FloorballEREventType.Goal.getValue()).disable();
        mAddPenalty = makeActionRow(IconHelper.getIconFontStringForEventReportingItem(FloorballEREventType.Penalty), R.string.penalty_title, FloorballEREventType.Penalty.getValue()).disable();

        if (mReport != null) {
            switch (FloorballERGameStatus.GetValue((int) mReport.FloorballERGameStatusID)) {
                case FirstPeriod:
                case SecondPeriod:
                case ThirdPeriod:
                case Overtime:
                    if (mTimer == null) { //Only start the timer if there is none yet
                        // Catches the stored clock up by the wall time since the report's last
                        // update before the timer resumes.
                        calculateAndSetGameClockSecond();
                        startTimer();
                    }
                    break;
                case NotStarted:
                case FirstPeriodBreak:
                case SecondPeriodBreak:
                case ThirdPeriodBreak:
                case OvertimeEnd:
                case Penalties:
                case Finished:
                    break;
            }
            initFromExistingEventReport(mReport);
        }
    }

    @Override
    public void itemClicked(long eventTypeId, boolean isStatsUpdate) {
        // Comments skip team selection and open the comment fragment directly. Goal, penalty and
        // chance go through the team picker first.
        prepareNewFloorballEREvent(eventTypeId);
        if (eventTypeId == FloorballEREventType.Comment.getValue()) {
            showCommentFragment();
        } else {
            showTeamSelectFragment();
        }
    }

    @Override
    public void playerSelected(PlayerForSelectList player, boolean isOwnGoal, PlayerEventType type, List<Long> eventTypeIds) {
        //From edit
        if (mEditFragment != null) {
            getActivity().getSupportFragmentManager().popBackStack();
            mEditFragment.playerSelected(player, isOwnGoal, type, null);
            return;
        }
        // New-event path: the picked player is written into `newEvent` by event type, then the
        // comment fragment opens. An own goal sets only the flag and leaves `GoalPlayerID`
        // untouched. For chance and comment events the selection is ignored.
        switch (FloorballEREventType.GetValue((int) newEvent.FloorballEREventTypeID)) {
            case Goal:
                if (isOwnGoal) {
                    newEvent.IsOwnGoal = true;
                    showCommentFragment();
                } else if (type == PlayerEventType.GoalPlayer) {
                    newEvent.IsOwnGoal = false;
                    selectedGoalPlayer = player;
                    newEvent.GoalPlayerID = player.PlayerID;
                    showCommentFragment();
                } else if (type == PlayerEventType.Assist1Player) {
                    selectedAssist1Player = player;
                    newEvent.Assist1PlayerID = player.PlayerID;
                    showCommentFragment();
                }
                break;
            case Penalty:
                newEvent.PenaltyPlayerID = player.PlayerID;
                selectedPenaltyPlayer = player;
                showCommentFragment();
                break;
            case Chance:
            case Comment:
                break;
        }
    }

    /**
     * Only the edit-fragment case is handled: the picker is popped and the type forwarded. With no
     * edit fragment open, it throws `IllegalStateException`.
     */
    @Override
    public void floorballPenaltyTypeSelected(FloorballPenaltyTypeForSelectList penaltyType) {
        //From edit
        if (mEditFragment != null) {
            getActivity().getSupportFragmentManager().popBackStack();
            mEditFragment.floorballPenaltyTypeSelected(penaltyType);
        } else {
            throw new IllegalStateException("THIS STATE SHOULD NEVER HAPPEN, RIGHT?");
        }
    }

    @Override
    public void homeTeamSelected() {
        homeTeamSelected = true;
        //Check for the null reference exception of the mReport field
        if (mReport == null) {
            //No report yet, go back to the root reporting fragment
            mActivity.popToRootReportingFragment();
        } else {
            // Records the home team on the event and in the shared selection fields. The player
            // picker and later titles read those fields, so the type-specific flow continues with
            // home-team data.
            newEvent.TeamID = mReport.HomeTeamID;
            selectedTeamID = mReport.HomeTeamID;
            selectedTeamName = getWidthAdjustedFullTeamName(mGameHeaderInfo.HomeTeamClubName, mGameHeaderInfo.HomeTeamTeamName);
            // `selectedPlayers` becomes the list that `showPlayerSelectFragment` offers.
            selectedPlayers = homeTeamPlayers;

            fillEventItemAndPerformAction(newEvent);
        }
    }

    /**
     * Mirrors `homeTeamSelected` for the away team, and clears the home flag that goal scoring
     * reads in `fillEventItemAndPerformAction`.
     */
    @Override
    public void awayTeamSelected() {
        //Check for the null reference exception of the mReport field
        if (mReport == null) {
            //No report yet, go back to the root reporting fragment
            mActivity.popToRootReportingFragment();
        } else {
            homeTeamSelected = false;
            newEvent.TeamID = mReport.AwayTeamID;
            selectedTeamID = mReport.AwayTeamID;
            selectedTeamName = getWidthAdjustedFullTeamName(mGameHeaderInfo.AwayTeamClubName, mGameHeaderInfo.AwayTeamTeamName);
            selectedPlayers = awayTeamPlayers;

            fillEventItemAndPerformAction(newEvent);
        }
    }

    @Override
    public void clockSet(long gameClockSecond) {
        //We're editing
        if (mEditFragment != null) {
            //Pop the set clock fragment
            getActivity().getSupportFragmentManager().popBackStack();
            // In edit mode the picked time goes to the edit fragment's event. Otherwise it
            // replaces the running clock under the fragment lock, because `timerFireMethod`
            // increments the same field.
            mEditFragment.clockSet(gameClockSecond);
        } else {
            synchronized (this) {
                mReport.LatestReportedGameClockSecond = gameClockSecond;
            }
            mActivity.popToRootReportingFragment();
        }
    }

    @Override
    protected void gameSectionChangeClicked() {
        // Moves the game one step on from its current status. Ending a section stops the clock and
        // stamps the event at that section's fixed end. Starting a section starts the clock and
        // inserts the start event right away, without a comment screen.
        if (mReport == null) {
            return;
        }
        newEvent = new FloorballEREvent();
        newEvent.FloorballEventReportID = mReport.FloorballEventReportID;
        newEvent.GameClockSecond = mReport.LatestReportedGameClockSecond;
        newEvent.CurrentScore = getString(R.string.floorball_current_score, String.valueOf(mReport.HomeTeamScore), String.valueOf(mReport.AwayTeamScore));

        //Start with an empty event text
        newEvent.EventText = "";

        //These are not used for a section change, so reset them
        newEvent.TeamID = 0;
        newEvent.GoalPlayerID = 0;
        newEvent.IsOwnGoal = false;
        newEvent.Assist1PlayerID = 0;
        newEvent.Assist2PlayerID = 0;
        newEvent.PenaltyPlayerID = 0;

        // The same member is recorded as both inserter and updater of the section event.
        newEvent.InsertMemberID = getMember().MemberID;
        newEvent.UpdateMemberID = getMember().MemberID;
        switch (FloorballERGameStatus.GetValue((int) mReport.FloorballERGameStatusID)) {
            case FirstPeriod:
                newEvent.FloorballEREventTypeID = FloorballEREventType.FirstPeriodEnd.getValue();
                newEvent.GameClockSecond = mReport.PeriodLengthInSeconds;
                stopTimer();
                // In a one-period game the end of the first period is also the end of regulation,
                // so the tie check runs instead of the comment screen.
                if (mReport.NumberOfPeriods == 1) {
                    if (mReport.HomeTeamScore == mReport.AwayTeamScore) {
                        // The answer comes back through `onPositiveClicked` or `onNegativeClicked`
                        // with the tag `GAME_SCORE_TIED`, while `newEvent` keeps the period-end
                        // type.
                        DialogFragment promptDialogFragment = PromptDialogFragment.make(null, R.string.testgame_game_score_tied_dialog_content, R.string.floorball_game_score_tied_dialog_title,
                                R.string.floorball_satv_dialog_cancel, R.string.testgame_game_tied_quick_score);
                        promptDialogFragment.setTargetFragment(this, 0);
                        promptDialogFragment.show(getActivity().getSupportFragmentManager(), "GAME_SCORE_TIED");
                    } else {
                        showFinalWhistleDialog();
                    }
                } else {
                    showCommentFragment();
                }
                break;
            case SecondPeriod:
                newEvent.FloorballEREventTypeID = FloorballEREventType.SecondPeriodEnd.getValue();
                newEvent.GameClockSecond = mReport.PeriodLengthInSeconds * 2;
                stopTimer();
                if (mReport.NumberOfPeriods == 2) {
                    if (mReport.HomeTeamScore == mReport.AwayTeamScore) {
                        DialogFragment promptDialogFragment = PromptDialogFragment.make(null, R.string.testgame_game_score_tied_dialog_content, R.string.floorball_game_score_tied_dialog_title,
                                R.string.floorball_satv_dialog_cancel, R.string.testgame_game_tied_quick_score);
                        promptDialogFragment.setTargetFragment(this, 0);
                        promptDialogFragment.show(getActivity().getSupportFragmentManager(), "GAME_SCORE_TIED");
                    } else {
                        showFinalWhistleDialog();
                    }
                } else {
                    showCommentFragment();
                }
                break;
            case ThirdPeriod:
                newEvent.FloorballEREventTypeID = FloorballEREventType.ThirdPeriodEnd.getValue();
                newEvent.GameClockSecond = mReport.PeriodLengthInSeconds * 3;
                stopTimer();
                // The third period always counts as the end of regulation, whatever
                // `NumberOfPeriods` says.
                if (mReport.HomeTeamScore == mReport.AwayTeamScore) {
                    DialogFragment promptDialogFragment = PromptDialogFragment.make(null, R.string.testgame_game_score_tied_dialog_content, R.string.floorball_game_score_tied_dialog_title,
                            R.string.floorball_satv_dialog_cancel, R.string.testgame_game_tied_quick_score);
                    promptDialogFragment.setTargetFragment(this, 0);
                    promptDialogFragment.show(getActivity().getSupportFragmentManager(), "GAME_SCORE_TIED");
                } else {
                    showFinalWhistleDialog();
                }
                break;
            case Overtime:
                // Overtime end sets no fixed time, so the event keeps the current clock value set
                // at the top of the method.
                newEvent.FloorballEREventTypeID = FloorballEREventType.OvertimeEnd.getValue();
                stopTimer();
                if (mReport.HomeTeamScore == mReport.AwayTeamScore) {
                    DialogFragment promptDialogFragment = PromptDialogFragment.make(null, R.string.game_tied_in_overtime_dialog_content, R.string.game_tied_in_overtime_dialog_title,
                            R.string.floorball_satv_dialog_go_to_penalties, R.string.testgame_game_tied_quick_score);
                    promptDialogFragment.setTargetFragment(this, 0);
                    promptDialogFragment.show(getActivity().getSupportFragmentManager(), "OVERTIME_SCORE_TIED");
                } else {
                    showFinalWhistleDialog();
                }
                break;
            case NotStarted:
                newEvent.GameClockSecond = 1;
                startTimer();
                newEvent.FloorballEREventTypeID = FloorballEREventType.FirstPeriodStart.getValue();
                insertFloorballEREvent();
                break;
            case FirstPeriodBreak:
                newEvent.GameClockSecond = mReport.PeriodLengthInSeconds;
                startTimer();
                newEvent.FloorballEREventTypeID = FloorballEREventType.SecondPeriodStart.getValue();
                insertFloorballEREvent();
                break;
            case SecondPeriodBreak:
                newEvent.GameClockSecond = mReport.PeriodLengthInSeconds * 2;
                startTimer();
                newEvent.FloorballEREventTypeID = FloorballEREventType.ThirdPeriodStart.getValue();
                insertFloorballEREvent();
                break;
            case ThirdPeriodBreak:
                // Overtime starts at the end of regulation, for example 3 × 1200 = 3600 for three
                // 1200-second periods.
                newEvent.GameClockSecond = mReport.PeriodLengthInSeconds * mReport.NumberOfPeriods;
                startTimer();
                newEvent.FloorballEREventTypeID = FloorballEREventType.OvertimeStart.getValue();
                insertFloorballEREvent();
                break;
            case OvertimeEnd:
                // Moving from overtime end to penalties inserts the start event without starting
                // the clock.
                newEvent.FloorballEREventTypeID = FloorballEREventType.PenaltiesStart.getValue();
                insertFloorballEREvent();
                break;
            case Penalties:
                // During penalties the button only offers the final whistle. `Finished` has no
                // case, so a click then builds an event and does nothing more.
                showFinalWhistleDialog();
                break;

        }
    }

    @Override
    protected void showSetGameClockFragment() {
        long minGameClockSecond;
        long maxGameClockSecond;
        // Limits the clock picker to the current section's range. For example, the second period
        // with 1200-second periods gives 1200 to 2400. Statuses outside a running section fall
        // back to the first period's range.
        switch (FloorballERGameStatus.GetValue((int) mReport.FloorballERGameStatusID)) {

            case FirstPeriod:
                minGameClockSecond = 0;
                maxGameClockSecond = mReport.PeriodLengthInSeconds;
                break;
            case SecondPeriod:
                minGameClockSecond = mReport.PeriodLengthInSeconds;
                maxGameClockSecond = mReport.PeriodLengthInSeconds * 2;
                break;
            case ThirdPeriod:
                minGameClockSecond = mReport.PeriodLengthInSeconds * 2;
                maxGameClockSecond = mReport.PeriodLengthInSeconds * 3;
                break;
            case Overtime:
                minGameClockSecond = mReport.PeriodLengthInSeconds * mReport.NumberOfPeriods;
                maxGameClockSecond = mReport.PeriodLengthInSeconds * mReport.NumberOfPeriods + 10 * 60;
                break;
            default:
                minGameClockSecond = 0;
                maxGameClockSecond = mReport.PeriodLengthInSeconds;
                break;
        }
        EventReportSetGameClockFragment setGameClockFragment = EventReportSetGameClockFragment.makeFragment(mReport.LatestReportedGameClockSecond, minGameClockSecond, maxGameClockSecond);
        mActivity.showReportFragment(setGameClockFragment);
    }

    @Override
    public void onPositiveClicked(String dialogTag, Bundle bundle) {
        super.onPositiveClicked(dialogTag, bundle);
        // For both tie prompts the positive answer opens the comment fragment, with `newEvent`
        // still holding the period or overtime end type. `FINAL_WHISTLE` switches the type to
        // `FinalWhistle` first, so that event is what gets commented and inserted.
        switch (dialogTag) {
            case "GAME_SCORE_TIED":
                //User pressed comment
                showCommentFragment();
                break;
            case "OVERTIME_SCORE_TIED":
                //User pressed go to penalties
                showCommentFragment();
                break;
            case "FINAL_WHISTLE":
                newEvent.FloorballEREventTypeID = FloorballEREventType.FinalWhistle.getValue();
                showCommentFragment();
                break;
        }
    }

    @Override
    public void onNegativeClicked(String dialogTag, Bundle bundle) {
        super.onNegativeClicked(dialogTag, bundle);
        // A negative answer on either tie prompt moves on to the final-whistle dialog. No other
        // tag gets handling here beyond the base class.
        switch (dialogTag) {
            case "GAME_SCORE_TIED":
                //User pressed cancel
                showFinalWhistleDialog();
                break;
            case "OVERTIME_SCORE_TIED":
                //User pressed final whistle
                showFinalWhistleDialog();
                break;
        }
    }

    @Override
    protected void deleteEventReport() {
        // The result is handled by `mDeleteEventReportListener`.
        mDataManager.deleteFloorballEventReport(mReport.FloorballEventReportID, mDeleteEventReportListener);
    }

    @Override
    public void insertAndStartReport(IEventReport initialReport) {
        // Completes the report prepared on the start screen with the game, reporter and a
        // `NotStarted` status. The response is handled by `mFloorballEventReportResponseListener`,
        // which hides the progress dialog.
        FloorballEventReport newEventReport = (FloorballEventReport) initialReport;
        newEventReport.GameID = mGameHeaderInfo.GameID;
        newEventReport.ReporterMemberID = getMember().MemberID;
        newEventReport.FloorballERGameStatusID = FloorballERGameStatus.NotStarted.getValue();

        newEventReport.InsertMemberID = getMember().MemberID;
        newEventReport.UpdateMemberID = getMember().MemberID;

        showProgressDialog(getActivity().getString(R.string.please_wait));
        mDataManager.insertFloorballEventReport(newEventReport, mFloorballEventReportResponseListener);
    }

    private void prepareNewFloorballEREvent(long floorballEREventTypeID) {
        // Starts a fresh event stamped with the current clock and score text. Team and player
        // fields stay at their defaults until the pickers fill them.
        newEvent = new FloorballEREvent();
        newEvent.FloorballEventReportID = mReport.FloorballEventReportID;
        newEvent.GameClockSecond = mReport.LatestReportedGameClockSecond;
        newEvent.CurrentScore = getString(R.string.floorball_current_score, String.valueOf(mReport.HomeTeamScore), String.valueOf(mReport.AwayTeamScore));
        newEvent.FloorballEREventTypeID = floorballEREventTypeID;
    }

    /**
     * Adds the whole seconds elapsed since the report's `UpdateTime` to the clock, capped at the
     * end of the running section. Example: clock 1100, 150 seconds elapsed, first period of 1200.
     * The sum of 1250 exceeds 1200, so the clock is set to 1200. `UpdateTime` must be non-null.
     */
    private void calculateAndSetGameClockSecond() {
        Date now = new Date();
        Date lastUpdateTime = mReport.UpdateTime;
        // Integer division drops the leftover milliseconds.
        long diff = (now.getTime() - lastUpdateTime.getTime()) / 1000;
        FloorballERGameStatus floorballERGameStatus = FloorballERGameStatus.GetValue((int) mReport.FloorballERGameStatusID);

        if (floorballERGameStatus == FloorballERGameStatus.FirstPeriod) {
            if (mReport.LatestReportedGameClockSecond + diff <= mReport.PeriodLengthInSeconds) {
                mReport.LatestReportedGameClockSecond += diff;
            } else {
                mReport.LatestReportedGameClockSecond = mReport.PeriodLengthInSeconds;
            }
        }

        if (floorballERGameStatus == FloorballERGameStatus.SecondPeriod) {
            if (mReport.LatestReportedGameClockSecond + diff <= mReport.PeriodLengthInSeconds * 2) {
                mReport.LatestReportedGameClockSecond += diff;
            } else {
                mReport.LatestReportedGameClockSecond = mReport.PeriodLengthInSeconds * 2;
            }
        }

        if (floorballERGameStatus == FloorballERGameStatus.ThirdPeriod) {
            if (mReport.LatestReportedGameClockSecond + diff <= mReport.PeriodLengthInSeconds * 3) {
                mReport.LatestReportedGameClockSecond += diff;
            } else {
                mReport.LatestReportedGameClockSecond = mReport.PeriodLengthInSeconds * 3;
            }
        }

        if (floorballERGameStatus == FloorballERGameStatus.Overtime) {
            if (mReport.LatestReportedGameClockSecond + diff <= mReport.PeriodLengthInSeconds * mReport.NumberOfPeriods + 10 * 60) {
                mReport.LatestReportedGameClockSecond += diff;
            } else {
                mReport.LatestReportedGameClockSecond = mReport.PeriodLengthInSeconds * mReport.NumberOfPeriods + 10 * 60;
            }
        }
        String gameTime = TextFormattingHelper.formatGameClockTime(mReport.LatestReportedGameClockSecond);
        mGameTime.setText(gameTime);
        mActivity.showEventReportGameClockTime(gameTime, false, false);
    }

    private void initFromExistingEventReport(FloorballEventReportViewModel eventReport) {
        // First resets every control to a baseline, then enables only what the status allows, so
        // repeated calls give the same result for the same status. Delete is shown only before the
        // game starts, and during penalties only goals and comments are offered.
        disable(mAddGoal);
        disable(mAddPenalty);
        disable(mAddComment);
        disable(mGameTime);
        enable(mGameSectionChange);
        hide(mGameReportDelete);
        switch (FloorballERGameStatus.GetValue((int) eventReport.FloorballERGameStatusID)) {
            case FirstPeriod:
            case SecondPeriod:
            case ThirdPeriod:
            case Overtime:
                enable(mAddGoal);
                enable(mAddPenalty);
                enable(mAddComment);
                enable(mGameTime);
                break;
            case NotStarted:
                show(mGameReportDelete);
                enable(mAddComment);
                break;
            case FirstPeriodBreak:
            case SecondPeriodBreak:
            case ThirdPeriodBreak:
            case OvertimeEnd:
                enable(mAddComment);
                break;
            case Penalties:
                enable(mAddComment);
                enable(mAddGoal);
                break;
            case Finished:
                enable(mAddComment);
                disable(mGameTime);
                disable(mGameSectionChange);
                break;
        }
        updateButtonsTexts(eventReport);
    }

    @Override
    public synchronized void setReport(BaseEventReport report) {
        mReport = (FloorballEventReportViewModel) report;
        initFromExistingEventReport(mReport);
    }

    @Override
    public void clearEditFragment() {
        // After this, picker callbacks take the new-event path again.
        mEditFragment = null;
    }

    @Override
    protected void insertNewEventReport() {
        // Builds a fresh report for this game with a `NotStarted` status and the current member as
        // reporter. It then inserts it through the same listener as `insertAndStartReport`.
        FloorballEventReport eventReport = new FloorballEventReport();
        eventReport.GameID = mGameHeaderInfo.GameID;
        eventReport.ReporterMemberID = getMember().MemberID;
        eventReport.FloorballERGameStatusID = FloorballERGameStatus.NotStarted.getValue();

        eventReport.InsertMemberID = getMember().MemberID;
        eventReport.UpdateMemberID = getMember().MemberID;

        showProgressDialog(getActivity().getString(R.string.please_wait));
        mDataManager.insertFloorballEventReport(eventReport, mFloorballEventReportResponseListener);
    }

    private void updateButtonsTexts(FloorballEventReportViewModel eventReport) {
        // A finished game shows a fixed label and a disabled section button. Any other status
        // shows the clock and the button title that the status enum supplies.
        if (eventReport.FloorballERGameStatusID == FloorballERGameStatus.Finished.getValue()) {
            disable(mGameSectionChange);
            mGameSectionChange.setText(R.string.game_finished);
        } else {
            String gameTime = TextFormattingHelper.formatGameClockTime(eventReport.LatestReportedGameClockSecond);
            mGameTime.setText(gameTime);
            mActivity.showEventReportGameClockTime(gameTime, false, false);
            mGameSectionChange.setText(FloorballERGameStatus.GetValue((int) eventReport.FloorballERGameStatusID).getButtonTitle());
        }
    }

    /**
     * Staff selection, card type and score type are not used in floorball, so these callbacks do
     * nothing.
     */
    @Override
    public void playerTeamStaffSelected(PlayerTeamStaffForSelectList selectedPlayerTeamStaff) {
    }

    @Override
    public void showSetPenaltyType() {
        // The title joins the penalty label and the selected team name with a middle dot.
        String title = TextFormattingHelper.formatMiddleDotSeparatedString(getString(R.string.penalty_title), selectedTeamName);
        FloorballPenaltyTypeSelectFragment floorballPenaltyTypeSelectFragment = FloorballPenaltyTypeSelectFragment.makeFragment(mGameHeaderInfo, title);
        mActivity.showReportFragment(floorballPenaltyTypeSelectFragment);
    }

    @Override
    public void showSetCardType() {
    }

    @Override
    public void showSetScoreType() {
    }

    @Override
    public void showEditClock(long gameClock, long minimumClockSecond, long maximumClockSecond) {
        // The edit fragment supplies its own limits, unlike `showSetGameClockFragment`, which
        // derives them from the status.
        EventReportSetGameClockFragment eventReportSetGameClockFragment = EventReportSetGameClockFragment.makeFragment(gameClock, minimumClockSecond, maximumClockSecond);
        mActivity.showReportFragment(eventReportSetGameClockFragment);
    }

    @Override
    public void showEditPlayer(PlayerEventType type) {
        // Edit mode opens the player picker with an empty title for the requested role, using the
        // current team's list.
        showPlayerSelectFragment("", type);
    }

    @Override
    protected void fillEventItemAndPerformAction(IEREvent erEvent) {

        // Runs after a team is chosen. For a goal, the score text is computed with one goal added
        // to the chosen side before the scorer picker opens. For example, home 2 and away 1 with
        // the away team selected becomes home 2, away 2. Penalties open the picker for the
        // penalised player, and chances and comments open the comment fragment.
        FloorballEREvent floorballEREvent = (FloorballEREvent) erEvent;

        switch (FloorballEREventType.GetValue((int) floorballEREvent.FloorballEREventTypeID)) {
            case Goal:
                int homeScore = (int) mReport.HomeTeamScore;
                int awayScore = (int) mReport.AwayTeamScore;
                if (homeTeamSelected) {
                    homeScore++;
                } else {
                    awayScore++;
                }
                floorballEREvent.CurrentScore = getString(R.string.floorball_current_score, String.valueOf(homeScore), String.valueOf(awayScore));
                showPlayerSelectFragment(getString(R.string.event_title_scored_goal, floorballEREvent.CurrentScore, TextFormattingHelper.getMiddleDot(), selectedTeamName),
                        PlayerEventType.GoalPlayer);
                break;
            case Chance:
            case Comment:
                showCommentFragment();
                break;
            case Penalty:
                String title = TextFormattingHelper.formatMiddleDotSeparatedString(getString(R.string.penalty_title), selectedTeamName);
                showPlayerSelectFragment(title, PlayerEventType.PenaltyPlayer);
                break;
        }

        // The cast event is stored back as the event in progress.
        newEvent = floorballEREvent;
    }

    private void insertFloorballEREvent() {
        // Stamps the inserting member and the local insert time. The progress dialog shown here is
        // hidden by the insert listener on success, on a null response and on error.
        newEvent.InsertMemberID = getMember().MemberID;
        newEvent.UpdateMemberID = getMember().MemberID;
        newEvent.InsertTime = new Date();

        showProgressDialog(getActivity().getString(R.string.please_wait));
        mDataManager.insertFloorballEREvent(newEvent, mInsertFloorballEREventResponseListener);
    }

    private void showTeamSelectFragment() {
        // The subtitle combines the current score and the clock. The title depends on the event
        // type and stays null for other types such as `Comment`, which `itemClicked` never routes
        // here.
        String subtitle = getString(R.string.event_report_subtitle,
                getString(R.string.floorball_current_score_subtitle, String.valueOf(mReport.HomeTeamScore), String.valueOf(mReport.AwayTeamScore)),
                TextFormattingHelper.getMiddleDot(),
                TextFormattingHelper.formatGameClockTime(mReport.LatestReportedGameClockSecond));
        String title = null;
        FloorballEREventType eventType = FloorballEREventType.GetValue((int) newEvent.FloorballEREventTypeID);
        switch (eventType) {
            case Goal:
                title = getString(R.string.event_report_select_scoring_team);
                break;
            case Chance:
                title = getString(R.string.event_report_select_chances_team);
                break;
            case Penalty:
                title = getString(R.string.floorball_event_title_select_team_penalty);
                break;
        }

        EventReportTeamSelectFragment eventReportTeamSelectFragment = EventReportTeamSelectFragment.makeFragment(mGameHeaderInfo, subtitle, title);
        mActivity.showReportFragment(eventReportTeamSelectFragment);
    }

    private void showPlayerSelectFragment(String title, PlayerEventType playerEventType) {

        // Only when picking the first assist is the goal scorer passed as a forbidden player; for
        // other roles the list stays null.
        ArrayList<PlayerForSelectList> forbiddenPlayers = null;
        if (playerEventType == PlayerEventType.Assist1Player) {
            forbiddenPlayers = new ArrayList<>();
            forbiddenPlayers.add(selectedGoalPlayer);
        }

        EventReportPlayerSelectFragment eventReportPlayerSelectFragment
                = EventReportPlayerSelectFragment.makeFragment(selectedTeamID, (ArrayList) selectedPlayers, mGameHeaderInfo, title, playerEventType,
                forbiddenPlayers, false, false);
        mActivity.showReportFragment(eventReportPlayerSelectFragment);
    }

    private void showCommentFragment() {

        // Opens the edit fragment for `newEvent` with the players chosen so far. Storing it in
        // `mEditFragment` makes later picker results go to it.
        FloorballEREventFragment.SelectedPlayers selectedPlayers =
                new FloorballEREventFragment.SelectedPlayers(selectedGoalPlayer, selectedAssist1Player, selectedAssist2Player, selectedPenaltyPlayer);

        mEditFragment = FloorballEREventFragment.makeFragment(mGameHeaderInfo, mReport, newEvent, selectedTeamName, selectedPlayers,
                false, mListOfSharableLiveTimelineItems);
        mActivity.showEditFragment(mEditFragment);
    }

    @Override
    public void onFinished(IEREvent event) {
        // Takes the completed event from the edit fragment and clears the edit reference before
        // inserting. It pops to the root screen last, because that pop removes the event fragment.
        newEvent = (FloorballEREvent) event;

        mEditFragment = null;
        insertFloorballEREvent();

        //Call this in the end, this will pop the event fragment
        mActivity.popToRootReportingFragment();
    }

    @Override
    public void showGoalToolTip(int timesAppeared) {
        // Anchors the tooltip on the goal row's button.
        mToolTipHelper.makeSingleMaterialShowcaseView(mAddGoal.mButtonView, timesAppeared, false, 0);
    }

    //Network callbacks

    private final ResponseListener<InitFloorballEventReport> mInitFloorballEventReportListener = new ResponseListener<InitFloorballEventReport>() {
        @Override
        public void onResponse(InitFloorballEventReport response) {
            removeOngoingRequestForListener(this);
            // The response is ignored once the fragment is detached. The request was already
            // unregistered, so nothing else waits on it.
            if (!isAdded()) {
                return;
            }
            List<FloorballEventReportViewModel> existingEventReports = response.ExistingEventReports;
            newEventReport = response.NewEventReport;

            // A report by this member is adopted, taking the first match, and its clock resumes
            // for running statuses. If only other members are reporting, their reports are shown
            // in a dialog. With no reports at all, the start screen opens with the server's
            // template report.
            if (!existingEventReports.isEmpty()) {
                boolean hasMemberCreatedEventReport = false;
                for (FloorballEventReportViewModel report : existingEventReports) {
                    if (report.ReporterMemberID == getMember().MemberID) {
                        hasMemberCreatedEventReport = true;
                        //Use the first report made by this member
                        mReport = report;
                        break;
                    }
                }
                if (hasMemberCreatedEventReport) {
                    switch (FloorballERGameStatus.GetValue((int) mReport.FloorballERGameStatusID)) {
                        case FirstPeriod:
                        case SecondPeriod:
                        case ThirdPeriod:
                        case Overtime:
                            calculateAndSetGameClockSecond();
                            startTimer();
                            break;
                    }
                    initFromExistingEventReport(mReport);
                } else {
                    //Others are reporting, we need to show a Dialog for this
                    showOthersReportingDialog(existingEventReports.toArray(new BaseEventReport[existingEventReports.size()]));
                }
            } else {
                startFragment = EventReportStartFragment.makeFragment(mGameHeaderInfo, response.NewEventReport, mIsTestGame);
                mActivity.showReportFragment(startFragment);
            }

            // The player lists are requested in every attached case, including when the start
            // screen or the others-reporting dialog is shown.
            addOngoingRequest(mPlayersListener, mDataManager.getPlayersForGameSelectLists(mGameHeaderInfo, mPlayersListener));
        }

        @Override
        public void onErrorResponse(VolleyError e) {
            removeOngoingRequestForListener(this);
            ErrorHelper.defaultDataFetchFailed(FloorballEventReportFragment.this, e);
        }
    };

    private final ResponseListener<FloorballEventReportViewModel> mFloorballEventReportResponseListener = new DefaultErrorResponseListener<FloorballEventReportViewModel>() {
        @Override
        public void onResponse(FloorballEventReportViewModel response) {
            // Pops to the root and hides the progress dialog before anything else. A non-null
            // report becomes `mReport` and enables the controls; a null one cancels reporting.
            mActivity.popToRootReportingFragment();
            hideProgressDialog();

            if (response != null) {
                mReport = response;
                mActivity.showEventReportSideBar();
                showToast(getString(R.string.event_report_success), Toast.LENGTH_SHORT);
                initFromExistingEventReport(response);

                if (mIsTestGame) {
                    mEventReportTestGameHelper.showStartTheGameTooltip();
                }
            } else {
                showToast(getString(R.string.event_report_fail), Toast.LENGTH_SHORT);
                mActivity.cancelEventReport();
            }
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            // A 403 shows the server's body message in a validation dialog; other errors use the
            // default handling. Every error hides the progress dialog and cancels reporting.
            if (VolleyErrorHelper.is403(error)) {
                DialogFragment validationDialog = ValidationDialogFragment.make(R.string.default_error_title, VolleyErrorHelper.getBodyMessage(error));
                validationDialog.show(getFragmentManager(), "EVENT_REPORT_FORBIDDEN");
            } else {
                super.onErrorResponse(error);
            }
            hideProgressDialog();
            mActivity.cancelEventReport();
        }
    };

    private final ResponseListener<FloorballEventReportViewModel> mInsertFloorballEREventResponseListener = new DefaultErrorResponseListener<FloorballEventReportViewModel>() {
        @Override
        public void onResponse(FloorballEventReportViewModel response) {
            // Returns early when detached, which leaves the progress dialog as it is.
            if (!isAdded()) {
                return;
            }
            hideProgressDialog();

            if (response != null) {
                // The server answers an event insert with the whole updated report. It replaces
                // `mReport` under the lock shared with the timer, and the controls are then
                // re-derived from it.
                synchronized (FloorballEventReportFragment.this) {
                    mReport = response;
                }
                mActivity.hideEventReportSideBar();
                showToast(getString(R.string.event_added), Toast.LENGTH_SHORT);
                initFromExistingEventReport(response);

                showNextTestGameStep();
            } else {
                showToast(getString(R.string.event_fail), Toast.LENGTH_SHORT);
            }

        }

        @Override
        public void onErrorResponse(VolleyError error) {
            // Default error handling, then the progress dialog from `insertFloorballEREvent` is
            // hidden; `mReport` keeps its previous value.
            super.onErrorResponse(error);
            hideProgressDialog();
        }
    };
}
