/*
 * Runs live reporting of a football match. On creation it fetches the game's existing reports and
 * then does one of three things: it resumes the current member's own report, shows the reports of
 * others, or offers a start screen. The action buttons for comment, goal, chance, card and
 * substitution are enabled according to mReport's game status. Tapping a button builds a
 * FootballEREvent in newEvent and walks it through team, card and player pickers and then an edit
 * fragment before posting it to the server. The section-change button moves the match between
 * periods by posting start and end events, and a timer advances the local clock once per second,
 * stopping at the current period's limit.
 */
package com.zenberel.android.ui.fragments;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.zenberel.android.R;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.enums.FootballEREventType;
import com.zenberel.android.enums.FootballERGameStatus;
import com.zenberel.android.enums.PlayerEventType;
import com.zenberel.android.interfaces.IEREvent;
import com.zenberel.android.interfaces.IEventReport;
import com.zenberel.android.models.FootballEREvent;
import com.zenberel.android.models.FootballEventReport;
import com.zenberel.android.ui.fragments.dialogs.PromptDialogFragment;
import com.zenberel.android.ui.fragments.dialogs.ValidationDialogFragment;
import com.zenberel.android.ui.fragments.eventreport.EventReportCardSelectFragment;
import com.zenberel.android.ui.fragments.eventreport.EventReportPlayerSelectFragment;
import com.zenberel.android.ui.fragments.eventreport.EventReportSetGameClockFragment;
import com.zenberel.android.ui.fragments.eventreport.EventReportStartFragment;
import com.zenberel.android.ui.fragments.eventreport.EventReportTeamSelectFragment;
import com.zenberel.android.utils.ErrorHelper;
import com.zenberel.android.utils.IconHelper;
import com.zenberel.android.utils.TextFormattingHelper;
import com.zenberel.android.viewmodels.GameHeaderInfo;
import com.zenberel.android.viewmodels.PlayerForSelectList;
import com.zenberel.android.viewmodels.androidspecifics.BaseEventReport;
import com.zenberel.android.viewmodels.football.FootballEventReportViewModel;
import com.zenberel.android.viewmodels.football.InitFootballEventReport;
import com.zenberel.android.viewmodels.volleyball.PlayerTeamStaffForSelectList;
import com.zenberel.android.volley.VolleyErrorHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Class that shows Football Event Reporting
 */
public class FootballEventReportFragment extends BaseEventReportFragment
        implements BaseEREventFragment.EREventFragmentHelper, PromptDialogFragment.PromptDialogListener, EventReportCardSelectFragment.CardSelectedListener {
    /**
     * Dialog tags. onPositiveClicked and onNegativeClicked branch on them to decide what follows a
     * tied-score or final-whistle prompt, so the strings passed to show() must match these
     * exactly.
     */
    private static final String GAME_SCORE_TIED = "GAME_SCORE_TIED";
    private static final String OVERTIME_SCORE_TIED = "OVERTIME_SCORE_TIED";
    private static final String FINAL_WHISTLE = "FINAL_WHISTLE";

    /**
     * Packs the game header and the test-game flag into the fragment arguments under fixed keys,
     * so anything reading them must use the same key strings.
     */
    public static FootballEventReportFragment makeFragment(GameHeaderInfo gameHeaderInfo, boolean isTestGame) {
        FootballEventReportFragment fragment = new FootballEventReportFragment();
        Bundle args = new Bundle();
        args.putParcelable("GAME_HEADER_INFO", gameHeaderInfo);
        args.putBoolean("IS_TEST_GAME", isTestGame);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The report being shown. It is replaced by every successful server response and by setReport,
     * while the timer and clockSet change its LatestReportedGameClockSecond locally. The swap in
     * the insert listener, setReport, timerFireMethod and the clockSet update all synchronize on
     * this fragment, so a tick never runs halfway through a swap.
     */
    private FootballEventReportViewModel mReport;

    //The buttons
    private ActionRowHolder mAddComment;
    /**
     * Built disabled in initializeViews and switched on per game status by
     * initFromExistingEventReport.
     */
    private ActionRowHolder mAddGoal;
    private ActionRowHolder mAddChance;
    private ActionRowHolder mAddCard;
    private ActionRowHolder mAddSubstitution;

    //Storage for selected players
    private PlayerForSelectList selectedGoalPlayer;
    /**
     * Players picked in the multi-step flow. They are bundled into SelectedPlayers for the edit
     * fragment, and selectedGoalPlayer and selectedPlayerIn are excluded from the assist and
     * sub-out pickers.
     */
    private PlayerForSelectList selectedAssistPlayer;
    private PlayerForSelectList selectedPlayerIn;
    private PlayerForSelectList selectedPlayerOut;
    private PlayerForSelectList selectedCardPlayer;

    //Storage so we don't loose data while editing fragment
    private FootballEREvent newEvent;
    /**
     * While non-null, clockSet and playerSelected send their results to this edit fragment instead
     * of continuing the new-event flow; onFinished and clearEditFragment reset it.
     */
    private FootballEREventFragment mEditFragment;

    //Handling created event reports
    private final ResponseListener<FootballEventReportViewModel> mInsertFootballEREventResponseListener = new DefaultErrorResponseListener<FootballEventReportViewModel>() {
        @Override
        public void onErrorResponse(VolleyError error) {
            // Runs the default error handling, then removes the progress dialog shown by
            // insertFootballEREvent.
            super.onErrorResponse(error);
            hideProgressDialog();
        }

        @Override
        public void onResponse(FootballEventReportViewModel response) {
            // Drops a response that arrives after the fragment is detached, because getString and
            // the view updates below need an attached fragment.
            if (!isAdded()) {
                return;
            }
            hideProgressDialog();

            if (response != null) {
                // The server's report carries the updated status, score and clock after the event,
                // so it replaces mReport wholesale.
                synchronized (FootballEventReportFragment.this) {
                    mReport = response;
                }
                mActivity.hideEventReportSideBar();
                showToast(getString(R.string.toast_event_saved), Toast.LENGTH_SHORT);
                // Rebuilds the button states and labels from the new status, for example enabling
                // goals after a KickOff event is saved.
                initFromExistingEventReport(response);
                showNextTestGameStep();
            } else {
                showToast(getString(R.string.something_wrong_not_saved), Toast.LENGTH_SHORT);
            }
        }
    };

    //Handles started game detection (created game)
    private final ResponseListener<FootballEventReportViewModel> mFootballEventReportResponseListener = new DefaultErrorResponseListener<FootballEventReportViewModel>() {
        @Override
        public void onErrorResponse(VolleyError error) {
            // A 403 shows the server's message in a validation dialog and other errors get the
            // default handling; in both cases reporting is cancelled and the progress dialog is
            // removed.
            if (VolleyErrorHelper.is403(error)) {
                ValidationDialogFragment validationDialogFragment;
                validationDialogFragment = ValidationDialogFragment.make(R.string.action_cant_perform, VolleyErrorHelper.getBodyMessage(error));
                validationDialogFragment.show(getFragmentManager(), "EVENT_REPORT_FORBIDDEN");
            } else {
                super.onErrorResponse(error);
            }
            hideProgressDialog();
            mActivity.cancelEventReport();
        }

        @Override
        public void onResponse(FootballEventReportViewModel response) {
            // Returns to the root reporting screen first, so the start fragment is gone whether or
            // not the report was created.
            mActivity.popToRootReportingFragment();
            hideProgressDialog();

            if (response != null) {
                mReport = response;
                mActivity.showEventReportSideBar();
                showToast(getString(R.string.toast_report_started), Toast.LENGTH_SHORT);
                initFromExistingEventReport(response);
                // Test games also show the tooltip that points at starting the game.
                if (mIsTestGame) {
                    mEventReportTestGameHelper.showStartTheGameTooltip();
                }
            } else {
                showToast(getString(R.string.something_wrong_reporting_not_started), Toast.LENGTH_SHORT);
                mActivity.cancelEventReport();
            }
        }
    };

    //Handles fetch of initial existing report and determines if we are showing NewEventReport or editing existed one
    private final ResponseListener<InitFootballEventReport> mInitFootballEventReportListener = new ResponseListener<InitFootballEventReport>() {
        @Override
        public void onErrorResponse(VolleyError error) {
            // The request is untracked before the attachment check, so it is released even when
            // the response is ignored.
            removeOngoingRequestForListener(this);
            ErrorHelper.defaultDataFetchFailed(FootballEventReportFragment.this, error);
        }

        @Override
        public void onResponse(InitFootballEventReport response) {
            removeOngoingRequestForListener(this);
            if (!isAdded()) {
                return;
            }

            //Prepare members for use here
            List<FootballEventReportViewModel> existing = response.ExistingEventReports;
            // Kept as the template that the start fragment later hands back through
            // insertAndStartReport.
            newEventReport = response.NewEventReport;

            if (!existing.isEmpty()) {
                boolean hasOwnReport = false;

                //Check if reported one by our Member
                for (FootballEventReportViewModel item : existing) {
                    // The first report whose reporter is the current member becomes mReport and
                    // the scan stops.
                    if (item.ReporterMemberID == getMember().MemberID) {
                        mReport = item;
                        hasOwnReport = true;
                        break;
                    }
                }

                if (hasOwnReport) {
                    //Members Report exists - load games
                    FootballERGameStatus gameStatus = FootballERGameStatus.GetValue((int) mReport.FootballERGameStatusID);
                    switch (gameStatus) {
                        case FirstHalf:
                        case SecondHalf:
                        case ThirdHalf:
                        case Overtime:
                            //Game running, adjust game clock
                            calculateAndSetGameClockSecond();
                            startTimer();
                            break;
                    }
                    initFromExistingEventReport(mReport);
                } else {
                    //Other reporters are reporting
                    showOthersReportingDialog(existing.toArray(new BaseEventReport[existing.size()]));
                }
            } else {
                //Brand new reporting
                startFragment = EventReportStartFragment.makeFragment(mGameHeaderInfo, response.NewEventReport, mIsTestGame);
                mActivity.showReportFragment(startFragment);
            }

            // Team player lists are requested in every attached path, after the report decision,
            // so the player pickers have data later.
            addOngoingRequest(mPlayersListener, mDataManager.getPlayersForGameSelectLists(
                    mGameHeaderInfo, mPlayersListener));
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without header info there is no GameID, so nothing is fetched.
        if (mGameHeaderInfo != null) {
            //Fetch existing events from server
            addOngoingRequest(mInitFootballEventReportListener, mDataManager.initFootballEventReportVC(mGameHeaderInfo.GameID, mInitFootballEventReportListener));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Stops the timer so timerFireMethod no longer fires once the fragment is destroyed.
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    @Override
    public void itemClicked(long eventTypeId, boolean longClick) {
        // newEvent is prepared before any screen opens, so each later step fills the same object.
        // Comments go straight to the edit fragment with the sharable timeline items, while every
        // other type asks for a team first.
        prepareNewFootballEREvent(eventTypeId);
        if (eventTypeId == FootballEREventType.Comment.getValue()) {
            showCommentFragment(mListOfSharableLiveTimelineItems);
        } else {
            showTeamSelectFragment();
        }
    }

    //Initialize the views
    @Override
    protected void initializeViews() {
        super.initializeViews();
        //Create buttons
        mAddComment = makeActionRow(
                IconHelper.getIconFontStringForEventReportingItem(FootballEREventType.Comment),
                R.string.add_comment,
                FootballEREventType.Comment.getValue())
                .disable();

        mAddGoal = makeActionRow(
                IconHelper.getIconFontStringForEventReportingItem(FootballEREventType.Goal),
                R.string.add_goal,
                FootballEREventType.Goal.getValue())
                .disable();

        mAddChance = makeActionRow(
                IconHelper.getIconFontStringForEventReportingItem(FootballEREventType.Chance),
                R.string.add_chance,
                FootballEREventType.Chance.getValue())
                .disable();

        mAddCard = makeActionRow(
                IconHelper.getIconFontStringForEventReportingItem(FootballEREventType.YellowCard),
                R.string.add_card,
                FootballEREventType.YellowCard.getValue())
                .disable();

        mAddSubstitution = makeActionRow(
                IconHelper.getIconFontStringForEventReportingItem(FootballEREventType.Substitution),
                R.string.add_substitution,
                FootballEREventType.Substitution.getValue())
                .disable();

        // Handles a report that loaded before the views were built, or a recreated view. The
        // mTimer null check keeps a second timer from starting when one is already running.
        if (mReport != null) {
            //Initialize the game time
            switch (FootballERGameStatus.GetValue((int) mReport.FootballERGameStatusID)) {
                case FirstHalf:
                case SecondHalf:
                case ThirdHalf:
                case Overtime:
                    //Game running, adjust game clock
                    if (mTimer == null) {
                        calculateAndSetGameClockSecond();
                        startTimer();
                    }
                    break;
            }
            initFromExistingEventReport(mReport);
        }
    }

    /**
     * Toggled on each tick while the period's time is used up, so the section-change button
     * alternates gray and black to prompt the reporter.
     */
    private boolean mGameSectionChangeBlinkStatus = false;

    //Performs timer events
    @Override
    protected synchronized void timerFireMethod() {
        //The clock is stopped unless the current period still has time left
        boolean fullTime = true;
        // The clock runs only while the status is a running period and the clock is below that
        // period's upper limit. With PeriodLengthInSeconds 2700 the limits are 2700 for FirstHalf,
        // 5400 for SecondHalf and 8100 for ThirdHalf. Any other status leaves fullTime true, so
        // the clock stays still.
        int textColor = android.R.color.black;

        if (mReport.FootballERGameStatusID == FootballERGameStatus.FirstHalf.getValue() && mReport.LatestReportedGameClockSecond < mReport.PeriodLengthInSeconds) {
            fullTime = false;
        }

        if (mReport.FootballERGameStatusID == FootballERGameStatus.SecondHalf.getValue() && mReport.LatestReportedGameClockSecond < mReport.PeriodLengthInSeconds * 2) {
            fullTime = false;
        }

        if (mReport.FootballERGameStatusID == FootballERGameStatus.ThirdHalf.getValue() && mReport.LatestReportedGameClockSecond < mReport.PeriodLengthInSeconds * 3) {
            fullTime = false;
        }

        // The overtime limit is regulation time plus 1800 seconds. With two periods of 2700 that
        // is 2*2700+1800 = 7200.
        if (mReport.FootballERGameStatusID == FootballERGameStatus.Overtime.getValue() && mReport.LatestReportedGameClockSecond < mReport.PeriodLengthInSeconds * mReport.NumberOfPeriods + 1800) {
            fullTime = false;
        }

        // Once the limit is reached the clock stops and only the blink flag flips. On ticks where
        // it was false the color becomes lighter gray and the flag becomes true, so the button
        // alternates between the two colors.
        if (fullTime) {
            //Blink the section change button
            if (!mGameSectionChangeBlinkStatus) {
                textColor = R.color.lighter_gray;
            }
            mGameSectionChangeBlinkStatus = !mGameSectionChangeBlinkStatus;
        } else {
            // Running periods add one second per tick and cancel any blinking. For example 5399
            // becomes 5400 in SecondHalf, and the next tick starts blinking.
            mReport.LatestReportedGameClockSecond += 1;
            mGameSectionChangeBlinkStatus = false;
        }

        final String gameTime = TextFormattingHelper.formatGameClockTime(mReport.LatestReportedGameClockSecond);
        final int finalTextColor = textColor;

        // The views are updated through runOnUiThread. The null check inside covers the fragment
        // being detached between posting and running.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (getActivity() == null) {
                    return;
                }
                mGameTime.setText(gameTime);
                mActivity.showEventReportGameClockTime(gameTime, mGameSectionChangeBlinkStatus, mGameSectionChangeBlinkStatus);
                mGameSectionChange.setTextColor(ContextCompat.getColor(getContext(), finalTextColor));
            }
        });
    }

    //Sets Game status depending on present game status
    @Override
    protected void gameSectionChangeClicked() {
        // Does nothing until a report is loaded.
        if (mReport != null) {
            newEvent = new FootballEREvent();
            newEvent.FootballEventReportID = mReport.FootballEventReportID;
            newEvent.GameClockSecond = mReport.LatestReportedGameClockSecond;
            newEvent.CurrentScore = getString(R.string.current_score, String.valueOf(mReport.HomeTeamScore), String.valueOf(mReport.AwayTeamScore));
            newEvent.EventText = "";
            // Section events belong to no team or player, so every ID is zeroed and the own-goal
            // flag cleared before the status switch picks the type and clock.
            newEvent.TeamID = 0L;
            newEvent.GoalPlayerID = 0L;
            newEvent.IsOwnGoal = false;
            newEvent.AssistPlayerID = 0L;
            newEvent.SubInPlayerID = 0L;
            newEvent.SubOutPlayerID = 0L;
            newEvent.CardPlayerID = 0L;

            switch (FootballERGameStatus.GetValue((int) mReport.FootballERGameStatusID)) {
                // Ending the first half stamps the clock at exactly one period length and stops
                // the timer. If the game has a single period this is the end of regulation: a tie
                // asks whether to play extra time, otherwise the final-whistle dialog opens. With
                // more periods the edit fragment opens for the end event, which is posted from
                // onFinished.
                case FirstHalf:
                    newEvent.FootballEREventTypeID = FootballEREventType.EndOfFirstHalf.getValue();
                    newEvent.GameClockSecond = mReport.PeriodLengthInSeconds;
                    stopTimer();

                    if (mReport.NumberOfPeriods == 1) {
                        if (mReport.HomeTeamScore == mReport.AwayTeamScore) {
                            DialogFragment fragment = PromptDialogFragment.make(null, R.string.game_score_tied,
                                    R.string.game_tied_with_extra_time_prompt, R.string.play_extra_time, R.string.game_tied_final_whistle);
                            fragment.setTargetFragment(FootballEventReportFragment.this, 0);
                            fragment.show(getActivity().getSupportFragmentManager(), GAME_SCORE_TIED);
                        } else {
                            showFinalWhistleDialog();
                        }
                    } else {
                        showCommentFragment(null);
                    }
                    break;
                // Start events are posted at once with no edit screen. The second half starts at
                // one period length, e.g. 2700, and the timer resumes from the report's clock.
                case HalfTime:
                    newEvent.GameClockSecond = mReport.PeriodLengthInSeconds;
                    startTimer();
                    newEvent.FootballEREventTypeID = FootballEREventType.StartSecondHalf.getValue();
                    insertFootballEREvent();
                    break;
                // Same as the first half, but the clock is stamped at two period lengths and
                // regulation ends when NumberOfPeriods is 2.
                case SecondHalf:
                    newEvent.FootballEREventTypeID = FootballEREventType.EndOfSecondHalf.getValue();
                    newEvent.GameClockSecond = mReport.PeriodLengthInSeconds * 2;
                    stopTimer();

                    if (mReport.NumberOfPeriods == 2) {
                        if (mReport.HomeTeamScore == mReport.AwayTeamScore) {
                            DialogFragment fragment = PromptDialogFragment.make(null, R.string.game_score_tied,
                                    R.string.game_tied_with_extra_time_prompt, R.string.play_extra_time, R.string.game_tied_final_whistle);
                            fragment.setTargetFragment(FootballEventReportFragment.this, 0);
                            fragment.show(getActivity().getSupportFragmentManager(), GAME_SCORE_TIED);
                        } else {
                            showFinalWhistleDialog();
                        }
                    } else {
                        showCommentFragment(null);
                    }
                    break;
                // The third half starts at two period lengths and is posted at once.
                case SecondHalfEnd:
                    newEvent.GameClockSecond = mReport.PeriodLengthInSeconds * 2;
                    startTimer();
                    newEvent.FootballEREventTypeID = FootballEREventType.StartThirdHalf.getValue();
                    insertFootballEREvent();
                    break;
                // The third half ends at three period lengths, and regulation ends here when
                // NumberOfPeriods is 3.
                case ThirdHalf:
                    newEvent.FootballEREventTypeID = FootballEREventType.EndOfThirdHalf.getValue();
                    newEvent.GameClockSecond = mReport.PeriodLengthInSeconds * 3;
                    stopTimer();

                    if (mReport.NumberOfPeriods == 3) {
                        if (mReport.HomeTeamScore == mReport.AwayTeamScore) {
                            DialogFragment fragment = PromptDialogFragment.make(null, R.string.game_score_tied,
                                    R.string.game_tied_with_extra_time_prompt, R.string.play_extra_time, R.string.game_tied_final_whistle);
                            fragment.setTargetFragment(FootballEventReportFragment.this, 0);
                            fragment.show(getActivity().getSupportFragmentManager(), GAME_SCORE_TIED);
                        } else {
                            showFinalWhistleDialog();
                        }
                    } else {
                        showCommentFragment(null);
                    }
                    break;
                // Overtime starts at regulation time, periods times length, e.g. 2*2700 = 5400,
                // and is posted at once.
                case ThirdHalfEnd:
                    newEvent.GameClockSecond = mReport.PeriodLengthInSeconds * mReport.NumberOfPeriods;
                    startTimer();
                    newEvent.FootballEREventTypeID = FootballEREventType.StartOvertime.getValue();
                    insertFootballEREvent();
                    break;
                // Ending overtime keeps the current clock stamped above. A tie asks whether to go
                // to penalties, otherwise the final-whistle dialog opens.
                case Overtime:
                    newEvent.FootballEREventTypeID = FootballEREventType.EndOvertime.getValue();
                    stopTimer();

                    if (mReport.HomeTeamScore == mReport.AwayTeamScore) {
                        //Penalties
                        DialogFragment fragment = PromptDialogFragment.make(null, R.string.game_score_tied_2,
                                R.string.all_tied_with_penalties_prompt, R.string.penalties, R.string.game_tied_final_whistle);
                        fragment.setTargetFragment(FootballEventReportFragment.this, 0);
                        fragment.show(getActivity().getSupportFragmentManager(), OVERTIME_SCORE_TIED);
                    } else {
                        showFinalWhistleDialog();
                    }
                    break;
                // Penalties start at the current clock without restarting the timer.
                case OvertimeEnd:
                    newEvent.FootballEREventTypeID = FootballEREventType.StartPenalties.getValue();
                    insertFootballEREvent();
                    break;
                // During penalties the button only leads to the final-whistle dialog.
                case Penalties:
                    showFinalWhistleDialog();
                    break;
                // Kick-off is stamped at second 1 and starts the timer before the event is posted.
                case NotStarted:
                    newEvent.GameClockSecond = 1L; //Set game time to 1
                    startTimer();
                    newEvent.FootballEREventTypeID = FootballEREventType.KickOff.getValue();
                    insertFootballEREvent();
                    break;
            }
        }
    }

    //Create new Football Event Report
    @Override
    protected void insertNewEventReport() {
        // Creates an empty report for this game, owned by the current member and marked
        // NotStarted. mFootballEventReportResponseListener receives the server's result.
        FootballEventReport newEventReport = new FootballEventReport();
        newEventReport.GameID = mGameHeaderInfo.GameID;
        newEventReport.ReporterMemberID = getMember().MemberID;
        newEventReport.FootballERGameStatusID = FootballERGameStatus.NotStarted.getValue();
        newEventReport.InsertMemberID = getMember().MemberID;
        newEventReport.UpdateMemberID = getMember().MemberID;

        showProgressDialog(getActivity().getString(R.string.loading));
        mDataManager.insertFootballEventReport(newEventReport, mFootballEventReportResponseListener);
    }

    @Override
    public void insertAndStartReport(IEventReport newEventReport) {
        // Same as insertNewEventReport, but fills the template returned by the start fragment. The
        // cast requires that template to be a FootballEventReport.
        FootballEventReport newReport = (FootballEventReport) newEventReport;
        newReport.GameID = mGameHeaderInfo.GameID;
        newReport.ReporterMemberID = getMember().MemberID;
        newReport.FootballERGameStatusID = FootballERGameStatus.NotStarted.getValue();
        newReport.InsertMemberID = getMember().MemberID;
        newReport.UpdateMemberID = getMember().MemberID;

        showProgressDialog(getActivity().getString(R.string.loading));
        mDataManager.insertFootballEventReport(newReport, mFootballEventReportResponseListener);
    }

    @Override
    protected int getReportingLayout() {
        return R.layout.fragment_football_event_reporting;
    }

    @Override
    protected void showSetGameClockFragment() {
        // The clock editor is limited to the running period's window. In SecondHalf with
        // 2700-second periods the range is 2700..5400, and in Overtime with two periods it is
        // 5400..7200.
        long minSeconds = 0;
        long maxSeconds = 0;

        switch (FootballERGameStatus.GetValue((int) mReport.FootballERGameStatusID)) {
            case FirstHalf:
                minSeconds = 0;
                maxSeconds = mReport.PeriodLengthInSeconds;
                break;
            case SecondHalf:
                minSeconds = mReport.PeriodLengthInSeconds;
                maxSeconds = mReport.PeriodLengthInSeconds * 2;
                break;
            case ThirdHalf:
                minSeconds = mReport.PeriodLengthInSeconds * 2;
                maxSeconds = mReport.PeriodLengthInSeconds * 3;
                break;
            case Overtime:
                minSeconds = mReport.PeriodLengthInSeconds * mReport.NumberOfPeriods;
                maxSeconds = (mReport.PeriodLengthInSeconds * mReport.NumberOfPeriods) + 1800;
                break;
            // Any status that is not a running period gets the first-half window,
            // 0..PeriodLengthInSeconds.
            default:
                minSeconds = 0;
                maxSeconds = mReport.PeriodLengthInSeconds;
                break;
        }

        EventReportSetGameClockFragment fragment = EventReportSetGameClockFragment.makeFragment(
                mReport.LatestReportedGameClockSecond, minSeconds, maxSeconds );
        mActivity.showReportFragment(fragment);
    }

    @Override
    public synchronized void setReport(BaseEventReport report) {
        mReport = (FootballEventReportViewModel) report;
        initFromExistingEventReport(mReport);
    }

    @Override
    public void clearEditFragment() {
        // Takes the result routing back from the edit fragment, so clockSet and playerSelected act
        // on the live report again.
        mEditFragment = null;
    }

    private void calculateAndSetGameClockSecond() {
        Date currentDate = new Date();
        Date reportTime = mReport.UpdateTime;
        // Whole seconds since the server last updated the report, measured against this device's
        // current time.
        long seconds = (currentDate.getTime() - reportTime.getTime()) / 1000;

        FootballERGameStatus gameStatus = FootballERGameStatus.GetValue((int) mReport.FootballERGameStatusID);

        // Adds the elapsed time but caps the total at the running period's limit. For example
        // clock 1200, 300 s elapsed and 2700-second periods gives 1500 in FirstHalf, while 2000 s
        // elapsed gives 3200, which is capped to 2700.
        if (gameStatus == FootballERGameStatus.FirstHalf) {
            if (mReport.LatestReportedGameClockSecond + seconds <= mReport.PeriodLengthInSeconds) {
                mReport.LatestReportedGameClockSecond += seconds;
            } else {
                mReport.LatestReportedGameClockSecond = mReport.PeriodLengthInSeconds;
            }
        }

        if (gameStatus == FootballERGameStatus.SecondHalf) {
            if (mReport.LatestReportedGameClockSecond + seconds <= mReport.PeriodLengthInSeconds * 2) {
                mReport.LatestReportedGameClockSecond += seconds;
            } else {
                mReport.LatestReportedGameClockSecond = mReport.PeriodLengthInSeconds * 2;
            }
        }

        if (gameStatus == FootballERGameStatus.ThirdHalf) {
            if (mReport.LatestReportedGameClockSecond + seconds <= mReport.PeriodLengthInSeconds * 3) {
                mReport.LatestReportedGameClockSecond += seconds;
            } else {
                mReport.LatestReportedGameClockSecond = mReport.PeriodLengthInSeconds * 3;
            }
        }

        // The overtime cap is regulation time plus 1800 seconds, as in the timer and the clock
        // editor.
        if (gameStatus == FootballERGameStatus.Overtime) {
            if (mReport.LatestReportedGameClockSecond + seconds <= (mReport.PeriodLengthInSeconds * mReport.NumberOfPeriods) + 1800) {
                mReport.LatestReportedGameClockSecond += seconds;
            } else {
                mReport.LatestReportedGameClockSecond = (mReport.PeriodLengthInSeconds * mReport.NumberOfPeriods) + 1800L;
            }
        }

        final String gameTime = TextFormattingHelper.formatGameClockTime(mReport.LatestReportedGameClockSecond);

        // Updates views directly, so callers must be on the UI thread, as in the response
        // listeners and initializeViews.
        mGameTime.setText(gameTime);
        mActivity.showEventReportGameClockTime(gameTime, false, false);
    }

    private void initFromExistingEventReport(FootballEventReportViewModel report) {
        // Resets everything to disabled and hidden first, so that the switch below only enables
        // what the new status allows and nothing carries over from the previous status.
        disable(mAddComment);
        disable(mAddGoal);
        disable(mAddChance);
        disable(mAddCard);
        disable(mAddSubstitution);
        enable(mGameSectionChange);
        hide(mGameReportDelete);

        switch (FootballERGameStatus.GetValue((int) report.FootballERGameStatusID)) {
            // Delete is offered only before kick-off.
            case NotStarted:
                show(mGameReportDelete);
                enable(mAddComment);
                break;
            // Breaks between periods allow only comments.
            case HalfTime:
            case OvertimeEnd:
            case ThirdHalfEnd:
            case SecondHalfEnd:
                enable(mAddComment);
                break;
            case FirstHalf:
            case SecondHalf:
            case ThirdHalf:
            case Overtime:
                enable(mAddComment);
                enable(mAddGoal);
                enable(mAddChance);
                enable(mAddCard);
                enable(mAddSubstitution);
                enable(mGameTime);
                break;
            // Goals stay available during penalties so that scored penalties can be recorded.
            case Penalties:
                enable(mAddComment);
                enable(mAddGoal);
                break;
            // A finished game allows only comments and freezes both the clock and the
            // section-change button.
            case Finished:
                enable(mAddComment);
                disable(mGameTime);
                disable(mGameSectionChange);
                break;
            default:
                disable(mAddComment);
                disable(mAddGoal);
                disable(mAddChance);
                disable(mAddCard);
                disable(mAddSubstitution);
                break;
        }
        updateButtonsTexts(report);
    }

    private void updateButtonsTexts(FootballEventReportViewModel report) {
        // A finished game shows the finished label and no clock. Every other status shows the
        // stored clock and the status's own button title.
        if (report.FootballERGameStatusID == FootballERGameStatus.Finished.getValue()) {
            disable(mGameSectionChange);
            mGameSectionChange.setText(R.string.finished);
        } else {
            String gameTime = TextFormattingHelper.formatGameClockTime(report.LatestReportedGameClockSecond);
            mGameTime.setText(gameTime);
            mActivity.showEventReportGameClockTime(gameTime, false, false);

            mGameSectionChange.setText(FootballERGameStatus.GetValue((int) report.FootballERGameStatusID).getButtonTitle());
        }
    }

    /**
     * Stamps the event with the report ID, the current clock, the score before the event, the
     * chosen type and the insert time. Team and players are filled in by the later pickers.
     */
    private void prepareNewFootballEREvent(long eventTypeId) {
        newEvent = new FootballEREvent();
        newEvent.FootballEventReportID = mReport.FootballEventReportID;
        newEvent.GameClockSecond = mReport.LatestReportedGameClockSecond;
        newEvent.CurrentScore = getString(R.string.current_score, String.valueOf(mReport.HomeTeamScore), String.valueOf(mReport.AwayTeamScore));
        newEvent.FootballEREventTypeID = eventTypeId;
        newEvent.InsertTime = new Date();
    }

    private void insertFootballEREvent() {
        // Member IDs are set right before posting; the result is handled by
        // mInsertFootballEREventResponseListener.
        newEvent.InsertMemberID = getMember().MemberID;
        newEvent.UpdateMemberID = getMember().MemberID;
        showProgressDialog(getActivity().getString(R.string.loading));
        mDataManager.insertFootballEREvent(newEvent, mInsertFootballEREventResponseListener);
    }

    @Override
    protected void fillEventItemAndPerformAction(IEREvent newEvent) {
        // Called after a team is picked, and decides the next screen from the event type.
        FootballEREvent footballEREvent = (FootballEREvent) newEvent;
        FootballEREventType eventType = FootballEREventType.GetValue((int) footballEREvent.FootballEREventTypeID);
        String itemTitle;

        switch (eventType) {
            case Goal:
                // The goal title previews the score after this goal. From 1-0 with the home team
                // selected it shows 2-0 and stores that as the event's CurrentScore; mReport's
                // score changes only when the server responds.
                int homeScore = (int) mReport.HomeTeamScore;
                int awayScore = (int) mReport.AwayTeamScore;

                if (homeTeamSelected) {
                    homeScore++;
                } else {
                    awayScore++;
                }
                String score = getString(R.string.current_score, String.valueOf(homeScore), String.valueOf(awayScore));
                itemTitle = getString(R.string.goal, score, TextFormattingHelper.getMiddleDot(), selectedTeamName);
                footballEREvent.CurrentScore = score;
                showPlayerSelectFragment(itemTitle, PlayerEventType.GoalPlayer);
                break;

            case Chance:
                showCommentFragment(null);
                break;

            // A substitution asks for the incoming player first; playerSelected then asks for the
            // outgoing one.
            case Substitution:
                itemTitle = TextFormattingHelper.formatMiddleDotSeparatedString(getString(R.string.add_substitution), selectedTeamName);
                showPlayerSelectFragment(itemTitle, PlayerEventType.SubInPlayer);
                break;

            // The card button creates a YellowCard event, and the card picker then decides between
            // yellow and red.
            case YellowCard:
                showCardSelectFragment();
                break;

            case Comment:
                showCommentFragment(null);
                break;
        }

        this.newEvent = footballEREvent;
    }


    //FragmentEventListeners
    @Override
    public void showEditClock(long current, long min, long max) {
        // Opens the clock editor for the event being edited, with bounds supplied by that
        // fragment.
        EventReportSetGameClockFragment setClockFragment = EventReportSetGameClockFragment.makeFragment(current, min, max);
        mActivity.showReportFragment(setClockFragment);
    }

    @Override
    public void showEditPlayer(PlayerEventType forWhat) {
        // Opens a player picker with an empty title, and its result goes through playerSelected to
        // mEditFragment.
        showPlayerSelectFragment("", forWhat);
    }

    @Override
    public void clockSet(long gameTimeInSeconds) {
        // While an event is being edited, the picker is popped and the time forwarded to it.
        // Otherwise the live report clock is set under the same lock as the timer and the
        // reporting stack returns to root.
        if (mEditFragment != null) {
            FragmentManager manager = getActivity().getSupportFragmentManager();
            manager.popBackStack();
            mEditFragment.clockSet(gameTimeInSeconds);
        } else {
            synchronized (this) {
                mReport.LatestReportedGameClockSecond = gameTimeInSeconds;
            }
            mActivity.popToRootReportingFragment();
        }
    }

    @Override
    public void showSetCardType() {
        // do nothing
    }

    @Override
    public void showSetPenaltyType() {
        // do nothing
    }

    @Override
    public void showSetScoreType() {
        // do nothing
    }

    @Override
    public void playerSelected(PlayerForSelectList player, boolean isOwnGoal, PlayerEventType forWhat, List<Long> sharedIds) {
        // In edit mode the picker is popped and the choice forwarded, without shared IDs.
        if (mEditFragment != null) {
            FragmentManager manager = getActivity().getSupportFragmentManager();
            manager.popBackStack();
            mEditFragment.playerSelected(player, isOwnGoal, forWhat, null);
        } else {
            switch (FootballEREventType.GetValue((int) newEvent.FootballEREventTypeID)) {
                case Goal:
                    // An own goal records no scorer and goes straight to the comment step.
                    if (isOwnGoal) {
                        newEvent.IsOwnGoal = true;
                        showCommentFragment(null);
                    } else if (forWhat == PlayerEventType.GoalPlayer) {
                        newEvent.IsOwnGoal = false;
                        selectedGoalPlayer = player;
                        // The scorer is stored, and the shared IDs from the picker are passed on
                        // to the edit fragment.
                        newEvent.GoalPlayerID = player.PlayerID;
                        showCommentFragment(sharedIds);
                    } else if (forWhat == PlayerEventType.Assist1Player) {
                        selectedAssistPlayer = player;
                        newEvent.AssistPlayerID = player.PlayerID;
                        showCommentFragment(null);
                    }
                    break;
                case Chance:
                    break;
                case Substitution:
                    // After the incoming player, the picker opens again for the outgoing player
                    // with the incoming one excluded.
                    if (forWhat == PlayerEventType.SubInPlayer) {
                        selectedPlayerIn = player;
                        newEvent.SubInPlayerID = player.PlayerID;
                        String title = TextFormattingHelper.formatMiddleDotSeparatedString(getString(R.string.add_substitution), selectedTeamName);
                        showPlayerSelectFragment(title, PlayerEventType.SubOutPlayer);
                    } else if (forWhat == PlayerEventType.SubOutPlayer) {
                        selectedPlayerOut = player;
                        newEvent.SubOutPlayerID = player.PlayerID;
                        showCommentFragment(null);
                    }
                    break;
                case YellowCard:
                case RedCard:
                    // Both card colors record the player in CardPlayerID.
                    newEvent.CardPlayerID = player.PlayerID;
                    selectedCardPlayer = player;
                    showCommentFragment(null);
                    break;
            }
        }
    }

    @Override
    public void playerTeamStaffSelected(PlayerTeamStaffForSelectList staffMember) {
        // do nothing
    }

    @Override
    public void reportCardTypeSelected(EventReportCardSelectFragment.CardType cardType) {
        // The picked color overwrites the event type set by the card button, then the player
        // picker opens with a title that names the color.
        String title = null;
        switch (cardType) {
            case YellowCard:
                newEvent.FootballEREventTypeID = FootballEREventType.YellowCard.getValue();
                title = TextFormattingHelper.formatMiddleDotSeparatedString(getString(R.string.prompt_yellow_card), selectedTeamName);
                break;
            case RedCard:
                newEvent.FootballEREventTypeID = FootballEREventType.RedCard.getValue();
                title = TextFormattingHelper.formatMiddleDotSeparatedString(getString(R.string.prompt_red_card), selectedTeamName);
                break;
        }
        showPlayerSelectFragment(title, PlayerEventType.CardPlayer);
    }

    @Override
    public void homeTeamSelected() {
        // Sets the base-class selection fields the pickers read. The chained assignment writes the
        // home team ID to both newEvent.TeamID and selectedTeamID.
        homeTeamSelected = true;
        newEvent.TeamID = selectedTeamID = mReport.HomeTeamID;
        selectedTeamName = getWidthAdjustedFullTeamName(mGameHeaderInfo.HomeTeamClubName, mGameHeaderInfo.HomeTeamTeamName);
        selectedPlayers = homeTeamPlayers;

        fillEventItemAndPerformAction(newEvent);
    }

    @Override
    public void awayTeamSelected() {
        // Same as homeTeamSelected, but for the away team and its players.
        homeTeamSelected = false;
        newEvent.TeamID = selectedTeamID = mReport.AwayTeamID;
        selectedTeamName = getWidthAdjustedFullTeamName(mGameHeaderInfo.AwayTeamClubName, mGameHeaderInfo.AwayTeamTeamName);
        selectedPlayers = awayTeamPlayers;

        fillEventItemAndPerformAction(newEvent);
    }

    //PromptDialogListener
    @Override
    public void onPositiveClicked(String tag, Bundle bundle) {
        // Maps the dialog tag to a step. Accepting extra time or penalties opens the edit fragment
        // for the end event already in newEvent. Confirming the final whistle first retypes that
        // event to FinalWhistle. Any other tag maps to -1 and does nothing.
        super.onPositiveClicked(tag, bundle);
        int index = -1;
        switch (tag) {
            case GAME_SCORE_TIED:
                index = 0;
                break;
            case OVERTIME_SCORE_TIED:
                index = 1;
                break;
            case FINAL_WHISTLE:
                index = 2;
                break;
        }

        switch (index) {
            case 0:
                showCommentFragment(null);
                break;
            case 1:
                showCommentFragment(null);
                break;
            case 2:
                newEvent.FootballEREventTypeID = FootballEREventType.FinalWhistle.getValue();
                showCommentFragment(null);
                break;
        }
    }

    @Override
    public void onNegativeClicked(String tag, Bundle bundle) {
        // Declining extra time or penalties leads to the final-whistle dialog instead.
        super.onNegativeClicked(tag, bundle);

        if (tag.equals(GAME_SCORE_TIED)) {
            showFinalWhistleDialog();
        } else if (tag.equals(OVERTIME_SCORE_TIED)) {
            showFinalWhistleDialog();
        }
    }

    //ReportFragmentListener
    @Override
    protected void deleteEventReport() {
        // Deletes the current report by its ID; the result goes to mDeleteEventReportListener.
        mDataManager.deleteFootballEventReport(mReport.FootballEventReportID, mDeleteEventReportListener);
    }

    //FragmentHelper Listeners
    private void showPlayerSelectFragment(String title, PlayerEventType forWhat) {
        // The assist picker hides the scorer and the sub-out picker hides the incoming player;
        // every other picker excludes no one.
        ArrayList<PlayerForSelectList> exclude = null;
        if (forWhat == PlayerEventType.Assist1Player) {
            exclude = new ArrayList<>();
            exclude.add(selectedGoalPlayer);
        }

        if (forWhat == PlayerEventType.SubOutPlayer) {
            exclude = new ArrayList<>();
            exclude.add(selectedPlayerIn);
        }
        // The cast requires selectedPlayers to be an ArrayList, as set from homeTeamPlayers or
        // awayTeamPlayers.
        EventReportPlayerSelectFragment fragment = EventReportPlayerSelectFragment.makeFragment(selectedTeamID, (ArrayList<PlayerForSelectList>) selectedPlayers, mGameHeaderInfo, title, forWhat, exclude, false, false);
        mActivity.showReportFragment(fragment);
    }

    private void showTeamSelectFragment() {
        // The header shows the current score and clock, separated by a middle dot.
        String header = getString(R.string.event_report_team_select_title,
                getString(R.string.score_format, String.valueOf(mReport.HomeTeamScore), String.valueOf(mReport.AwayTeamScore)),
                TextFormattingHelper.getMiddleDot(),
                TextFormattingHelper.formatGameClockTime(mReport.LatestReportedGameClockSecond));

        String title = null;
        // The prompt depends on the event type, and types not listed leave the title null.
        FootballEREventType eventType = FootballEREventType.GetValue((int) newEvent.FootballEREventTypeID);
        switch (eventType) {
            case Goal:
                title = getString(R.string.who_scored_prompt);
                break;
            case Chance:
                title = getString(R.string.who_has_chance_prompt);
                break;
            case Substitution:
                title = getString(R.string.who_made_sub_prompt);
                break;
            case YellowCard:
                title = getString(R.string.who_was_carded_prompt);
                break;
        }

        EventReportTeamSelectFragment fragment = EventReportTeamSelectFragment.makeFragment(mGameHeaderInfo, header, title);
        mActivity.showReportFragment(fragment);

    }

    private void showCardSelectFragment() {
        // The card picker's title is the add-card text joined with the selected team name.
        String title = TextFormattingHelper.formatMiddleDotSeparatedString(getString(R.string.add_card), selectedTeamName);
        EventReportCardSelectFragment fragment = EventReportCardSelectFragment.makeFragment(title);
        mActivity.showReportFragment(fragment);
    }

    private void showCommentFragment(List<Long> sharedItemIds) {
        // Passes all five stored player selections, whatever each currently holds, to the edit
        // fragment.
        FootballEREventFragment.SelectedPlayers selectedPlayers
                = new FootballEREventFragment.SelectedPlayers(selectedGoalPlayer, selectedAssistPlayer, selectedPlayerIn, selectedPlayerOut, selectedCardPlayer);


        // The reference is kept so that clock and player results from nested pickers route to this
        // fragment until onFinished or clearEditFragment.
        mEditFragment = FootballEREventFragment.makeFragment(mGameHeaderInfo, mReport, newEvent, selectedTeamName, selectedPlayers, false, sharedItemIds);
        mActivity.showEditFragment(mEditFragment);
    }

    //FootballEREventFragment callback
    @Override
    public void onFinished(IEREvent newEvent) {
        // Adopts the edited event, leaves edit mode, posts the event and returns the reporting
        // stack to root.
        this.newEvent = (FootballEREvent) newEvent;
        mEditFragment = null;
        insertFootballEREvent();
        mActivity.popToRootReportingFragment();
    }

    @Override
    public void showGoalToolTip(int tipId) {
        // Anchors the given tooltip on the add-goal button.
        mToolTipHelper.makeSingleMaterialShowcaseView(mAddGoal.mButtonView, tipId, false, 0);
    }
}
