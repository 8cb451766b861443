/*
 * Runs the live volleyball reporting screen for one game. On creation it asks the data manager to
 * initialise a report. It then resumes the current member's own report, lists other members'
 * reports, or shows a start fragment. Action rows and chained select fragments build one pending
 * VolleyballEREvent, which an edit fragment finally hands back through onFinished for insertion.
 * Each server response replaces mReport, and initFromExistingEventReport then enables buttons for
 * the new game status and refreshes the header and counters, while line-up responses redraw the
 * on-court player circles. mSideSwitched is shared by the header, the buttons, the counters and
 * both line-up containers to decide which team sits on the left.
 */
package com.zenberel.android.ui.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.zenberel.android.R;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.enums.PlayerEventType;
import com.zenberel.android.enums.VolleyballEREventType;
import com.zenberel.android.enums.VolleyballERGameStatus;
import com.zenberel.android.interfaces.IEREvent;
import com.zenberel.android.interfaces.IEventReport;
import com.zenberel.android.models.GameLineUpFromRotation;
import com.zenberel.android.models.VolleyballEREvent;
import com.zenberel.android.models.VolleyballEventReport;
import com.zenberel.android.models.parameters.VolleyballRotationEvent;
import com.zenberel.android.ui.activities.EditGameLineUpActivity;
import com.zenberel.android.ui.activities.GameLineUpActivity;
import com.zenberel.android.ui.activities.TimelineItemDetailsActivity;
import com.zenberel.android.ui.fragments.dialogs.PromptDialogFragment;
import com.zenberel.android.ui.fragments.dialogs.ValidationDialogFragment;
import com.zenberel.android.ui.fragments.eventreport.EventReportPlayerSelectFragment;
import com.zenberel.android.ui.fragments.eventreport.EventReportPlayerTeamStaffSelectFragment;
import com.zenberel.android.ui.fragments.eventreport.EventReportStartFragment;
import com.zenberel.android.ui.fragments.eventreport.VolleyballCardTypeSelectFragment;
import com.zenberel.android.ui.fragments.eventreport.VolleyballScoreTypeSelectFragment;
import com.zenberel.android.ui.widget.EventReportGameHeader;
import com.zenberel.android.ui.widget.ZenberelLineUpCircleImageWithCenteredText;
import com.zenberel.android.utils.AndroidHelper;
import com.zenberel.android.utils.ErrorHelper;
import com.zenberel.android.utils.IconHelper;
import com.zenberel.android.utils.SortHelper;
import com.zenberel.android.utils.TeamSelectDialogHelper;
import com.zenberel.android.utils.TextFormattingHelper;
import com.zenberel.android.viewmodels.GameHeaderInfo;
import com.zenberel.android.viewmodels.GameLineUpPlayerForSelectList;
import com.zenberel.android.viewmodels.GameLineUps;
import com.zenberel.android.viewmodels.PlayerForSelectList;
import com.zenberel.android.viewmodels.TeamHeaderInfo;
import com.zenberel.android.viewmodels.TeamStaffForSelectList;
import com.zenberel.android.viewmodels.androidspecifics.BaseEventReport;
import com.zenberel.android.viewmodels.volleyball.InitVolleyballEventReport;
import com.zenberel.android.viewmodels.volleyball.PlayerTeamStaffForSelectList;
import com.zenberel.android.viewmodels.volleyball.VolleyballCardTypeForSelectList;
import com.zenberel.android.viewmodels.volleyball.VolleyballEventReportViewModel;
import com.zenberel.android.viewmodels.volleyball.VolleyballScoreTypeForSelectList;
import com.zenberel.android.viewmodels.volleyball.VolleyballlEREventDeleteModel;
import com.zenberel.android.volley.VolleyErrorHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Acts as the callback target for the player, staff, card-type and score-type selectors, the
 * prompt dialogs and the team-select helper. Most of these callbacks either add to newEvent or
 * forward to an open edit fragment. Fields such as mDataManager, mActivity, mGameHeaderInfo,
 * mProgressDialog and the action-row helpers are inherited rather than declared here.
 */
public class VolleyballEventReportFragment extends BaseEventReportFragment implements BaseEREventFragment.EREventFragmentHelper,
        BaseEventReportFragment.EventReportWithGameHeader,
        PromptDialogFragment.PromptDialogListener,
        EventReportPlayerTeamStaffSelectFragment.PlayerTeamStaffSelectedListener,
        VolleyballCardTypeSelectFragment.CardTypeSelectedListener,
        VolleyballScoreTypeSelectFragment.ScoreTypeSelectedListener,
        TeamSelectDialogHelper.TeamsCallback {

    /**
     * Assigned in initializeLineUpViews, so it is null until the view exists; setReport and
     * setGameHeaderInfo check for that before touching it.
     */
    private EventReportGameHeader mGameHeader;

    /**
     * Double rows have a left and a right half, and itemClicked receives which half was tapped to
     * pick the team. All of them start disabled and are enabled by status in
     * initFromExistingEventReport.
     */
    private ActionRowHolderDouble mAddPoint;
    private ActionRowHolderDouble mAddSubstitution;
    private ActionRowHolderDouble mAddTimeout;
    private ActionRowHolderDouble mAddCard;
    private ActionRowHolderDouble mRotation;
    private ActionRowHolderDouble mRotationBack;

    /**
     * Single-sided row: undo does not depend on a team, so it needs no left/right split.
     */
    private ActionRowHolder mUndo;

    private ActionRowHolder mAddComment;

    /**
     * Single-sided rows for serve and side switching; invertSides is never applied to them.
     */
    private ActionRowHolder mSwitchServe;
    private ActionRowHolder mSwitchSides;


    /**
     * The event being assembled. It is replaced by prepareNewVolleyballEREvent,
     * gameSectionChangeClicked and showSetGameClockFragment, filled in by the selection callbacks,
     * and replaced by the edit fragment's copy in onFinished. After the insert response it is read
     * again to choose the follow-up action.
     */
    private VolleyballEREvent newEvent;
    /**
     * Selections made during the current flow, handed to the edit fragment by showCommentFragment.
     * They are not reset when a new event is prepared, so each keeps its last value until a
     * callback overwrites it.
     */
    private PlayerForSelectList selectedPointPlayer;
    private PlayerForSelectList selectedPlayerOut;
    private PlayerForSelectList selectedPlayerIn;
    private PlayerForSelectList selectedCardPlayer;
    private TeamStaffForSelectList selectedCardTeamStaff;
    private VolleyballScoreTypeForSelectList selectedScoreType;
    private VolleyballCardTypeForSelectList selectedCardType;

    /**
     * Latest report view model from the server. It is null until the init response, setReport or a
     * start response sets it, and most actions dereference it.
     */
    private VolleyballEventReportViewModel mReport;

    /**
     * False means the home team is shown on the left; switchSides takes the new value from the
     * game header's own toggle.
     */
    private boolean mSideSwitched = false;
    // Serving team chosen at set start, pending until the set start is stored: 0 none, 1 home, 2 away
    private int mServingTeam = 0;

    /**
     * Holds the pending delete action between showing the confirmation and a button press. Either
     * button clears it, so one confirmation triggers at most one delete.
     */
    private TimelineItemDetailsActivity.Deleter mDeleter = null;
    /**
     * Scrolled back to the top after a serve or side switch so the header is in view.
     */
    private ScrollView mScrollView;


    /**
     * The delete call answers with the whole updated report, so the report is replaced before
     * undoComplete refreshes the screen from it.
     */
    private final ResponseListener<VolleyballEventReportViewModel> mDeleteVolleyballEREventResponseListener
            = new ResponseListener<VolleyballEventReportViewModel>() {
        @Override
        public void onErrorResponse(VolleyError error) {
            deleteError(error);
        }

        @Override
        public void onResponse(VolleyballEventReportViewModel report) {
            mReport = report;
            undoComplete();
        }
    };

    /**
     * First step of undo: the server describes the last event, and the user must confirm before
     * the delete request is made.
     */
    private final ResponseListener<VolleyballlEREventDeleteModel> mGetLastVolleyBallEREventForDeleteResponseListener
            = new ResponseListener<VolleyballlEREventDeleteModel>() {
        @Override
        public void onErrorResponse(VolleyError error) {
            deleteError(error);
        }

        @Override
        public void onResponse(VolleyballlEREventDeleteModel deleteModel) {
            // Wraps the delete call so it runs only on confirmation. The progress dialog is kept
            // in mProgressDialog so deleteError or undoComplete can dismiss it.
            TimelineItemDetailsActivity.Deleter deleter = new TimelineItemDetailsActivity.Deleter() {
                @Override
                public void delete(long id) {
                    mProgressDialog = ProgressDialog.show(getActivity(), "", getString(R.string.deleting),
                            true);
                    mDataManager.deleteVolleyballEREvent(id, mDeleteVolleyballEREventResponseListener);
                }
            };
            showDeleteAlertDialogFragment(deleteModel.EREventInfo.Text, deleteModel.EREventInfo.DetailsText,
                    deleter, deleteModel.VolleyballEREventID);
        }
    };

    /**
     * Handles the first report lookup for the game. On error it only reports the failure; on
     * success it decides between resuming, showing others' reports and starting fresh.
     */
    private final ResponseListener<InitVolleyballEventReport> mInitVolleyballEventReportListener =
            new ResponseListener<InitVolleyballEventReport>() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    removeOngoingRequestForListener(this);
                    ErrorHelper.defaultDataFetchFailed(VolleyballEventReportFragment.this, error);
                }

                @Override
                public void onResponse(InitVolleyballEventReport iVolleyballEventReport) {
                    // Drops this request from the ongoing-request tracking before handling it, in
                    // both the error and success paths.
                    removeOngoingRequestForListener(this);
                    // Clears any reporting fragments already stacked before one of the three
                    // outcomes below is shown.
                    mActivity.popToRootReportingFragment();
                    List<VolleyballEventReportViewModel> existingReports = iVolleyballEventReport.ExistingEventReports;
                    newEventReport = iVolleyballEventReport.NewEventReport;

                    // Scans the existing reports for one filed by the current member; the first
                    // match wins. getLineUps runs right after mReport is assigned because it reads
                    // the report's game and status.
                    if (!existingReports.isEmpty()) {
                        boolean isMyReport = false;
                        for (VolleyballEventReportViewModel eventReport : existingReports) {
                            if (eventReport.ReporterMemberID == getMember().MemberID) {
                                isMyReport = true;
                                mReport = eventReport;
                                getLineUps();
                                break;
                            }
                        }

                        if (isMyReport) {
                            initFromExistingEventReport(mReport);
                        } else {
                            // None of the existing reports belong to this member, so they are all
                            // passed as an array to the dialog that lists other reporters.
                            showOthersReportingDialog(existingReports.toArray(new BaseEventReport[existingReports.size()]));
                        }
                    } else {
                        // No report exists yet, so the start fragment is built from the server's
                        // NewEventReport template.
                        startFragment = EventReportStartFragment.makeFragment(mGameHeaderInfo, iVolleyballEventReport.NewEventReport, false);
                        mActivity.showReportFragment(startFragment);
                    }

                    // Players and team staff are requested after every successful init, whichever
                    // branch ran above.
                    addOngoingRequest(mPlayersListener,
                            mDataManager.getPlayersForGameSelectLists(mGameHeaderInfo, mPlayersListener));
                    addOngoingRequest(mTeamStaffListener,
                            mDataManager.getTeamStaffForGameSelectLists(mGameHeaderInfo, mTeamStaffListener));
                }
            };

    /**
     * Handles the result of posting an event. It refreshes scores, counters and any rotated
     * line-up, and then runs a per-type follow-up using the event that was just sent.
     */
    private final ResponseListener<VolleyballEventReportViewModel> mInsertVolleyballEREventResponseListener = new DefaultErrorResponseListener<VolleyballEventReportViewModel>() {
        @Override
        public void onErrorResponse(VolleyError error) {
            // The default error handling runs first, then the data-fetch failure message, and the
            // progress dialog is closed last.
            super.onErrorResponse(error);
            ErrorHelper.defaultDataFetchFailed(VolleyballEventReportFragment.this, error);
            hideProgressDialog();
        }

        @Override
        public void onResponse(final VolleyballEventReportViewModel report) {

            // The response may arrive after the fragment was removed; getString and view access
            // need it to be added.
            if (!isAdded()) {
                return;
            }
            hideProgressDialog();

            // A null body means the event was not saved; the else branch shows a toast and leaves
            // mReport unchanged.
            if (report != null) {

                mReport = report;


                // Header info keeps scores as strings, so the numeric report values are converted
                // before updateGameHeader reads them.
                mGameHeaderInfo.HomeTeamScore = String.valueOf(report.HomeTeamScore);
                mGameHeaderInfo.AwayTeamScore = String.valueOf(report.AwayTeamScore);
                mGameHeaderInfo.HomeTeamSetScore = String.valueOf(report.HomeTeamSet);
                mGameHeaderInfo.AwayTeamSetScore = String.valueOf(report.AwayTeamSet);
                mGameHeaderInfo.GameStatusID = report.VolleyballERGameStatusID;

                setNumberOfTimeOutsAndSubstitutions(report);

                // When the server returns a non-empty line-up after the event, only the team whose
                // line-up ID matches is rebuilt; the other team's views stay as they are.
                GameLineUpFromRotation gameLineUpFromRotation = mReport.GameLineUpFromRotation;
                if (gameLineUpFromRotation != null && mReport.GameLineUpFromRotation.GameLineUpPlayers.size() > 0) {

                    removeAllViewsAndSetButtonVisibility();
                    setLineUpButtonListenersAndVisibility();

                    if (mReport.GameLineUpFromRotation.GameLineUpID == mHomeTeamLineUpID) {
                        mHomeTeamPlayerViews.clear();
                        mHomeTeamLineUpPlayers.clear();
                        mHomeTeamLineUpPlayers = mReport.GameLineUpFromRotation.GameLineUpPlayers;
                        // The away team is passed the inverted flag because getListOfLineUpViews
                        // mirrors coordinates when its flag is true. With sides not switched, an
                        // away OffsetY of 0.2 ends at 0.2 across its half instead of 0.8.
                        mHomeTeamPlayerViews = getListOfLineUpViews(mReport.GameLineUpFromRotation.GameLineUpPlayers,
                                mSideSwitched, true);
                    } else if (mReport.GameLineUpFromRotation.GameLineUpID == mAwayTeamLineUpID) {
                        mAwayTeamPlayerViews.clear();
                        mAwayTeamLineUpPlayers.clear();
                        mAwayTeamLineUpPlayers = mReport.GameLineUpFromRotation.GameLineUpPlayers;
                        mAwayTeamPlayerViews = getListOfLineUpViews(mReport.GameLineUpFromRotation.GameLineUpPlayers,
                                !mSideSwitched, false);
                    }

                    redrawPlayerViews();
                }

                // Refreshes the header and the activity, then applies status-based button states
                // from the new report.
                updateGameHeader();
                mActivity.updateEventReport();
                initFromExistingEventReport(report);


                // newEvent still holds the event just posted, so its type selects the follow-up
                // work.
                if (newEvent != null) {
                    VolleyballEREventType eventType = VolleyballEREventType.GetValue((int) newEvent.VolleyballEREventTypeID);

                    switch (eventType) {
                        case Substitution:
                            // Patches the local line-up from the chosen in and out players instead
                            // of fetching the line-up again.
                            makeInternalSubstitution();
                            break;
                        case FinalWhistle:
                            break;
                        case PeriodStart:
                            setLineUpButtonListenersAndVisibility();

                            // Line-ups are reloaded only when the set that just started is set 1.
                            if (report.Period == 1) {
                                getLineUps();
                            }

                            // teamSelected stored the chosen server before inserting the set
                            // start. It is cleared before the request so a later insert cannot
                            // send it again. For example, choosing the away team stores 2, so
                            // homeServing is false.
                            if (mServingTeam > 0) {
                                boolean homeServing = (mServingTeam == 1);

                                mServingTeam = 0;
                                showProgressDialog(getActivity().getString(R.string.loading));
                                mDataManager.setVolleyballServingTeam(mReport.VolleyballEventReportID, homeServing, new ResponseListener<VolleyballEventReportViewModel>() {
                                    @Override
                                    public void onErrorResponse(VolleyError error) {
                                        hideProgressDialog();
                                        ErrorHelper.defaultDataFetchFailed(VolleyballEventReportFragment.this, error);
                                    }

                                    @Override
                                    public void onResponse(VolleyballEventReportViewModel report) {
                                        hideProgressDialog();
                                        mReport = report;
                                        updateGameHeader();
                                    }
                                });
                            }
                            break;
                        case PeriodEnd:
                            setLineUpButtonListenersAndVisibility();
                            break;

                        default:
                            break;
                    }

                }

            } else {
                // A null report ends the flow with a toast; none of the header, lists or buttons
                // are touched.
                showToast(getString(R.string.volleyball_save_failed), Toast.LENGTH_SHORT);
            }
        }
    };

    /**
     * Handles the result of creating a report. Every error cancels reporting; a 403 shows the
     * server's message in a dialog, and other errors go to the default handler.
     */
    private final ResponseListener<VolleyballEventReportViewModel> mVolleyballEventReportResponseListener = new DefaultErrorResponseListener<VolleyballEventReportViewModel>() {
        @Override
        public void onErrorResponse(VolleyError error) {
            if (VolleyErrorHelper.is403(error)) {
                ValidationDialogFragment.make(R.string.error, VolleyErrorHelper.getBodyMessage(error))
                        .show(getFragmentManager(), "EVENT_REPORT_FORBIDDEN");
            } else {
                super.onErrorResponse(error);
            }
            hideProgressDialog();
            mActivity.cancelEventReport();
        }

        @Override
        public void onResponse(VolleyballEventReportViewModel eventReport) {
            // Clears stacked reporting fragments and the progress dialog before either outcome.
            mActivity.popToRootReportingFragment();
            hideProgressDialog();

            // A non-null report starts live reporting: the side bar is shown and the buttons are
            // set for its status.
            if (eventReport != null) {
                mReport = eventReport;
                mActivity.showEventReportSideBar();
                showToast(getString(R.string.report_started), Toast.LENGTH_SHORT);
                initFromExistingEventReport(eventReport);
            } else {
                // A null body means the server did not insert the report, so reporting is
                // cancelled.
                showToast(getString(R.string.report_not_inserted_no_allowed), Toast.LENGTH_SHORT);
                mActivity.cancelEventReport();
            }
        }
    };

    /**
     * Stores the game header info as a parcelable argument under "GAME_HEADER_INFO".
     */
    public static VolleyballEventReportFragment makeFragment(GameHeaderInfo gameHeaderInfo) {
        VolleyballEventReportFragment fragment = new VolleyballEventReportFragment();
        Bundle args = new Bundle();
        args.putParcelable("GAME_HEADER_INFO", gameHeaderInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getReportingLayout() {
        return R.layout.fragment_event_report_volleyball;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    /**
     * The line-up views are wired only when the base class returned a view; the header is
     * refreshed either way.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        if(rootView!=null) {
            initializeLineUpViews(rootView);
        }

        updateGameHeader();
        return rootView;
    }

    /**
     * The init request is sent only when header info is present. Display size is read here so the
     * line-up math has mWidth and mHeight before any line-up response arrives.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (mGameHeaderInfo != null) {
            addOngoingRequest(mInitVolleyballEventReportListener,
                    mDataManager.initVolleyballEventReportVC(mGameHeaderInfo.GameID, mInitVolleyballEventReportListener));
        }

        getDeviceMetrics();
        // Half the player circle's width in pixels, subtracted later so each circle is centred on
        // its computed point. For example, a 48 px circle gives an offset of 24, so a point at
        // (100, 50) places the view at (76, 26).
        mPlayerViewOffset = (int) AndroidHelper.getPixelsFromDp(R.dimen.recyclerview_lineup_player_width, getActivity()) / 2;
        // Clears the activity's clock text; updateButtonsTexts later puts the score there.
        mActivity.showEventReportGameClockTime("",false, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        mActivity.onFragmentStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer may never have been created, hence the null check before cancelling it.
        if (mTimer != null) mTimer.cancel();
    }

    @Override
    protected void timerFireMethod() {
    }

    /**
     * Builds every action row disabled; initFromExistingEventReport enables the rows that suit the
     * report's status.
     */
    @Override
    protected void initializeViews() {
        super.initializeViews();

        // Each row is given its icon, its label and the event type value that identifies it.
        mAddPoint = makeActionRowDouble(IconHelper.getIconFontStringForEventReportingItem(VolleyballEREventType.Point), R.string.point, VolleyballEREventType.Point.getValue()).disable();
        mAddSubstitution = makeActionRowDouble(IconHelper.getIconFontStringForEventReportingItem(VolleyballEREventType.Substitution), R.string.substitution, VolleyballEREventType.Substitution.getValue()).disable();
        mAddTimeout = makeActionRowDouble(IconHelper.getIconFontStringForEventReportingItem(VolleyballEREventType.TimeOut), R.string.timeout, VolleyballEREventType.TimeOut.getValue()).disable();
        mAddCard = makeActionRowDouble(IconHelper.getIconFontStringForEventReportingItem(VolleyballEREventType.Card), R.string.add_a_card, VolleyballEREventType.Card.getValue()).disable();
        mRotation = makeActionRowDouble(IconHelper.getIconFontStringForEventReportingItem(VolleyballEREventType.Rotation), R.string.rotation, VolleyballEREventType.Rotation.getValue()).disable();
        // Reverse rotation reuses the rotation icon, mirrored by flipHorizontal, but carries the
        // RotationBack type.
        mRotationBack = makeActionRowDouble(IconHelper.getIconFontStringForEventReportingItem(VolleyballEREventType.Rotation), R.string.reverse, VolleyballEREventType.RotationBack.getValue()).disable();
        mRotationBack.flipHorizontal();
        mUndo = makeActionRow(IconHelper.getIconFontStringForEventReportingItem(VolleyballEREventType.Substitution), R.string.undo, VolleyballEREventType.Undo.getValue()).disable();
        mAddComment = makeActionRow(IconHelper.getIconFontStringForEventReportingItem(VolleyballEREventType.Comment), R.string.comment, VolleyballEREventType.Comment.getValue()).disable();
        mSwitchServe = makeActionRow(IconHelper.getIconFontStringForEventReportingItem(VolleyballEREventType.SwitchServe), R.string.switch_serve, VolleyballEREventType.SwitchServe.getValue()).disable();
        mSwitchSides = makeActionRow(IconHelper.getIconFontStringForEventReportingItem(VolleyballEREventType.SwitchSides), R.string.switch_sides, VolleyballEREventType.SwitchSides.getValue()).disable();

        // Applies the current side orientation to the double rows, which matters when the views
        // are rebuilt after a switch.
        switchButtonSidesIfNeeded();

        // If the report arrived before the views existed, its button states are applied now.
        if (mReport != null) {
            initFromExistingEventReport(mReport);
        }
    }

    /**
     * Builds a final-whistle event at clock second 0 with the current point and set scores. With
     * equal set counts, for example 2 and 2, the user must confirm through the "FINAL_WHISTLE"
     * prompt. Otherwise, for example 3 and 1, the base class's final-whistle dialog is shown
     * directly.
     */
    @Override
    protected void gameSectionChangeClicked() {
        if (mReport != null) {
            newEvent = new VolleyballEREvent();
            newEvent.VolleyballEventReportID = mReport.VolleyballEventReportID;
            newEvent.GameClockSecond = 0;
            newEvent.CurrentScore = getString(R.string.score_value, String.valueOf(mReport.HomeTeamScore), String.valueOf(mReport.AwayTeamScore));
            newEvent.CurrentScoreInSets = getString(R.string.score_value, String.valueOf(mReport.HomeTeamSet), String.valueOf(mReport.AwayTeamSet));
            newEvent.ActiveSet = (int) mReport.Period;
            newEvent.EventText = "";
            newEvent.TeamID = 0;
            newEvent.PointPlayerID = 0;
            newEvent.CardPlayerID = 0;
            newEvent.SubInPlayerID = 0;
            newEvent.SubOutPlayerID = 0;
            newEvent.CardTeamStaffID = 0;
            newEvent.VolleyballCardTypeID = 0;
            newEvent.VolleyballScoreTypeID = 0;
            newEvent.InsertMemberID = getMember().MemberID;
            newEvent.UpdateMemberID = getMember().MemberID;
            newEvent.VolleyballEREventTypeID = VolleyballEREventType.FinalWhistle.getValue();

            if (mReport.HomeTeamSet == mReport.AwayTeamSet) {
                DialogFragment fragment = PromptDialogFragment.make(null, R.string.final_whistle, R.string.is_final_whistle_for_game,
                        R.string.yes, R.string.no);
                fragment.setTargetFragment(this, 0);
                fragment.show(getActivity().getSupportFragmentManager(), "FINAL_WHISTLE");
            } else {
                showFinalWhistleDialog();
            }
        }
    }

    /**
     * The game-time button moves the report through its statuses. Each case builds the matching
     * event, and the insert happens after a later dialog or comment step. A status other than the
     * three below builds the event but starts no further step.
     */
    @Override
    protected void showSetGameClockFragment() {
        if (mReport != null) {
            newEvent = new VolleyballEREvent();
            newEvent.VolleyballEventReportID = mReport.VolleyballEventReportID;
            newEvent.GameClockSecond = 0;
            newEvent.CurrentScore = getString(R.string.score_value, String.valueOf(mReport.HomeTeamScore), String.valueOf(mReport.AwayTeamScore));
            newEvent.CurrentScoreInSets = getString(R.string.score_value, String.valueOf(mReport.HomeTeamSet), String.valueOf(mReport.AwayTeamSet));
            newEvent.ActiveSet = (int) mReport.Period;
            newEvent.EventText = "";
            newEvent.TeamID = 0;
            newEvent.PointPlayerID = 0;
            newEvent.CardPlayerID = 0;
            newEvent.SubInPlayerID = 0;
            newEvent.SubOutPlayerID = 0;
            newEvent.CardTeamStaffID = 0;
            newEvent.VolleyballCardTypeID = 0;
            newEvent.VolleyballScoreTypeID = 0;
            newEvent.InsertMemberID = getMember().MemberID;
            newEvent.UpdateMemberID = getMember().MemberID;

            VolleyballERGameStatus status = VolleyballERGameStatus.GetValue((int) mReport.VolleyballERGameStatusID);

            switch (status) {
                // Starting the game creates a set start at clock second 1, and the serving team
                // must be chosen first. teamSelected then inserts the event.
                case NotStarted:
                    newEvent.GameClockSecond = 1;
                    newEvent.VolleyballEREventTypeID = VolleyballEREventType.PeriodStart.getValue();

                    // Team header objects are normally built by the line-up response; they are
                    // built from header info here if that has not happened yet.
                    if (mHomeTeam == null || mAwayTeam == null) {
                        setTeamHeaderInfoForTeams();
                    }
                    ArrayList<TeamHeaderInfo> teams = new ArrayList<>();
                    teams.add(mHomeTeam);
                    teams.add(mAwayTeam);
                    TeamSelectDialogHelper teamSelectDialogHelper = new TeamSelectDialogHelper(mDataManager, getActivity(), VolleyballEventReportFragment.this, R.string.select_serving_team, mImageLoader);
                    teamSelectDialogHelper.setTeams(teams);
                    teamSelectDialogHelper.showTeamsDialog(this);


                    break;
                // Ending a set with equal points, for example 24 and 24, needs confirmation
                // through the "GAME_SCORE_TIED" prompt before the comment step. Otherwise the
                // comment step opens directly.
                case PeriodStart:
                    newEvent.VolleyballEREventTypeID = VolleyballEREventType.PeriodEnd.getValue();
                    newEvent.GameClockSecond = 0;
                    if(mReport.HomeTeamScore==mReport.AwayTeamScore){
                        DialogFragment fragment = PromptDialogFragment.make(null, R.string.draw_not_allowed, R.string.draw_cant_end_set,
                                R.string.yes, R.string.no);
                        fragment.setTargetFragment(this, 0);
                        fragment.show(getActivity().getSupportFragmentManager(), "GAME_SCORE_TIED");
                    }else{
                        showCommentFragment();
                    }
                    break;
                // A new set start after a set end also asks for the serving team.
                case PeriodEnd:
                    newEvent.VolleyballEREventTypeID = VolleyballEREventType.PeriodStart.getValue();

                    ArrayList<TeamHeaderInfo> teamHelpers = new ArrayList<>();
                    teamHelpers.add(mHomeTeam);
                    teamHelpers.add(mAwayTeam);
                    TeamSelectDialogHelper teamDialogHelper = new TeamSelectDialogHelper(mDataManager, getActivity(), this, R.string.select_serving_team, mImageLoader);
                    teamDialogHelper.setTeams(teamHelpers);
                    teamDialogHelper.showTeamsDialog(this);

                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The caller must pass a volleyball view model, since the cast fails for any other report
     * type. Header info is copied only once the header view exists.
     */
    @Override
    public void setReport(BaseEventReport report) {
        mReport = (VolleyballEventReportViewModel) report;

        initFromExistingEventReport(mReport);

        setLineUpButtonListenersAndVisibility();

        if (mGameHeader != null) {

            mGameHeaderInfo.HomeTeamScore = String.valueOf(mReport.HomeTeamScore);
            mGameHeaderInfo.AwayTeamScore = String.valueOf(mReport.AwayTeamScore);
            mGameHeaderInfo.HomeTeamSetScore = String.valueOf(mReport.HomeTeamSet);
            mGameHeaderInfo.AwayTeamSetScore = String.valueOf(mReport.AwayTeamSet);
            mGameHeaderInfo.GameStatusID = mReport.VolleyballERGameStatusID;

            updateGameHeader();
        }
    }

    /**
     * Completes the start fragment's report. The current member is set as reporter, inserter and
     * updater, the home team is marked as serving, and the status is NotStarted. The result goes
     * to mVolleyballEventReportResponseListener.
     */
    @Override
    public void insertAndStartReport(IEventReport report) {
        VolleyballEventReport volleyballEventReport = (VolleyballEventReport) report;
        volleyballEventReport.GameID = mGameHeaderInfo.GameID;
        volleyballEventReport.ReporterMemberID = getMember().MemberID;
        volleyballEventReport.CanSelectPlayersInErEvents = true;
        volleyballEventReport.HomeTeamIsServingTeam = true;
        volleyballEventReport.VolleyballERGameStatusID = VolleyballERGameStatus.NotStarted.getValue();
        volleyballEventReport.InsertMemberID = getMember().MemberID;
        volleyballEventReport.UpdateMemberID = getMember().MemberID;

        showProgressDialog(getActivity().getString(R.string.loading));

        mDataManager.insertVolleyballEventReport(volleyballEventReport, mVolleyballEventReportResponseListener);
    }

    @Override
    protected void deleteEventReport() {
        // Needs mReport to be set; the result is handled by the inherited delete listener.
        mDataManager.deleteVolleyballEventReport(mReport.VolleyballEventReportID, mDeleteEventReportListener);
    }

    /**
     * Creates a report with the same defaults as insertAndStartReport but on a new object, and
     * sends it to the same listener.
     */
    @Override
    protected void insertNewEventReport() {
        VolleyballEventReport eventReport = new VolleyballEventReport();
        eventReport.GameID = mGameHeaderInfo.GameID;
        eventReport.ReporterMemberID = getMember().MemberID;
        eventReport.CanSelectPlayersInErEvents = true;
        eventReport.HomeTeamIsServingTeam = true;
        eventReport.VolleyballERGameStatusID = VolleyballERGameStatus.NotStarted.getValue();
        eventReport.InsertMemberID = getMember().MemberID;
        eventReport.UpdateMemberID = getMember().MemberID;

        showProgressDialog(getActivity().getString(R.string.loading));

        mDataManager.insertVolleyballEventReport(eventReport, mVolleyballEventReportResponseListener);
    }

    @Override
    public void showSetPenaltyType() {
    }

    /**
     * The selector title joins the card label and the selected team name with a middle dot.
     */
    @Override
    public void showSetCardType() {
        String title = TextFormattingHelper.formatMiddleDotSeparatedString(getString(R.string.add_a_card), selectedTeamName);
        VolleyballCardTypeSelectFragment fragment = VolleyballCardTypeSelectFragment.makeFragment(mGameHeaderInfo, title);
        mActivity.showReportFragment(fragment);
    }

    /**
     * Opens the score-type selector; volleyballScoreTypeSelected continues the point flow.
     */
    @Override
    public void showSetScoreType() {
        String title = TextFormattingHelper.formatMiddleDotSeparatedString(getString(R.string.volleyball_set_score_type), selectedTeamName);
        VolleyballScoreTypeSelectFragment fragment = VolleyballScoreTypeSelectFragment.makeFragment(mGameHeaderInfo, title);
        mActivity.showReportFragment(fragment);
    }

    @Override
    public void showEditClock(long cHour, long cMinute, long cSecond) {
    }

    /**
     * The edit fragment asks to change a person: card recipients come from the combined player and
     * staff list, and every other type from the player selector.
     */
    @Override
    public void showEditPlayer(PlayerEventType playerType) {

        if (playerType == PlayerEventType.CardTeamStaff) {
            showPlayerTeamStaffSelectFragment("");

        } else {
            showPlayerSelectFragment("", playerType);
        }
    }

    @Override
    public void showGoalToolTip(int itemId) {

    }

    /**
     * A confirmed final whistle and a confirmed tied set end both continue to the comment step
     * with newEvent as built. Other request codes are left to the base class.
     */
    @Override
    public void onPositiveClicked(String requestCode, Bundle savedInstance) {
        super.onPositiveClicked(requestCode, savedInstance);

        switch (requestCode) {
            case "FINAL_WHISTLE":
                newEvent.VolleyballEREventTypeID = VolleyballEREventType.FinalWhistle.getValue();
                showCommentFragment();
                break;
            case "GAME_SCORE_TIED":
                showCommentFragment();
                break;
        }
    }

    @Override
    public void onNegativeClicked(String requestCode, Bundle savedInstance) {
        super.onNegativeClicked(requestCode, savedInstance);
    }

    /**
     * Runs after the team is chosen. Point, substitution and card start their selector chains, and
     * timeout and comment go straight to the comment step. Rotation sends a line-up update at once
     * and inserts no event.
     */
    @Override
    protected void fillEventItemAndPerformAction(IEREvent event) {

        VolleyballEREvent item = (VolleyballEREvent) event;

        boolean reverseDirection = false;

        switch (VolleyballEREventType.GetValue((int) item.VolleyballEREventTypeID)) {
            case Point:
                showSetScoreType();
                break;
            case Substitution:
                showPlayerSelectFragment(TextFormattingHelper.formatMiddleDotSeparatedString(getString(R.string.substitution),
                        selectedTeamName), PlayerEventType.SubOutPlayer);
                break;
            case Card:
                showSetCardType();
                break;
            case TimeOut:
                showCommentFragment();
                break;
            case RotationBack:
                reverseDirection = true;
                // falls through: a reverse rotation is a rotation in the other direction
            case Rotation:
                // Rotation changes the selected team's line-up on the server; ReverseDirection is
                // true only when arriving from RotationBack.
                VolleyballRotationEvent volleyballRotationEvent = new VolleyballRotationEvent();
                volleyballRotationEvent.GameID = mGameHeaderInfo.GameID;
                volleyballRotationEvent.TeamID = item.TeamID;
                volleyballRotationEvent.ReverseDirection = reverseDirection;
                showProgressDialog(getActivity().getString(R.string.loading));
                mDataManager.updateVolleyballRotation(volleyballRotationEvent, new ResponseListener<GameLineUpFromRotation>() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        hideProgressDialog();
                        ErrorHelper.defaultDataFetchFailed(VolleyballEventReportFragment.this, error);
                    }

                    // The rotated line-up replaces the matching team's players and views, the same
                    // way the insert listener handles a returned line-up.
                    @Override
                    public void onResponse(GameLineUpFromRotation gameLineUpFromRotation) {
                        removeAllViewsAndSetButtonVisibility();
                        setLineUpButtonListenersAndVisibility();


                        if (gameLineUpFromRotation.GameLineUpID == mHomeTeamLineUpID) {
                            mHomeTeamPlayerViews.clear();
                            mHomeTeamLineUpPlayers.clear();
                            mHomeTeamLineUpPlayers = gameLineUpFromRotation.GameLineUpPlayers;
                            mHomeTeamPlayerViews = getListOfLineUpViews(gameLineUpFromRotation.GameLineUpPlayers,
                                    mSideSwitched, true);
                        } else if (gameLineUpFromRotation.GameLineUpID == mAwayTeamLineUpID) {
                            mAwayTeamPlayerViews.clear();
                            mAwayTeamLineUpPlayers.clear();
                            mAwayTeamLineUpPlayers = gameLineUpFromRotation.GameLineUpPlayers;
                            mAwayTeamPlayerViews = getListOfLineUpViews(gameLineUpFromRotation.GameLineUpPlayers,
                                    !mSideSwitched, false);
                        }

                        redrawPlayerViews();
                        hideProgressDialog();
                        // Returns to the root reporting fragment once the line-up has been
                        // redrawn.
                        mActivity.popToRootReportingFragment();
                    }
                });
                break;
            case SwitchServe:
                break;
            case SwitchSides:
                break;
            case Comment:
                showCommentFragment();
                break;
            default:
                break;
        }

        // Callers pass newEvent itself, so this usually reassigns the same object.
        this.newEvent = item;
    }

    /**
     * Re-adds the current view lists to empty containers; container positions are not changed
     * here.
     */
    private void redrawPlayerViews() {
        mHomeTeamLineUpContainer.removeAllViews();
        for (ZenberelLineUpCircleImageWithCenteredText view : mHomeTeamPlayerViews) {
            mHomeTeamLineUpContainer.addView(view);
        }

        mAwayTeamLineUpContainer.removeAllViews();
        for (ZenberelLineUpCircleImageWithCenteredText view : mAwayTeamPlayerViews) {
            mAwayTeamLineUpContainer.addView(view);
        }
    }

    /**
     * Entry point for every action row. A fresh event is prepared first, then team-bound types
     * pick a team and the others run their own action.
     */
    @Override
    public void itemClicked(long volleyballEREventTypeID, boolean isRightSide) {

        // Home team is on the left unless the sides have been switched
        boolean isHomeView = (isRightSide && mSideSwitched) || (!isRightSide && !mSideSwitched);

        // Must run before team selection, because homeTeamSelected and awayTeamSelected write
        // TeamID into newEvent.
        prepareNewVolleyballEREvent(volleyballEREventTypeID);

        switch (VolleyballEREventType.GetValue((int) volleyballEREventTypeID)) {
            case Point:
            case Substitution:
            case Card:
            case TimeOut:
            case Rotation:
            case RotationBack:
                 if (isHomeView) {
                    homeTeamSelected();
                } else {
                    awayTeamSelected();
                }
                break;
            // Undo, comment, serve switch and side switch ignore which half was tapped.
            case Undo:
                undoLastEvent();
                break;
            case Comment:
                showCommentFragment();
                break;
            case SwitchServe:
                switchServe();
                break;
            case SwitchSides:
                switchSides();
                break;

            default:
                break;
        }
    }

    /**
     * Requires mReport to be set. The event takes the report's latest clock second and the current
     * point and set scores; callers fill in the team and details.
     */
    private void prepareNewVolleyballEREvent(long volleyballEREventTypeID) {

        newEvent = new VolleyballEREvent();
        newEvent.VolleyballEventReportID = mReport.VolleyballEventReportID;
        newEvent.GameClockSecond = mReport.LatestReportedGameClockSecond;

        newEvent.CurrentScore = getString(R.string.score_value, String.valueOf(mReport.HomeTeamScore),
                String.valueOf(mReport.AwayTeamScore));
        newEvent.CurrentScoreInSets = getString(R.string.score_value, String.valueOf(mReport.HomeTeamSet),
                String.valueOf(mReport.AwayTeamSet));

        newEvent.ActiveSet = (int) mReport.Period;
        newEvent.VolleyballEREventTypeID = volleyballEREventTypeID;
    }

    /**
     * Sets the team fields that the selectors, titles and point score math read, then continues
     * with the event. Without a report it only returns to the root fragment.
     */
    @Override
    public void homeTeamSelected() {
        homeTeamSelected = true;
        if (mReport != null) {
            selectedTeamID = mReport.HomeTeamID;
            newEvent.TeamID = selectedTeamID;
            selectedTeamName = getWidthAdjustedFullTeamName(mGameHeaderInfo.HomeTeamClubName, mGameHeaderInfo.HomeTeamTeamName);
            selectedPlayers = homeTeamPlayers;
            selectedTeamStaff = homeTeamTeamStaff;

            fillEventItemAndPerformAction(newEvent);
        } else {
            mActivity.popToRootReportingFragment();
        }
    }

    /**
     * Away counterpart of homeTeamSelected; homeTeamSelected false makes
     * volleyballScoreTypeSelected add the point to the away score.
     */
    @Override
    public void awayTeamSelected() {
        homeTeamSelected = false;
        if (mReport != null) {
            selectedTeamID = mReport.AwayTeamID;
            newEvent.TeamID = selectedTeamID;
            selectedTeamName = getWidthAdjustedFullTeamName(mGameHeaderInfo.AwayTeamClubName, mGameHeaderInfo.AwayTeamTeamName);
            selectedPlayers = awayTeamPlayers;
            selectedTeamStaff = awayTeamTeamStaff;

            fillEventItemAndPerformAction(newEvent);
        } else {
            mActivity.popToRootReportingFragment();
        }
    }

    /**
     * Stamps the current member and the current time on newEvent and posts it;
     * mInsertVolleyballEREventResponseListener handles the reply.
     */
    private void insertVolleyballEREvent() {
        newEvent.InsertMemberID = getMember().MemberID;
        newEvent.UpdateMemberID = getMember().MemberID;
        newEvent.InsertTime = new Date();

        showProgressDialog(getActivity().getString(R.string.loading));

        mDataManager.insertVolleyballEREvent(newEvent, mInsertVolleyballEREventResponseListener);
    }

    /**
     * While an edit fragment is open, the selector is popped and the choice is forwarded to it.
     * Otherwise the choice continues the point or substitution flow, and other event types ignore
     * it.
     */
    @Override
    public void playerSelected(PlayerForSelectList player, boolean isHomeTeam,
                               PlayerEventType playerEventType, List<Long> existingSelectedPlayerIds) {

        if (mEditFragment != null) {
            getActivity().getSupportFragmentManager().popBackStack();
            mEditFragment.playerSelected(player, isHomeTeam, playerEventType, null);
        } else {
            VolleyballEREventType eventType = VolleyballEREventType.GetValue((int) newEvent.VolleyballEREventTypeID);
            switch (eventType) {
                case Point:
                    if (playerEventType == PlayerEventType.PointPlayer) {
                        selectedPointPlayer = player;
                        newEvent.PointPlayerID = player.PlayerID;

                        showCommentFragment();
                    }
                    break;

                case Substitution:
                    // Substitution takes two selections: the outgoing player first, which opens
                    // the selector again for the incoming player, then the comment step.
                    if (playerEventType == PlayerEventType.SubOutPlayer) {
                        selectedPlayerOut = player;
                        newEvent.SubOutPlayerID = player.PlayerID;

                        showPlayerSelectFragment(TextFormattingHelper.formatMiddleDotSeparatedString(getString(R.string.substitution),
                                selectedTeamName), PlayerEventType.SubInPlayer);
                    } else if (playerEventType == PlayerEventType.SubInPlayer) {
                        selectedPlayerIn = player;
                        newEvent.SubInPlayerID = player.PlayerID;

                        showCommentFragment();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * A card goes to either a player or a staff member, and the other ID is zeroed. If both are
     * null, nothing is recorded but the comment step still opens.
     */
    @Override
    public void playerTeamStaffSelected(PlayerTeamStaffForSelectList playerTeamStaff) {
        if (mEditFragment != null) {
            getActivity().getSupportFragmentManager().popBackStack();
            mEditFragment.playerTeamStaffSelected(playerTeamStaff);
        } else {
            if (playerTeamStaff.Player != null) {
                newEvent.CardPlayerID = playerTeamStaff.Player.PlayerID;
                newEvent.CardTeamStaffID = 0;
                selectedCardPlayer = playerTeamStaff.Player;
                selectedCardTeamStaff = null;
            } else if (playerTeamStaff.TeamStaff != null) {
                newEvent.CardPlayerID = 0;
                newEvent.CardTeamStaffID = playerTeamStaff.TeamStaff.TeamStaffID;
                selectedCardPlayer = null;
                selectedCardTeamStaff = playerTeamStaff.TeamStaff;
            }

            showCommentFragment();
        }
    }

    /**
     * The card type is chosen before the recipient, so the player/staff selector opens next.
     */
    @Override
    public void volleyballCardTypeSelected(VolleyballCardTypeForSelectList cardType) {
        if (mEditFragment != null) {
            getActivity().getSupportFragmentManager().popBackStack();
            mEditFragment.volleyballCardTypeSelected(cardType);
        } else {
            selectedCardType = cardType;
            newEvent.VolleyballCardTypeID = cardType.VolleyballCardTypeID;

            showPlayerTeamStaffSelectFragment(getString(R.string.select_a_player_or_team_staff));
        }
    }


    /**
     * Computes the score after this point before asking for a scorer. For example, a 24 to 23
     * score with the home team selected gives the strings 25 and 23 in CurrentScore. The set score
     * and the set number are refreshed as well.
     */
    @Override
    public void volleyballScoreTypeSelected(VolleyballScoreTypeForSelectList scoreType) {

        if (mEditFragment != null) {
            getActivity().getSupportFragmentManager().popBackStack();
            mEditFragment.volleyballScoreTypeSelected(scoreType);
        } else {
            int homeTeamScore = (int) mReport.HomeTeamScore;
            int awayTeamScore = (int) mReport.AwayTeamScore;
            if (homeTeamSelected) {
                homeTeamScore += 1;
            } else {
                awayTeamScore += 1;
            }

            newEvent.CurrentScore = getString(R.string.score_value, String.valueOf(homeTeamScore), String.valueOf(awayTeamScore));
            newEvent.CurrentScoreInSets = getString(R.string.score_value, String.valueOf(mReport.HomeTeamSet), String.valueOf(mReport.AwayTeamSet));
            newEvent.ActiveSet = (int) mReport.Period;

            selectedScoreType = scoreType;
            newEvent.VolleyballScoreTypeID = scoreType.VolleyballScoreTypeID;


            // If the report does not record scorers, the event is inserted at once and the comment
            // step is skipped.
            if (mReport.DoNotReportGoalOrPointScorers) {
                newEvent.PointPlayerID = 0;
                selectedPointPlayer = null;
                mActivity.popToRootReportingFragment();
                insertVolleyballEREvent();
            } else if (scoreType.SelectPlayerForScore) {
                showPlayerSelectFragment(getString(R.string.player_score_value, newEvent.CurrentScore,
                        TextFormattingHelper.getMiddleDot(), selectedTeamName), PlayerEventType.PointPlayer);
            } else {
                // Score types without a scorer clear any earlier scorer before the comment step.
                newEvent.PointPlayerID = 0;
                selectedPointPlayer = null;
                showCommentFragment();
            }
        }
    }

    /**
     * Header info is drawn first, then the report's score overlay; each part is skipped when its
     * source is null.
     */
    private void updateGameHeader() {
        if (mGameHeaderInfo != null)
            mGameHeader.update(mGameHeaderInfo, mSideSwitched);
        if (mReport != null) {
            mGameHeader.updateScore(mReport, mImageLoader);
        }
    }


    /**
     * Only starts the two-step undo; the last event's description comes back in
     * mGetLastVolleyBallEREventForDeleteResponseListener.
     */
    private void undoLastEvent() {
        mDataManager.getLastVolleyBallEREventForDelete(mGameHeaderInfo.GameID, mReport.VolleyballEventReportID,
                mGetLastVolleyBallEREventForDeleteResponseListener);
    }

    /**
     * Shows the delete confirmation under the tag "SURE_U_WANT_TO_DELETE_PROMPT". Its listener
     * acts only on that request code, and it deletes only while a deleter is stored.
     */
    private void showDeleteAlertDialogFragment(final String title, final String details,
                                               TimelineItemDetailsActivity.Deleter deleter,
                                               final long timeLiveTimeLineItemId) {
        mDeleter = deleter;

        PromptDialogFragment fragment = PromptDialogFragment.make(null, title, details,
                R.string.delete, R.string.cancel);
        fragment.setTargetFragment(VolleyballEventReportFragment.this, 0);
        fragment.setListener(new PromptDialogFragment.PromptDialogListener() {
            @Override
            public void onPositiveClicked(String requestCode, Bundle data) {
                if (requestCode.equals("SURE_U_WANT_TO_DELETE_PROMPT") && mDeleter != null) {
                    mDeleter.delete(timeLiveTimeLineItemId);
                    mDeleter = null;
                }
            }

            @Override
            public void onNegativeClicked(String requestCode, Bundle data) {
                if (requestCode.equals("SURE_U_WANT_TO_DELETE_PROMPT"))
                    mDeleter = null;
            }
        });
        fragment.show(getActivity().getSupportFragmentManager(), "SURE_U_WANT_TO_DELETE_PROMPT");
    }

    /**
     * Reports the failure against the activity and closes the delete progress dialog if one was
     * shown.
     */
    private void deleteError(VolleyError error) {
        ErrorHelper.defaultDataFetchFailed(getActivity(), error);
        if (mProgressDialog != null)
            mProgressDialog.dismiss();
    }

    /**
     * Refreshes buttons, line-up edit buttons, header and activity from the report returned by the
     * delete, then confirms with a toast.
     */
    private void undoComplete() {
        if (mProgressDialog != null)
            mProgressDialog.dismiss();
        initFromExistingEventReport(mReport);
        setLineUpButtonListenersAndVisibility();
        updateGameHeader();
        mActivity.updateEventReport();
        Toast.makeText(getActivity(), R.string.undo_complete, Toast.LENGTH_SHORT).show();
    }

    /**
     * The counter views are placed by screen side, so a side switch swaps which team's counts they
     * show. For example, with home timeouts 2 and away timeouts 1, the home-named view shows 1
     * after a switch.
     */
    private void setNumberOfTimeOutsAndSubstitutions(VolleyballEventReportViewModel report) {
        if (!mSideSwitched) {
            String substitutions = String.valueOf(report.HomeTeamSubstitutionsCurrentSet);
            mNumberOfSubstitutionsHomeTeamText.setText(substitutions);
            substitutions = String.valueOf(report.AwayTeamSubstitutionsCurrentSet);
            mNumberOfSubstitutionsAwayTeamText.setText(substitutions);
            String timeOuts = String.valueOf(report.HomeTeamTimeOutsCurrentSet);
            mNumberOfTimeOutsHomeTeamText.setText(timeOuts);
            timeOuts = String.valueOf(report.AwayTeamTimeOutsCurrentSet);
            mNumberOfTimeOutsAwayTeamText.setText(timeOuts);
        } else {
            String substitutions = String.valueOf(report.AwayTeamSubstitutionsCurrentSet);
            mNumberOfSubstitutionsHomeTeamText.setText(substitutions);
            substitutions = String.valueOf(report.HomeTeamSubstitutionsCurrentSet);
            mNumberOfSubstitutionsAwayTeamText.setText(substitutions);
            String timeOuts = String.valueOf(report.AwayTeamTimeOutsCurrentSet);
            mNumberOfTimeOutsHomeTeamText.setText(timeOuts);
            timeOuts = String.valueOf(report.HomeTeamTimeOutsCurrentSet);
            mNumberOfTimeOutsAwayTeamText.setText(timeOuts);
        }
    }

    /**
     * Existing click handlers and edit buttons are cleared first, so only the current status's
     * handlers remain. Before the game starts, a new line-up can be made. After a set ends, only a
     * line-up that already has an ID can be edited. Either way, only teams flagged as Zenberel
     * teams qualify.
     */
    private void setLineUpButtonListenersAndVisibility() {

        mHomeTeamLineUpContainer.setOnClickListener(null);
        mAwayTeamLineUpContainer.setOnClickListener(null);
        mHomeTeamEdit.setVisibility(View.GONE);
        mAwayTeamEdit.setVisibility(View.GONE);

        // Requires mReport; statuses other than NotStarted and PeriodEnd leave every edit button
        // hidden and every container unclickable.
        VolleyballERGameStatus gameStatus = VolleyballERGameStatus.GetValue((int) mReport.VolleyballERGameStatusID);

        switch (gameStatus) {
            case NotStarted:
                if (mGameHeaderInfo.HomeTeamIsZenberelTeam) {
                    mHomeTeamEdit.setVisibility(View.VISIBLE);
                    mHomeTeamLineUpContainer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Intent intent = GameLineUpActivity.setIntentParameters(getActivity(), mHomeTeam,
                                    mGameHeaderInfo, true, false, "volleyball");
                            // Request codes 9132 for home and 9134 for away; onActivityResult
                            // reloads line-ups for either one.
                            startActivityForResult(intent, 9132);
                        }
                    });
                }

                if (mGameHeaderInfo.AwayTeamIsZenberelTeam) {
                    mAwayTeamEdit.setVisibility(View.VISIBLE);
                    mAwayTeamLineUpContainer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = GameLineUpActivity.setIntentParameters(getActivity(), mAwayTeam,
                                    mGameHeaderInfo, true, false, "volleyball");
                            startActivityForResult(intent, 9134);
                        }

                    });
                }

                break;
            case PeriodEnd:
                // After a set, the existing line-up is opened in the edit screen using its stored
                // ID, so a team without a loaded line-up ID gets no edit button.
                if (mGameHeaderInfo.HomeTeamIsZenberelTeam && mHomeTeamLineUpID > 0) {
                    mHomeTeamEdit.setVisibility(View.VISIBLE);
                    mHomeTeamLineUpContainer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Intent intent = EditGameLineUpActivity.setIntentParameters(getActivity(), mHomeTeam,
                                    mGameHeaderInfo, 0L, mHomeTeamLineUpID, true, "volleyball");
                            startActivityForResult(intent, 9132);
                        }
                    });
                }

                if (mGameHeaderInfo.AwayTeamIsZenberelTeam && mAwayTeamLineUpID > 0) {
                    mAwayTeamEdit.setVisibility(View.VISIBLE);
                    mAwayTeamLineUpContainer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = EditGameLineUpActivity.setIntentParameters(getActivity(), mAwayTeam,
                                    mGameHeaderInfo, 0L, mAwayTeamLineUpID, true, "volleyball");
                            startActivityForResult(intent, 9134);
                        }
                    });
                }

                break;
            default:
                break;

        }
    }

    /**
     * Mirrors a saved substitution in the local line-up without a server fetch. Any team ID other
     * than the home team's is treated as away. The first view and the first line-up entry matching
     * the outgoing player take the incoming player's data, so the incoming player keeps the
     * outgoing player's spot. Nothing changes when no match is found.
     */
    private void makeInternalSubstitution() {
        if (newEvent != null && newEvent.VolleyballEREventTypeID == VolleyballEREventType.Substitution.getValue()) {
            ArrayList<ZenberelLineUpCircleImageWithCenteredText> lineUpViews;
            List<GameLineUpPlayerForSelectList> lineUpPlayerForSelectLists;

            if (newEvent.TeamID == mHomeTeam.TeamID) {
                lineUpViews = mHomeTeamPlayerViews;
                lineUpPlayerForSelectLists = mHomeTeamLineUpPlayers;
            } else {
                lineUpViews = mAwayTeamPlayerViews;
                lineUpPlayerForSelectLists = mAwayTeamLineUpPlayers;
            }

            for (ZenberelLineUpCircleImageWithCenteredText view : lineUpViews) {
                if (view.playerID == newEvent.SubOutPlayerID) {
                    view.playerID = newEvent.SubInPlayerID;
                    view.text.setText(String.valueOf(selectedPlayerIn.ShirtNumber));
                    break;
                }
            }


            for (GameLineUpPlayerForSelectList player : lineUpPlayerForSelectLists) {
                if (player.PlayerID == newEvent.SubOutPlayerID) {
                    player.FirstName = selectedPlayerIn.FirstName;
                    player.LastName = selectedPlayerIn.LastName;
                    player.PlayerID = selectedPlayerIn.PlayerID;
                    player.FullName = selectedPlayerIn.FullName;
                    player.ShirtNumber = selectedPlayerIn.ShirtNumber;
                    player.Position = selectedPlayerIn.Position;
                    player.ThumbnailURL = selectedPlayerIn.ThumbnailURL;
                    break;
                }
            }


        }
    }

    /**
     * Once cleared, selector callbacks go back to building newEvent instead of being forwarded.
     */
    @Override
    public void clearEditFragment() {
        this.mEditFragment = null;
    }

    /**
     * The header is redrawn from the new info when it exists, and the field is replaced either
     * way.
     */
    @Override
    public void setGameHeaderInfo(GameHeaderInfo gameHeaderInfo) {
        if (mGameHeader != null)
            mGameHeader.update(gameHeaderInfo, mSideSwitched);

        this.mGameHeaderInfo = gameHeaderInfo;
    }

    /**
     * Every row is disabled first so only the current status's rows end up enabled. NotStarted
     * allows comment, side switch and report delete. PeriodStart allows every play action.
     * PeriodEnd allows comment, next section, serve and side switches and undo. Finished leaves
     * only comment.
     */
    private void initFromExistingEventReport(VolleyballEventReportViewModel report) {

        disable(mAddPoint);
        disable(mAddCard);
        disable(mAddTimeout);
        disable(mAddSubstitution);
        disable(mRotation);
        disable(mRotationBack);
        disable(mGameTime);
        disable(mUndo);
        disable(mAddComment);
        disable(mGameSectionChange);
        disable(mSwitchSides);
        disable(mSwitchServe);

        // The game-time button is enabled for every status here; the Finished case and
        // updateButtonsTexts disable it again.
        enable(mGameTime);

        hide(mGameReportDelete);

        VolleyballERGameStatus status = VolleyballERGameStatus.GetValue((int) report.VolleyballERGameStatusID);

        switch (status) {
            case NotStarted:
                show(mGameReportDelete);
                enable(mAddComment);
                enable(mSwitchSides);
                break;
            case PeriodStart:
                enable(mAddPoint);
                enable(mAddCard);
                enable(mAddTimeout);
                enable(mAddSubstitution);
                enable(mRotation);
                enable(mRotationBack);
                enable(mUndo);
                enable(mAddComment);
                enable(mSwitchSides);
                enable(mSwitchServe);
                break;
            case PeriodEnd:
                enable(mAddComment);
                enable(mGameSectionChange);
                enable(mSwitchSides);
                enable(mSwitchServe);
                enable(mUndo);
                break;
            case Finished:
                enable(mAddComment);
                disable(mGameTime);
                break;
            default:
                break;
        }
        // Texts, header and counters are refreshed after the button states, using the same report.
        updateButtonsTexts(report);
        updateGameHeader();

        setNumberOfTimeOutsAndSubstitutions(report);
    }

    /**
     * Finished disables the section and time buttons and shows the final-result label. In every
     * other status the time button names the next step and the activity's clock area shows the
     * current point score.
     */
    private void updateButtonsTexts(VolleyballEventReportViewModel report) {

        if (report.VolleyballERGameStatusID == VolleyballERGameStatus.Finished.getValue()) {
            disable(mGameSectionChange);
            disable(mGameTime);
            mGameSectionChange.setText(R.string.result_plus_final_result_suffix);
        } else {
            if (VolleyballERGameStatus.GetValue((int) report.VolleyballERGameStatusID) ==
                    VolleyballERGameStatus.NotStarted) {
                mGameTime.setText(R.string.start_game);
            } else {
                mGameTime.setText(VolleyballERGameStatus.GetValue((int) report.VolleyballERGameStatusID).getButtonTitle());
            }

            mGameSectionChange.setText(R.string.result_suffix);
            mActivity.showEventReportGameClockTime(getString(R.string.score_value, String.valueOf(report.HomeTeamScore),
                    String.valueOf(report.AwayTeamScore)), false, false);
        }
    }

    /**
     * Each container gets width/factor by height/factor, with the home container on the right when
     * sides are switched. For example, with factor 2 on a 1080 by 1920 display, each container is
     * 540 by 960, one at x 0 and the other at x 540.
     */
    private void setPositionsOfLineupLayouts(boolean isSideSwitched, int factor) {

        if (isSideSwitched) {
            RelativeLayout.LayoutParams lParams = new RelativeLayout.LayoutParams(mWidth / factor, mHeight / factor);
            mHomeTeamLineUpContainer.setLayoutParams(lParams);
            mHomeTeamLineUpContainer.setX((float)mWidth / factor);

            lParams = new RelativeLayout.LayoutParams(mWidth / factor, mHeight / factor);
            mAwayTeamLineUpContainer.setLayoutParams(lParams);
            mAwayTeamLineUpContainer.setX(0);
        } else {
            RelativeLayout.LayoutParams lParams = new RelativeLayout.LayoutParams(mWidth / factor, mHeight / factor);
            mHomeTeamLineUpContainer.setLayoutParams(lParams);
            mHomeTeamLineUpContainer.setX(0);

            lParams = new RelativeLayout.LayoutParams(mWidth / factor, mHeight / factor);
            mAwayTeamLineUpContainer.setLayoutParams(lParams);
            mAwayTeamLineUpContainer.setX((float)mWidth / factor);
        }
    }

    /**
     * Converts line-up entries to selector entries, skipping positions with PlayerID 0 (drawn as
     * "?"), and sorts them with the shared player comparator. A null list gives an empty result.
     */
    private ArrayList<PlayerForSelectList> getPlayerForSelectListFromLineUpPlayer(List<GameLineUpPlayerForSelectList> gameLineUpForSelectList) {

        ArrayList<PlayerForSelectList> list = new ArrayList<>();

        if (gameLineUpForSelectList != null) {

            for (GameLineUpPlayerForSelectList lineUpPlayer : gameLineUpForSelectList) {
                if (lineUpPlayer.PlayerID != 0) {

                    PlayerForSelectList player = new PlayerForSelectList();
                    player.PlayerID = lineUpPlayer.PlayerID;
                    player.FirstName = lineUpPlayer.FirstName;
                    player.LastName = lineUpPlayer.LastName;
                    player.FullName = lineUpPlayer.FullName;
                    player.Position = lineUpPlayer.Position;
                    player.ThumbnailURL = lineUpPlayer.ThumbnailURL;
                    player.ShirtNumber = lineUpPlayer.ShirtNumber;

                    list.add(player);
                }
            }
        }

        Collections.sort(list, SortHelper.playerComparator);

        return list;
    }

    /**
     * Chooses the candidate and extra lists by selection type. The incoming player's extras are
     * the outgoing player followed by the selected team's on-court players. For the outgoing
     * player or a scorer, the candidates are the on-court players and the extras are empty. Any
     * other type gets the whole team and no extras.
     */
    private void showPlayerSelectFragment(String title, PlayerEventType playerEventType) {
        boolean canAddNewPlayers = mReport.CanAddNewPlayersInErEvents;
        ArrayList<PlayerForSelectList> lineUpPlayers = null;
        ArrayList<PlayerForSelectList> extraPlayers;

        if (playerEventType == PlayerEventType.SubInPlayer) {
            extraPlayers = new ArrayList<>();
            extraPlayers.add(selectedPlayerOut);
            if (selectedTeamID == mHomeTeam.TeamID) {
                extraPlayers.addAll(getPlayerForSelectListFromLineUpPlayer(mHomeTeamLineUpPlayers));
            } else if (selectedTeamID == mAwayTeam.TeamID) {
                extraPlayers.addAll(getPlayerForSelectListFromLineUpPlayer(mAwayTeamLineUpPlayers));
            }
        } else {
            extraPlayers = null;
        }

        // If the selected team matches neither team header, the on-court list stays empty and the
        // fallback below uses the whole team.
        if (playerEventType == PlayerEventType.SubOutPlayer || playerEventType == PlayerEventType.PointPlayer) {
            extraPlayers = new ArrayList<>();
            lineUpPlayers = new ArrayList<>();
            if (selectedTeamID == mHomeTeam.TeamID) {
                lineUpPlayers.addAll(getPlayerForSelectListFromLineUpPlayer(mHomeTeamLineUpPlayers));
            } else if (selectedTeamID == mAwayTeam.TeamID) {
                lineUpPlayers.addAll(getPlayerForSelectListFromLineUpPlayer(mAwayTeamLineUpPlayers));
            }
        }

        // Prefer the players on the court; fall back to the whole team when no line-up is known
        EventReportPlayerSelectFragment fragment = lineUpPlayers != null && lineUpPlayers.size() > 0
                ? EventReportPlayerSelectFragment.makeFragment(selectedTeamID, lineUpPlayers, mGameHeaderInfo, title,
                playerEventType, extraPlayers, true, false)
                : EventReportPlayerSelectFragment.makeFragment(selectedTeamID, (ArrayList) selectedPlayers,
                mGameHeaderInfo, title, playerEventType, extraPlayers, true, false);
        // The selector reports back through playerSelected.
        mActivity.showReportFragment(fragment);
    }

    /**
     * Offers the selected team's players and staff; playerTeamStaffSelected receives the choice.
     */
    private void showPlayerTeamStaffSelectFragment(String title) {
        EventReportPlayerTeamStaffSelectFragment fragment = EventReportPlayerTeamStaffSelectFragment.makeFragment(
                (ArrayList) selectedPlayers, (ArrayList) selectedTeamStaff);
        mActivity.showReportFragment(fragment);
    }

    /**
     * Bundles the current selections and the pending event into the edit fragment. Keeping it in
     * mEditFragment sends later selector callbacks to it until clearEditFragment or onFinished
     * runs.
     */
    private void showCommentFragment() {
        VolleyballEREventFragment.SelectedPlayers players = new VolleyballEREventFragment.SelectedPlayers(selectedPointPlayer,
                selectedPlayerIn, selectedPlayerOut, selectedCardPlayer, selectedCardTeamStaff);
        VolleyballEREventFragment.SelectedTypes types = new VolleyballEREventFragment.SelectedTypes(selectedScoreType,
                selectedCardType);
        mEditFragment = VolleyballEREventFragment.makeFragment(mGameHeaderInfo, mReport, newEvent, selectedTeamName,
                players, types, false, mListOfSharableLiveTimelineItems);
        mActivity.showEditFragment(mEditFragment);
    }

    /**
     * Turns line-up entries into positioned player circles, one per entry. The stored fractions
     * are placed across half the display width and down the line-up root's height, and the views
     * are shifted by mPlayerViewOffset to centre them. A true flag mirrors both axes.
     */
    private ArrayList<ZenberelLineUpCircleImageWithCenteredText> getListOfLineUpViews(
            List<GameLineUpPlayerForSelectList> lineUpPlayers, boolean isSideSwitched, boolean isHomeTeam) {
        ArrayList<ZenberelLineUpCircleImageWithCenteredText> viewList = new ArrayList<>();

        if (lineUpPlayers != null) {
            for (GameLineUpPlayerForSelectList lineUpPlayer : lineUpPlayers) {
                ZenberelLineUpCircleImageWithCenteredText playerView = new ZenberelLineUpCircleImageWithCenteredText(getContext());
                playerView.gameLineUpPlayerID = lineUpPlayer.GameLineUpPlayerID;
                playerView.playerID = lineUpPlayer.PlayerID;

                // Stored offsets are transposed: OffsetY drives the horizontal position, OffsetX the vertical one
                double x = lineUpPlayer.OffsetX;
                // Example without mirroring: OffsetX 0.25 and OffsetY 0.3 give x 0.25 and y 0.7.
                // On a 1080 px wide display the horizontal point is 540 times 0.7, which is 378.
                // With mirroring, y becomes 0.3 and the point is 162.
                double y = (1.0 - lineUpPlayer.OffsetY);
                // The stored offsets keep the transposed, unmirrored values, so they do not change
                // with the side flag.
                playerView.offsetX = y;
                playerView.offsetY = x;

                if (isSideSwitched) {
                    y = 1.0 - y;
                    x = 1.0 - x;
                }

                playerView.setGameLineUpPlayerID(lineUpPlayer.GameLineUpPlayerID);

                // mWidth / 2 uses integer division before it is multiplied by the fraction.
                double positionX = (mWidth / 2) * y;
                double positionY = mLineUpRootLayout.getHeight() * x;

                playerView.setX((float) positionX - (float) mPlayerViewOffset);
                playerView.setY((float) positionY - (float) mPlayerViewOffset);

                if (isHomeTeam) {
                    playerView.setBackgroundResource(R.drawable.lineup_volleyball_home_player);
                    playerView.text.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                } else {
                    playerView.setBackgroundResource(R.drawable.lineup_volleyball_away_player);
                    playerView.text.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
                }

                // An empty position gets the unknown-player background and "?", replacing the team
                // background but keeping the team text colour.
                if (lineUpPlayer.PlayerID == 0){
                    playerView.setBackgroundResource(R.drawable.lineup_volleyball_unknown);
                    playerView.text.setText("?");
                }else{
                    playerView.text.setText(String.valueOf(lineUpPlayer.ShirtNumber));
                }

                viewList.add(playerView);
            }
        }

        return viewList;
    }

    /**
     * With no report nothing is requested. A status ID of 1 passes true as the second argument,
     * and any other status passes false.
     */
    public void getLineUps() {
        if (mReport != null) {
            if (mReport.VolleyballERGameStatusID == 1) {
                mDataManager.getGameLineUpForGame(mReport.GameID, true, true, mGameLineUpsResponseListener);
            } else {
                mDataManager.getGameLineUpForGame(mReport.GameID, false, true, mGameLineUpsResponseListener);
            }
        }
    }


    /**
     * Loads both teams' line-ups into the views. Only each team's first line is used, and a team
     * without one gets an empty list. The line-up IDs stored here later match rotation responses
     * and enable the set-end edit buttons.
     */
    private final ResponseListener<GameLineUps> mGameLineUpsResponseListener = new ResponseListener<GameLineUps>() {
        @Override
        public void onErrorResponse(VolleyError error) {
            ErrorHelper.defaultDataFetchFailed(VolleyballEventReportFragment.this, error);
        }

        @Override
        public void onResponse(GameLineUps gameLineUps) {

            removeAllViewsAndSetButtonVisibility();

            if (gameLineUps.HomeTeamLines.size() > 0) {
                mHomeTeamLineUpPlayers = gameLineUps.HomeTeamLines.get(0).GameLineUpPlayers;
            } else {
                mHomeTeamLineUpPlayers = new ArrayList<>();
            }
            if (gameLineUps.AwayTeamLines.size() > 0) {
                mAwayTeamLineUpPlayers = gameLineUps.AwayTeamLines.get(0).GameLineUpPlayers;
            } else {
                mAwayTeamLineUpPlayers = new ArrayList<>();
            }

            mHomeTeamLineUpID = gameLineUps.HomeTeamGameLineUpID;
            mAwayTeamLineUpID = gameLineUps.AwayTeamGameLineUpID;

            // Team headers are rebuilt before the button wiring because the line-up activities
            // receive mHomeTeam and mAwayTeam.
            setTeamHeaderInfoForTeams();
            setLineUpButtonListenersAndVisibility();

            mHomeTeamPlayerViews = getListOfLineUpViews(mHomeTeamLineUpPlayers, mSideSwitched, true);

            mAwayTeamPlayerViews = getListOfLineUpViews(mAwayTeamLineUpPlayers, !mSideSwitched, false);

            // A factor of 2 gives each team container half of the display's width and height.
            int factor = 2;

            setPositionsOfLineupLayouts(mSideSwitched, factor);

            for (ZenberelLineUpCircleImageWithCenteredText view : mHomeTeamPlayerViews) {
                mHomeTeamLineUpContainer.addView(view);
            }

            for (ZenberelLineUpCircleImageWithCenteredText view : mAwayTeamPlayerViews) {
                mAwayTeamLineUpContainer.addView(view);
            }
        }
    };

    /**
     * Containers for the home and away circles, moved horizontally whenever sides change.
     */
    private RelativeLayout mHomeTeamLineUpContainer;
    private RelativeLayout mAwayTeamLineUpContainer;

    /**
     * Parent of both containers; its laid-out height scales each circle's vertical position.
     */
    private RelativeLayout mLineUpRootLayout;

    /**
     * Counter views named home and away but filled by screen side, as
     * setNumberOfTimeOutsAndSubstitutions shows.
     */
    private TextView mNumberOfTimeOutsHomeTeamText;
    private TextView mNumberOfSubstitutionsHomeTeamText;
    private TextView mNumberOfTimeOutsAwayTeamText;
    private TextView mNumberOfSubstitutionsAwayTeamText;

    /**
     * Edit indicators shown by setLineUpButtonListenersAndVisibility when a team's line-up can be
     * edited.
     */
    private View mHomeTeamEdit;
    private View mAwayTeamEdit;

    /**
     * Non-null while the event edit fragment is open; selector callbacks forward to it instead of
     * changing newEvent.
     */
    private VolleyballEREventFragment mEditFragment;

    /**
     * Full display size in pixels from getDeviceMetrics, not the fragment's own size.
     */
    private int mWidth;
    private int mHeight;

    /**
     * Half a player circle's width in pixels, set in onCreate.
     */
    private int mPlayerViewOffset;

    /**
     * Looks up every line-up and counter view and the game header. Line-ups are fetched here when
     * the report was already known before the view was built.
     */
    private void initializeLineUpViews(View rootView) {
        getDeviceMetrics();

        mScrollView = (ScrollView) rootView.findViewById(R.id.eventreport_volleyball);


        mLineUpRootLayout = (RelativeLayout) rootView.findViewById(R.id.container_lineup);
        mHomeTeamLineUpContainer = (RelativeLayout) mLineUpRootLayout.findViewById(R.id.home_lineup_container);
        mAwayTeamLineUpContainer = (RelativeLayout) mLineUpRootLayout.findViewById(R.id.away_lineup_container);

        mNumberOfTimeOutsHomeTeamText = (TextView) rootView.findViewById(R.id.timeouts_home_team);
        mNumberOfSubstitutionsHomeTeamText = (TextView) rootView.findViewById(R.id.substitutions_home_team);
        mNumberOfTimeOutsAwayTeamText = (TextView) rootView.findViewById(R.id.timeouts_away_team);
        mNumberOfSubstitutionsAwayTeamText = (TextView) rootView.findViewById(R.id.substitutions_away_team);

        mHomeTeamEdit = mLineUpRootLayout.findViewById(R.id.lineup_home_edit);
        mAwayTeamEdit = mLineUpRootLayout.findViewById(R.id.lineup_away_edit);

        mGameHeader = (EventReportGameHeader) rootView.findViewById(R.id.eventreport_volleyball_game_header);
        updateGameHeader();

        if (mReport != null)
            getLineUps();

        mLineUpRootLayout.setBackgroundResource(R.drawable.lineup_bg_volleyball);
    }

    /**
     * Reads the default display's pixel size into mWidth and mHeight.
     */
    private void getDeviceMetrics() {
        final DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        mWidth = metrics.widthPixels;
        mHeight = metrics.heightPixels;
    }

    /**
     * The edit fragment returns the finished event. It is cleared before the insert so later
     * selector callbacks are no longer forwarded, and the root fragment is shown while the request
     * runs.
     */
    @Override
    public void onFinished(IEREvent event) {
        newEvent = (VolleyballEREvent) event;
        mEditFragment = null;
        insertVolleyballEREvent();

        mActivity.popToRootReportingFragment();
    }

    /**
     * Only a successful result from one of the two line-up request codes reloads the line-ups.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode==Activity.RESULT_OK){
            if(requestCode==9132 || requestCode==9134){
                getLineUps();
            }
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Adds this screen's menu items on top of whatever the base class added.
        getActivity().getMenuInflater().inflate(R.menu.menu_event_report_volleyball, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Serve change sends only the report ID, and the reply replaces the report before the
            // header is redrawn.
            case R.id.set_serve_to_this_team:
                mDataManager.updateVolleyballServingTeam(mReport.VolleyballEventReportID, new ResponseListener<VolleyballEventReportViewModel>() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        ErrorHelper.defaultDataFetchFailed(VolleyballEventReportFragment.this, error);
                    }

                    @Override
                    public void onResponse(VolleyballEventReportViewModel report) {
                        mReport = report;
                        updateGameHeader();
                    }
                });
                break;
            case R.id.swap_home_away_positions:

                switchSides();
                break;
        }
        // The base class's result is returned for every item, including the two handled here.
        return super.onContextItemSelected(item);
    }

    /**
     * Called after a serving team is chosen at a set start. The choice is stored as 1 for home or
     * 2 for away by matching the home team ID, and the prepared PeriodStart event is inserted. The
     * insert listener then sends the serving team.
     */
    @Override
    public void teamSelected(TeamHeaderInfo teamHeaderInfo, int teamNr) {

        boolean homeServing = (teamHeaderInfo.TeamID == mHomeTeam.TeamID);

        mServingTeam = homeServing ? 1 : 2;
        insertVolleyballEREvent();
    }

    @Override
    public void clockSet(long newClockTime) {

    }

    /**
     * Scrolls to the top, asks the server to change the serving team, and redraws only the header
     * from the reply.
     */
    private void switchServe() {
        mScrollView.smoothScrollTo(0, 0);

        mDataManager.updateVolleyballServingTeam(mReport.VolleyballEventReportID, new ResponseListener<VolleyballEventReportViewModel>() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ErrorHelper.defaultDataFetchFailed(VolleyballEventReportFragment.this, error);
            }

            @Override
            public void onResponse(VolleyballEventReportViewModel report) {
                mReport = report;
                updateGameHeader();
            }
        });
    }

    /**
     * Passes the current side flag to each double row; the single rows keep their layout.
     */
    private void switchButtonSidesIfNeeded() {
        mAddPoint.invertSides(mSideSwitched);
        mAddCard.invertSides(mSideSwitched);
        mAddSubstitution.invertSides(mSideSwitched);
        mAddTimeout.invertSides(mSideSwitched);
        mRotation.invertSides(mSideSwitched);
        mRotationBack.invertSides(mSideSwitched);
    }

    /**
     * The header decides the new side state, and everything else follows it. Buttons flip,
     * containers are cleared and moved, both teams' views are rebuilt with mirroring for the new
     * sides, and the counters swap before the views are added back.
     */
    private void switchSides() {
        mSideSwitched = mGameHeader.switchSides();

        switchButtonSidesIfNeeded();
        removeAllViewsAndSetButtonVisibility();

        mHomeTeamPlayerViews = getListOfLineUpViews(mHomeTeamLineUpPlayers, mSideSwitched, true);
        mAwayTeamPlayerViews = getListOfLineUpViews(mAwayTeamLineUpPlayers, !mSideSwitched, false);

        setNumberOfTimeOutsAndSubstitutions(mReport);

        for (ZenberelLineUpCircleImageWithCenteredText view : mHomeTeamPlayerViews) {
            mHomeTeamLineUpContainer.addView(view);
        }

        for (ZenberelLineUpCircleImageWithCenteredText view : mAwayTeamPlayerViews) {
            mAwayTeamLineUpContainer.addView(view);
        }

        mScrollView.smoothScrollTo(0, 0);
    }


    /**
     * Empties both containers and moves them by the side flag; the right-hand one starts at mWidth
     * / 2, for example 540 on a 1080 px wide display.
     */
    private void removeAllViewsAndSetButtonVisibility() {
        mAwayTeamLineUpContainer.removeAllViews();
        mHomeTeamLineUpContainer.removeAllViews();

        if (!mSideSwitched) {
            mAwayTeamLineUpContainer.setX(mWidth / 2);
            mHomeTeamLineUpContainer.setX(0);
        } else {
            mAwayTeamLineUpContainer.setX(0);
            mHomeTeamLineUpContainer.setX(mWidth / 2);
        }
    }

    /**
     * Builds new home and away header objects from the game header info, replacing any earlier
     * ones; these are passed to the team dialog and the line-up activities.
     */
    private void setTeamHeaderInfoForTeams() {
        mHomeTeam = new TeamHeaderInfo();
        mHomeTeam.TeamID = mGameHeaderInfo.HomeTeamID;
        mHomeTeam.ClubLogoURL = mGameHeaderInfo.HomeTeamClubLogoURL;
        mHomeTeam.Name = mGameHeaderInfo.HomeTeamTeamName;
        mHomeTeam.ClubName = mGameHeaderInfo.HomeTeamClubName;

        mAwayTeam = new TeamHeaderInfo();
        mAwayTeam.TeamID = mGameHeaderInfo.AwayTeamID;
        mAwayTeam.ClubLogoURL = mGameHeaderInfo.AwayTeamClubLogoURL;
        mAwayTeam.Name = mGameHeaderInfo.AwayTeamTeamName;
        mAwayTeam.ClubName = mGameHeaderInfo.AwayTeamClubName;
    }

    /**
     * Null until setTeamHeaderInfoForTeams runs; makeInternalSubstitution,
     * showPlayerSelectFragment and teamSelected compare team IDs against them.
     */
    private TeamHeaderInfo mHomeTeam;
    private TeamHeaderInfo mAwayTeam;

    /**
     * Zero until a line-up response stores them; a rotation response is applied only to the team
     * whose ID matches.
     */
    private long mHomeTeamLineUpID;
    private long mAwayTeamLineUpID;

    /**
     * Null until the line-up response, then replaced by rotation results and patched in place by
     * makeInternalSubstitution.
     */
    private List<GameLineUpPlayerForSelectList> mHomeTeamLineUpPlayers;
    private List<GameLineUpPlayerForSelectList> mAwayTeamLineUpPlayers;

    /**
     * Views currently built for each team; they are rebuilt whenever the line-up or the side
     * orientation changes.
     */
    private ArrayList<ZenberelLineUpCircleImageWithCenteredText> mHomeTeamPlayerViews;
    private ArrayList<ZenberelLineUpCircleImageWithCenteredText> mAwayTeamPlayerViews;
}
