/*
 * Runs live futsal event reporting for one game. onCreate asks the data manager for init data, and
 * the init listener then does one of three things: it resumes the current member's report and
 * restarts a running clock, it lists reports owned by other members, or it opens a start screen;
 * after that it loads the player lists. The game-section button moves the report's status through
 * the periods, overtime and penalties to the end, and records period start and end events. Each
 * action row builds one FutsalEREvent: first a team, then a card or player choice, then the
 * comment/edit fragment, whose onFinished sends the event. mReport is shared with the timer tick
 * and is changed under a lock on this; a non-null mEditFragment sends clock and player choices to
 * that fragment instead of to newEvent.
 */
package com.zenberel.android.ui.fragments;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.zenberel.android.R;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.enums.FutsalEREventType;
import com.zenberel.android.enums.FutsalERGameStatus;
import com.zenberel.android.enums.PlayerEventType;
import com.zenberel.android.interfaces.IEREvent;
import com.zenberel.android.interfaces.IEventReport;
import com.zenberel.android.models.FutsalEREvent;
import com.zenberel.android.models.FutsalEventReport;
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
import com.zenberel.android.viewmodels.futsal.FutsalEventReportViewModel;
import com.zenberel.android.viewmodels.futsal.InitFutsalEventReport;
import com.zenberel.android.viewmodels.volleyball.PlayerTeamStaffForSelectList;
import com.zenberel.android.volley.VolleyErrorHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Serves three roles: event-fragment helper for the edit screen, listener for the tie and
 * final-whistle prompts, and receiver of card-type choices; the rest of its flow comes from
 * BaseEventReportFragment hooks.
 */
public class FutsalEventReportFragment extends BaseEventReportFragment
        implements BaseEREventFragment.EREventFragmentHelper, PromptDialogFragment.PromptDialogListener,
        EventReportCardSelectFragment.CardSelectedListener {

    /**
     * Current report from the server; its status decides which rows are enabled and its
     * LatestReportedGameClockSecond is the live clock; the timer tick, setReport, clockSet and the
     * insert-event response change it only inside synchronized blocks on this fragment.
     */
    private FutsalEventReportViewModel mReport;
    /**
     * Alternates on every tick once the clock has reached the current period's limit, so the
     * section-change text flashes red and black; it is reset to false on every tick while the
     * clock is still advancing.
     */
    private boolean mGameSectionChangeBlinkStatus = false;

    /**
     * Event under construction. It is created by prepareNewFutsalEREvent or
     * gameSectionChangeClicked and filled in by the team, card and player steps. onFinished
     * replaces it with the edited copy, and insertFutsalEREvent then sends it.
     */
    private FutsalEREvent newEvent;

    /**
     * Non-null while the comment/edit fragment from showCommentFragment is open; clockSet and
     * playerSelected check it first and send their results there. onFinished and clearEditFragment
     * set it back to null.
     */
    private FutsalEREventFragment mEditFragment;

    /**
     * Action rows are created disabled in initializeViews and enabled per game status by
     * initFromExistingEventReport; each row carries the event type value that itemClicked
     * receives.
     */
    private ActionRowHolder mAddComment;
    private ActionRowHolder mAddGoal;
    private ActionRowHolder mAddChance;
    private ActionRowHolder mAddCard;
    private ActionRowHolder mAddSubstitution;

    /**
     * Players chosen in earlier steps are kept here; showCommentFragment passes them to the edit
     * fragment, and showPlayerSelectFragment uses the goal scorer and the player coming on as
     * excluded entries for the follow-up lists.
     */
    private PlayerForSelectList selectedGoalPlayer;
    private PlayerForSelectList selectedAssistPlayer;
    private PlayerForSelectList selectedPlayerIn;
    private PlayerForSelectList selectedPlayerOut;
    private PlayerForSelectList selectedCardPlayer;

    /**
     * Puts the header info into the fragment's arguments bundle under GAME_HEADER_INFO; Android
     * keeps an arguments bundle when it recreates the fragment.
     */
    public static FutsalEventReportFragment makeFragment(GameHeaderInfo gameHeaderInfo) {
        final FutsalEventReportFragment fragment = new FutsalEventReportFragment();
        final Bundle args = new Bundle();
        args.putParcelable("GAME_HEADER_INFO", gameHeaderInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The init request is made only when header info is present; it is paired with its
        // listener so that listener can remove it with removeOngoingRequestForListener once a
        // response or error arrives.
        if (mGameHeaderInfo != null) {
            addOngoingRequest(mInitFutsalEventReportListener, mDataManager.initFutsalEventReportVC(mGameHeaderInfo.GameID, mInitFutsalEventReportListener));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the per-second timer so ticks stop once the fragment is destroyed.
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    @Override
    public void itemClicked(long itemId, boolean allowMultiSelect) {
        prepareNewFutsalEREvent(itemId);
        if (itemId == FutsalEREventType.Comment.getValue()) {
            showCommentFragment();
        } else {
            showTeamSelectFragment();
        }
    }

    @Override
    protected void initializeViews() {
        super.initializeViews();

        // The card row uses the YellowCard value as a placeholder; reportCardTypeSelected replaces
        // it with the card type actually chosen.
        mAddComment = makeActionRow(IconHelper.getIconFontStringForEventReportingItem(FutsalEREventType.Comment), R.string.MF_AddComment, FutsalEREventType.Comment.getValue()).disable();
        mAddGoal = makeActionRow(IconHelper.getIconFontStringForEventReportingItem(FutsalEREventType.Goal), R.string.MF_AddGoal, FutsalEREventType.Goal.getValue()).disable();
        mAddChance = makeActionRow(IconHelper.getIconFontStringForEventReportingItem(FutsalEREventType.Chance), R.string.ChanceOf, FutsalEREventType.Chance.getValue()).disable();
        mAddCard = makeActionRow(IconHelper.getIconFontStringForEventReportingItem(FutsalEREventType.YellowCard), R.string.CardFor, FutsalEREventType.YellowCard.getValue()).disable();
        mAddSubstitution = makeActionRow(IconHelper.getIconFontStringForEventReportingItem(FutsalEREventType.Substitution), R.string.VC_Substitutions, FutsalEREventType.Substitution.getValue()).disable();

        // mReport can already be set when views are rebuilt. For a running status with no timer,
        // the clock is first moved forward by the time since the report's UpdateTime and then
        // ticking restarts. The mTimer null check keeps this from starting a second timer after
        // the init listener has already started one.
        if (mReport != null) {
            switch (FutsalERGameStatus.GetValue((int) mReport.FutsalERGameStatusID)) {
                case FirstHalf:
                case SecondHalf:
                case ThirdHalf:
                case FourthHalf:
                case Overtime:
                    if (mTimer == null) {
                        // We need to regain the timer
                        calculateAndSetGameClockSecond();
                        startTimer();
                    }
                    break;
            }

            initFromExistingEventReport(mReport);
        }
    }

    @Override
    protected void timerFireMethod() {
        int colorResId = android.R.color.black;
        String gameTime;
        final boolean blinkStatus;
        synchronized (this) {
            final boolean isFirstHalf = mReport.FutsalERGameStatusID == FutsalERGameStatus.FirstHalf.getValue() && mReport.LatestReportedGameClockSecond < mReport.PeriodLengthInSeconds;
            final boolean isSecondHalf = mReport.FutsalERGameStatusID == FutsalERGameStatus.SecondHalf.getValue() && mReport.LatestReportedGameClockSecond < mReport.PeriodLengthInSeconds * 2;
            final boolean isThirdHalf = mReport.FutsalERGameStatusID == FutsalERGameStatus.ThirdHalf.getValue() && mReport.LatestReportedGameClockSecond < mReport.PeriodLengthInSeconds * 3;
            final boolean isFourthHalf = mReport.FutsalERGameStatusID == FutsalERGameStatus.FourthHalf.getValue() && mReport.LatestReportedGameClockSecond < mReport.PeriodLengthInSeconds * 4;
            // Overtime starts at the end of the fourth period and may run until 30 * 60 = 1800
            // seconds past it. With 1200-second periods, that means until second 6600.
            final boolean isOvertime = mReport.FutsalERGameStatusID == FutsalERGameStatus.Overtime.getValue() && mReport.LatestReportedGameClockSecond < mReport.PeriodLengthInSeconds * 4 + 30 * 60;
            // Blinking swaps between black and sw_red on each tick, because the colour is chosen
            // from the flag before the flag is flipped.
            if (!isFirstHalf && !isSecondHalf && !isThirdHalf && !isOvertime && !isFourthHalf) {
                colorResId = mGameSectionChangeBlinkStatus ? android.R.color.black : R.color.sw_red;
                mGameSectionChangeBlinkStatus = !mGameSectionChangeBlinkStatus;
            } else {
                mReport.LatestReportedGameClockSecond++;
                mGameSectionChangeBlinkStatus = false;
            }

            // The time text and blink flag are copied while the lock is held, so the UI runnable
            // uses values from the same tick even if another thread changes mReport before it
            // runs.
            gameTime = TextFormattingHelper.formatGameClockTime(mReport.LatestReportedGameClockSecond);
            blinkStatus = mGameSectionChangeBlinkStatus;
        }

        final String finalGameTime = gameTime;
        final int finalColorResId = colorResId;
        // The view updates are posted to the UI thread through runOnUiThread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The fragment can lose its activity between posting and running, so the runnable
                // returns early and does not touch views.
                if (getActivity() == null) {
                    return;
                }
                mGameTime.setText(finalGameTime);
                mActivity.showEventReportGameClockTime(finalGameTime, blinkStatus, blinkStatus);
                mGameSectionChange.setTextColor(ContextCompat.getColor(getContext(), finalColorResId));
            }
        });
    }

    @Override
    protected void gameSectionChangeClicked() {
        if (mReport != null) {
            newEvent = new FutsalEREvent();
            newEvent.FutsalEventReportID = mReport.FutsalEventReportID;
            newEvent.GameClockSecond = mReport.LatestReportedGameClockSecond;
            newEvent.CurrentScore = getString(R.string.FmtCurrentScore, String.valueOf(mReport.HomeTeamScore), String.valueOf(mReport.AwayTeamScore));
            newEvent.EventText = "";
            newEvent.TeamID = 0;
            newEvent.GoalPlayerID = 0;
            newEvent.IsOwnGoal = false;
            newEvent.AssistPlayerID = 0;
            newEvent.SubInPlayerID = 0;
            newEvent.SubOutPlayerID = 0;
            newEvent.CardPlayerID = 0;

            switch (FutsalERGameStatus.GetValue((int) mReport.FutsalERGameStatusID)) {
                case FirstHalf:
                    newEvent.FutsalEREventTypeID = FutsalEREventType.EndOfFirstHalf.getValue();
                    // End-of-period events snap to the boundary rather than the live clock: with
                    // 1200-second periods, the first half always ends at 1200 even if the clock
                    // was changed by hand.
                    newEvent.GameClockSecond = mReport.PeriodLengthInSeconds;
                    stopTimer();
                    if (mReport.NumberOfPeriods == 1) {
                        // First half is game end
                        if (mReport.HomeTeamScore == mReport.AwayTeamScore) {
                            // Example with NumberOfPeriods 1 and a 2–2 score: the GAME_SCORE_TIED
                            // prompt opens. Positive opens the comment fragment for this
                            // end-of-half event; negative goes to the final whistle (see
                            // onPositiveClicked and onNegativeClicked).
                            DialogFragment df = PromptDialogFragment.make(null, R.string.Draw, R.string.EndGameInTie, R.string.YesContinue, R.string.NoFinish);
                            df.setTargetFragment(this, 0);
                            df.show(getActivity().getSupportFragmentManager(), "GAME_SCORE_TIED");
                        } else {
                            showFinalWhistleDialog();
                        }
                    } else {
                        showCommentFragment();
                    }
                    break;
                case SecondHalf:
                    newEvent.FutsalEREventTypeID = FutsalEREventType.EndOfSecondHalf.getValue();
                    newEvent.GameClockSecond = mReport.PeriodLengthInSeconds * 2;
                    stopTimer();

                    if (mReport.NumberOfPeriods == 2) {
                        // Second half is the game end
                        if (mReport.HomeTeamScore == mReport.AwayTeamScore) {
                            DialogFragment df = PromptDialogFragment.make(null, R.string.Draw, R.string.EndGameInTie, R.string.YesContinue, R.string.NoFinish);
                            df.setTargetFragment(this, 0);
                            df.show(getActivity().getSupportFragmentManager(), "GAME_SCORE_TIED");
                        } else {
                            showFinalWhistleDialog();
                        }
                    } else {
                        showCommentFragment();
                    }
                    break;
                case ThirdHalf:
                    newEvent.FutsalEREventTypeID = FutsalEREventType.EndOfThirdHalf.getValue();
                    newEvent.GameClockSecond = mReport.PeriodLengthInSeconds * 3;
                    stopTimer();

                    if (mReport.NumberOfPeriods == 3) {
                        // Third half is the game end
                        if (mReport.HomeTeamScore == mReport.AwayTeamScore) {
                            DialogFragment df = PromptDialogFragment.make(null, R.string.Draw, R.string.EndGameInTie, R.string.YesContinue, R.string.NoFinish);
                            df.setTargetFragment(this, 0);
                            df.show(getActivity().getSupportFragmentManager(), "GAME_SCORE_TIED");
                        } else {
                            showFinalWhistleDialog();
                        }
                    } else {
                        showCommentFragment();
                    }
                    break;
                case FourthHalf:
                    newEvent.FutsalEREventTypeID = FutsalEREventType.FourthHalfEnd.getValue();
                    newEvent.GameClockSecond = mReport.PeriodLengthInSeconds * 4;
                    stopTimer();
                    if (mReport.NumberOfPeriods == 4) {
                        // Fourth half is the game end
                        if (mReport.HomeTeamScore == mReport.AwayTeamScore) {
                            DialogFragment df = PromptDialogFragment.make(null, R.string.Draw, R.string.EndGameInTie, R.string.YesContinue, R.string.NoFinish);
                            df.setTargetFragment(this, 0);
                            df.show(getActivity().getSupportFragmentManager(), "GAME_SCORE_TIED");
                        } else {
                            showFinalWhistleDialog();
                        }
                    } else {
                        showCommentFragment();
                    }
                    break;
                case Overtime:
                    // Unlike the other period ends, the overtime end event keeps the live clock
                    // second, because the overtime cap is a fixed 1800 seconds past the fourth
                    // period.
                    newEvent.FutsalEREventTypeID = FutsalEREventType.EndOvertime.getValue();
                    stopTimer();
                    if (mReport.HomeTeamScore == mReport.AwayTeamScore) {
                        DialogFragment df = PromptDialogFragment.make(null, R.string.OvertimeScoreIsATie, R.string.OvertimeIsATie, R.string.Continue, R.string.NoFinish);
                        df.setTargetFragment(this, 0);
                        df.show(getActivity().getSupportFragmentManager(), "OVERTIME_SCORE_TIED");
                    } else {
                        showFinalWhistleDialog();
                    }
                    break;
                case NotStarted:
                    // Kickoff is stamped at second 1, and the timer is started before the insert
                    // request is sent.
                    newEvent.GameClockSecond = 1;
                    startTimer();
                    newEvent.FutsalEREventTypeID = FutsalEREventType.KickOff.getValue();
                    insertFutsalEREvent();
                    break;
                case HalfTime:
                    // The second half starts at the first period's boundary, so with 1200-second
                    // periods its first event is at 1200 and the timer counts up toward 2400.
                    newEvent.GameClockSecond = mReport.PeriodLengthInSeconds;
                    startTimer();
                    newEvent.FutsalEREventTypeID = FutsalEREventType.StartSecondHalf.getValue();
                    insertFutsalEREvent();
                    break;
                case SecondHalfEnd:
                    newEvent.GameClockSecond = mReport.PeriodLengthInSeconds * 2;
                    startTimer();
                    newEvent.FutsalEREventTypeID = FutsalEREventType.StartThirdHalf.getValue();
                    insertFutsalEREvent();
                    break;
                case ThirdHalfEnd:
                    newEvent.GameClockSecond = mReport.PeriodLengthInSeconds * 3;
                    startTimer();
                    newEvent.FutsalEREventTypeID = FutsalEREventType.FourthHalfStart.getValue();
                    insertFutsalEREvent();
                    break;
                case FourthHalfEnd:
                    newEvent.GameClockSecond = mReport.PeriodLengthInSeconds * 4;
                    startTimer();
                    newEvent.FutsalEREventTypeID = FutsalEREventType.StartOvertime.getValue();
                    insertFutsalEREvent();
                    break;
                case OvertimeEnd:
                    // Starting penalties neither changes the clock nor starts the timer; the event
                    // is sent at the last reported second.
                    newEvent.FutsalEREventTypeID = FutsalEREventType.StartPenalties.getValue();
                    insertFutsalEREvent();
                    break;
                case Penalties:
                    // The event type is left unset here; it becomes FinalWhistle only when a
                    // FINAL_WHISTLE prompt is confirmed in onPositiveClicked.
                    showFinalWhistleDialog();
                    break;
            }
        }
    }

    @Override
    protected void insertNewEventReport() {
        FutsalEventReport report = new FutsalEventReport();
        report.GameID = mGameHeaderInfo.GameID;
        report.ReporterMemberID = getMember().MemberID;
        report.FutsalERGameStatusID = FutsalERGameStatus.NotStarted.getValue();
        report.InsertMemberID = getMember().MemberID;
        report.UpdateMemberID = getMember().MemberID;

        showProgressDialog(getActivity().getString(R.string.PleaseWait));
        mDataManager.insertFutsalEventReport(report, mFutsalEventReportResponseListener);
    }

    @Override
    public void insertAndStartReport(IEventReport eventReport) {
        FutsalEventReport report = (FutsalEventReport) eventReport;
        report.GameID = mGameHeaderInfo.GameID;
        report.ReporterMemberID = getMember().MemberID;
        report.FutsalERGameStatusID = FutsalERGameStatus.NotStarted.getValue();
        report.InsertMemberID = getMember().MemberID;
        report.UpdateMemberID = getMember().MemberID;

        showProgressDialog(getActivity().getString(R.string.PleaseWait));
        mDataManager.insertFutsalEventReport(report, mFutsalEventReportResponseListener);
    }

    @Override
    protected void showSetGameClockFragment() {
        long currentSecond = mReport.LatestReportedGameClockSecond;
        long min = 0;
        long max;

        switch (FutsalERGameStatus.GetValue((int) mReport.FutsalERGameStatusID)) {
            case FirstHalf:
                max = mReport.PeriodLengthInSeconds;
                break;
            case SecondHalf:
                min = mReport.PeriodLengthInSeconds;
                max = mReport.PeriodLengthInSeconds * 2;
                break;
            case ThirdHalf:
                min = mReport.PeriodLengthInSeconds * 2;
                max = mReport.PeriodLengthInSeconds * 3;
                break;
            case FourthHalf:
                min = mReport.PeriodLengthInSeconds * 3;
                max = mReport.PeriodLengthInSeconds * 4;
                break;
            case Overtime:
                // Overtime starts after four full periods. The running periods use
                // fixed multiples of the period length.
                min = mReport.PeriodLengthInSeconds * 4;
                max = mReport.PeriodLengthInSeconds * 4 + 30 * 60;
                break;
            default:
                max = mReport.PeriodLengthInSeconds;
                break;
        }

        EventReportSetGameClockFragment fragment = EventReportSetGameClockFragment.makeFragment(currentSecond, min, max);
        mActivity.showReportFragment(fragment);
    }

    @Override
    public synchronized void setReport(BaseEventReport report) {
        mReport = (FutsalEventReportViewModel) report;

        initFromExistingEventReport(mReport);
    }

    @Override
    public void clearEditFragment() {
        mEditFragment = null;
    }

    /**
     * Adds the whole seconds elapsed since the report's UpdateTime to the clock, capped at the
     * current period's end. Example with 1200-second periods in SecondHalf at 2000: 300 seconds
     * elapsed gives 2300, while 500 elapsed would give 2500, which is capped to 2400. For a status
     * that is not a running period the clock is left unchanged, but the display is still
     * refreshed.
     */
    private void calculateAndSetGameClockSecond() {
        // Integer division by 1000 drops the milliseconds, so 2999 ms counts as 2 seconds.
        long difference = (new Date().getTime() - mReport.UpdateTime.getTime()) / 1000L;

        FutsalERGameStatus status = FutsalERGameStatus.GetValue((int) mReport.FutsalERGameStatusID);

        if (status == FutsalERGameStatus.FirstHalf) {
            if (mReport.LatestReportedGameClockSecond + difference <= mReport.PeriodLengthInSeconds) {
                mReport.LatestReportedGameClockSecond = mReport.LatestReportedGameClockSecond + difference;
            } else {
                mReport.LatestReportedGameClockSecond = mReport.PeriodLengthInSeconds;
            }
        }

        if (status == FutsalERGameStatus.SecondHalf) {
            if (mReport.LatestReportedGameClockSecond + difference <= mReport.PeriodLengthInSeconds * 2) {
                mReport.LatestReportedGameClockSecond = mReport.LatestReportedGameClockSecond + difference;
            } else {
                mReport.LatestReportedGameClockSecond = mReport.PeriodLengthInSeconds * 2;
            }
        }

        if (status == FutsalERGameStatus.ThirdHalf) {
            if (mReport.LatestReportedGameClockSecond + difference <= mReport.PeriodLengthInSeconds * 3) {
                mReport.LatestReportedGameClockSecond = mReport.LatestReportedGameClockSecond + difference;
            } else {
                mReport.LatestReportedGameClockSecond = mReport.PeriodLengthInSeconds * 3;
            }
        }

        if (status == FutsalERGameStatus.FourthHalf) {
            if (mReport.LatestReportedGameClockSecond + difference <= mReport.PeriodLengthInSeconds * 4) {
                mReport.LatestReportedGameClockSecond = mReport.LatestReportedGameClockSecond + difference;
            } else {
                mReport.LatestReportedGameClockSecond = mReport.PeriodLengthInSeconds * 4;
            }
        }

        if (status == FutsalERGameStatus.Overtime) {
            // Overtime is capped at the fourth period's end plus 1800 seconds, the same limit the
            // timer and the clock picker use.
            if (mReport.LatestReportedGameClockSecond + difference <= mReport.PeriodLengthInSeconds * 4 + 30 * 60) {
                mReport.LatestReportedGameClockSecond = mReport.LatestReportedGameClockSecond + difference;
            } else {
                mReport.LatestReportedGameClockSecond = mReport.PeriodLengthInSeconds * 4 + 30 * 60;
            }
        }
        String gameTime = TextFormattingHelper.formatGameClockTime(mReport.LatestReportedGameClockSecond);
        mGameTime.setText(gameTime);
        mActivity.showEventReportGameClockTime(gameTime, false, false);
    }

    private void initFromExistingEventReport(FutsalEventReportViewModel report) {
        // Every row is first reset to disabled, the section button enabled and delete hidden, so
        // each status only has to enable what it allows and no earlier state carries over.
        disable(mAddComment);
        disable(mAddGoal);
        disable(mAddChance);
        disable(mAddCard);
        disable(mAddSubstitution);
        enable(mGameSectionChange);

        hide(mGameReportDelete);

        switch (FutsalERGameStatus.GetValue((int) report.FutsalERGameStatusID)) {
            case FirstHalf:
            case SecondHalf:
            case ThirdHalf:
            case FourthHalf:
            case Overtime:
                enable(mAddComment);
                enable(mAddGoal);
                enable(mAddChance);
                enable(mAddCard);
                enable(mAddSubstitution);
                enable(mGameTime);
                break;

            // Only a report that has not started may be deleted, and only comments can be added
            // before kickoff.
            case NotStarted:
                show(mGameReportDelete);
                enable(mAddComment);
                break;

            case HalfTime:
            case SecondHalfEnd:
            case ThirdHalfEnd:
            case FourthHalfEnd:
            case OvertimeEnd:
                enable(mAddComment);
                break;

            // During penalties only comments and goals can be recorded.
            case Penalties:
                enable(mAddComment);
                enable(mAddGoal);
                break;

            // A finished game locks both the clock and the section-change button; only comments
            // stay available.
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

    /**
     * For a finished game the section button shows the game-finished text; otherwise the clock is
     * shown here and in the activity, and the button shows the status's own title from
     * getButtonTitle.
     */
    private void updateButtonsTexts(FutsalEventReportViewModel report) {
        if (report.FutsalERGameStatusID == FutsalERGameStatus.Finished.getValue()) {
            disable(mGameSectionChange);
            mGameSectionChange.setText(R.string.MF_GameFinished);
        } else {
            String gameTime = TextFormattingHelper.formatGameClockTime(report.LatestReportedGameClockSecond);
            mGameTime.setText(gameTime);
            mActivity.showEventReportGameClockTime(gameTime, false, false);
            mGameSectionChange.setText(FutsalERGameStatus.GetValue((int) report.FutsalERGameStatusID).getButtonTitle());
        }
    }

    /**
     * Starts a user-chosen event at the live clock with the current score; the team and player ids
     * are filled in by the later selection steps.
     */
    private void prepareNewFutsalEREvent(long futsalEREventTypeId) {
        newEvent = new FutsalEREvent();
        newEvent.FutsalEventReportID = mReport.FutsalEventReportID;
        newEvent.GameClockSecond = mReport.LatestReportedGameClockSecond;
        newEvent.CurrentScore = getString(R.string.FmtCurrentScore, String.valueOf(mReport.HomeTeamScore), String.valueOf(mReport.AwayTeamScore));
        newEvent.FutsalEREventTypeID = futsalEREventTypeId;
        newEvent.InsertTime = new Date();
    }

    /**
     * Member ids are stamped at send time, so events changed in the edit fragment still carry the
     * current member.
     */
    private void insertFutsalEREvent() {
        newEvent.InsertMemberID = getMember().MemberID;
        newEvent.UpdateMemberID = getMember().MemberID;
        showProgressDialog(getActivity().getString(R.string.PleaseWait));
        mDataManager.insertFutsalEREvent(newEvent, mInsertFutsalEREventResponseListener);
    }

    /**
     * The server answers an event insert with the whole updated report.
     */
    private final ResponseListener<FutsalEventReportViewModel> mInsertFutsalEREventResponseListener = new DefaultErrorResponseListener<FutsalEventReportViewModel>() {
        @Override
        public void onErrorResponse(VolleyError error) {
            // After the default error handling the progress dialog is hidden; rows and mReport
            // stay as they were.
            super.onErrorResponse(error);
            hideProgressDialog();
        }

        @Override
        public void onResponse(FutsalEventReportViewModel reportViewModel) {

            // Returns before any UI work when the fragment is no longer attached.
            if (!isAdded()){
                return;
            }

            hideProgressDialog();
            if (reportViewModel != null) {
                // Event saved
                synchronized (FutsalEventReportFragment.this) {
                    mReport = reportViewModel;
                }
                mActivity.hideEventReportSideBar();
                showToast(getString(R.string.MF_EventSaved), Toast.LENGTH_SHORT);
                // Row states are re-derived from the returned status, so a period start or end
                // event switches the available actions.
                initFromExistingEventReport(mReport);
            } else {
                // Event saving failed
                showToast(getString(R.string.MF_EventFailed), Toast.LENGTH_SHORT);
            }
        }
    };


    /**
     * Handles the answer to a report insert from insertNewEventReport or insertAndStartReport.
     */
    private final ResponseListener<FutsalEventReportViewModel> mFutsalEventReportResponseListener = new DefaultErrorResponseListener<FutsalEventReportViewModel>() {
        @Override
        public void onErrorResponse(VolleyError volleyError) {
            // A 403 shows the server's body message in a not-allowed dialog instead of the default
            // error; in every error case reporting is then cancelled.
            if (VolleyErrorHelper.is403(volleyError)) {
                ValidationDialogFragment vf = ValidationDialogFragment.make(R.string.NotAllowed, VolleyErrorHelper.getBodyMessage(volleyError));
                vf.show(getFragmentManager(), "EVENT_REPORT_FORBIDDEN");
            } else {
                super.onErrorResponse(volleyError);
            }
            hideProgressDialog();
            mActivity.cancelEventReport();
        }

        @Override
        public void onResponse(FutsalEventReportViewModel reportViewModel) {
            // Pops back to the root reporting fragment before checking the result, so the start
            // screen is closed on success and on failure alike.
            mActivity.popToRootReportingFragment();

            hideProgressDialog();
            if (reportViewModel != null) {
                // Report saved
                mReport = reportViewModel;
                mActivity.showEventReportSideBar();
                showToast(getString(R.string.MF_ReportStarted), Toast.LENGTH_SHORT);
                initFromExistingEventReport(mReport);
            } else {
                // Report saving failed
                showToast(getString(R.string.MF_ReportStartFailed), Toast.LENGTH_SHORT);
                mActivity.cancelEventReport();
            }
        }
    };


    private final ResponseListener<InitFutsalEventReport> mInitFutsalEventReportListener = new ResponseListener<InitFutsalEventReport>() {
        // The ongoing request is removed before anything else, so it is cleared even when the
        // fragment has detached.
        @Override
        public void onErrorResponse(VolleyError volleyError) {
            removeOngoingRequestForListener(this);
            ErrorHelper.defaultDataFetchFailed(FutsalEventReportFragment.this, volleyError);
        }

        @Override
        public void onResponse(InitFutsalEventReport initFutsalEventReport) {
            removeOngoingRequestForListener(this);

            if (!isAdded()) {
                return;
            }

            // Existing reports for this game; the first one whose reporter is the current member
            // is resumed, and the loop stops there.
            List<FutsalEventReportViewModel> myReports = initFutsalEventReport.ExistingEventReports;
            newEventReport = initFutsalEventReport.NewEventReport;

            if (!myReports.isEmpty()) {
                boolean goToReportFragment = false;
                for (FutsalEventReportViewModel report : myReports) {
                    if (report.ReporterMemberID == getMember().MemberID) {
                        mReport = report;
                        goToReportFragment = true;
                        break;
                    }
                }
                if (goToReportFragment) {
                    // A resumed report that is in a running period has its clock moved forward by
                    // the elapsed time before ticking starts.
                    switch (FutsalERGameStatus.GetValue((int) mReport.FutsalERGameStatusID)) {
                        case FirstHalf:
                        case SecondHalf:
                        case ThirdHalf:
                        case FourthHalf:
                        case Overtime:
                            calculateAndSetGameClockSecond();
                            startTimer();
                            break;
                    }
                    initFromExistingEventReport(mReport);
                } else {
                    // Every existing report belongs to another member, so they are shown to the
                    // user and none is taken over.
                    showOthersReportingDialog(myReports.toArray(new BaseEventReport[myReports.size()]));
                }
            } else {
                // With no reports yet, the start screen is shown, built from the server-provided
                // NewEventReport.
                startFragment = EventReportStartFragment.makeFragment(mGameHeaderInfo, initFutsalEventReport.NewEventReport, false);
                mActivity.showReportFragment(startFragment);
            }

            // Player lists are requested on every attached response, whichever branch ran, so team
            // and player selection have data later.
            addOngoingRequest(mPlayersListener, mDataManager.getPlayersForGameSelectLists(mGameHeaderInfo, mPlayersListener));
        }
    };

    @Override
    protected void fillEventItemAndPerformAction(IEREvent eventItem) {
        FutsalEREvent item = (FutsalEREvent) eventItem;

        switch (FutsalEREventType.GetValue((int) item.FutsalEREventTypeID)) {
            case Goal:
                int homeScore = (int) mReport.HomeTeamScore;
                int awayScore = (int) mReport.AwayTeamScore;
                if (homeTeamSelected) {
                    homeScore++;
                } else {
                    awayScore++;
                }
                item.CurrentScore = getString(R.string.FmtCurrentScore, String.valueOf(homeScore), String.valueOf(awayScore));
                showPlayerSelectFragment(getString(R.string.MF_GoalPlayerSelect, item.CurrentScore, TextFormattingHelper.getMiddleDot(), selectedTeamName), PlayerEventType.GoalPlayer);
                break;
            case Chance:
                showCommentFragment();
                break;
            case Substitution:
                showPlayerSelectFragment(TextFormattingHelper.formatMiddleDotSeparatedString(getString(R.string.VC_Substitutions), selectedTeamName), PlayerEventType.SubInPlayer);
                break;
            case YellowCard:
                showCardSelectFragment();
                break;
            case Comment:
                showCommentFragment();
                break;
        }
        // When called from the team-selection callbacks, item is already newEvent, so this
        // assignment only matters for other callers.
        newEvent = item;
    }

    @Override
    public void showEditClock(long currentGameClock, long wantedMin, long wantedMax) {
        EventReportSetGameClockFragment fragment = EventReportSetGameClockFragment.makeFragment(currentGameClock, wantedMin, wantedMax);
        mActivity.showReportFragment(fragment);
    }

    @Override
    public void showEditPlayer(PlayerEventType playerEventType) {
        showPlayerSelectFragment("", playerEventType);
    }

    @Override
    public void clockSet(long clockSet) {
        if (mEditFragment != null) {
            // Is in edit mode - report the clock set to the edit fragment and return
            getActivity().getSupportFragmentManager().popBackStack();
            mEditFragment.clockSet(clockSet);
            return;
        }
        synchronized (this) {
            mReport.LatestReportedGameClockSecond = clockSet;
        }
        mActivity.popToRootReportingFragment();
    }

    @Override
    public void playerSelected(PlayerForSelectList player, boolean isOwnGoal, PlayerEventType playerEventType, List<Long> selectedPlayerIds) {
        if (mEditFragment != null) {
            // Is in edit mode - report the selected player to the edit fragment and return
            getActivity().getSupportFragmentManager().popBackStack();
            // The edit fragment receives null in place of the selected-ids list.
            mEditFragment.playerSelected(player, isOwnGoal, playerEventType, null);
            return;
        }

        switch (FutsalEREventType.GetValue((int) newEvent.FutsalEREventTypeID)) {
            case Goal:
                if (isOwnGoal) {
                    newEvent.IsOwnGoal = true;
                    showCommentFragment();
                } else if (playerEventType == PlayerEventType.GoalPlayer) {
                    newEvent.IsOwnGoal = false;
                    selectedGoalPlayer = player;
                    newEvent.GoalPlayerID = selectedGoalPlayer.PlayerID;
                    showCommentFragment();
                } else if (playerEventType == PlayerEventType.Assist1Player) {
                    selectedAssistPlayer = player;
                    newEvent.AssistPlayerID = selectedAssistPlayer.PlayerID;
                    showCommentFragment();
                }
                break;
            case Substitution:
                if (playerEventType == PlayerEventType.SubInPlayer) {
                    selectedPlayerIn = player;
                    newEvent.SubInPlayerID = selectedPlayerIn.PlayerID;
                    showPlayerSelectFragment(TextFormattingHelper.formatMiddleDotSeparatedString(getString(R.string.VC_Substitutions), selectedTeamName), PlayerEventType.SubOutPlayer);
                } else if (playerEventType == PlayerEventType.SubOutPlayer) {
                    selectedPlayerOut = player;
                    newEvent.SubOutPlayerID = selectedPlayerOut.PlayerID;
                    showCommentFragment();
                }
                break;
            case RedCard:
            case YellowCard:
                newEvent.CardPlayerID = player.PlayerID;
                selectedCardPlayer = player;
                showCommentFragment();
                break;
        }
    }

    @Override
    public void showGoalToolTip(int gamePlayId) {
        // Not implemented for Futsal
    }

    @Override
    public void showSetCardType() {
        // Not implemented for Futsal
    }

    @Override
    public void showSetPenaltyType() {
        // Not implemented for Futsal
    }

    @Override
    public void showSetScoreType() {
        // Not implemented for Futsal
    }

    @Override
    public void playerTeamStaffSelected(PlayerTeamStaffForSelectList playerTeamStaff) {
        // Not implemented for Futsal
    }

    @Override
    public void reportCardTypeSelected(EventReportCardSelectFragment.CardType cardType) {
        String playerSelectTitle = null;
        switch (cardType) {

            case YellowCard:
                newEvent.FutsalEREventTypeID = FutsalEREventType.YellowCard.getValue();
                playerSelectTitle = TextFormattingHelper.formatMiddleDotSeparatedString(getString(R.string.MF_WarnCardPlayerSelect), selectedTeamName);
                break;
            case RedCard:
                newEvent.FutsalEREventTypeID = FutsalEREventType.RedCard.getValue();
                playerSelectTitle = TextFormattingHelper.formatMiddleDotSeparatedString(getString(R.string.MF_DisciplineCardPlayerSelect), selectedTeamName);
                break;
        }

        showPlayerSelectFragment(playerSelectTitle, PlayerEventType.CardPlayer);
    }

    @Override
    public void homeTeamSelected() {
        homeTeamSelected = true;
        newEvent.TeamID = mReport.HomeTeamID;
        selectedTeamID = mReport.HomeTeamID;
        selectedTeamName = getWidthAdjustedFullTeamName(mGameHeaderInfo.HomeTeamClubName, mGameHeaderInfo.HomeTeamTeamName);
        selectedPlayers = homeTeamPlayers;
        fillEventItemAndPerformAction(newEvent);
    }

    @Override
    public void awayTeamSelected() {
        homeTeamSelected = false;
        newEvent.TeamID = mReport.AwayTeamID;
        selectedTeamID = mReport.AwayTeamID;
        selectedTeamName = getWidthAdjustedFullTeamName(mGameHeaderInfo.AwayTeamClubName, mGameHeaderInfo.AwayTeamTeamName);
        selectedPlayers = awayTeamPlayers;
        fillEventItemAndPerformAction(newEvent);
    }

    @Override
    public void onPositiveClicked(String tag, Bundle bundle) {
        super.onPositiveClicked(tag, bundle);
        switch (tag) {
            case "GAME_SCORE_TIED":
                showCommentFragment();
                break;
            case "OVERTIME_SCORE_TIED":
                showCommentFragment();
                break;
            case "FINAL_WHISTLE":
                newEvent.FutsalEREventTypeID = FutsalEREventType.FinalWhistle.getValue();
                showCommentFragment();
                break;
        }
    }

    @Override
    public void onNegativeClicked(String tag, Bundle bundle) {
        super.onNegativeClicked(tag, bundle);
        if (tag.equals("GAME_SCORE_TIED")) {
            showFinalWhistleDialog();
        } else if (tag.equals("OVERTIME_SCORE_TIED")) {
            showFinalWhistleDialog();
        }
    }

    @Override
    protected int getReportingLayout() {
        return R.layout.fragment_event_report_futsal;
    }

    @Override
    protected void deleteEventReport() {
        mDataManager.deleteFutsalEventReport(mReport.FutsalEventReportID, mDeleteEventReportListener);
    }

    /**
     * Excluded players: the assist list leaves out the goal scorer already chosen, and the sub-off
     * list leaves out the player just chosen to come on; every other list excludes nobody (null).
     */
    private void showPlayerSelectFragment(String title, PlayerEventType playerEventType) {
        ArrayList<PlayerForSelectList> takenPlayers = null;
        if (playerEventType == PlayerEventType.Assist1Player) {
            takenPlayers = new ArrayList<>();
            takenPlayers.add(selectedGoalPlayer);
        }
        if (playerEventType == PlayerEventType.SubOutPlayer) {
            takenPlayers = new ArrayList<>();
            takenPlayers.add(selectedPlayerIn);
        }

        EventReportPlayerSelectFragment fragment = EventReportPlayerSelectFragment.makeFragment(selectedTeamID, (ArrayList<PlayerForSelectList>) selectedPlayers, mGameHeaderInfo, title, playerEventType, takenPlayers, false, false);
        mActivity.showReportFragment(fragment);
    }

    private void showTeamSelectFragment() {
        // Title is the current score and the clock joined by a middle dot. A comment never reaches
        // here because itemClicked sends it straight to the comment fragment, so only goal, card,
        // chance and substitution get an event name; any other type passes null.
        String title = getString(R.string.MA_ReportingCaption, getString(R.string.score_format, String.valueOf(mReport.HomeTeamScore), String.valueOf(mReport.AwayTeamScore)), TextFormattingHelper.getMiddleDot(), TextFormattingHelper.formatGameClockTime(mReport.LatestReportedGameClockSecond));
        String eventName = null;
        switch(FutsalEREventType.GetValue((int) newEvent.FutsalEREventTypeID)){
            case Goal:
                eventName = getString(R.string.futsal_event_goal);
                break;
            case YellowCard:
                eventName = getString(R.string.futsal_event_card);
                break;
            case Chance:
                eventName = getString(R.string.futsal_event_chance);
                break;
            case Substitution:
                eventName = getString(R.string.futsal_event_substitution);
                break;
        }
        EventReportTeamSelectFragment fragment = EventReportTeamSelectFragment.makeFragment(mGameHeaderInfo, title, eventName);
        mActivity.showReportFragment(fragment);
    }

    private void showCardSelectFragment() {
        // Title is the card prompt followed by the selected team name, joined by a middle dot.
        EventReportCardSelectFragment fragment = EventReportCardSelectFragment.makeFragment(TextFormattingHelper.formatMiddleDotSeparatedString(getString(R.string.CardFor), selectedTeamName));
        mActivity.showReportFragment(fragment);
    }

    private void showCommentFragment() {
        // Opens the edit fragment for the pending event with every player picked so far, and
        // records it as mEditFragment. From then until onFinished or clearEditFragment, clock and
        // player choices go to that fragment.
        FutsalEREventFragment.SelectedPlayers players = new FutsalEREventFragment.SelectedPlayers(selectedGoalPlayer, selectedAssistPlayer, selectedPlayerIn, selectedPlayerOut, selectedCardPlayer);
        mEditFragment = FutsalEREventFragment.makeFragment(mGameHeaderInfo, mReport, newEvent, selectedTeamName, players, false, mListOfSharableLiveTimelineItems);
        mActivity.showEditFragment(mEditFragment);
    }

    @Override
    public void onFinished(IEREvent editedEvent) {
        newEvent = (FutsalEREvent) editedEvent;
        mEditFragment = null;
        insertFutsalEREvent();
        mActivity.popToRootReportingFragment();
    }
}
