/*
 * Abstract base for fragments that report game events. It inflates a layout chosen by the
 * subclass, wires the game clock, delete and section-change buttons, and builds action rows whose
 * clicks go to itemClicked. It also keeps the player and team staff lists that the response
 * listeners fill in. Prompt dialogs report back through onPositiveClicked and onNegativeClicked,
 * which pick their action by dialog tag. A Timer calls timerFireMethod once a second, and for test
 * games a nested helper drives the tooltip steps. The host activity must implement
 * EventReportFragmentOwner, and onAttach resolves the button colors before onCreateView disables
 * buttons with them.
 */
package com.zenberel.android.ui.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.interfaces.ActionRowClickHandler;
import com.zenberel.android.interfaces.IEREvent;
import com.zenberel.android.interfaces.IEventReport;
import com.zenberel.android.ui.activities.GameviewActivity;
import com.zenberel.android.ui.fragments.dialogs.PromptDialogFragment;
import com.zenberel.android.ui.fragments.eventreport.EventReportPlayerSelectFragment;
import com.zenberel.android.ui.fragments.eventreport.EventReportPlayerTeamStaffSelectFragment;
import com.zenberel.android.ui.fragments.eventreport.EventReportSetGameClockFragment;
import com.zenberel.android.ui.fragments.eventreport.EventReportStartFragment;
import com.zenberel.android.ui.fragments.eventreport.EventReportTeamSelectFragment;
import com.zenberel.android.ui.widget.GenericBaseAdapter;
import com.zenberel.android.ui.widget.IconTextView;
import com.zenberel.android.ui.widget.ZenberelListItemWithImage;
import com.zenberel.android.ui.widget.ZenberelShareToolbar;
import com.zenberel.android.utils.AndroidHelper;
import com.zenberel.android.utils.ErrorHelper;
import com.zenberel.android.utils.ToolTipHelper;
import com.zenberel.android.viewmodels.GameHeaderInfo;
import com.zenberel.android.viewmodels.PlayerForSelectList;
import com.zenberel.android.viewmodels.PlayersForGameSelectLists;
import com.zenberel.android.viewmodels.TeamStaffForGameSelectLists;
import com.zenberel.android.viewmodels.TeamStaffForSelectList;
import com.zenberel.android.viewmodels.androidspecifics.BaseEventReport;
import com.zenberel.android.R;

import it.sephiroth.android.library.tooltip.Tooltip;

import java.security.InvalidParameterException;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

import uk.co.deanwild.materialshowcaseview.IShowcaseListener;

public abstract class BaseEventReportFragment extends ZenberelBaseFragment implements ActionRowClickHandler,
																					   BaseEREventFragment.EREventFragmentEditHelper,
																					   PromptDialogFragment.PromptDialogListener,
																					   EventReportPlayerSelectFragment.PlayerSelectedListener,
																					   EventReportPlayerTeamStaffSelectFragment.PlayerTeamStaffSelectedListener,
																					   EventReportSetGameClockFragment.ClockSetListener,
																					   EventReportTeamSelectFragment.TeamSelectedListener {
	/**
	 * Assigned directly by BaseEventReportFragment$$InjectAdapter.injectMembers, so it cannot be
	 * private; it is null until injection runs.
	 */
	@Inject
	protected DataManager		mDataManager;
	/**
	 * Also assigned directly by the inject adapter. It is used by the share toolbar and for the
	 * reporter thumbnails in showOthersReportingDialog.
	 */
	@Inject
	ImageLoader					mImageLoader;
	Button						mGameTime;
	Button						mGameReportDelete;
	Button						mGameSectionChange;
	/**
	 * Non-null only while a dialog opened by showProgressDialog is still showing;
	 * hideProgressDialog dismisses it and resets it to null.
	 */
	ProgressDialog mProgressDialog;

	GameHeaderInfo				mGameHeaderInfo;
	/**
	 * Handed to EventReportStartFragment when the user confirms either the create-report listener
	 * or the OTHER_MEMBERS_HAVE_REPORTS_PROMPT.
	 */
	IEventReport				newEventReport;
	public EventReportStartFragment	startFragment;

	public List<Long> mListOfSharableLiveTimelineItems;

	protected ViewGroup	mRootView;

	private LayoutInflater mLayoutInflater;
	private LinearLayout mReportingEvents;
	ZenberelShareToolbar zenberelShareToolbar;
	EventReportFragmentOwner mActivity;

	/**
	 * Null whenever no clock timer is running; startTimer and stopTimer use that null as their
	 * on/off state.
	 */
	Timer		mTimer;
	/**
	 * Both stay 0 until onAttach resolves them, so enable(Button) and disable(Button) must not run
	 * before attach.
	 */
	private int									enabledColor, disabledColor;

	/**
	 * Filled only by mTeamStaffListener on success. They stay null until a response arrives and
	 * keep their old values after an error.
	 */
	List<TeamStaffForSelectList> homeTeamTeamStaff, awayTeamTeamStaff, selectedTeamStaff;
	/**
	 * Filled only by mPlayersListener on success, and null until then.
	 */
	public List<PlayerForSelectList>			homeTeamPlayers, awayTeamPlayers;
	List<PlayerForSelectList>					selectedPlayers;

	protected abstract void fillEventItemAndPerformAction(final IEREvent event);

	public abstract void onFinished(IEREvent event);

	/**
	 * The returned layout must contain every id looked up in initializeViews, since those views
	 * are used without a null check.
	 */
	protected abstract int getReportingLayout();

	/**
	 * Called from UpdateGameClockTask on the Timer's own background thread, not the UI thread, so
	 * implementations must post any view changes to the main thread.
	 */
	protected abstract void timerFireMethod();

	protected abstract void showSetGameClockFragment();

	protected abstract void insertNewEventReport();

	protected abstract void gameSectionChangeClicked();

	protected abstract void deleteEventReport();

	public abstract void showGoalToolTip(int delay);

	public abstract void setReport(BaseEventReport auxReport);

	public abstract void clearEditFragment();

	public abstract void insertAndStartReport(final IEventReport report);

	/**
	 * Read by showNextTestGameStep to tell the test-game tooltip which team scored.
	 */
	boolean							homeTeamSelected;
	long							selectedTeamID;
	String							selectedTeamName;
	ToolTipHelper					mToolTipHelper;

	/**
	 * Stays false when the fragment has no arguments bundle.
	 */
	boolean							mIsTestGame;
	EventReportTestGameHelper mEventReportTestGameHelper;


	/**
	 * Callbacks the host activity must provide; onAttach fails fast if the activity does not
	 * implement them.
	 */
	public interface EventReportFragmentOwner {
		void showEventReportGameClockTime(final String formattedGameTime, boolean isPaused, final boolean isClockVisible);

		void showReportFragment(final Fragment fragment);

		void updateEventReport();

		void cancelEventReport();

		void onFragmentStart();

		void showEditFragment(BaseEREventFragment fragment);

		void popToRootReportingFragment();

		void showEventReportSideBar();

		void hideEventReportSideBar();
	}

	public interface EventReportWithGameHeader {
		void setGameHeaderInfo(final GameHeaderInfo headerinfo);
	}

	@Override
	public void onCreate(
			Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle arguments = getArguments();
		if (arguments != null) {
			// A missing GAME_HEADER_INFO key leaves mGameHeaderInfo null, and a missing
			// IS_TEST_GAME key reads as false.
			mGameHeaderInfo = arguments.getParcelable("GAME_HEADER_INFO");
			mIsTestGame = arguments.getBoolean("IS_TEST_GAME");
		}
		// The tooltip helpers exist only for test games; in a normal game both fields stay null.
		if (mIsTestGame) {
			mToolTipHelper = new ToolTipHelper(getActivity());
			mEventReportTestGameHelper = new EventReportTestGameHelper(mToolTipHelper);
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			mActivity = (EventReportFragmentOwner)activity;
		}
		catch (ClassCastException e) {
			// Rethrown with a message that names the interface the activity lacks, instead of the
			// bare cast failure.
			throw new ClassCastException(activity.toString() + " must be of type " + EventReportFragmentOwner.class.getSimpleName());
		}
		// Resolved here because onAttach runs before onCreateView, where initializeViews already
		// calls disable(Button) with these colors.
		enabledColor = ContextCompat.getColor(getContext(), R.color.black);
		disabledColor = ContextCompat.getColor(getContext(), R.color.disabledTextColor);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment framework adds the returned view to the
		// container itself.
		mRootView = (ViewGroup)inflater.inflate(getReportingLayout(), container, false);
		zenberelShareToolbar = (ZenberelShareToolbar)mRootView.findViewById(R.id.event_reporting_sharing_toolbar);
		// A normal game initializes the share toolbar, and a test game hides it instead. A layout
		// without the toolbar skips both branches.
		if (zenberelShareToolbar != null && !mIsTestGame) {
			zenberelShareToolbar.init(getContext(), mDataManager, mImageLoader);
		}
		else if(mIsTestGame && zenberelShareToolbar != null){
			zenberelShareToolbar.setVisibility(View.GONE);
		}
		// Kept so that makeActionRow, makeActionRowDouble and showOthersReportingDialog can
		// inflate views later.
		mLayoutInflater = inflater;
		initializeViews();
		return mRootView;
	}

	@Override
	public void onStart() {
		super.onStart();
		// mActivity is already set, because onAttach always runs before onStart.
		mActivity.onFragmentStart();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Dismisses any progress dialog still open so it does not outlive the fragment.
		hideProgressDialog();
	}

	final ResponseListener<PlayersForGameSelectLists>	mPlayersListener		= new ResponseListener<PlayersForGameSelectLists>
																						() {
																					@Override
																					public void onResponse(
																							final PlayersForGameSelectLists response) {
																						// The request is deregistered on both success and
																						// error. On error the player lists keep whatever
																						// they held before.
																						removeOngoingRequestForListener(this);
																						homeTeamPlayers = response.HomeTeamPlayers;
																						awayTeamPlayers = response.AwayTeamPlayers;
																					}

																					@Override
																					public void onErrorResponse(
																							final VolleyError error) {
																						removeOngoingRequestForListener(this);
																					}
																				};

	final ResponseListener<TeamStaffForGameSelectLists>	mTeamStaffListener		= new ResponseListener<TeamStaffForGameSelectLists>
																						() {
																						 @Override
																						 public void onResponse(
																								 final TeamStaffForGameSelectLists response) {
																							 removeOngoingRequestForListener(this);
																							 homeTeamTeamStaff = response.HomeTeamTeamStaff;
																							 awayTeamTeamStaff = response.AwayTeamTeamStaff;
																						 }

																						 @Override
																						 public void onErrorResponse(
																								 final VolleyError error) {
																							 removeOngoingRequestForListener(this);
																						 }
																					 };

	final ResponseListener<Boolean> mDeleteEventReportListener		= new ResponseListener<Boolean>
																						() {
																						 @Override
																						 public void onResponse(
																								 final Boolean response) {
																							 // The progress dialog closes on either outcome.
																							 // Success makes the owner cancel the report screen,
																							 // and failure shows an error and leaves the user
																							 // here.
																							 hideProgressDialog();
																							 mActivity.cancelEventReport();
																						 }

																						 @Override
																						 public void onErrorResponse(
																								 final VolleyError error) {
																							 hideProgressDialog();
																							 ErrorHelper.defaultDataFetchFailed(getActivity(), error);
																						 }
																					 };

	private final View.OnClickListener gameTimeClickHandler = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			showSetGameClockFragment();
		}
	};

	private final View.OnClickListener gameReportDeleteHandler = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Bundle args = new Bundle();
			// The tag passed to show below is the one onPositiveClicked matches to start the
			// delete.
			DialogFragment dialog = PromptDialogFragment.make(args, R.string.delete_event_report, R.string.delete_event_report_details, R.string.delete, R.string.cancel);
			// Makes this fragment the dialog's target, so the prompt reports back through this
			// fragment's PromptDialogListener methods.
			dialog.setTargetFragment(BaseEventReportFragment.this, 0);

			dialog.show(getActivity().getSupportFragmentManager(), "DELETE_EVENT_REPORT_PROMPT");
		}
	};

	private final View.OnClickListener gameSectionChangeHandler = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			gameSectionChangeClicked();
		}
	};

	private final DialogInterface.OnClickListener mCreateReportListener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(
				final DialogInterface dialog, final int which) {
			startFragment = EventReportStartFragment.makeFragment(mGameHeaderInfo, newEventReport, false);
			mActivity.showReportFragment(startFragment);
		}
	};

	private final DialogInterface.OnClickListener mCancelReportCreationListener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(
				final DialogInterface dialog, final int which) {
			mActivity.cancelEventReport();
		}
	};

	/**
	 * Tags with no matching case, such as FINAL_WHISTLE, do nothing here.
	 */
	@Override public void onPositiveClicked(
			final String tag, final Bundle payload) {
		switch (tag) {
			case "EVENT_REPORT_PROMPT": {
				insertNewEventReport();
				break;
			}
			case "DELETE_EVENT_REPORT_PROMPT": {
				// The progress dialog is opened before the delete starts;
				// mDeleteEventReportListener closes it on either outcome.
				showProgressDialog(getString(R.string.deleting_event_report));
				deleteEventReport();
				break;
			}
			case "OTHER_MEMBERS_HAVE_REPORTS_PROMPT": {
				startFragment = EventReportStartFragment.makeFragment(mGameHeaderInfo, newEventReport, false);
				mActivity.showReportFragment(startFragment);
				break;
			}
		}
	}

	/**
	 * DELETE_EVENT_REPORT_PROMPT has no case here, so declining a delete only closes the prompt.
	 */
	@Override public void onNegativeClicked(
			final String tag, final Bundle payload) {
		switch (tag) {
			case "EVENT_REPORT_PROMPT": {
				mActivity.cancelEventReport();
				break;
			}
			case "OTHER_MEMBERS_HAVE_REPORTS_PROMPT": {
				mActivity.cancelEventReport();
				break;
			}
		}
	}

	void showFinalWhistleDialog(){
		// This prompt has no arguments bundle, and its FINAL_WHISTLE tag matches no case in this
		// class's dialog callbacks.
		DialogFragment dialog = PromptDialogFragment.make(null, R.string.event_reporting_report_final_whistle, R.string.end_report_content, R.string.yes, R.string.no);
		dialog.setTargetFragment(this, 0);
		dialog.show(getActivity().getSupportFragmentManager(), "FINAL_WHISTLE");
	}

	void showNextTestGameStep() {
		if(mIsTestGame) {
			GameviewActivity gameviewActivity = AndroidHelper.checkInstanceOfGameViewActivity(getActivity());
			if (gameviewActivity != null) {
				// Only at test step 5 does the goal response tooltip appear, using the team stored
				// in homeTeamSelected.
				if (gameviewActivity.mTestStep == 5L) {
					gameviewActivity.mTestGameToolTipHelper.showTeamGoalResponse(homeTeamSelected);
				}
			}
		}
	}

	/**
	 * A non-static inner class, so it works through the outer fragment's getActivity, getString
	 * and mGameSectionChange.
	 */
	public class EventReportTestGameHelper {

		private final ToolTipHelper mToolTipHelper;

		EventReportTestGameHelper(ToolTipHelper toolTipHelper) {
			mToolTipHelper = toolTipHelper;
		}

		/**
		 * Clicks are switched back on first, undoing showStartTheGameTooltip. The showcase, the
		 * tooltip and the step change to 4 happen only if the activity implements
		 * IShowcaseListener; otherwise nothing else is done.
		 */
		void showHereYouStartTheGameTooltip() {

			AndroidHelper.enableClicksForActivity(getActivity());
			FragmentActivity activity = getActivity();
			if (activity instanceof IShowcaseListener) {
				IShowcaseListener listener = (IShowcaseListener)activity;
				mToolTipHelper.makeSingleMaterialShowcaseViewWithListener(mGameSectionChange, 0, false, 0, listener);
				mToolTipHelper.makeToolTipAndShowIt(mGameSectionChange, getString(R.string.test_game_start_report_tooltip), Tooltip.Gravity.BOTTOM, 0, 0, Tooltip.ClosePolicy.TOUCH_NONE);
				GameviewActivity gameviewActivity = AndroidHelper.checkInstanceOfGameViewActivity(getActivity());
				if (gameviewActivity != null) {
					gameviewActivity.mTestStep = 4L;
				}
			}
		}

		/**
		 * Blocks clicks, then after 2000 ms shows the start tooltip through a new helper that
		 * shares the same ToolTipHelper. mIsTestGame is checked again when the delay ends. The
		 * no-argument Handler uses the calling thread's looper, so this must be called on a looper
		 * thread such as the main thread.
		 */
		void showStartTheGameTooltip() {
			AndroidHelper.disableClicksForActivity(getActivity());
			new Handler().postDelayed(new Runnable() {
				public void run() {
					if(mIsTestGame) {
						EventReportTestGameHelper eventReportTestGameHelper = new EventReportTestGameHelper(mToolTipHelper);
						eventReportTestGameHelper.showHereYouStartTheGameTooltip();
					}
				}
			}, 2000);
		}
	}

	/**
	 * The clock and section-change buttons start disabled until a subclass enables them; the
	 * delete button stays enabled.
	 */
	void initializeViews() {
		mGameTime = (Button)mRootView.findViewById(R.id.event_reporting_gameclock_time);
		mGameTime.setOnClickListener(gameTimeClickHandler);
		TextView periodOfPlay = (TextView)mRootView.findViewById(R.id.event_reporting_gameclock_period);
		mGameReportDelete = (Button)mRootView.findViewById(R.id.event_reporting_gameclock_delete);
		mGameReportDelete.setOnClickListener(gameReportDeleteHandler);
		mGameSectionChange = (Button)mRootView.findViewById(R.id.event_reporting_gameclock_done);
		mGameSectionChange.setOnClickListener(gameSectionChangeHandler);
		mReportingEvents = (LinearLayout)mRootView.findViewById(R.id.event_reporting_events);
		disable(mGameTime);
		disable(mGameSectionChange);
	}

	void stopTimer() {
		if (mTimer != null) {
			// A cancelled Timer cannot schedule new tasks, so the reference is cleared and
			// startTimer builds a fresh one.
			mTimer.cancel();
			mTimer = null;
		}
	}

	void startTimer() {
		// The null check keeps at most one timer running. The first tick comes after 1000 ms and
		// later ticks follow every 1000 ms at a fixed rate.
		if (mTimer == null) {
			mTimer = new Timer();
			UpdateGameClockTask updateGameClockTask = new UpdateGameClockTask();
			mTimer.scheduleAtFixedRate(updateGameClockTask, 1000L, 1000L);
		}
	}

	private class UpdateGameClockTask extends TimerTask {
		public void run() {
			timerFireMethod();
		}
	}

	/**
	 * These overloads accept null so callers can pass rows or buttons that a given layout does not
	 * have.
	 */
	void enable(ActionRowHolder arh) {
		if (arh != null) {
			arh.enable();
		}
	}

	void disable(ActionRowHolder arh) {
		if (arh != null) {
			arh.disable();
		}
	}

	void enable(ActionRowHolderDouble arhd) {
		if (arhd != null) {
			arhd.enable();
		}
	}

	void disable(ActionRowHolderDouble arhd) {
		if (arhd != null) {
			arhd.disable();
		}
	}

	void enable(Button button) {
		if (button != null) {
			button.setEnabled(true);
			button.setTextColor(enabledColor);
		}
	}

	void disable(Button button) {
		if (button != null) {
			button.setEnabled(false);
			button.setTextColor(disabledColor);
		}
	}

	/**
	 * Unlike enable and disable, show and hide do not check for null.
	 */
	void show(Button button) {
		button.setVisibility(View.VISIBLE);
	}

	void hide(Button button) {
		button.setVisibility(View.GONE);
	}

	/**
	 * Example: ("Lions", "U12") gives "Lions U12", and ("Lions", "") gives "Lions " trimmed to
	 * "Lions".
	 */
	String getWidthAdjustedFullTeamName(String teamName, String divisionName) {
		return String.format("%s %s", teamName, divisionName).trim();
	}

	ActionRowHolder makeActionRow(String title, int detailsID, long eventTypeID) {
		// Inflated against mReportingEvents for its layout params without being attached, then
		// added by hand, so rows appear in the order of the calls.
		View itemView = mLayoutInflater.inflate(R.layout.list_item_event_reporting, mReportingEvents, false);
		mReportingEvents.addView(itemView);
		return new ActionRowHolder(itemView, title, getString(detailsID), eventTypeID, this);
	}

	ActionRowHolderDouble makeActionRowDouble(String title, int detailsID,
			long eventTypeID) {
		View itemView = mLayoutInflater.inflate(R.layout.list_item_event_reporting_double, mReportingEvents, false);
		mReportingEvents.addView(itemView);
		return new ActionRowHolderDouble(itemView, title, getString(detailsID), eventTypeID, this);
	}

	/**
	 * Lists the other active reporters in a prompt. Yes opens the start fragment and No cancels
	 * the report, both through the OTHER_MEMBERS_HAVE_REPORTS_PROMPT cases.
	 */
	void showOthersReportingDialog(BaseEventReport[] otherReports) {
		View othersReportingListView = mLayoutInflater.inflate(R.layout.girthy_list_view, null);
		((TextView)othersReportingListView.findViewById(R.id.girthy_list_view_header_text)).setText(R.string.users_are_reporting);
		GenericBaseAdapter adapter = new GenericBaseAdapter<BaseEventReport>() {
			// Every row is disabled, so the list only displays and cannot be tapped.
			@Override public boolean isEnabled(
					final int position) {
				return false;
			}
		};
		adapter.setItems(Arrays.asList(otherReports));
		adapter.setViewProvider(new GenericBaseAdapter.ViewProvider<BaseEventReport>() {
			@Override public View viewForItem(
					final View convertView, final ViewGroup parent, final BaseEventReport item) {
				// Assumes every recycled view came from this provider, so it is a
				// ZenberelListItemWithImage.
				ZenberelListItemWithImage resultView = (ZenberelListItemWithImage)convertView;
				if (resultView == null) {
					resultView = new ZenberelListItemWithImage(getActivity());
				}
				// Recycled views must be refilled with the current item
				resultView.setText(item.ReporterName);
				resultView.setDetailedText(item.ReporterTeamConnection);
				resultView.setImageUrl(item.ReporterThumbnailURL, mImageLoader);
				return resultView;
			}
		});
		((ListView)othersReportingListView.findViewById(R.id.girthy_list_view_content_listview)).setAdapter(adapter);
		// The same string resource is passed for both the title and the message.
		PromptDialogFragment dialog = PromptDialogFragment.make(new Bundle(), R.string.active_reports_dialog_title,R.string.active_reports_dialog_title, R.string.yes, R.string.no);
		dialog.setView(othersReportingListView);
		dialog.setTargetFragment(this, 0);
		dialog.show(getActivity().getSupportFragmentManager(), "OTHER_MEMBERS_HAVE_REPORTS_PROMPT");
	}

	void showToast(String message, int duration) {
		// Skips the toast when the fragment is no longer attached, for example when an async
		// response arrives after it is gone.
		if(getActivity() != null) {
			Toast.makeText(getActivity(), message, duration).show();
		}
	}

	void showProgressDialog(String message) {
		// The title is empty and the progress is indeterminate; the new dialog replaces whatever
		// mProgressDialog held before.
		mProgressDialog = ProgressDialog.show(getActivity(), "", message, true);
	}

	void hideProgressDialog() {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
	}

	/**
	 * Wraps one inflated single-button event row. A tap reports the row's event type with false as
	 * the second argument.
	 */
	class ActionRowHolder {
		final long	eventTypeID;
		View			mButtonView;
		private final ViewGroup					mRootView;

		ActionRowHolder(View rootView, String title, String details, final long eventType, final ActionRowClickHandler clickHandler) {
			mRootView = (ViewGroup) rootView;
			// Rejects any view whose root id is not the event-row root, before any child lookups
			// run.
			if (mRootView.getId() != R.id.list_item_event_reporting_root) {
				throw new InvalidParameterException(
						"ActionRowHolder must be initialized with a view of type R.layout.list_item_event_reporting_item");
			}
			this.eventTypeID = eventType;

			TextView titleView = (TextView)mRootView.findViewById(R.id.list_item_event_reporting_title);
			titleView.setText(title);
			TextView detailsView = (TextView)mRootView.findViewById(R.id.list_item_event_reporting_details);
			detailsView.setText(details);

			mButtonView = mRootView.findViewById(R.id.list_item_event_reporting_button);
			mButtonView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					clickHandler.itemClicked(eventType, false);
				}
			});
		}

		public ActionRowHolder enable() {
			mButtonView.setEnabled(true);
			return this;
		}

		public ActionRowHolder disable() {
			mButtonView.setEnabled(false);
			return this;
		}
	}

	class ActionRowHolderDouble {
		final long	eventTypeID;
		private final ViewGroup					mRootView;
		private View							mLeftButtonView;
		private View							mRightButtonView;
		/**
		 * Remembers the highlighted side so enable can restore it after disable has greyed the
		 * titles.
		 */
		private boolean							wasLastInverted = false;

		ActionRowHolderDouble(View rootView, String title, String details, final long eventType, final ActionRowClickHandler clickHandler) {
			mRootView = (ViewGroup) rootView;
			if (mRootView.getId() != R.id.list_item_event_reporting_root) {
				throw new InvalidParameterException(
						"ActionRowHolder must be initialized with a view of type R.layout.list_item_event_reporting_item");
			}
			this.eventTypeID = eventType;
			TextView leftTitleView = (TextView)mRootView.findViewById(R.id.list_item_event_reporting_left_title);
			TextView rightTitleView = (TextView)mRootView.findViewById(R.id.list_item_event_reporting_right_title);
			leftTitleView.setText(title);
			rightTitleView.setText(title);
			TextView detailsView = (TextView)mRootView.findViewById(R.id.list_item_event_reporting_details);
			detailsView.setText(details);

			mLeftButtonView = mRootView.findViewById(R.id.list_item_event_reporting_left_item);
			mRightButtonView = mRootView.findViewById(R.id.list_item_event_reporting_right_item);
			mLeftButtonView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					clickHandler.itemClicked(eventType, false);
				}
			});
			mRightButtonView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					clickHandler.itemClicked(eventType, true);
				}
			});
		}

		public ActionRowHolderDouble enable() {
			mLeftButtonView.setEnabled(true);
			mRightButtonView.setEnabled(true);
			((TextView)mRootView.findViewById(R.id.list_item_event_reporting_details)).setTextColor(Color.BLACK);
			// Reapplies the remembered side so the title colors that disable set to light grey
			// become white and black again.
			invertSides(wasLastInverted);
			return this;
		}

		public ActionRowHolderDouble disable() {
			mLeftButtonView.setEnabled(false);
			mRightButtonView.setEnabled(false);
			((TextView)mRootView.findViewById(R.id.list_item_event_reporting_details)).setTextColor(Color.LTGRAY);
			((IconTextView)mLeftButtonView.findViewById(R.id.list_item_event_reporting_left_title)).setTextColor(Color.LTGRAY);
			((IconTextView)mRightButtonView.findViewById(R.id.list_item_event_reporting_right_title)).setTextColor(Color.LTGRAY);
			return this;
		}

		/**
		 * With true the left side gets the highlight background and a black title while the right
		 * title turns white; false does the mirror image. If the buttons are disabled, disable
		 * runs again so the grey colors win over the ones just set.
		 */
		void invertSides(boolean invert) {
			wasLastInverted = invert;
			if (wasLastInverted) {
				((IconTextView)mRightButtonView.findViewById(R.id.list_item_event_reporting_right_title)).setTextColor(
						Color.WHITE);
				((IconTextView)mLeftButtonView.findViewById(R.id.list_item_event_reporting_left_title)).setTextColor(Color.BLACK);
				mLeftButtonView.setBackgroundResource(R.drawable.layered_list_item_white_export_highlight);
				mRightButtonView.setBackgroundResource(R.drawable.layered_list_item_white_export);
			} else {
				((IconTextView)mLeftButtonView.findViewById(R.id.list_item_event_reporting_left_title)).setTextColor(Color.WHITE);
				((IconTextView)mRightButtonView.findViewById(R.id.list_item_event_reporting_right_title)).setTextColor(Color.BLACK);
				mRightButtonView.setBackgroundResource(R.drawable.layered_list_item_white_export_highlight);
				mLeftButtonView.setBackgroundResource(R.drawable.layered_list_item_white_export);
			}

			if (!mRightButtonView.isEnabled()) {
				disable();
			}
		}

		/**
		 * Mirrors only the two title views. Repeated calls keep the scale at -1 rather than
		 * undoing the flip.
		 */
		public void flipHorizontal() {
			if(mRightButtonView != null && mLeftButtonView != null) {
				mRightButtonView.findViewById(R.id.list_item_event_reporting_right_title).setScaleX(-1f);
				mLeftButtonView.findViewById(R.id.list_item_event_reporting_left_title).setScaleX(-1f);
			}
		}
	}
}
