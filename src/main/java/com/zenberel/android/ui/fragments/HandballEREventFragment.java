/*
 * Shows and edits a single handball event-report entry, such as a goal, penalty, card, comment or
 * period marker, and hands the edited event to the host activity. makeFragment packs the inputs
 * into arguments. onCreate reads them back and, in edit mode, requests the full event from
 * DataManager; otherwise it builds the selected players from the arguments. The player, clock and
 * penalty-type pickers report back through the listener callbacks, each of which writes into
 * mEvent and then calls updateUI. updateUI does nothing while selectedPlayers is null, so in edit
 * mode the content appears only after onResponse.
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
import com.zenberel.android.enums.HandballEREventType;
import com.zenberel.android.enums.HandballERGameStatus;
import com.zenberel.android.enums.PlayerEventType;
import com.zenberel.android.models.HandballEREvent;
import com.zenberel.android.ui.fragments.eventreport.EventReportPlayerSelectFragment;
import com.zenberel.android.ui.fragments.eventreport.EventReportSetGameClockFragment;
import com.zenberel.android.ui.fragments.eventreport.HandballPenaltyTypeSelectFragment;
import com.zenberel.android.ui.widget.ZenberelListItemWithImage;
import com.zenberel.android.utils.ErrorHelper;
import com.zenberel.android.utils.IconHelper;
import com.zenberel.android.utils.TextFormattingHelper;
import com.zenberel.android.viewmodels.GameHeaderInfo;
import com.zenberel.android.viewmodels.PlayerForSelectList;
import com.zenberel.android.viewmodels.handball.HandballEREventForEdit;
import com.zenberel.android.viewmodels.handball.HandballEventReportViewModel;
import com.zenberel.android.viewmodels.handball.HandballPenaltyTypeForSelectList;

import java.util.List;

import javax.inject.Inject;

public class HandballEREventFragment extends BaseEREventFragment implements ResponseListener<HandballEREventForEdit>, EventReportPlayerSelectFragment.PlayerSelectedListener, EventReportSetGameClockFragment.ClockSetListener, HandballPenaltyTypeSelectFragment.PenaltyTypeSelectedListener
{
	/**
	 * Puts all state into the fragment's arguments so it can be recreated; player selections are
	 * optional and are read back in onCreate only outside edit mode.
	 */
	public static HandballEREventFragment makeFragment(
			GameHeaderInfo gameHeaderInfo,
			HandballEventReportViewModel report,
			HandballEREvent event,
			String selectedTeam,
			SelectedPlayers selectedPlayers,
			boolean editMode,
			List<Long> listOfSharableLiveTimelineItems)
	{
		// This is a static field shared by every instance, so each call with a non-null list
		// replaces the earlier list, and a null argument leaves it unchanged.
		if(listOfSharableLiveTimelineItems!=null)
		{
			mListOfSharableLiveTimelineItems = listOfSharableLiveTimelineItems;
		}

		HandballEREventFragment instance = new HandballEREventFragment();
		Bundle args = new Bundle();
		args.putParcelable("GAME_HEADER_INFO", gameHeaderInfo);
		args.putSerializable("REPORT", report);
		args.putSerializable("EVENT", event);
		args.putString("SELECTED_TEAM", selectedTeam);
		// Without selectedPlayers the player keys are absent, so onCreate gets null for each one
		// and builds a SelectedPlayers with all four slots empty.
		if(selectedPlayers!=null)
		{
			args.putParcelable("GOAL_PLAYER", selectedPlayers.selectedGoalPlayer);
			args.putParcelable("ASSIST_PLAYER", selectedPlayers.selectedAssistPlayer);
			args.putParcelable("PENALTY_PLAYER", selectedPlayers.selectedPenaltyPlayer);
			args.putParcelable("CARD_PLAYER", selectedPlayers.selectedCardPlayer);
		}

		args.putBoolean("IS_EDIT_MODE", editMode);
		instance.setArguments(args);

		return instance;
	}

	@Override
	public void onAttach(Context context)
	{
		super.onAttach(context);
		// The host activity must implement both helper interfaces; a failed edit-helper cast is
		// rethrown with a message naming the required interface.
		try
		{
			mEditHelper = (EREventFragmentEditHelper) getActivity();
		}
		catch (ClassCastException e)
		{
			throw new ClassCastException(context.toString() + " must be of type " + EREventFragmentEditHelper.class.getSimpleName());
		}

		mHelper = (EREventFragmentHelper) getActivity();
	}

	@Override
	public void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();

		GameHeaderInfo gameHeaderInfo = args.getParcelable("GAME_HEADER_INFO");

		mReport = (HandballEventReportViewModel) args.getSerializable("REPORT");
		mEvent = (HandballEREvent) args.getSerializable("EVENT");
		mSelectedTeam = args.getString("SELECTED_TEAM");

		// In edit mode selectedPlayers stays null here, and the passed event only supplies its ID;
		// the server's copy replaces mEvent in onResponse.
		if (args.getBoolean("IS_EDIT_MODE"))
		{
			mDataManager.getHandballEREventForEdit(mEvent.HandballEREventID, this);
		}
		else
		{
			PlayerForSelectList goalPlayer = args.getParcelable("GOAL_PLAYER");
			PlayerForSelectList assistPlayer = args.getParcelable("ASSIST_PLAYER");
			PlayerForSelectList penaltyPlayer = args.getParcelable("PENALTY_PLAYER");
			PlayerForSelectList cardPlayer = args.getParcelable("CARD_PLAYER");

			selectedPlayers = new SelectedPlayers(goalPlayer, assistPlayer, penaltyPlayer, cardPlayer);
		}
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = super.onCreateView(inflater, container, savedInstanceState);

		if(selectedPlayers!=null)
		{
			//If we have the selectedPlayers already (if we're not in edit mode), we can set the texts and have
			//the rest of the info rendered. If we are in edit mode, this is done after the response comes
			setEventTexts();
			updateUI();
		}

		return view;
	}

	@Override
	public void handballPenaltyTypeSelected(HandballPenaltyTypeForSelectList selectedPenaltyType)
	{
		// Both the picked type and its ID on mEvent are updated, so the event handed over in
		// finish carries the choice.
		this.selectedPenaltyType = selectedPenaltyType;
		this.mEvent.HandballPenaltyTypeID = selectedPenaltyType.HandballPenaltyTypeID;
		updateUI();
	}

	@Override
	public void clockSet(long gameClockSecond)
	{
		// Raw seconds are stored; updateUI formats them for the clock row.
		mEvent.GameClockSecond = gameClockSecond;
		updateUI();
	}

	@Override
	public void playerSelected(PlayerForSelectList selectedGoalPlayer, boolean isOwnGoal, PlayerEventType type, List<Long> idsWithCommon)
	{
		// The picked player goes into the slot that matches the event type; for any other event
		// type nothing is stored, but the UI is still refreshed.
		switch (HandballEREventType.GetValue((int) mEvent.HandballEREventTypeID))
		{
			case Goal:
				// An own goal clears the goal player from the display but leaves
				// mEvent.GoalPlayerID and the assist untouched; updateUI then hides the assist
				// row.
				if (isOwnGoal)
				{
					mEvent.IsOwnGoal = true;
					selectedPlayers.selectedGoalPlayer = null;
				}
				else
				{
					// Any other type, for example PenaltyPlayer, is ignored for a goal event.
					if (type == PlayerEventType.GoalPlayer)
					{
						mEvent.IsOwnGoal = false;
						selectedPlayers.selectedGoalPlayer = selectedGoalPlayer;
						mEvent.GoalPlayerID = selectedGoalPlayer.PlayerID;
					}
					else if (type == PlayerEventType.Assist1Player)
					{
						mEvent.IsOwnGoal = false;
						selectedPlayers.selectedAssistPlayer = selectedGoalPlayer;
						mEvent.AssistPlayerID = selectedGoalPlayer.PlayerID;
					}
				}

				break;

			case Penalty:
				selectedPlayers.selectedPenaltyPlayer = selectedGoalPlayer;
				mEvent.PenaltyPlayerID = selectedGoalPlayer.PlayerID;
				break;

			case YellowCard:
			case RedCard:
				mEvent.CardPlayerID = selectedGoalPlayer.PlayerID;
				selectedPlayers.selectedCardPlayer = selectedGoalPlayer;
				break;
		}

		updateUI();
	}

	@Override
	public void onErrorResponse(VolleyError error)
	{
		ErrorHelper.defaultDataFetchFailed(this, error);
	}

	@Override
	public void onResponse(HandballEREventForEdit response)
	{
		// The reply can arrive after the fragment is detached; returning early avoids touching
		// views and resources without an activity.
		if (getActivity() == null)
		{
			return;
		}

		// The server's event, players, penalty type, report and team name replace everything that
		// was read from the arguments.
		mEvent = response.HandballEREvent;
		selectedPlayers = new SelectedPlayers(response.GoalPlayer, response.AssistPlayer, response.PenaltyPlayer, response.CardPlayer);
		selectedPenaltyType = response.PenaltyType;
		mReport = response.HandballEventReport;

		mSelectedTeam = response.TeamName;

		// This interface is optional; hosts that don't implement it don't receive the team roster
		// or the team ID.
		if (getActivity() instanceof HandballEREventFragmentEditHelperPlayerContainer)
		{
			// in case of the edit mode, the GoalPlayer picker needs to know some additional
			// data to be able to properly render the player select fragment
			HandballEREventFragmentEditHelperPlayerContainer handballEREventFragmentEditHelperPlayerContainer = (HandballEREventFragmentEditHelperPlayerContainer) getActivity();
			handballEREventFragmentEditHelperPlayerContainer.setSelectedPlayers(response.EventTeamPlayers);
			handballEREventFragmentEditHelperPlayerContainer.setSelectedTeam(response.TeamID);
		}

		// Texts must be set before updateUI, which copies mEventText into the view;
		// selectedPlayers is now non-null, so updateUI no longer returns early.
		setEventTexts();
		updateUI();
	}

	@Override
	protected void initializeSpecificViews()
	{
		mClockView.setDetailedText(TextFormattingHelper.formatGameClockTime(mEvent.GameClockSecond));

		mClockView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				hideSoftwareKeyboard(getView());
				long minimumClockValue = 0;
				long maximumClockValue = mReport.PeriodLengthInSeconds;

				// Example with PeriodLengthInSeconds 1800 and NumberOfPeriods 2: the first half
				// allows 0 to 1800, the second half 1800 to 3600, and overtime 3600 to 4200.
				// Statuses not listed keep the range 0 to 1800.
				switch (HandballERGameStatus.GetValue((int) mReport.HandballERGameStatusID))
				{
					case FirstHalf:
						maximumClockValue = mReport.PeriodLengthInSeconds;
						break;

					case SecondHalf:
						minimumClockValue = mReport.PeriodLengthInSeconds;
						maximumClockValue = (mReport.PeriodLengthInSeconds * 2);
						break;

					case Overtime:
						//add 10 minutes
						minimumClockValue = (mReport.PeriodLengthInSeconds * mReport.NumberOfPeriods);
						maximumClockValue = (mReport.PeriodLengthInSeconds * (mReport.NumberOfPeriods)) + 10 * 60;
						break;
				}

				// The picker starts from the latest reported clock value, not from this event's
				// own GameClockSecond.
				mEditHelper.showEditClock(mReport.LatestReportedGameClockSecond, minimumClockValue, maximumClockValue);
			}
		});

		// The clock row stays hidden until updateUI runs, which in edit mode waits for the server
		// response.
		mClockView.setVisibility(View.GONE);

		// These flags are computed once here and decide which rows updateUI fills; onResponse
		// replacing mEvent doesn't recompute them.
		isGoal = mEvent.HandballEREventTypeID == HandballEREventType.Goal.getValue();
		isPenalty = mEvent.HandballEREventTypeID == HandballEREventType.Penalty.getValue();
		isYellowCard = mEvent.HandballEREventTypeID == HandballEREventType.YellowCard.getValue();
		isRedCard = mEvent.HandballEREventTypeID == HandballEREventType.RedCard.getValue();

		if (isGoal || isPenalty || isYellowCard || isRedCard)
		{
			mRootView.addView(getSeparatorView());

			//if this event is a goal, penalty or card related, we need to add a view where one of the involved players can be selected
			mFirstPlayerView = new ZenberelListItemWithImage(getActivity());
			mFirstPlayerView.image.setScaleType(ImageView.ScaleType.CENTER);

			if (isGoal)
			{
				mFirstPlayerView.setImageIconText(IconHelper.getIconFontStringForEventReportingItem(HandballEREventType.Goal));
				mFirstPlayerView.setText(R.string.default_goal_player);
			}
			else if (isPenalty)
			{
				mFirstPlayerView.setImageIconText(IconHelper.getIconFontStringForEventReportingItem(HandballEREventType.Penalty));
				mFirstPlayerView.setText(R.string.handball_penalty_player);
			}
			else if (isYellowCard)
			{
				mFirstPlayerView.setImageIconText(IconHelper.getIconFontStringForEventReportingItem(HandballEREventType.YellowCard));
				mFirstPlayerView.setText(R.string.default_warning_player);
			}
			else if (isRedCard)
			{
				mFirstPlayerView.setImageIconText(IconHelper.getIconFontStringForEventReportingItem(HandballEREventType.RedCard));
				mFirstPlayerView.setText(R.string.default_expulsion_player);
			}

			// Cards pass three false flags, so their row asks for PlayerEventType.INVALID; goal
			// and penalty rows ask for GoalPlayer and PenaltyPlayer.
			mFirstPlayerView.setOnClickListener(new EditPlayerListener(isGoal, false, isPenalty));
			mFirstPlayerView.setVisibility(View.GONE);
			mRootView.addView(mFirstPlayerView);
		}

		// For goals a separator and an assist row follow the first player row; for penalties only
		// a trailing separator is added.
		if (isGoal)
		{
			//we also need an assisting player for the goal event
			if(mFirstPlayerView!=null)
			{
				mRootView.addView(getSeparatorView());
			}
			mSecondPlayerView = new ZenberelListItemWithImage(getActivity());
			mSecondPlayerView.image.setScaleType(ImageView.ScaleType.CENTER);
			mSecondPlayerView.setImageIconText(IconHelper.getIconFontStringForAssist());
			mSecondPlayerView.setText(R.string.default_assist_player);
			mSecondPlayerView.setOnClickListener(new EditPlayerListener(false, true, false));
			mSecondPlayerView.setVisibility(View.GONE);
			mRootView.addView(mSecondPlayerView);
		}
		else if(isPenalty)
		{
			if(mFirstPlayerView!=null)
			{
				mRootView.addView(getSeparatorView());
			}
		}
	}

	@Override
	protected void eventTextSet(String eventText)
	{
		// Stores text reported by the base class directly on the event.
		mEvent.EventText = eventText;
	}

	@Override
	protected void finish()
	{
		// The text is read from the field here, so the latest typing replaces any value set
		// earlier through eventTextSet.
		mEvent.EventText = mEditText.getText().toString();

		// A comment event needs text: empty text shows a toast and keeps the fragment open, while
		// every other case is passed to mHelper.
		if (HandballEREventType.GetValue((int) mEvent.HandballEREventTypeID) == HandballEREventType.Comment && mEvent.EventText.isEmpty())
		{
			Toast.makeText(getActivity(), getString(R.string.msg_please_enter_comment), Toast.LENGTH_LONG).show();
		}
		else
		{
			hideSoftwareKeyboard(this.getView());
			mHelper.onFinished(mEvent);
		}
	}

	/**
	 * Row click handler that asks the edit helper to open the player picker for one role.
	 */
	private class EditPlayerListener implements View.OnClickListener
	{
		private final boolean mIsGoalPlayer;
		private final boolean mIsAssistPlayer;
		private final boolean mIsPenaltyPlayer;

		public EditPlayerListener(boolean isGoalPlayer, boolean isAssistPlayer, boolean isPenaltyPlayer)
		{
			mIsGoalPlayer = isGoalPlayer;
			mIsAssistPlayer = isAssistPlayer;
			mIsPenaltyPlayer = isPenaltyPlayer;
		}

		@Override
		public void onClick(View v)
		{
			// The flags are checked in the order goal, assist, penalty; if all are false the type
			// stays INVALID.
			PlayerEventType playerType = PlayerEventType.INVALID;
			if (mIsGoalPlayer)
			{
				playerType = PlayerEventType.GoalPlayer;
			}
			else if (mIsAssistPlayer)
			{
				playerType = PlayerEventType.Assist1Player;
			}
			else if (mIsPenaltyPlayer)
			{
				playerType = PlayerEventType.PenaltyPlayer;
			}
			mEditHelper.showEditPlayer(playerType);
		}
	}

	/**
	 * Holds the four player choices; any slot may be null, and updateUI shows a prompt or a
	 * default text for empty slots.
	 */
	public static class SelectedPlayers
	{
		public SelectedPlayers(PlayerForSelectList selectedGoalPlayer, PlayerForSelectList selectedAssistPlayer, PlayerForSelectList selectedPenaltyPlayer, PlayerForSelectList selectedCardPlayer)
		{
			this.selectedGoalPlayer = selectedGoalPlayer;
			this.selectedAssistPlayer = selectedAssistPlayer;
			this.selectedPenaltyPlayer = selectedPenaltyPlayer;
			this.selectedCardPlayer = selectedCardPlayer;
		}

		public PlayerForSelectList selectedGoalPlayer;
		public PlayerForSelectList selectedAssistPlayer;
		public PlayerForSelectList selectedPenaltyPlayer;
		public PlayerForSelectList selectedCardPlayer;
	}

	/*				PRIVATE METHOD				*/

	private void setEventTexts()
	{
		// Chooses the headline and the comment hint from the event type. Types that set no
		// placeholder keep whatever mCommentPlaceholder already held, and updateUI swaps an empty
		// one for a generic hint. Unknown types get the fixed headline "Event".
		switch (HandballEREventType.GetValue((int) mEvent.HandballEREventTypeID))
		{
			case Goal:
				mEventText = getString(R.string.handball_goal_description, mSelectedTeam);
				if (mEvent.IsOwnGoal)
				{
					getString(R.string.default_own_goal_scored);
				}
				else if (mReport.HandballERGameStatusID == HandballERGameStatus.Penalties.getValue())
				{
					getString(R.string.default_goal_scored, selectedPlayers.selectedGoalPlayer);
				}
				else
				{
					if (selectedPlayers.selectedAssistPlayer != null)
					{
						getString(R.string.default_goal_scored_with_assist, selectedPlayers.selectedGoalPlayer, selectedPlayers.selectedAssistPlayer);
					}
					else
					{
						getString(R.string.default_goal_scored_without_assist, selectedPlayers.selectedGoalPlayer);
					}
				}

				mCommentPlaceholder = getString(R.string.default_goal_comment_description);

				break;
			case Penalty:
				mEventText = getString(R.string.handball_penalty_event_text, mSelectedTeam);
				mCommentPlaceholder = getString(R.string.handball_penalty_comment_description);
				break;

			case YellowCard:
				mEventText = getString(R.string.default_warning, mSelectedTeam);
				getString(R.string.default_receives_yellow_card, selectedPlayers.selectedCardPlayer);
				mCommentPlaceholder = getString(R.string.default_warning_comment_description);

				break;

			case RedCard:
				mEventText = getString(R.string.default_expulsion, mSelectedTeam);
				getString(R.string.default_receives_red_card, selectedPlayers.selectedCardPlayer);
				mCommentPlaceholder = getString(R.string.default_warning_comment_description);

				break;

			case Chance:
				mEventText = getString(R.string.default_chance, mSelectedTeam);
				getString(R.string.default_chance_description, mSelectedTeam);
				mCommentPlaceholder = getString(R.string.default_chance_comment_description);
				break;

			case Comment:
				mEventText = getString(R.string.default_comment);
				getString(R.string.default_comment_description, getMember().FullName);
				mCommentPlaceholder = getString(R.string.default_comment_comment_description);
				break;

			case FirstHalfStart:
				//no need for placeholder
				mEventText = getString(R.string.default_game_started);
				break;

			case FirstHalfEnd:
				mEventText = getString(R.string.default_halftime);
				getString(R.string.default_halftime_description, mReport.HomeTeamScore, mReport.AwayTeamScore);
				mCommentPlaceholder = getString(R.string.default_halftime_comment_description);
				break;

			case SecondHalfStart:
				mEventText = getString(R.string.default_second_half_has_started);
				break;

			case SecondHalfEnd:
				mEventText = getString(R.string.default_game_has_ended);
				mCommentPlaceholder = getString(R.string.default_game_end_comment_description);
				break;

			case OvertimeStart:
				mEventText = getString(R.string.default_overtime_started);
				break;

			case OvertimeEnd:
				mEventText = getString(R.string.default_overtime_ended);
				mCommentPlaceholder = getString(R.string.msg_add_overtime_end_notice);
				break;

			case PenaltiesStart:
				mEventText = getString(R.string.handball_penalties_started);
				break;

			case FinalWhistle:
				mEventText = getString(R.string.default_final_whistle);
				mCommentPlaceholder = getString(R.string.default_final_whistle_comment_description);
				break;
			case TimeOut:
				mEventText = getString(R.string.msg_time_out);
				mCommentPlaceholder = getString(R.string.msg_add_time_out_notice);
				break;
			default:
				// unknown
				mEventText = "Event";
		}
	}

	private void updateUI()
	{
		// Null means edit mode is still waiting for onResponse; views stay hidden and the loading
		// indicator is left as it is.
		if (selectedPlayers == null)
		{
			return;
		}

		mEventTextView.setText(mEventText);
		mLoadingIndicator.setVisibility(View.GONE);
		mClockView.setVisibility(View.VISIBLE);

		if(mFirstPlayerView!=null)
		{
			mFirstPlayerView.setVisibility(View.VISIBLE);
		}

		// The assist row shows only for goals that aren't own goals, so marking an own goal in
		// playerSelected hides it on the next refresh.
		if (mSecondPlayerView != null && !mEvent.IsOwnGoal)
		{
			mSecondPlayerView.setVisibility(View.VISIBLE);
		}
		else if(mSecondPlayerView!=null)
		{
			mSecondPlayerView.setVisibility(View.GONE);
		}

		mEditText.setVisibility(View.VISIBLE);

		mClockView.setDetailedText(TextFormattingHelper.formatGameClockTime(mEvent.GameClockSecond));

		// When isGoal is true, initializeSpecificViews has created both player rows, so neither is
		// null here.
		if (isGoal)
		{
			if (mEvent.IsOwnGoal)
			{
				mFirstPlayerView.setDetailedText(R.string.default_own_goal);
				//secondPlayerView has already been set to GONE in updateUI
			}
			else
			{
				if (selectedPlayers.selectedGoalPlayer != null)
				{
					mFirstPlayerView.setDetailedText(selectedPlayers.selectedGoalPlayer.toString());
				}
				else
				{
					mFirstPlayerView.setDetailedText(R.string.msg_please_select);
				}

				if (selectedPlayers != null && selectedPlayers.selectedAssistPlayer != null)
				{
					mSecondPlayerView.setDetailedText(selectedPlayers.selectedAssistPlayer.toString());
				}
				else
				{
					mSecondPlayerView.setDetailedText(R.string.default_assisted_by_none);
				}
			}
		}

		// A penalty with no player keeps the row's default label rather than showing a prompt.
		if (isPenalty)
		{
			if(selectedPlayers!=null)
			{
				if (selectedPlayers.selectedPenaltyPlayer != null)
				{
					mFirstPlayerView.setDetailedText(selectedPlayers.selectedPenaltyPlayer.toString());
				}
			}

		}

		// Both card types share the single player row and the card player slot.
		if (isYellowCard || isRedCard)
		{
			if (selectedPlayers.selectedCardPlayer == null)
			{
				mFirstPlayerView.setDetailedText(R.string.msg_please_select);
			}
			else
			{
				mFirstPlayerView.setDetailedText(selectedPlayers.selectedCardPlayer.toString());
			}
		}

		// Each refresh overwrites the EditText with mEvent.EventText.
		if (mEditText != null)
		{
			mEditText.setText(mEvent.EventText);
			// Example: a FirstHalfStart event sets no placeholder, so on a fresh fragment the
			// generic hint is used.
			if (TextUtils.isEmpty(mCommentPlaceholder))
			{
				mCommentPlaceholder = getString(R.string.msg_hint_write_new_notice);
			}
			mEditText.setHint(mCommentPlaceholder);
		}

	}


	/*				DEPENDENCIES				*/

	public interface HandballEREventFragmentEditHelperPlayerContainer
	{
		/**
		 * onResponse calls these on a host that implements the interface, passing the roster and
		 * team ID of the edited event for the player picker.
		 */
		void setSelectedPlayers(List<PlayerForSelectList> players);

		void setSelectedTeam(long teamID);

	}

	/*				INTERNAL VARIABLES			*/

	private HandballEventReportViewModel mReport;
	private HandballEREvent mEvent;

	private String mEventText;
	private String mCommentPlaceholder;
	private String mSelectedTeam;

	private SelectedPlayers selectedPlayers;
	private HandballPenaltyTypeForSelectList selectedPenaltyType;

	/**
	 * Static, so it is shared by all instances and outlives any single fragment.
	 */
	private static List<Long> mListOfSharableLiveTimelineItems;
			
	/**
	 * Set in initializeSpecificViews from the event type ID.
	 */
	private boolean isGoal;
	private boolean isPenalty;
	private boolean isRedCard;
	private boolean isYellowCard;
	private ZenberelListItemWithImage mFirstPlayerView;
	private ZenberelListItemWithImage mSecondPlayerView;
	/**
	 * Filled by the inject adapter; onCreate uses it in edit mode.
	 */
	@Inject
	DataManager mDataManager;
}
