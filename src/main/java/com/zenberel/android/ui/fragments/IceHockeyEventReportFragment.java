/*
 * Runs live event reporting for one ice hockey game inside the reporting activity. On create it
 * requests the game's init data. The response resumes the member's own report (restarting the
 * running clock if a period is under way), shows other members' reports, or shows a start screen,
 * and then loads player lists. The status of mReport decides which action rows are enabled and
 * what the game-section button does: start the next period by inserting a start event at once, or
 * end the current one by stopping the timer and prompting for overtime, penalties or the final
 * whistle. A goal or penalty goes from an action row to team select, then player select, then the
 * edit fragment, whose onFinished inserts newEvent and replaces mReport with the server's copy;
 * while mEditFragment is set, clock, player and penalty selections are forwarded to it instead.
 */
package com.zenberel.android.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.zenberel.android.R;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.enums.IceHockeyEREventType;
import com.zenberel.android.enums.IceHockeyERGameStatus;
import com.zenberel.android.enums.PlayerEventType;
import com.zenberel.android.interfaces.IEREvent;
import com.zenberel.android.interfaces.IEventReport;
import com.zenberel.android.models.IceHockeyEREvent;
import com.zenberel.android.models.IceHockeyEventReport;
import com.zenberel.android.ui.fragments.dialogs.PromptDialogFragment;
import com.zenberel.android.ui.fragments.dialogs.ValidationDialogFragment;
import com.zenberel.android.ui.fragments.eventreport.EventReportPlayerSelectFragment;
import com.zenberel.android.ui.fragments.eventreport.EventReportSetGameClockFragment;
import com.zenberel.android.ui.fragments.eventreport.EventReportStartFragment;
import com.zenberel.android.ui.fragments.eventreport.EventReportTeamSelectFragment;
import com.zenberel.android.ui.fragments.eventreport.IceHockeyPenaltyTypeSelectFragment;
import com.zenberel.android.utils.ErrorHelper;
import com.zenberel.android.utils.IconHelper;
import com.zenberel.android.utils.TextFormattingHelper;
import com.zenberel.android.viewmodels.GameHeaderInfo;
import com.zenberel.android.viewmodels.PlayerForSelectList;
import com.zenberel.android.viewmodels.androidspecifics.BaseEventReport;
import com.zenberel.android.viewmodels.icehockey.IceHockeyEventReportViewModel;
import com.zenberel.android.viewmodels.icehockey.IceHockeyPenaltyTypeForSelectList;
import com.zenberel.android.viewmodels.icehockey.InitIceHockeyEventReport;
import com.zenberel.android.viewmodels.volleyball.PlayerTeamStaffForSelectList;
import com.zenberel.android.volley.VolleyErrorHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class IceHockeyEventReportFragment extends BaseEventReportFragment implements BaseEREventFragment.EREventFragmentHelper, PromptDialogFragment.PromptDialogListener, IceHockeyPenaltyTypeSelectFragment.PenaltyTypeSelectedListener
{
	/**
	 * Non-null while an event is open in the edit screen; selection callbacks check it to choose
	 * between forwarding to that screen and filling newEvent directly.
	 */
	private IceHockeyEREventFragment mEditFragment;

	/**
	 * Handles the init call for the game: it removes itself from the ongoing requests and then
	 * picks one of three screens from the existing reports the server returned.
	 */
	private final ResponseListener<InitIceHockeyEventReport> mInitIceHockeyEventReportListener = new ResponseListener<InitIceHockeyEventReport>()
	{
		@Override
		public void onErrorResponse(VolleyError error)
		{
			removeOngoingRequestForListener(this);
			ErrorHelper.defaultDataFetchFailed(IceHockeyEventReportFragment.this, error);
		}

		@Override
		public void onResponse(InitIceHockeyEventReport response)
		{
			removeOngoingRequestForListener(this);

			// Clears any reporting sub-screen left on the stack, so the screen chosen below is
			// shown at the root.
			mActivity.popToRootReportingFragment();

			boolean haveMyReport = false;
			final List<IceHockeyEventReportViewModel> existingEventReports = response.ExistingEventReports;

			// Kept in the inherited field even when an existing report is resumed, so the proposed
			// new report stays available.
			newEventReport = response.NewEventReport;

			if (!existingEventReports.isEmpty())
			{
				for (final IceHockeyEventReportViewModel report : existingEventReports)
				{
					// The first report whose reporter is the logged-in member is taken as ours;
					// the loop stops there.
					if (report.ReporterMemberID == getMember().MemberID)
					{
						mReport = report;
						haveMyReport = true;
						break;
					}
				}

				if (haveMyReport)
				{
					// Only the four running statuses restart the clock: it is first advanced by
					// the wall time since the report's UpdateTime, and then the timer ticks it
					// each second.
					switch (IceHockeyERGameStatus.GetValue((int) mReport.IceHockeyERGameStatusID))
					{
						case FirstPeriod:
						case SecondPeriod:
						case ThirdPeriod:
						case Overtime:
						{
							calculateAndSetGameClockSecond();
							startTimer();
							break;
						}

					}
					// Runs for every status of our own report, including breaks and Finished, so
					// the rows and button texts always match the resumed report.
					initFromExistingEventReport(mReport);
				}
				else
				{

					// There are existing event reports, but not by us...
					showOthersReportingDialog(existingEventReports.toArray(new BaseEventReport[existingEventReports.size()]));
				}
			}
			else
			{
				// No existing event reports yet

				startFragment = EventReportStartFragment.makeFragment(mGameHeaderInfo, response.NewEventReport, false);
				// With no report yet the member sees the start screen, which is built from the
				// proposed new report.
				mActivity.showReportFragment(startFragment);
			}

			// Player lists are requested in every success branch, after the screen has been
			// chosen.
			addOngoingRequest(mPlayersListener, mDataManager.getPlayersForGameSelectLists(mGameHeaderInfo, mPlayersListener));

		}
	};

	/**
	 * Factory that puts the header info into the argument bundle under the key "GAME_HEADER_INFO".
	 */
	public static IceHockeyEventReportFragment makeFragment(final GameHeaderInfo gameHeaderInfo)
	{
		final IceHockeyEventReportFragment fragment = new IceHockeyEventReportFragment();

		final Bundle args = new Bundle();
		args.putParcelable("GAME_HEADER_INFO", gameHeaderInfo);
		fragment.setArguments(args);

		return fragment;
	}

	@Override
	public void onAttach(final Activity activity)
	{
		super.onAttach(activity);
	}

	@Override
	public void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Without header info no init request is made, so mReport stays null and every action row
		// stays disabled.
		if (mGameHeaderInfo != null)
		{
			addOngoingRequest(mInitIceHockeyEventReportListener, mDataManager.initIceHockeyEventReportVC(mGameHeaderInfo.GameID, mInitIceHockeyEventReportListener));
		}
	}


	@Override
	public void onStart()
	{
		super.onStart();

		mActivity.onFragmentStart();
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();

		// Cancelling the timer here stops timerFireMethod from running after the fragment is gone.
		if (mTimer != null)
		{
			mTimer.cancel();
		}
	}

	/**
	 * Runs once per timer tick, apart from the UI thread, and is synchronized with setReport and
	 * the locked write in clockSet. Each running status has an upper clock bound: period n ends at
	 * PeriodLengthInSeconds times n, and overtime ends 600 seconds after regulation. Example: a
	 * period length of 1200 in SecondPeriod with the clock at 2399 is below 2400, so the tick
	 * moves it to 2400; on the next tick 2400 is not below 2400, so the clock stays put and
	 * blinking starts.
	 */
	@Override
	protected synchronized void timerFireMethod()
	{

		boolean isFirstHalfWithinLimits = false;
		boolean isSecondHalfWithinLimits = false;
		boolean isThirdHalfWithinLimits = false;
		boolean isOvertimeWithinLimits = false;

		if (mReport.IceHockeyERGameStatusID == IceHockeyERGameStatus.FirstPeriod.getValue())
		{
			if (mReport.LatestReportedGameClockSecond < mReport.PeriodLengthInSeconds)
			{
				isFirstHalfWithinLimits = true;
			}
		}
		if (mReport.IceHockeyERGameStatusID == IceHockeyERGameStatus.SecondPeriod.getValue())
		{
			if (mReport.LatestReportedGameClockSecond < (mReport.PeriodLengthInSeconds * 2))
			{
				isSecondHalfWithinLimits = true;
			}
		}
		if (mReport.IceHockeyERGameStatusID == IceHockeyERGameStatus.ThirdPeriod.getValue())
		{
			if (mReport.LatestReportedGameClockSecond < (mReport.PeriodLengthInSeconds * 3))
			{
				isThirdHalfWithinLimits = true;
			}
		}
		if (mReport.IceHockeyERGameStatusID == IceHockeyERGameStatus.Overtime.getValue())
		{
			if (mReport.LatestReportedGameClockSecond < (mReport.PeriodLengthInSeconds * mReport.NumberOfPeriods + (10 * 60)))
			{
				isOvertimeWithinLimits = true;
			}
		}

		// All flags are false when the current period's bound is reached and also for any status
		// that is not a running period. The button colour then alternates between green and black
		// on each tick as the blink flag flips; otherwise the clock advances one second.
		int colorFlashing = android.R.color.black;
		if (!isFirstHalfWithinLimits && !isSecondHalfWithinLimits && !isThirdHalfWithinLimits && !isOvertimeWithinLimits)
		{
			if (!mGameSectionChangeBlinkStatus)
			{
				colorFlashing = R.color.zenberel_legacy_green;
			}
			mGameSectionChangeBlinkStatus = !mGameSectionChangeBlinkStatus;
		}
		else
		{
			mReport.LatestReportedGameClockSecond = mReport.LatestReportedGameClockSecond + 1;
		}

		// The text and colour are copied into final locals because the runnable reads them later
		// on the UI thread.
		final String captured = TextFormattingHelper.formatGameClockTime(mReport.LatestReportedGameClockSecond);
		final int finalColorFlashing = colorFlashing;

		this.getActivity().runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{

				// The fragment may be detached between scheduling and running, so nothing is
				// touched then.
				if (getActivity() == null)
				{
					return;
				}

				mGameTime.setText(captured);
				// The blink flag is passed for both of the activity's flags, so the activity's
				// clock blinks in step with the button.
				mActivity.showEventReportGameClockTime(captured, mGameSectionChangeBlinkStatus, mGameSectionChangeBlinkStatus);
				mGameSectionChange.setTextColor(ContextCompat.getColor(getContext(), finalColorFlashing));

			}
		});
	}

	/**
	 * Every action row starts a fresh newEvent from the current clock and score. A comment goes
	 * straight to the edit screen; goal and penalty first ask for a team.
	 */
	@Override
	public void itemClicked(long eventTypeId, boolean isSwitchBehaviour)
	{
		prepareNewIceHockeyEREvent(eventTypeId);

		if (eventTypeId == IceHockeyEREventType.Comment.getValue())
		{
			showCommentFragment();
		}
		else
		{
			showTeamSelectFragment();
		}
	}

	/**
	 * When an open event is being edited, the clock screen is popped and the value goes to that
	 * event. Otherwise the live clock is set under the fragment lock, so a concurrent timer tick
	 * cannot overwrite it.
	 */
	@Override
	public void clockSet(final long secondsPlayed)
	{
		if (mEditFragment != null)
		{
			getActivity().getSupportFragmentManager().popBackStack();
			mEditFragment.clockSet(secondsPlayed);
		}
		else
		{
			synchronized (this)
			{
				mReport.LatestReportedGameClockSecond = secondsPlayed;
			}
			mActivity.popToRootReportingFragment();
		}
	}

	/**
	 * In edit mode the choice is forwarded with a null id list. Otherwise the event type decides:
	 * an own goal only sets the flag; a goal scorer or first assist stores both the player and its
	 * id; a penalty stores the penalized player. Each of these then opens the edit screen, and
	 * other event types are ignored.
	 */
	@Override
	public void playerSelected(final PlayerForSelectList player, final boolean isOwnGoal, final PlayerEventType playerEventType, final List<Long> availablePlayerIds)
	{
		if (mEditFragment != null)
		{
			getActivity().getSupportFragmentManager().popBackStack();

			mEditFragment.playerSelected(player, isOwnGoal, playerEventType, null);
		}
		else
		{

			switch (IceHockeyEREventType.GetValue((int) newEvent.IceHockeyEREventTypeID))
			{
				case Goal:
				{
					if (isOwnGoal)
					{
						newEvent.IsOwnGoal = true;
						showCommentFragment();
					}
					else
					{
						if (playerEventType == PlayerEventType.GoalPlayer)
						{
							newEvent.IsOwnGoal = false;

							selectedGoalPlayer = player;
							newEvent.GoalPlayerID = player.PlayerID;
							showCommentFragment();
						}
						else if (playerEventType == PlayerEventType.Assist1Player)
						{
							selectedAssist1Player = player;
							newEvent.Assist1PlayerID = player.PlayerID;
							showCommentFragment();

						}
					}
					break;
				}
				case Penalty:
					newEvent.PenaltyPlayerID = player.PlayerID;
					selectedPenaltyPlayer = player;
					showCommentFragment();
					break;
			}
		}
	}

	/**
	 * Penalty types are only picked from inside the edit screen, so this throws if no edit
	 * fragment is open.
	 */
	@Override
	public void iceHockeyPenaltyTypeSelected(IceHockeyPenaltyTypeForSelectList type)
	{
		if (mEditFragment == null)
		{
			throw new IllegalStateException("THIS STATE SHOULD NEVER HAPPEN, RIGHT?");
		}

		getActivity().getSupportFragmentManager().popBackStack();
		mEditFragment.iceHockeyPenaltyTypeSelected(type);
	}

	/**
	 * Records the home team as the selected team for the player-select and edit screens that
	 * follow, then continues the flow by event type.
	 */
	@Override
	public void homeTeamSelected()
	{
		homeTeamSelected = true;
		selectedTeamID = mReport.HomeTeamID;
		newEvent.TeamID = mReport.HomeTeamID;
		selectedTeamName = getWidthAdjustedFullTeamName(mGameHeaderInfo.HomeTeamClubName, mGameHeaderInfo.HomeTeamTeamName);
		selectedPlayers = homeTeamPlayers;

		fillEventItemAndPerformAction(newEvent);
	}

	/**
	 * Same as homeTeamSelected but for the away team, with its players and name.
	 */
	@Override
	public void awayTeamSelected()
	{
		homeTeamSelected = false;
		selectedTeamID = mReport.AwayTeamID;
		newEvent.TeamID = mReport.AwayTeamID;
		selectedTeamName = getWidthAdjustedFullTeamName(mGameHeaderInfo.AwayTeamClubName, mGameHeaderInfo.AwayTeamTeamName);
		selectedPlayers = awayTeamPlayers;

		fillEventItemAndPerformAction(newEvent);
	}

	@Override
	protected void initializeViews()
	{
		// All three rows are created disabled; initFromExistingEventReport enables them once a
		// report is known.
		super.initializeViews();

		mAddComment = makeActionRow(IconHelper.getIconFontStringForEventReportingItem(IceHockeyEREventType.Comment), R.string.add_comment_title, IceHockeyEREventType.Comment.getValue()).disable();
		mAddGoal = makeActionRow(IconHelper.getIconFontStringForEventReportingItem(IceHockeyEREventType.Goal), R.string.add_goal_title, IceHockeyEREventType.Goal.getValue()).disable();
		mAddPenalty = makeActionRow(IconHelper.getIconFontStringForEventReportingItem(IceHockeyEREventType.Penalty), R.string.add_penalty, IceHockeyEREventType.Penalty.getValue()).disable();

		if (mReport != null)
		{
			switch (IceHockeyERGameStatus.GetValue((int) mReport.IceHockeyERGameStatusID))
			{
				case FirstPeriod:
				case SecondPeriod:
				case ThirdPeriod:
				case Overtime:
				{
					// The timer check stops a view re-creation from starting a second timer while
					// one is already ticking.
					if (mTimer == null)
					{
						calculateAndSetGameClockSecond();
						startTimer();
					}
					break;
				}
			}

			initFromExistingEventReport(mReport);
		}
	}

	/**
	 * Builds a section-change event at the current clock with zeroed team and player ids, then
	 * acts on the report's status. Ending a period snaps the clock to that period's boundary and
	 * stops the timer. Starting a period sets the start clock, starts the timer and inserts the
	 * event at once. Finished and any other status do nothing.
	 */
	@Override
	protected void gameSectionChangeClicked()
	{
		if (mReport != null)
		{

			newEvent = new IceHockeyEREvent();
			newEvent.IceHockeyEventReportID = mReport.IceHockeyEventReportID;
			newEvent.GameClockSecond = mReport.LatestReportedGameClockSecond;
			newEvent.CurrentScore = getString(R.string.score_format, String.valueOf(mReport.HomeTeamScore), String.valueOf(mReport.AwayTeamScore));
			newEvent.EventText = "";
			// Zero marks that no team or player belongs to this event.
			newEvent.TeamID = 0;
			newEvent.GoalPlayerID = 0;
			newEvent.IsOwnGoal = false;
			newEvent.Assist1PlayerID = 0;
			newEvent.Assist2PlayerID = 0;
			newEvent.PenaltyPlayerID = 0;
			newEvent.InsertMemberID = getMember().MemberID;
			newEvent.UpdateMemberID = getMember().MemberID;

			final DialogFragment dialog;
			switch (IceHockeyERGameStatus.GetValue((int) mReport.IceHockeyERGameStatusID))
			{
				case FirstPeriod:
				{
					newEvent.IceHockeyEREventTypeID = IceHockeyEREventType.FirstPeriodEnd.getValue();
					newEvent.GameClockSecond = mReport.PeriodLengthInSeconds;

					stopTimer();
					// Only when this is the last regulation period does a tie lead to the overtime
					// prompt or a final whistle; otherwise the end event is finished through the
					// edit screen. Example: NumberOfPeriods 2, SecondPeriod, score 3-3 gives the
					// GAME_SCORE_TIED prompt.
					if (mReport.NumberOfPeriods == 1) /* Game with a single period */
					{
						if (mReport.HomeTeamScore == mReport.AwayTeamScore) /* Tied game */
						{
							dialog = PromptDialogFragment.make(null, R.string.tied_game, R.string.overtime_to_follow_note, R.string.add_overtime_label, R.string.adding_penalties);
							dialog.setTargetFragment(this, 0);
							dialog.show(getActivity().getSupportFragmentManager(), "GAME_SCORE_TIED");
						}
						else
						{
							showFinalWhistleDialog();
						}
					}
					else
					{
						showCommentFragment();
					}

					break;
				}

				case SecondPeriod:
				{
					newEvent.IceHockeyEREventTypeID = IceHockeyEREventType.SecondPeriodEnd.getValue();
					newEvent.GameClockSecond = mReport.PeriodLengthInSeconds * 2;

					stopTimer();

					if (mReport.NumberOfPeriods == 2) /* Game with two periods */
					{
						if (mReport.HomeTeamScore == mReport.AwayTeamScore) /* Tied game */
						{
							dialog = PromptDialogFragment.make(null, R.string.tied_game, R.string.overtime_to_follow_note, R.string.add_overtime_label, R.string.adding_penalties);
							dialog.setTargetFragment(this, 0);
							dialog.show(getActivity().getSupportFragmentManager(), "GAME_SCORE_TIED");
						}
						else
						{
							showFinalWhistleDialog();
						}
					}
					else
					{
						showCommentFragment();
					}
					break;
				}
				case ThirdPeriod:
				{

					newEvent.IceHockeyEREventTypeID = IceHockeyEREventType.ThirdPeriodEnd.getValue();
					newEvent.GameClockSecond = mReport.PeriodLengthInSeconds * 3;

					stopTimer();

					// The third period is treated as the last regulation period without checking
					// NumberOfPeriods.
					if (mReport.HomeTeamScore == mReport.AwayTeamScore) /* Tied game */
					{
						dialog = PromptDialogFragment.make(null, R.string.tied_game, R.string.overtime_to_follow_note, R.string.add_overtime_label, R.string.adding_penalties);
						dialog.setTargetFragment(this, 0);
						dialog.show(getActivity().getSupportFragmentManager(), "GAME_SCORE_TIED");
					}
					else
					{
						showFinalWhistleDialog();
					}
					break;
				}
				case Overtime:
				{
					// The event keeps the latest reported clock rather than a fixed boundary.
					newEvent.IceHockeyEREventTypeID = IceHockeyEREventType.OvertimeEnd.getValue();

					stopTimer();

					if (mReport.HomeTeamScore == mReport.AwayTeamScore) /* Tied game */
					{
						dialog = PromptDialogFragment.make(null, R.string.tied_overtime, R.string.penalties_to_follow_note, R.string.add_penalties_label, R.string.adding_penalties);
						dialog.setTargetFragment(this, 0);
						dialog.show(getActivity().getSupportFragmentManager(), "OVERTIME_SCORE_TIED");
					}
					else
					{
						showFinalWhistleDialog();
					}

					break;
				}


				case NotStarted:
				{
					// The first period starts at clock second 1, not 0.
					newEvent.GameClockSecond = 1; /* We're one second in */
					startTimer();

					newEvent.IceHockeyEREventTypeID = IceHockeyEREventType.FirstPeriodStart.getValue();
					insertIceHockeyEREvent();
					break;
				}

				case FirstPeriodBreak:
				{
					newEvent.GameClockSecond = mReport.PeriodLengthInSeconds;

					startTimer();
					newEvent.IceHockeyEREventTypeID = IceHockeyEREventType.SecondPeriodStart.getValue();
					insertIceHockeyEREvent();
					break;
				}

				case SecondPeriodBreak:
				{
					newEvent.GameClockSecond = mReport.PeriodLengthInSeconds*2;

					startTimer();
					newEvent.IceHockeyEREventTypeID = IceHockeyEREventType.ThirdPeriodStart.getValue();
					insertIceHockeyEREvent();
					break;
				}

				case ThirdPeriodBreak:
				{
					// Overtime starts where regulation ends, for example 3 periods of 1200 seconds
					// give 3600.
					newEvent.GameClockSecond = mReport.PeriodLengthInSeconds*mReport.NumberOfPeriods;

					startTimer();
					newEvent.IceHockeyEREventTypeID = IceHockeyEREventType.OvertimeStart.getValue();
					insertIceHockeyEREvent();
					break;
				}

				case OvertimeEnd:
				{
					// No timer is started for the penalty phase; the start event is inserted
					// directly.
					newEvent.IceHockeyEREventTypeID = IceHockeyEREventType.PenaltiesStart.getValue();
					insertIceHockeyEREvent();
					break;
				}


				case Penalties:
				{
					// During penalties the button only offers the final whistle.
					showFinalWhistleDialog();
					break;
				}
			}
		}
	}



	/**
	 * Limits the clock screen to the current period's range. Example: with a period length of
	 * 1200, ThirdPeriod allows 2400 to 3600, and Overtime with 3 periods allows 3600 to 4200.
	 * Every non-running status falls back to the first-period range.
	 */
	@Override
	protected void showSetGameClockFragment()
	{

		long periodLength = mReport.PeriodLengthInSeconds;
		long minClock = 0;
		long maxClock = periodLength;

		switch (IceHockeyERGameStatus.GetValue((int) mReport.IceHockeyERGameStatusID))
		{

			case FirstPeriod:
			{
				minClock = 0;
				maxClock = periodLength;
				break;
			}
			case SecondPeriod:
			{
				minClock = periodLength;
				maxClock = periodLength * 2;
				break;
			}
			case ThirdPeriod:
			{
				minClock = periodLength*2;
				maxClock = periodLength * 3;
				break;
			}
			case Overtime:
			{
				minClock = periodLength*mReport.NumberOfPeriods;
				maxClock = periodLength*mReport.NumberOfPeriods + (10*60);
				break;
			}

			case NotStarted:
			case FirstPeriodBreak:
			case SecondPeriodBreak:
			case ThirdPeriodBreak:
			case OvertimeEnd:
			case Penalties:
			case Finished:
			default:
			{
				minClock = 0;
				maxClock = periodLength;
			}
		}

		// The screen opens at the current live clock value within these limits.
		final EventReportSetGameClockFragment fragment = EventReportSetGameClockFragment.makeFragment(mReport.LatestReportedGameClockSecond, minClock, maxClock);
		mActivity.showReportFragment(fragment);
	}



	/**
	 * Synchronized with the timer so a tick never reads a half-replaced report; the cast fails
	 * with a ClassCastException for a report that is not an ice hockey view model.
	 */
	@Override
	public synchronized void setReport(final BaseEventReport report)
	{
		mReport = (IceHockeyEventReportViewModel) report;
		initFromExistingEventReport(mReport);
	}

	@Override
	public void clearEditFragment()
	{
		// Once this is cleared, clock and player selections fill newEvent instead of being
		// forwarded.
		mEditFragment = null;
	}

	@Override
	public void playerTeamStaffSelected(PlayerTeamStaffForSelectList substitutePlayer)
	{

	}

	@Override
	public void onFinished(final IEREvent cmd)
	{
		// Edit mode is cleared before the insert, so callbacks during or after the request no
		// longer forward to the closed screen.
		newEvent = (IceHockeyEREvent) cmd;
		mEditFragment = null;

		insertIceHockeyEREvent();

		// Returns to the root reporting screen while the insert request is still pending.
		mActivity.popToRootReportingFragment();
	}

	@Override
	public void showSetScoreType()
	{

	}

	@Override
	public void showGoalToolTip(int position)
	{

	}

	/**
	 * Builds a NotStarted report for this game with the member as reporter and author; the result
	 * is handled by mIceHockeyEventReportResponseListener.
	 */
	@Override
	protected void insertNewEventReport()
	{
		final IceHockeyEventReport eventReport = new IceHockeyEventReport();
		eventReport.GameID = mGameHeaderInfo.GameID;
		eventReport.ReporterMemberID = getMember().MemberID;
		eventReport.IceHockeyERGameStatusID = IceHockeyERGameStatus.NotStarted.getValue();
		eventReport.InsertMemberID = getMember().MemberID;
		eventReport.UpdateMemberID = getMember().MemberID;

		showProgressDialog(getActivity().getString(R.string.insert_event_report_progress));
		mDataManager.insertIceHockeyEventReport(eventReport, mIceHockeyEventReportResponseListener);
	}

	@Override
	public void showSetCardType()
	{

	}

	@Override
	public void showSetPenaltyType()
	{
		// The penalty-type screen's title joins "add penalty" and the selected team name with a
		// middle dot.
		final String penaltyFor = TextFormattingHelper.formatMiddleDotSeparatedString(getString(R.string.add_penalty), selectedTeamName);
		final IceHockeyPenaltyTypeSelectFragment fragment = IceHockeyPenaltyTypeSelectFragment.makeFragment(mGameHeaderInfo, penaltyFor);

		mActivity.showReportFragment(fragment);
	}


	@Override
	public void showEditClock(long secondsPlayed, long mMinute, long mSecond)
	{
		// Forwards the three values unchanged to the clock-setting screen used for editing an
		// event's time.
		final EventReportSetGameClockFragment fragment = EventReportSetGameClockFragment.makeFragment(secondsPlayed,mMinute,mSecond);
		mActivity.showReportFragment(fragment);
	}

	@Override
	public void showEditPlayer(PlayerEventType playerEventType)
	{
		// Player selection for an edit uses an empty title.
		showPlayerSelectFragment("", playerEventType);
	}


	@Override
	public void onPositiveClicked(String reference, Bundle args)
	{
		super.onPositiveClicked(reference, args);
		// After a tie prompt, the comment screen finishes the period or overtime end event set
		// earlier. The final whistle prompt first turns newEvent into a FinalWhistle event.
		switch (reference)
		{
			case "GAME_SCORE_TIED":
			case "OVERTIME_SCORE_TIED":
			{
				showCommentFragment();
				break;
			}
			case "FINAL_WHISTLE":
			{
				newEvent.IceHockeyEREventTypeID = IceHockeyEREventType.FinalWhistle.getValue();
				showCommentFragment();
				break;
			}

		}
	}

	@Override
	public void onNegativeClicked(String reference, Bundle args)
	{
		super.onNegativeClicked(reference, args);

		// Declining overtime or penalties after a tie goes to the final whistle dialog instead.
		if (reference.equals("GAME_SCORE_TIED"))
		{
			showFinalWhistleDialog();
		}
		else if (reference.equals("OVERTIME_SCORE_TIED"))
		{
			showFinalWhistleDialog();
		}

	}

	@Override
	protected void deleteEventReport()
	{
		// The result goes to the inherited delete listener.
		mDataManager.deleteIceHockeyEventReport(mReport.IceHockeyEventReportID, mDeleteEventReportListener);
	}

	/**
	 * Fills the caller's report with this game, this member and status NotStarted, overwriting any
	 * status it carried, then inserts it like insertNewEventReport.
	 */
	@Override
	public void insertAndStartReport(final IEventReport report)
	{
		final IceHockeyEventReport eventReport = (IceHockeyEventReport) report;
		eventReport.GameID = mGameHeaderInfo.GameID;
		eventReport.ReporterMemberID = getMember().MemberID;
		eventReport.IceHockeyERGameStatusID = IceHockeyERGameStatus.NotStarted.getValue();
		eventReport.InsertMemberID = getMember().MemberID;
		eventReport.UpdateMemberID = getMember().MemberID;

		showProgressDialog(getActivity().getString(R.string.insert_event_report_progress));
		mDataManager.insertIceHockeyEventReport(eventReport, mIceHockeyEventReportResponseListener);
	}

	private void prepareNewIceHockeyEREvent(final long eventTypeId)
	{
		newEvent = new IceHockeyEREvent();
		newEvent.IceHockeyEventReportID = mReport.IceHockeyEventReportID;
		newEvent.GameClockSecond = mReport.LatestReportedGameClockSecond;
		// The score is formatted from mReport as it stands now; a goal later replaces it with the
		// score after the goal.
		newEvent.CurrentScore = getString(R.string.score_format, String.valueOf(mReport.HomeTeamScore), String.valueOf(mReport.AwayTeamScore));
		newEvent.IceHockeyEREventTypeID = eventTypeId;
	}

	/**
	 * Adds the whole seconds of wall time since the report's UpdateTime to the clock, capped at
	 * the current period's end. Example: period length 1200 in FirstPeriod, clock at 1000, last
	 * updated 300 seconds ago gives 1300, which is over 1200, so the clock becomes 1200.
	 * Non-running statuses leave the clock unchanged but still display it.
	 */
	private void calculateAndSetGameClockSecond()
	{
		final Date today = new Date();
		// The integer division drops any leftover milliseconds.
		final long elapsedSeconds = (today.getTime() - mReport.UpdateTime.getTime()) / 1000;

		final IceHockeyERGameStatus reportStatus = IceHockeyERGameStatus.GetValue((int) mReport.IceHockeyERGameStatusID);

		/* Advance the clock by the time passed since the last update, capped at the end of the current period */

		if (reportStatus == IceHockeyERGameStatus.FirstPeriod)
		{
			if (mReport.LatestReportedGameClockSecond + elapsedSeconds <= mReport.PeriodLengthInSeconds)
			{
				mReport.LatestReportedGameClockSecond = mReport.LatestReportedGameClockSecond + elapsedSeconds;
			}
			else
			{
				mReport.LatestReportedGameClockSecond = mReport.PeriodLengthInSeconds;
			}

		}

		if (reportStatus == IceHockeyERGameStatus.SecondPeriod)
		{
			if (mReport.LatestReportedGameClockSecond + elapsedSeconds <= (mReport.PeriodLengthInSeconds * 2))
			{
				mReport.LatestReportedGameClockSecond = mReport.LatestReportedGameClockSecond + elapsedSeconds;
			}
			else
			{
				mReport.LatestReportedGameClockSecond = mReport.PeriodLengthInSeconds * 2;
			}

		}

		if (reportStatus == IceHockeyERGameStatus.ThirdPeriod)
		{
			if (mReport.LatestReportedGameClockSecond + elapsedSeconds <= (mReport.PeriodLengthInSeconds * 3))
			{
				mReport.LatestReportedGameClockSecond = mReport.LatestReportedGameClockSecond + elapsedSeconds;
			}
			else
			{
				mReport.LatestReportedGameClockSecond = mReport.PeriodLengthInSeconds * 3;
			}

		}

		if (reportStatus == IceHockeyERGameStatus.Overtime)
		{
			if (mReport.LatestReportedGameClockSecond + elapsedSeconds <= (mReport.PeriodLengthInSeconds * mReport.NumberOfPeriods + (10*60)))
			{
				mReport.LatestReportedGameClockSecond = mReport.LatestReportedGameClockSecond + elapsedSeconds;
			}
			else
			{
				mReport.LatestReportedGameClockSecond = mReport.PeriodLengthInSeconds * mReport.NumberOfPeriods + (10*60);
			}

		}

		final String captured = TextFormattingHelper.formatGameClockTime(mReport.LatestReportedGameClockSecond);

		mGameTime.setText(captured);
		mActivity.showEventReportGameClockTime(captured, false, false);
	}

	/**
	 * First resets every control to its disabled state, then enables controls by status, so no row
	 * stays enabled from an earlier status.
	 */
	private void initFromExistingEventReport(final IceHockeyEventReportViewModel report)
	{
		disable(mAddGoal);
		disable(mAddPenalty);
		disable(mAddComment);
		disable(mGameTime);
		enable(mGameSectionChange);
		hide(mGameReportDelete);


		switch (IceHockeyERGameStatus.GetValue((int) report.IceHockeyERGameStatusID))
		{
			case FirstPeriod:
			case SecondPeriod:
			case ThirdPeriod:
			case Overtime:
			{
				enable(mAddGoal);
				enable(mAddPenalty);
				enable(mAddComment);
				enable(mGameTime);
				break;
			}

			case NotStarted:
			{
				// Deleting is offered only before the game has started.
				show(mGameReportDelete);
				enable(mAddComment);
				break;
			}


			case FirstPeriodBreak:
			case SecondPeriodBreak:
			case ThirdPeriodBreak:
			case OvertimeEnd:
			{
				enable(mAddComment);
				break;
			}

			case Penalties:
			{
				// During penalties goals can be added but penalties cannot.
				enable(mAddComment);
				enable(mAddGoal);
				break;
			}


			case Finished:
			{
				enable(mAddComment);
				disable(mGameTime);
				disable(mGameSectionChange);
				break;
			}

		}

		// Refreshes the clock and button texts after the enable state is set.
		updateButtonsTexts(report);

	}

	@Override
	public void onViewCreated(final View view, final Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);

		Log.d("TAG", "onViewCreated: ");
	}

	private void updateButtonsTexts(final IceHockeyEventReportViewModel report)
	{
		// A finished report shows the finished text on a disabled button and leaves the clock text
		// as it was.
		if (report.IceHockeyERGameStatusID == IceHockeyERGameStatus.Finished.getValue())
		{
			disable(mGameSectionChange);
			mGameSectionChange.setText(R.string.game_finished);
		}
		else
		{
			final String captured = TextFormattingHelper.formatGameClockTime(report.LatestReportedGameClockSecond);

			mGameTime.setText(captured);
			mActivity.showEventReportGameClockTime(captured, false, false);
			// The button text comes from the status itself, so it names the next section change.
			mGameSectionChange.setText(IceHockeyERGameStatus.GetValue((int) report.IceHockeyERGameStatusID).getButtonTitle());
		}
	}

	/**
	 * Continues after team selection. For a goal the header shows the score after the goal, for
	 * example 2-1 with the home team selected becomes 3-1, and that score is stored in the event;
	 * mReport keeps the old score until the server answers. The event is then kept as newEvent.
	 */
	@Override
	protected void fillEventItemAndPerformAction(final IEREvent event)
	{
		final IceHockeyEREvent iceHockeyEvent = (IceHockeyEREvent) event;

		switch (IceHockeyEREventType.GetValue((int) iceHockeyEvent.IceHockeyEREventTypeID))
		{
			case Goal:
			{
				int homeScore = (int) mReport.HomeTeamScore;
				int awayScore = (int) mReport.AwayTeamScore;

				if (homeTeamSelected)
				{
					homeScore++;
				}
				else
				{
					awayScore++;
				}

				iceHockeyEvent.CurrentScore = getString(R.string.score_format, String.valueOf(homeScore), String.valueOf(awayScore));
				showPlayerSelectFragment(getString(R.string.goal_header_template, iceHockeyEvent.CurrentScore, TextFormattingHelper.getMiddleDot(), selectedTeamName), PlayerEventType.GoalPlayer);
				break;
			}
			case Penalty:
			{
				showPlayerSelectFragment(TextFormattingHelper.formatMiddleDotSeparatedString(getString(R.string.add_penalty), selectedTeamName), PlayerEventType.PenaltyPlayer);
				break;
			}
			case Comment:
			{
				showCommentFragment();
				break;
			}
		}

		newEvent = iceHockeyEvent;
	}

	/**
	 * Handles the answer to an event insert by replacing mReport with the server's report and
	 * refreshing the controls.
	 */
	private final ResponseListener<IceHockeyEventReportViewModel> mInsertIceHockeyEREventResponseListener = new DefaultErrorResponseListener<IceHockeyEventReportViewModel>()
	{
		@Override
		public void onErrorResponse(final VolleyError error)
		{
			super.onErrorResponse(error);

			hideProgressDialog();
		}

		@Override
		public void onResponse(final IceHockeyEventReportViewModel response)
		{
			// A reply after the fragment is detached is dropped, so no UI is touched.
			if (!isAdded())
			{
				return;
			}

			hideProgressDialog();

			if (response != null)
			{
				// Locked so the timer thread never sees a half-replaced report.
				synchronized (IceHockeyEventReportFragment.this)
				{
					mReport = response;
				}

				mActivity.hideEventReportSideBar();

				showToast(getString(R.string.StoredNewEREvent), Toast.LENGTH_SHORT);
				// Must follow the mReport update so the controls reflect the new status and score.
				initFromExistingEventReport(mReport); /* Try to always to this after the mReport has been updated */

				if(response.IceHockeyEREventID == IceHockeyEREventType.Goal.getValue()){
					Log.d("TAG", "onResponse: isGoal");
				}
			}
			else
			{
				showToast(getString(R.string.ErrorCouldNotStorePadelSportEREvent), Toast.LENGTH_SHORT);
			}
		}
	};

	/**
	 * Stamps the member and the current time on newEvent before sending it, whatever flow built
	 * it.
	 */
	private void insertIceHockeyEREvent()
	{
		newEvent.InsertMemberID = getMember().MemberID;
		newEvent.UpdateMemberID = getMember().MemberID;
		newEvent.InsertTime = new Date();


		showProgressDialog(getActivity().getString(R.string.insert_event_report_progress));
		mDataManager.insertIceHockeyEREvent(newEvent, mInsertIceHockeyEREventResponseListener);
	}

	private void showTeamSelectFragment()
	{
		// The header combines the current score, a middle dot and the formatted clock.
		final String headerInfo = getString(
				R.string.league_and_score_template,
				getString(R.string.score_format_team_select, String.valueOf(mReport.HomeTeamScore), String.valueOf(mReport.AwayTeamScore)),
				TextFormattingHelper.getMiddleDot(),
				TextFormattingHelper.formatGameClockTime(mReport.LatestReportedGameClockSecond)
		);

		String actionText = null;
		final IceHockeyEREventType type = IceHockeyEREventType.GetValue((int) newEvent.IceHockeyEREventTypeID);
		// Only goal and penalty have an action text; any other type leaves it null.
		switch (type)
		{
			case Goal:
				actionText = getString(R.string.goal_for_team);
				break;
			case Penalty:
				actionText = getString(R.string.penalty_for_team);
		}

		final EventReportTeamSelectFragment teamSelectFragment = EventReportTeamSelectFragment.makeFragment(mGameHeaderInfo, headerInfo, actionText);

		mActivity.showReportFragment(teamSelectFragment);
	}

	/**
	 * For a first assist, a one-element list holding the chosen goal scorer is passed; every other
	 * player type passes null. The list shown is the selected team's players.
	 */
	private void showPlayerSelectFragment(final String premiumTitle, final PlayerEventType playerEventType)
	{
		ArrayList<PlayerForSelectList> availablePlayerIds = null;

		if (playerEventType == PlayerEventType.Assist1Player)
		{
			availablePlayerIds = new ArrayList<>();
			availablePlayerIds.add(selectedGoalPlayer);
		}


		final EventReportPlayerSelectFragment playerSelectFragment = EventReportPlayerSelectFragment.makeFragment(selectedTeamID, (ArrayList) selectedPlayers, mGameHeaderInfo, premiumTitle, playerEventType, availablePlayerIds, false, false);
		mActivity.showReportFragment(playerSelectFragment);
	}

	/**
	 * Bundles the four remembered players into the edit screen and sets mEditFragment, which
	 * switches later selection callbacks to forwarding.
	 */
	private void showCommentFragment()
	{
		final IceHockeyEREventFragment.SelectedPlayers players = new IceHockeyEREventFragment.SelectedPlayers(selectedGoalPlayer, selectedAssist1Player, selectedAssist2Player, selectedPenaltyPlayer);
		mEditFragment = IceHockeyEREventFragment.makeFragment(mGameHeaderInfo, mReport, newEvent, selectedTeamName, players, false, mListOfSharableLiveTimelineItems);
		mActivity.showEditFragment(mEditFragment);
	}

	@Override
	protected int getReportingLayout()
	{
		return R.layout.ice_hockey_event_report_fragment;
	}

	/**
	 * Action rows for adding a comment, a goal and a penalty, enabled by status in
	 * initFromExistingEventReport.
	 */
	private BaseEventReportFragment.ActionRowHolder mAddComment;
	private BaseEventReportFragment.ActionRowHolder mAddGoal;
	private BaseEventReportFragment.ActionRowHolder mAddPenalty;
	/**
	 * Players chosen in the current flow; showCommentFragment hands them to the edit screen.
	 */
	private PlayerForSelectList selectedGoalPlayer, selectedAssist1Player, selectedAssist2Player, selectedPenaltyPlayer;
	/**
	 * Flipped on every tick once the period bound is reached, so the button colour alternates.
	 */
	private boolean mGameSectionChangeBlinkStatus;
	/**
	 * Read by the timer thread and the UI thread; the timer tick, setReport, clockSet and the
	 * event insert response write it under the fragment lock.
	 */
	private IceHockeyEventReportViewModel mReport;
	/**
	 * The event being built; every action and section change replaces it with a fresh event.
	 */
	private IceHockeyEREvent newEvent;
	/**
	 * Handles the insert of a new report. A 403 shows the server's message in a validation dialog,
	 * other errors use the default handling, and every error cancels reporting; a null response
	 * also cancels it.
	 */
	private final ResponseListener<IceHockeyEventReportViewModel> mIceHockeyEventReportResponseListener = new DefaultErrorResponseListener<IceHockeyEventReportViewModel>()
	{
		@Override
		public void onErrorResponse(final VolleyError error)
		{
			if (VolleyErrorHelper.is403(error))
			{
				ValidationDialogFragment.make(R.string.event_report_in_progress, VolleyErrorHelper.getBodyMessage(error)).show(getFragmentManager(), "EVENT_REPORT_FORBIDDEN");
			}
			else
			{
				super.onErrorResponse(error);
			}

			hideProgressDialog();
			mActivity.cancelEventReport();
		}

		@Override
		public void onResponse(final IceHockeyEventReportViewModel response)
		{
			mActivity.popToRootReportingFragment();

			hideProgressDialog();

			if (response != null)
			{
				mReport = response;

				// On success the side bar is shown and the controls are set for the new NotStarted
				// report.
				mActivity.showEventReportSideBar();
				showToast(getString(R.string.insert_event_report_success), Toast.LENGTH_SHORT);
				initFromExistingEventReport(mReport);
			}
			else
			{
				showToast(getString(R.string.ErrorCouldNotStartAnEventReport), Toast.LENGTH_SHORT);
				mActivity.cancelEventReport();
			}
		}
	};
}
