/*
 * Drives live reporting of a handball match: it loads the game's existing reports, picks the
 * current member's own report, and steps the game through halves, breaks, overtime, penalties and
 * the final whistle. A game event is built up in newEvent as the user picks a team, then a card
 * type, a player or a comment, and an edit fragment's onFinished callback finally sends it to the
 * data manager. Each server response replaces mReport, the shared state that the clock timer, the
 * button enabling and event prefill all read. Writes to it from the timer, setReport and the
 * insert response synchronize on the fragment. While a half or overtime runs, each timer tick
 * advances the clock by one second; otherwise the section button blinks.
 */
package com.zenberel.android.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.zenberel.android.R;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.enums.HandballEREventType;
import com.zenberel.android.enums.HandballERGameStatus;
import com.zenberel.android.enums.PlayerEventType;
import com.zenberel.android.enums.ShareType;
import com.zenberel.android.interfaces.IEREvent;
import com.zenberel.android.interfaces.IEventReport;
import com.zenberel.android.models.HandballEREvent;
import com.zenberel.android.models.HandballEventReport;
import com.zenberel.android.ui.fragments.dialogs.PromptDialogFragment;
import com.zenberel.android.ui.fragments.dialogs.ValidationDialogFragment;
import com.zenberel.android.ui.fragments.eventreport.EventReportCardSelectFragment;
import com.zenberel.android.ui.fragments.eventreport.EventReportPlayerSelectFragment;
import com.zenberel.android.ui.fragments.eventreport.EventReportSetGameClockFragment;
import com.zenberel.android.ui.fragments.eventreport.EventReportStartFragment;
import com.zenberel.android.ui.fragments.eventreport.HandballPenaltyTypeSelectFragment;
import com.zenberel.android.ui.widget.GameListHeader;
import com.zenberel.android.utils.DirectSharingHelper;
import com.zenberel.android.utils.ErrorHelper;
import com.zenberel.android.utils.IconHelper;
import com.zenberel.android.utils.TextFormattingHelper;
import com.zenberel.android.viewmodels.GameHeaderInfo;
import com.zenberel.android.viewmodels.PlayerForSelectList;
import com.zenberel.android.viewmodels.SocialMedias;
import com.zenberel.android.viewmodels.androidspecifics.BaseEventReport;
import com.zenberel.android.viewmodels.handball.HandballEventReportViewModel;
import com.zenberel.android.viewmodels.handball.HandballPenaltyTypeForSelectList;
import com.zenberel.android.viewmodels.handball.InitHandballEventReport;
import com.zenberel.android.viewmodels.volleyball.PlayerTeamStaffForSelectList;
import com.zenberel.android.volley.VolleyErrorHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Acts as the callback target for its child pickers and prompt dialogs. While mEditFragment is
 * set, clock, player and penalty-type callbacks are forwarded to that fragment instead of building
 * a new event.
 */
public class HandballEventReportFragment extends BaseEventReportFragment implements BaseEREventFragment.EREventFragmentHelper, BaseEventReportFragment.EventReportWithGameHeader, PromptDialogFragment.PromptDialogListener, EventReportCardSelectFragment.CardSelectedListener, HandballPenaltyTypeSelectFragment.PenaltyTypeSelectedListener {
    /**
     * The member's own report as last returned by the server, or null until the init response or a
     * report insert supplies one. The timer increments its LatestReportedGameClockSecond locally
     * between server updates.
     */
    private HandballEventReportViewModel mReport;

    private GameListHeader mGameHeader;

    private ActionRowHolderDouble mAddGoal;
    private ActionRowHolderDouble mAddPenalty;
    private ActionRowHolderDouble mAddTimeout;
    private ActionRowHolderDouble mAddCard;
    private ActionRowHolder mAddComment;

    private SocialMedias mSocialMedias;
    /**
     * Flips on every tick while the clock is stopped, which alternates the section button colour
     * between black and textImportant.
     */
    private boolean mGameSectionChangeBlinkStatus;

    /**
     * Set by playerSelected and handed to the edit fragment through SelectedPlayers in
     * showCommentFragment. The goal player is also excluded from the assist picker.
     */
    private PlayerForSelectList selectedGoalPlayer;
    private PlayerForSelectList selectedAssistPlayer;
    private PlayerForSelectList selectedPenaltyPlayer;
    private PlayerForSelectList selectedCardPlayer;

    /**
     * The event under construction. It is replaced by prepareNewHandballEREvent,
     * gameSectionChangeClicked, fillEventItemAndPerformAction and onFinished, and read by every
     * picker callback.
     */
    private HandballEREvent newEvent;

    /**
     * Non-null while an edit fragment is open, so that picker results go back to it. It is cleared
     * by clearEditFragment and onFinished.
     */
    private HandballEREventFragment mEditFragment;


    /**
     * Receives the response to initHandballEventReportVC sent in onCreate. The response holds the
     * game's existing reports plus a template for a new one.
     */
    private final ResponseListener<InitHandballEventReport> mInitHandballEventReportListener = new ResponseListener<InitHandballEventReport>() {
        @Override
        public void onErrorResponse(VolleyError error) {
            // The request is removed from the ongoing list before anything else, so the
            // bookkeeping happens even when the fragment is gone.
            removeOngoingRequestForListener(this);
            ErrorHelper.defaultDataFetchFailed(HandballEventReportFragment.this, error);
        }

        @Override
        public void onResponse(InitHandballEventReport response) {
            removeOngoingRequestForListener(this);
            // A detached fragment has no views or member context, so the response is dropped
            // without touching them.
            if (!isAdded()) {
                return;
            }

            List<HandballEventReportViewModel> existingEventReports = response.ExistingEventReports;
            // Kept so that a report can still be started later from the others-reporting dialog or
            // the start screen.
            newEventReport = response.NewEventReport;

            if (!existingEventReports.isEmpty()) {
                boolean firstselected = false;

                for (HandballEventReportViewModel report : existingEventReports) {

                    // The first report whose reporter is the current member is taken as this
                    // member's own report; reports by other members are not adopted.
                    if (report.ReporterMemberID == getMember().MemberID) {
                        firstselected = true;
                        mReport = report;
                        break;
                    }
                }

                if (firstselected) {
                    // For a running period, the clock first catches up with the time passed since
                    // the last update, then the timer starts. Both happen before the buttons are
                    // rebuilt.
                    switch (HandballERGameStatus.GetValue((int) mReport.HandballERGameStatusID)) {
                        case FirstHalf:
                        case SecondHalf:
                        case Overtime: {
                            //init game section clock with time from last update

                            calculateAndSetGameClockSecond();

                            //start timer to calculate clock time
                            startTimer();
                            break;
                        }
                    }
                    initFromExistingEventReport(mReport);
                } else {
                    // When only other members report this game, their reports are offered in a
                    // dialog and mReport stays unset.
                    showOthersReportingDialog(existingEventReports.toArray(new BaseEventReport[existingEventReports.size()]));
                }

            } else {
                //fragment to start handball live match report
                startFragment = EventReportStartFragment.makeFragment(mGameHeaderInfo, response.NewEventReport, false);
                mActivity.showReportFragment(startFragment);
            }
            // Player lists are requested in every branch, so the team pickers have data whichever
            // screen comes up.
            addOngoingRequest(mPlayersListener, mDataManager.getPlayersForGameSelectLists(mGameHeaderInfo, mPlayersListener));
        }
    };


    /**
     * Handles the result of insertHandballEREvent. It hides the progress dialog on both error and
     * success.
     */
    private final ResponseListener<HandballEventReportViewModel> mInsertHandballEREventResponseListener = new DefaultErrorResponseListener<HandballEventReportViewModel>() {

        @Override
        public void onErrorResponse(VolleyError error) {
            super.onErrorResponse(error);
            hideProgressDialog();
        }

        @Override
        public void onResponse(HandballEventReportViewModel response) {
            if (!isAdded()) {
                return;
            }

            hideProgressDialog();
            if (response != null) {
                // Uses the same lock as the synchronized timerFireMethod and setReport, so a clock
                // tick never runs while the report is being swapped.
                synchronized (HandballEventReportFragment.this) {
                    mReport = response;
                }
                mActivity.hideEventReportSideBar();

                // Shares the new event to the social media captured from the toolbar when the
                // event was sent.
                DirectSharingHelper shareHelper = new DirectSharingHelper(mDataManager, mImageLoader, getZenberelApplication());
                shareHelper.shareEventDirectly(mReport.SocialEntityID, mSocialMedias, ShareType.Handball.getValue());

                showToast(getString(R.string.report_data_send), Toast.LENGTH_SHORT);
                // Rebuilds buttons and clock text from whatever game status the server returned,
                // for example enabling the goal row once a half is running.
                initFromExistingEventReport(mReport);
            } else {
                showToast(getString(R.string.report_data_not_send), Toast.LENGTH_SHORT);
            }
        }
    };

    /**
     * Stores the header info in the arguments bundle under GAME_HEADER_INFO. Arguments are kept by
     * the framework when the fragment is recreated.
     */
    public static HandballEventReportFragment makeFragment(final GameHeaderInfo gameHeaderInfo) {

        final HandballEventReportFragment fragment = new HandballEventReportFragment();

        final Bundle args = new Bundle();
        args.putParcelable("GAME_HEADER_INFO", gameHeaderInfo);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without header info there is no game ID, so no report is loaded and mReport stays null.
        if (mGameHeaderInfo != null) {
            addOngoingRequest(mInitHandballEventReportListener,
                mDataManager.initHandballEventReportVC(mGameHeaderInfo.GameID, mInitHandballEventReportListener));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        mActivity.onFragmentStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the ticks on destroy, so the timer no longer increments mReport or posts view
        // updates.
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    @Override
    protected synchronized void timerFireMethod() {
        // overtime lasts at most 600 seconds beyond the regular periods
        boolean isFirstHalf = (mReport.HandballERGameStatusID == HandballERGameStatus.FirstHalf.getValue() && mReport.LatestReportedGameClockSecond < mReport.PeriodLengthInSeconds);
        // Worked example with PeriodLengthInSeconds 1800: the first half runs while the clock is
        // below 1800 and the second half while it is below 3600. Overtime with NumberOfPeriods 2
        // runs while the clock is below 4200.
        boolean isSecondHalf = (mReport.HandballERGameStatusID == HandballERGameStatus.SecondHalf.getValue() && mReport.LatestReportedGameClockSecond < mReport.PeriodLengthInSeconds * 2);
        boolean isOvertime = (mReport.HandballERGameStatusID == HandballERGameStatus.Overtime.getValue() && mReport.LatestReportedGameClockSecond < ((mReport.PeriodLengthInSeconds * mReport.NumberOfPeriods)+600));

        final int color;

        // In a running period the text stays black and the clock advances one second. Once it
        // reaches the bound, for example 1800 in FirstHalf, it freezes and the section button
        // blinks until the user ends the period.
        if (isFirstHalf || isSecondHalf || isOvertime) {

            color = android.R.color.black;
            ++mReport.LatestReportedGameClockSecond;
        } else {
            if (mGameSectionChangeBlinkStatus) {
                color = android.R.color.black;
            } else {
                color = R.color.textImportant;
            }
            mGameSectionChangeBlinkStatus = !mGameSectionChangeBlinkStatus;
        }
        // The text is formatted on the timer thread and captured as a final value, so the UI
        // runnable shows the value from this tick.
        final String gameTime = TextFormattingHelper.formatGameClockTime(mReport.LatestReportedGameClockSecond);

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The activity can be gone by the time the runnable runs on the UI thread; in that
                // case nothing is updated.
                if (getActivity() == null) {
                    return;
                }

                mGameTime.setText(gameTime);
                mActivity.showEventReportGameClockTime(gameTime, mGameSectionChangeBlinkStatus, mGameSectionChangeBlinkStatus);

                mGameSectionChange.setTextColor(ContextCompat.getColor(getContext(), color));

            }
        });
    }

    @Override
    public void itemClicked(long itemTypeID, boolean isAwayTeam) {

        // The event is prefilled with report ID, clock and score before branching, so the team
        // handlers and the comment fragment both find it ready.
        prepareNewHandballEREvent(itemTypeID);

        // Comments skip team selection and open the edit fragment straight away.
        if (itemTypeID == HandballEREventType.Comment.getValue()) {
            showCommentFragment();
        } else if (isAwayTeam) {
            awayTeamSelected();
        } else {
            homeTeamSelected();
        }
    }

    @Override
    public void clockSet(long seconds) {

        // With an edit fragment open, the clock picker is popped and the chosen seconds are handed
        // to that fragment. Otherwise they overwrite the running clock, under the lock shared with
        // the timer.
        if (mEditFragment != null) {
            getActivity().getSupportFragmentManager().popBackStack();
            mEditFragment.clockSet(seconds);
        } else {
            synchronized (this) {
                mReport.LatestReportedGameClockSecond = seconds;
            }
            mActivity.popToRootReportingFragment();
        }
    }

    @Override
    public void playerSelected(PlayerForSelectList player, boolean homeTeam, PlayerEventType playerEventType, List<Long> gkGoalEventsIds) {
        if (mEditFragment != null) {
            getActivity().getSupportFragmentManager().popBackStack();
            mEditFragment.playerSelected(player, homeTeam, playerEventType, null);
        } else {
            // Dispatches on the type chosen earlier in itemClicked, fillEventItemAndPerformAction
            // or reportCardTypeSelected. Each handled branch ends by opening the edit fragment.
            switch (HandballEREventType.GetValue((int) newEvent.HandballEREventTypeID)) {
                case Goal:

                    // A true homeTeam flag from the picker records the goal as an own goal with no
                    // scorer. Otherwise the picker's event type decides whether the player is
                    // stored as the scorer or the assist.
                    if (homeTeam) {
                        newEvent.IsOwnGoal = true;

                        showCommentFragment();
                    } else {
                        if (playerEventType == PlayerEventType.GoalPlayer) {
                            newEvent.IsOwnGoal = false;

                            selectedGoalPlayer = player;
                            newEvent.GoalPlayerID = player.PlayerID;
                            showCommentFragment();
                        } else if (playerEventType == PlayerEventType.Assist1Player) {

                            selectedAssistPlayer = player;
                            newEvent.AssistPlayerID = player.PlayerID;
                            showCommentFragment();
                        }
                    }

                    break;

                // Both card colours store the player the same way; the colour was fixed already in
                // reportCardTypeSelected.
                case YellowCard:
                case RedCard:
                    newEvent.CardPlayerID = player.PlayerID;
                    selectedCardPlayer = player;
                    showCommentFragment();

                    break;
                // Stores the penalised player. The penalty type is chosen later from inside the
                // edit fragment through showSetPenaltyType.
                case Penalty:
                    newEvent.PenaltyPlayerID = player.PlayerID;
                    selectedPenaltyPlayer = player;
                    showCommentFragment();

                    break;
            }
        }
    }

    @Override
    public void handballPenaltyTypeSelected(HandballPenaltyTypeForSelectList item) {

        // A penalty type is accepted only while an edit fragment is open; otherwise the method
        // throws.
        if(mEditFragment != null){
            getActivity().getSupportFragmentManager().popBackStack();
            mEditFragment.handballPenaltyTypeSelected(item);
        }
        else {
            throw new IllegalStateException("THIS STATE SHOULD NEVER HAPPEN, RIGHT?");
        }
    }

    @Override
    public void homeTeamSelected() {
        // Sets the team context used by the pickers and by the goal score preview, then
        // fillEventItemAndPerformAction opens the next step.
        this.homeTeamSelected = true;
        selectedTeamID = mReport.HomeTeamID;
        newEvent.TeamID = mReport.HomeTeamID;

        selectedTeamName = getWidthAdjustedFullTeamName(mGameHeaderInfo.HomeTeamClubName, mGameHeaderInfo.HomeTeamTeamName);
        selectedPlayers = homeTeamPlayers;

        fillEventItemAndPerformAction(newEvent);
    }

    @Override
    public void awayTeamSelected() {
        // Mirrors homeTeamSelected for the away side; a false homeTeamSelected makes a goal add to
        // the away score.
        this.homeTeamSelected = false;
        selectedTeamID = mReport.AwayTeamID;
        newEvent.TeamID = mReport.AwayTeamID;

        selectedTeamName = getWidthAdjustedFullTeamName(mGameHeaderInfo.AwayTeamClubName, mGameHeaderInfo.AwayTeamTeamName);
        selectedPlayers = awayTeamPlayers;

        fillEventItemAndPerformAction(newEvent);
    }


    @Override
    public void reportCardTypeSelected(EventReportCardSelectFragment.CardType cardType) {
        String title = null;
        // The card row is created with the YellowCard type, so the type is overwritten here with
        // the colour actually picked.
        switch (cardType) {
            case YellowCard:
                newEvent.HandballEREventTypeID = HandballEREventType.YellowCard.getValue();
                title = TextFormattingHelper.formatMiddleDotSeparatedString(getString(R.string.player_handicap_yellow_add), selectedTeamName);

                break;
            case RedCard:
                newEvent.HandballEREventTypeID = HandballEREventType.RedCard.getValue();
                title = TextFormattingHelper.formatMiddleDotSeparatedString(getString(R.string.player_handicap_red_add), selectedTeamName);
                break;
        }
        // The title stays null if the card type matches neither case.
        showPlayerSelectFragment(title, PlayerEventType.CardPlayer);
    }

    @Override
    protected void initializeViews() {
        super.initializeViews();

        // The header lookup depends on the layout returned by getReportingLayout.
        mGameHeader = (GameListHeader) mRootView.findViewById(R.id.header_match_list);
        mGameHeader.hideArena();

        updateGameHeader();
        mGameHeader.setVisibility(View.VISIBLE);

        // Each row starts disabled and carries its event type ID, which comes back through
        // itemClicked. initFromExistingEventReport enables the rows later.
        mAddGoal = makeActionRowDouble(IconHelper.getIconFontStringForEventReportingItem(HandballEREventType.Goal), R.string.report_item_score, HandballEREventType.Goal.getValue()).disable();
        mAddCard = makeActionRowDouble(IconHelper.getIconFontStringForEventReportingItem(HandballEREventType.YellowCard), R.string.report_item_card, HandballEREventType.YellowCard.getValue()).disable();
        mAddPenalty = makeActionRowDouble(IconHelper.getIconFontStringForEventReportingItem(HandballEREventType.Penalty), R.string.report_item_penalty, HandballEREventType.Penalty.getValue()).disable();
        mAddTimeout = makeActionRowDouble(IconHelper.getIconFontStringForEventReportingItem(HandballEREventType.TimeOut), R.string.report_item_timeout, HandballEREventType.TimeOut.getValue()).disable();
        mAddComment = makeActionRow(IconHelper.getIconFontStringForEventReportingItem(HandballEREventType.Comment), R.string.report_item_comment, HandballEREventType.Comment.getValue()).disable();

        // If a report already exists, for example when the views are recreated, the rows are
        // rebuilt from it. The null check on mTimer keeps a second timer from starting when the
        // init response already started one.
        if (mReport != null) {
            switch (HandballERGameStatus.GetValue((int) mReport.HandballERGameStatusID)) {
                case FirstHalf:
                case SecondHalf:
                case Overtime: {
                    if (mTimer == null) {
                        calculateAndSetGameClockSecond();
                        startTimer();
                    }
                    break;
                }
            }
            initFromExistingEventReport(mReport);
        }
    }


    @Override
    protected void gameSectionChangeClicked() {
        // A status change needs a loaded report; without one a click does nothing.
        if (mReport != null) {
            // Builds a status event with cleared team and player fields. The switch then either
            // stops the clock and asks questions, or starts the clock and sends the event at once.
            newEvent = new HandballEREvent();
            newEvent.HandballEventReportID = mReport.HandballEventReportID;
            newEvent.GameClockSecond = mReport.LatestReportedGameClockSecond;
            newEvent.CurrentScore = getString(R.string.current_score_format, String.valueOf(mReport.HomeTeamScore), String.valueOf(mReport.AwayTeamScore));

            newEvent.EventText = "";
            newEvent.TeamID = 0L;
            newEvent.GoalPlayerID = 0L;
            newEvent.IsOwnGoal = false;
            newEvent.AssistPlayerID = 0L;
            newEvent.PenaltyPlayerID = 0L;

            newEvent.InsertMemberID = getMember().MemberID;
            newEvent.UpdateMemberID = getMember().MemberID;

            switch (HandballERGameStatus.GetValue((int) mReport.HandballERGameStatusID)) {
                case FirstHalf:
                    newEvent.HandballEREventTypeID = HandballEREventType.FirstHalfEnd.getValue();
                    // Pins the clock to the end of the period, for example 1800 with 30-minute
                    // periods, whatever the live clock shows.
                    newEvent.GameClockSecond = mReport.PeriodLengthInSeconds;
                    stopTimer();
                    // In a one-period game the first half ends regulation time. A tie offers extra
                    // time and any other score goes to the final whistle; in longer games the half
                    // end goes to the edit fragment.
                    if(mReport.NumberOfPeriods == 1L) {
                        if (mReport.HomeTeamScore == mReport.AwayTeamScore) {
                            //game is tied
                            final DialogFragment fragment = PromptDialogFragment.make(null,
                                R.string.extra_time_title,
                                R.string.extra_time_question,
                                R.string.extra_time_ok,
                                R.string.extra_time_cancel);

                            fragment.setTargetFragment(this, 0);
                            fragment.show(getActivity().getSupportFragmentManager(), "GAME_SCORE_TIED");
                        }
                        else{
                            showFinalWhistleDialog();
                        }
                    }
                    else{
                        showCommentFragment();
                    }
                    break;
                case SecondHalf:
                    newEvent.HandballEREventTypeID = HandballEREventType.SecondHalfEnd.getValue();
                    // With 1800-second periods the second half always ends at 3600.
                    newEvent.GameClockSecond = mReport.PeriodLengthInSeconds * 2;
                    stopTimer();
                    // Same choice as in the first half, made here for two-period games.
                    if(mReport.NumberOfPeriods == 2L) {
                        if (mReport.HomeTeamScore == mReport.AwayTeamScore) {
                            //game is tied
                            final DialogFragment fragment = PromptDialogFragment.make(null,
                                R.string.extra_time_title,
                                R.string.extra_time_question,
                                R.string.extra_time_ok,
                                R.string.extra_time_cancel);

                            fragment.setTargetFragment(this, 0);
                            fragment.show(getActivity().getSupportFragmentManager(), "GAME_SCORE_TIED");
                        }
                        else{
                            showFinalWhistleDialog();
                        }
                    }
                    else{
                        showCommentFragment();
                    }
                    break;

                // Unlike the half endings, the clock is not pinned here. A tie offers penalties
                // instead of extra time.
                case Overtime:
                    newEvent.HandballEREventTypeID = HandballEREventType.OvertimeEnd.getValue();
                    stopTimer();

                    // With no winner after overtime, confirming the prompt opens the edit fragment
                    // with the OvertimeEnd event, and declining leads to the final whistle.
                    if (mReport.HomeTeamScore == mReport.AwayTeamScore) {
                        //game is tied
                        final DialogFragment fragment = PromptDialogFragment.make(null,
                            R.string.extra_time_overtime_title,
                            R.string.penalty_time_question,
                            R.string.penalty_time_ok,
                            R.string.extra_time_cancel);

                        fragment.setTargetFragment(this, 0);
                        fragment.show(getActivity().getSupportFragmentManager(), "OVERTIME_SCORE_TIED");
                    } else {
                        showFinalWhistleDialog();
                    }

                    break;
                case NotStarted:
                    // The first half starts at clock second 1 and the event is sent without an
                    // edit step.
                    newEvent.GameClockSecond = 1L;
                    startTimer();
                    newEvent.HandballEREventTypeID = HandballEREventType.FirstHalfStart.getValue();
                    insertHandballEREvent();
                    break;
                case FirstHalfBreak:
                    // The second half starts where the first half ended, for example at 1800.
                    newEvent.GameClockSecond = mReport.PeriodLengthInSeconds;
                    startTimer();
                    newEvent.HandballEREventTypeID = HandballEREventType.SecondHalfStart.getValue();
                    insertHandballEREvent();
                    break;
                case SecondHalfBreak:
                    // Overtime starts after all regulation periods, for example 1800 × 2 = 3600.
                    newEvent.GameClockSecond = mReport.PeriodLengthInSeconds * mReport.NumberOfPeriods;
                    startTimer();
                    newEvent.HandballEREventTypeID = HandballEREventType.OvertimeStart.getValue();
                    insertHandballEREvent();
                    break;
                case OvertimeEnd:
                    // Penalties start without restarting the clock.
                    newEvent.HandballEREventTypeID = HandballEREventType.PenaltiesStart.getValue();
                    insertHandballEREvent();
                    break;

                case Penalties:
                    // During penalties the only remaining step is the final whistle.
                    showFinalWhistleDialog();
                    break;
            }
        }

    }

    @Override
    protected void showSetGameClockFragment() {

        // Bounds for the clock picker, per status: first half 0 to the period length, second half
        // one to two period lengths. Overtime adds 600 seconds after all periods, for example 3600
        // to 4200. Any other status falls back to the first-half bounds.
        long minSeconds = 0;
        long maxSeconds = 0;

        switch (HandballERGameStatus.GetValue((int) mReport.HandballERGameStatusID)) {
            case FirstHalf:
                minSeconds = 0;
                maxSeconds = mReport.PeriodLengthInSeconds;
                break;
            case SecondHalf:
                minSeconds = mReport.PeriodLengthInSeconds;
                maxSeconds = mReport.PeriodLengthInSeconds * 2;
                break;
            case Overtime:
                minSeconds = mReport.PeriodLengthInSeconds * mReport.NumberOfPeriods;
                maxSeconds = mReport.PeriodLengthInSeconds * mReport.NumberOfPeriods + (10 * 60);
                break;

            default:
                minSeconds = 0;
                maxSeconds = mReport.PeriodLengthInSeconds;
                break;
        }

        final EventReportSetGameClockFragment fragment = EventReportSetGameClockFragment.makeFragment(mReport.LatestReportedGameClockSecond, minSeconds, maxSeconds);
        mActivity.showReportFragment(fragment);
    }

    @Override
    public synchronized void setReport(BaseEventReport report) {
        // The cast requires a handball report. Runs under the same lock as the timer before the
        // buttons are rebuilt.
        mReport = (HandballEventReportViewModel) report;
        initFromExistingEventReport(mReport);
    }

    @Override
    public void clearEditFragment() {
        // Called when the edit fragment goes away, so that later picker callbacks build a new
        // event again.
        mEditFragment = null;
    }

    @Override
    protected int getReportingLayout() {
        return R.layout.fragment_generic_reporting;
    }

    @Override
    protected void insertNewEventReport() {
        // Creates a not-started report for this game and member. The result goes to
        // mHandballEventReportResponseListener, just as for insertAndStartReport.
        final HandballEventReport newEventReport = new HandballEventReport();

        newEventReport.GameID = mGameHeaderInfo.GameID;
        newEventReport.ReporterMemberID = getMember().MemberID;
        newEventReport.HandballERGameStatusID = HandballERGameStatus.NotStarted.getValue();

        newEventReport.InsertMemberID = getMember().MemberID;
        newEventReport.UpdateMemberID = getMember().MemberID;

        showProgressDialog(getActivity().getString(R.string.progress_dialog_reporting));

        mDataManager.insertHandballEventReport(newEventReport, mHandballEventReportResponseListener);
    }

    @Override
    public void showSetPenaltyType() {
        String title = TextFormattingHelper.formatMiddleDotSeparatedString(getString(R.string.report_item_penalty), selectedTeamName);

        HandballPenaltyTypeSelectFragment fragment = HandballPenaltyTypeSelectFragment.makeFragment(mGameHeaderInfo, title);
        mActivity.showReportFragment(fragment);
    }

    @Override
    public void showEditClock(long clockSecond, long minimumClockTimeToSet, long maximumClockTimeToSet) {
        EventReportSetGameClockFragment fragment = EventReportSetGameClockFragment.makeFragment(clockSecond, minimumClockTimeToSet, maximumClockTimeToSet);
        mActivity.showReportFragment(fragment);
    }

    @Override
    public void showEditPlayer(PlayerEventType playerEventType) {
        showPlayerSelectFragment("", playerEventType);
    }

    @Override
    public void playerTeamStaffSelected(PlayerTeamStaffForSelectList playerTeamStaff) {

    }

    @Override
    public void showGoalToolTip(int score) {

    }

    @Override
    public void showSetCardType() {

    }

    @Override
    public void showSetScoreType() {

    }

    @Override
    public void onPositiveClicked(String tag, Bundle state) {
        super.onPositiveClicked(tag, state);

        // GAME_SCORE_TIED and OVERTIME_SCORE_TIED open the edit fragment with the end event
        // already in newEvent. FINAL_WHISTLE first turns newEvent into a final-whistle event.
        switch (tag) {
            case "GAME_SCORE_TIED":{
                showCommentFragment();
                break;
            }
            case "OVERTIME_SCORE_TIED":{
                showCommentFragment();
                break;
            }
            case "FINAL_WHISTLE":{
                newEvent.HandballEREventTypeID = HandballEREventType.FinalWhistle.getValue();
                showCommentFragment();
                break;
            }
        }
    }


    @Override
    public void onNegativeClicked(String tag, Bundle state) {
        super.onNegativeClicked(tag, state);

        // Declining either tie prompt leads to the final-whistle prompt instead of extra time or
        // penalties.
        if(tag.equals("GAME_SCORE_TIED")){
                showFinalWhistleDialog();
        }
        else if(tag.equals("OVERTIME_SCORE_TIED")){
                showFinalWhistleDialog();
        }

    }

    @Override
    protected void deleteEventReport() {
        // The delete result goes to mDeleteEventReportListener.
        mDataManager.deleteHandballEventReport(mReport.HandballEventReportID, mDeleteEventReportListener);
    }

    @Override
    public void insertAndStartReport(IEventReport report) {
        // Fills the report object passed in (for example the server's new-report template) instead
        // of building a fresh one. The cast requires a HandballEventReport.
        final HandballEventReport newEventReport = (HandballEventReport) report;

        newEventReport.GameID = mGameHeaderInfo.GameID;
        newEventReport.ReporterMemberID = getMember().MemberID;
        newEventReport.HandballERGameStatusID = HandballERGameStatus.NotStarted.getValue();

        newEventReport.InsertMemberID = getMember().MemberID;
        newEventReport.UpdateMemberID = getMember().MemberID;

        showProgressDialog(getActivity().getString(R.string.progress_dialog_reporting));

        mDataManager.insertHandballEventReport(newEventReport, mHandballEventReportResponseListener);
    }


    //private
    private void prepareNewHandballEREvent(long handballEREventTypeID) {
        // Snapshots the report ID, the current clock and the current score, for example 12 and 10
        // formatted by current_score_format. Team and players are added by later steps.
        newEvent = new HandballEREvent();
        newEvent.HandballEventReportID = mReport.HandballEventReportID;
        newEvent.GameClockSecond = mReport.LatestReportedGameClockSecond;
        newEvent.CurrentScore = getString(R.string.current_score_format, String.valueOf(mReport.HomeTeamScore), String.valueOf(mReport.AwayTeamScore));

        newEvent.HandballEREventTypeID = handballEREventTypeID;
    }


    private final ResponseListener<HandballEventReportViewModel> mHandballEventReportResponseListener = new DefaultErrorResponseListener<HandballEventReportViewModel>() {

        @Override
        public void onErrorResponse(VolleyError error) {

            // A 403 shows the server's message in a validation dialog; other errors take the
            // default handling. Reporting is cancelled in both cases.
            if (VolleyErrorHelper.is403(error)) {
                final ValidationDialogFragment fragment = ValidationDialogFragment.make(R.string.fail_dialog_title, VolleyErrorHelper.getBodyMessage(error));
                fragment.show(getFragmentManager(), "EVENT_REPORT_FORBIDDEN");
            } else {
                super.onErrorResponse(error);
            }
            hideProgressDialog();
            mActivity.cancelEventReport();
        }

        @Override
        public void onResponse(HandballEventReportViewModel response) {

            // Returns to the root reporting screen before the result is shown, whether or not a
            // report came back.
            mActivity.popToRootReportingFragment();
            hideProgressDialog();
            if (response != null) {
                // The new report becomes the member's own report, and the side bar and buttons
                // follow its status.
                mReport = response;
                mActivity.showEventReportSideBar();

                showToast(getString(R.string.event_report_tip_start), Toast.LENGTH_SHORT);

                initFromExistingEventReport(mReport);
            } else {
                showToast(getString(R.string.event_report_tip_start_fail), Toast.LENGTH_SHORT);
                mActivity.cancelEventReport();
            }
        }
    };

    /**
     * Brings a running clock up to date after a reload. It adds the seconds passed since
     * UpdateTime and caps the result at the end of the current period.
     */
    private void calculateAndSetGameClockSecond() {
        Date now = new Date();

        long milliSecondsDiff = now.getTime() - mReport.UpdateTime.getTime();
        // Integer division drops partial seconds; 2999 ms count as 2.
        long secondsDiff = milliSecondsDiff / 1000;

        HandballERGameStatus gameStatus = HandballERGameStatus.GetValue((int) mReport.HandballERGameStatusID);

        if (gameStatus == HandballERGameStatus.FirstHalf) {
            // Example: clock 1500 in the first half, updated 400 s ago. 1500 + 400 = 1900 exceeds
            // 1800, so the clock is set to 1800.
            if (mReport.LatestReportedGameClockSecond + secondsDiff <= mReport.PeriodLengthInSeconds) {
                mReport.LatestReportedGameClockSecond = mReport.LatestReportedGameClockSecond + secondsDiff;
            } else {
                mReport.LatestReportedGameClockSecond = mReport.PeriodLengthInSeconds;
            }
        }
        if (gameStatus == HandballERGameStatus.SecondHalf) {
            if (mReport.LatestReportedGameClockSecond + secondsDiff <= mReport.PeriodLengthInSeconds * 2) {
                mReport.LatestReportedGameClockSecond = mReport.LatestReportedGameClockSecond + secondsDiff;
            } else {
                mReport.LatestReportedGameClockSecond = mReport.PeriodLengthInSeconds * 2;
            }
        }
        if (gameStatus == HandballERGameStatus.Overtime) {
            // Overtime uses the same cap as timerFireMethod, for example 4200 with two 1800-second
            // periods.
            if (mReport.LatestReportedGameClockSecond + secondsDiff <= ((mReport.PeriodLengthInSeconds * mReport.NumberOfPeriods)+600)) {
                mReport.LatestReportedGameClockSecond = mReport.LatestReportedGameClockSecond + secondsDiff;
            } else {
                mReport.LatestReportedGameClockSecond = (mReport.PeriodLengthInSeconds * mReport.NumberOfPeriods)+600;
            }
        }

        String clockText = TextFormattingHelper.formatGameClockTime(mReport.LatestReportedGameClockSecond);
        // Writes to views, so it is called only after the views exist or from the init response on
        // the main thread.
        mGameTime.setText(clockText);
        mActivity.showEventReportGameClockTime(clockText, false, false);
    }

    private void initFromExistingEventReport(HandballEventReportViewModel report) {
        // Every control is first reset to a baseline, so rows enabled under an earlier status do
        // not stay enabled. The switch then enables only what the current status allows.
        disable(mAddGoal);
        disable(mAddPenalty);
        disable(mAddComment);
        disable(mGameTime);
        disable(mAddCard);
        disable(mAddTimeout);
        enable(mGameSectionChange);
        hide(mGameReportDelete);

        switch (HandballERGameStatus.GetValue((int) report.HandballERGameStatusID)) {
            case FirstHalf:
            case SecondHalf:
            case Overtime:
                enable(mAddGoal);
                enable(mAddPenalty);
                enable(mAddComment);
                enable(mAddCard);
                enable(mAddTimeout);
                enable(mGameTime);

                break;
            case NotStarted:
                // Delete is offered only before the game starts.
                show(mGameReportDelete);
                enable(mAddComment);

                break;
            case FirstHalfBreak:
            case SecondHalfBreak:
            case OvertimeEnd:
                enable(mAddComment);

                break;

            case Penalties:
                // In penalties, goals can still be added while the clock stays disabled.
                enable(mAddComment);
                enable(mAddGoal);

                break;
            case Finished:
                // A finished game accepts only comments; the clock and section button are switched
                // off.
                enable(mAddComment);
                disable(mGameTime);
                disable(mGameSectionChange);
                break;
        }
        updateButtonsTexts(report);
    }

    private void updateButtonsTexts(HandballEventReportViewModel report) {
        // A finished game shows a fixed label. Otherwise the clock text is refreshed and the
        // button shows the status's own title, which names the next step.
        if (report.HandballERGameStatusID == HandballERGameStatus.Finished.getValue()) {
            disable(mGameSectionChange);
            mGameSectionChange.setText(R.string.game_timing_finished);
        } else {

            String clockText = TextFormattingHelper.formatGameClockTime(report.LatestReportedGameClockSecond);
            mGameTime.setText(clockText);
            mActivity.showEventReportGameClockTime(clockText, false, false);
            mGameSectionChange.setText(HandballERGameStatus.GetValue((int) report.HandballERGameStatusID).getButtonTitle());
        }

    }

    @Override
    protected void fillEventItemAndPerformAction(IEREvent creatingNewEvent) {
        final HandballEREvent newHandballEvent = (HandballEREvent) creatingNewEvent;

        // Picks the next screen from the event type. Types not listed, such as status events, open
        // nothing and only store the event.
        switch (HandballEREventType.GetValue((int) newHandballEvent.HandballEREventTypeID)) {

            case Goal:
                // Previews the score after this goal, for example 12:10 with a home goal becomes
                // 13:10. The preview goes into CurrentScore and the picker title; mReport itself
                // is not changed.
                int homeTeamScore = (int) mReport.HomeTeamScore;
                int awayTeamScore = (int) mReport.AwayTeamScore;

                if (homeTeamSelected == true) {
                    ++homeTeamScore;
                } else {
                    ++awayTeamScore;
                }
                newHandballEvent.CurrentScore = getString(R.string.current_score_format, String.valueOf(homeTeamScore), String.valueOf(awayTeamScore));
                String title = getString(R.string.player_select_title_goal, newHandballEvent.CurrentScore, TextFormattingHelper.getMiddleDot(), selectedTeamName);
                showPlayerSelectFragment(title, PlayerEventType.GoalPlayer);
                break;
            case YellowCard:
                // The card row carries the YellowCard type, so the card colour is asked first.
                showCardSelectFragment();

                break;
            case Penalty:
                showPlayerSelectFragment(TextFormattingHelper.formatMiddleDotSeparatedString(getString(R.string.report_item_penalty), selectedTeamName), PlayerEventType.PenaltyPlayer);

                break;
            case TimeOut:
                showCommentFragment();

                break;
            case Chance:
                showCommentFragment();
                break;
            case Comment:
                showCommentFragment();
                break;
        }

        // Stores the event, so the picker callbacks that follow work on this same object.
        newEvent = newHandballEvent;
    }


    /**
     * The member, insert time and share choice are set just before sending, replacing earlier ones.
     */
    private void insertHandballEREvent() {
        newEvent.InsertMemberID = getMember().MemberID;
        newEvent.UpdateMemberID = getMember().MemberID;

        newEvent.InsertTime = new Date();
        mSocialMedias = zenberelShareToolbar.getSocialMedias();

        // The dialog is hidden again in both callbacks of mInsertHandballEREventResponseListener.
        showProgressDialog(getActivity().getString(R.string.progress_dialog_reporting));

        mDataManager.insertHandballEREvent(newEvent, mInsertHandballEREventResponseListener);
    }

    private void showPlayerSelectFragment(String title, PlayerEventType playerEventType) {
        final ArrayList<PlayerForSelectList> selectedPlayersForExclusion;
        // Only the assist picker gets an exclusion list, which holds the chosen goal scorer; other
        // pickers get null.
        if (playerEventType == PlayerEventType.Assist1Player) {
            selectedPlayersForExclusion = new ArrayList<>();
            selectedPlayersForExclusion.add(selectedGoalPlayer);
        } else {
            selectedPlayersForExclusion = null;
        }

        // The cast requires selectedPlayers to be an ArrayList, as the team lists assigned in
        // homeTeamSelected and awayTeamSelected must be.
        final EventReportPlayerSelectFragment fragment = EventReportPlayerSelectFragment.makeFragment(selectedTeamID, (ArrayList<PlayerForSelectList>) selectedPlayers, mGameHeaderInfo, title, playerEventType, selectedPlayersForExclusion, false, false);
        mActivity.showReportFragment(fragment);
    }

    private void showCardSelectFragment() {
        final EventReportCardSelectFragment fragment = EventReportCardSelectFragment.makeFragment(TextFormattingHelper.formatMiddleDotSeparatedString(getString(R.string.report_item_card), selectedTeamName));
        mActivity.showReportFragment(fragment);
    }

    private void showCommentFragment() {
        // Passes the players chosen so far, together with the report and newEvent, to a new edit
        // fragment. Setting mEditFragment routes later picker callbacks to it.
        HandballEREventFragment.SelectedPlayers selectedPlayers = new HandballEREventFragment.SelectedPlayers(selectedGoalPlayer, selectedAssistPlayer, selectedPenaltyPlayer, selectedCardPlayer);
        mEditFragment = HandballEREventFragment.makeFragment(mGameHeaderInfo, mReport, newEvent, selectedTeamName, selectedPlayers, false, mListOfSharableLiveTimelineItems);
        mActivity.showEditFragment(mEditFragment);
    }


    @Override
    public void onFinished(IEREvent creatingNewEvent) {

        // The edited event replaces the local one. mEditFragment is cleared before the insert so
        // that later picker callbacks start a new event.
        newEvent = (HandballEREvent) creatingNewEvent;

        mEditFragment = null;
        insertHandballEREvent();
        mActivity.popToRootReportingFragment();
    }


    @Override
    public void setGameHeaderInfo(GameHeaderInfo gameHeaderInfo) {
        mGameHeaderInfo = gameHeaderInfo;
        // Before the views exist only the field is updated; updateGameHeader applies it later from
        // initializeViews.
        if (mGameHeader != null)
            mGameHeader.updateContents(gameHeaderInfo, mImageLoader);
    }

    private void updateGameHeader() {
        // Game info is applied first and the report's contents after it, when a report is loaded.
        if (mGameHeaderInfo != null) {
            mGameHeader.updateContents(mGameHeaderInfo, mImageLoader);
        }
        if (mReport != null) {
            mGameHeader.updateContents(mReport, mImageLoader);
        }
    }

}
