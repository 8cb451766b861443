/*
 * Shows one futsal event report event for creating or editing, and collects its game clock,
 * players and comment. makeFragment packs every input into the argument Bundle. In create mode
 * onCreate rebuilds selectedPlayers from those arguments. In edit mode it asks DataManager for the
 * event, and onResponse later replaces mEvent, mReport, mSelectedTeam and selectedPlayers.
 * initializeSpecificViews adds the player rows the event type needs, and updateUI redraws
 * everything from mEvent and selectedPlayers but does nothing while selectedPlayers is still null.
 * clockSet and playerSelected write picker results into mEvent and redraw, and finish copies the
 * comment into mEvent and passes it to mHelper.onFinished.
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
import com.zenberel.android.enums.FutsalEREventType;
import com.zenberel.android.enums.FutsalERGameStatus;
import com.zenberel.android.enums.PlayerEventType;
import com.zenberel.android.models.FutsalEREvent;
import com.zenberel.android.ui.fragments.eventreport.EventReportPlayerSelectFragment;
import com.zenberel.android.ui.fragments.eventreport.EventReportSetGameClockFragment;
import com.zenberel.android.ui.widget.ZenberelListItemWithImage;
import com.zenberel.android.utils.ErrorHelper;
import com.zenberel.android.utils.IconHelper;
import com.zenberel.android.utils.TextFormattingHelper;
import com.zenberel.android.viewmodels.GameHeaderInfo;
import com.zenberel.android.viewmodels.PlayerForSelectList;
import com.zenberel.android.viewmodels.futsal.FutsalEREventForEdit;
import com.zenberel.android.viewmodels.futsal.FutsalEventReportViewModel;

import java.util.List;

import javax.inject.Inject;

/**
 * Event report event fragment. Can create/update any of the event types. Either creating mode or update mode is set as a fragment argument.
 */
public class FutsalEREventFragment extends BaseEREventFragment implements ResponseListener<FutsalEREventForEdit>, EventReportPlayerSelectFragment.PlayerSelectedListener, EventReportSetGameClockFragment.ClockSetListener {

    /**
     * Heading built by setEventTexts for the event type and written to mEventTextView on each
     * updateUI.
     */
    private String mEventText;

    private String mSelectedTeam; //The team selected for this event.
    private FutsalEREvent mEvent; //The event that was either passed in for edit, or created

    /**
     * Stays null until onCreate (create mode) or onResponse (edit mode) fills it, and updateUI
     * uses that null as its "data not ready" signal.
     */
    private SelectedPlayers selectedPlayers;
    /**
     * Static, so it is shared by every instance of this fragment and outlives any one of them;
     * makeFragment replaces it only when given a non-null list.
     */
    private static List<Long> mListOfSharableLiveTimelineItems;
    /**
     * Must already be injected when onCreate runs in edit mode, because onCreate calls it there.
     */
    @Inject
    DataManager mDataManager;

    /**
     * These type flags are set once in initializeSpecificViews from mEvent.FutsalEREventTypeID;
     * they decide which player rows exist and which texts updateUI writes into them.
     */
    private boolean isGoal;
    private boolean isSubstitution;
    private boolean isYellowCard;
    private boolean isRedCard;
    /**
     * Set by setEventTexts for the types that have a custom hint; when it is still null or empty,
     * updateUI falls back to the generic add-comment placeholder.
     */
    private String mCommentPlaceholder;
    private FutsalEventReportViewModel mReport;
    /**
     * First player row (scorer, player coming on, or carded player), created only for goals,
     * substitutions and cards; null for all other types.
     */
    private ZenberelListItemWithImage mFirstPlayerView;
    /**
     * Second player row (assist or player going off), created only for goals and substitutions.
     */
    private ZenberelListItemWithImage mSecondPlayerView;

    /**
     * Create a new instance of the fragment and fill the args bundle with the passed in params
     * @param gameHeaderInfo - game header info to display in the header
     * @param report - the event report the event belongs to
     * @param event - the event that was created
     * @param selectedTeam - the selected team
     * @param selectedPlayers - the selected players
     * @param isEditMode - If edit mode, the event is fetched for edit when the fragment is created.
     * @param listOfSharableLiveTimelineItems List<Long> - stored for the fragment when not null.
     * @return Instance of this fragment
     */
    public static FutsalEREventFragment makeFragment(GameHeaderInfo gameHeaderInfo, FutsalEventReportViewModel report, FutsalEREvent event, String selectedTeam, SelectedPlayers selectedPlayers, boolean isEditMode, List<Long> listOfSharableLiveTimelineItems) {
        // A null list leaves the static list from an earlier call untouched instead of clearing
        // it.
        if (listOfSharableLiveTimelineItems != null) {
            mListOfSharableLiveTimelineItems = listOfSharableLiveTimelineItems;
        }
        FutsalEREventFragment f = new FutsalEREventFragment();
        Bundle args = new Bundle();
        args.putParcelable("GAME_HEADER_INFO", gameHeaderInfo);
        args.putSerializable("REPORT", report);
        args.putSerializable("EVENT", event);
        args.putString("SELECTED_TEAM", selectedTeam);
        // When no players are passed, the player keys are left out; onCreate then reads each one
        // as null and builds a SelectedPlayers whose fields are all null.
        if (selectedPlayers != null) {
            args.putParcelable("GOAL_PLAYER", selectedPlayers.selectedGoalPlayer);
            args.putParcelable("ASSIST_PLAYER", selectedPlayers.selectedAssistPlayer);
            args.putParcelable("PLAYER_IN", selectedPlayers.selectedPlayerIn);
            args.putParcelable("PLAYER_OUT", selectedPlayers.selectedPlayerOut);
            args.putParcelable("CARD_PLAYER", selectedPlayers.selectedCardPlayer);
        }


        // onCreate uses this flag to choose between fetching the event from the server and using
        // the players passed here.
        args.putBoolean("IS_EDIT_MODE", isEditMode);

        f.setArguments(args);
        return f;
    }

    /**
     * The host activity must implement both helper interfaces. The first cast fails with a message
     * naming EREventFragmentEditHelper, while the second throws a plain ClassCastException.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            mEditHelper = (EREventFragmentEditHelper) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must be of type " + EREventFragmentEditHelper.class.getSimpleName());
        }
        mHelper = (EREventFragmentHelper) getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments nothing is read, so mEvent and mReport stay null and later calls that
        // read them would fail.
        Bundle args = getArguments();
        if (args != null) {
            mReport = (FutsalEventReportViewModel) args.getSerializable("REPORT");
            mEvent = (FutsalEREvent) args.getSerializable("EVENT");
            mSelectedTeam = args.getString("SELECTED_TEAM");

            //If edit mode, fetch the data first (because the "selectedPlayers" is never set).
            if (args.getBoolean("IS_EDIT_MODE")) {
                // Only mEvent's ID is used here. The result arrives in onResponse or
                // onErrorResponse, and onResponse replaces mEvent, mReport and mSelectedTeam with
                // the server copy.
                mDataManager.getFutsalEREventForEdit(mEvent.FutsalEREventID, this);
            } else {
                PlayerForSelectList playerGoal = args.getParcelable("GOAL_PLAYER");
                PlayerForSelectList selectedAssistPlayer = args.getParcelable("ASSIST_PLAYER");
                PlayerForSelectList selectedPlayerIn = args.getParcelable("PLAYER_IN");
                PlayerForSelectList selectedPlayerOut = args.getParcelable("PLAYER_OUT");
                PlayerForSelectList selectedCardPlayer = args.getParcelable("CARD_PLAYER");
                // Create mode: any player key missing from the arguments comes back null, so the
                // matching slot shows as not selected.
                selectedPlayers = new FutsalEREventFragment.SelectedPlayers(playerGoal, selectedAssistPlayer, selectedPlayerIn, selectedPlayerOut, selectedCardPlayer);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class builds the shared views; this fragment's extra rows come from
        // initializeSpecificViews.
        View ret = super.onCreateView(inflater, container, savedInstanceState);
        // Only create mode has selectedPlayers ready at this point; in edit mode onResponse fills
        // the texts and draws the UI once the fetch returns.
        if (selectedPlayers != null) {
            setEventTexts();
            updateUI();
        }
        return ret;
    }

    /**
     * Clock set listener
     */
    @Override
    public void clockSet(long gameClockSeconds) {
        // Stores the picked clock on the event, which is the value finish later hands on, then
        // redraws the clock row.
        mEvent.GameClockSecond = gameClockSeconds;
        updateUI();
    }

    @Override
    public void playerSelected(PlayerForSelectList player, boolean isOwnGoal, PlayerEventType playerEventType, List<Long> previouslySelectedEventList) {
        // Chooses how to store the picked player from the event's own type, not from the row that
        // was clicked, so both card types share one slot and types without player rows only
        // trigger a redraw.
        switch (FutsalEREventType.GetValue((int)mEvent.FutsalEREventTypeID)) {

            case Goal:
                // The own-goal choice takes precedence over playerEventType: it clears the chosen
                // scorer, and updateUI then hides the assist row.
                if (isOwnGoal) {
                        mEvent.IsOwnGoal = true;
                        //Selecting own goal, clear the selected player!!!
                        selectedPlayers.selectedGoalPlayer = null;
                    } else if (playerEventType == PlayerEventType.GoalPlayer) {
                        mEvent.IsOwnGoal = false;
                        selectedPlayers.selectedGoalPlayer = player;
                        mEvent.GoalPlayerID = player.PlayerID;
                    } else if (playerEventType == PlayerEventType.Assist1Player) {
                        mEvent.IsOwnGoal = false;
                        selectedPlayers.selectedAssistPlayer = player;
                        mEvent.AssistPlayerID = player.PlayerID;
                    }
                    break;
                // Each substitution slot updates both the displayed player and the matching ID on
                // mEvent, and leaves the other slot as it was.
                case Substitution:
                    if (playerEventType == PlayerEventType.SubInPlayer) {
                        selectedPlayers.selectedPlayerIn = player;
                        mEvent.SubInPlayerID = player.PlayerID;
                    } else if (playerEventType == PlayerEventType.SubOutPlayer) {
                        selectedPlayers.selectedPlayerOut = player;
                        mEvent.SubOutPlayerID = player.PlayerID;
                    }
                    break;
                // Yellow and red cards use the single card slot whatever playerEventType was
                // passed.
                case YellowCard:
                case RedCard:
                    mEvent.CardPlayerID = player.PlayerID;
                    selectedPlayers.selectedCardPlayer = player;
                    break;
        }

        updateUI();
    }


    @Override
    public void onErrorResponse(VolleyError error) {
        // Called when the edit-mode fetch fails; the fragment keeps its loading state because
        // selectedPlayers stays null.
        ErrorHelper.defaultDataFetchFailed(this, error);
    }

    @Override
    public void onResponse(FutsalEREventForEdit futsalEREventForEdit) {
        // The fetch can complete after the fragment has left its activity; without an activity
        // there are no resources or host to update, so the result is dropped.
        if (getActivity() == null) {
            //Not attached
            return;
        }

        mEvent = futsalEREventForEdit.FutsalEREvent;
        // Arguments follow the constructor order goal, assist, sub-in, sub-out, card; any of them
        // may be null.
        selectedPlayers = new FutsalEREventFragment.SelectedPlayers(futsalEREventForEdit.GoalPlayer, futsalEREventForEdit.AssistPlayer, futsalEREventForEdit.SubInPlayer, futsalEREventForEdit.SubOutPlayer, futsalEREventForEdit.CardPlayer);
        mReport = futsalEREventForEdit.FutsalEventReport;
        mSelectedTeam = futsalEREventForEdit.TeamName;

        // Only hosts that implement the container interface receive the team's player list and
        // team ID for the pickers; other hosts just get the redrawn fragment.
        if (getActivity() instanceof FutsalEREventFragmentEditHelperPlayerContainer) {
            final FutsalEREventFragmentEditHelperPlayerContainer helperContainer = (FutsalEREventFragmentEditHelperPlayerContainer) getActivity();
            helperContainer.setSelectedPlayers(futsalEREventForEdit.EventTeamPlayers);
            helperContainer.setSelectedTeam(futsalEREventForEdit.TeamID);
        }

        // The texts must be built before updateUI, because updateUI shows mEventText and reads
        // mCommentPlaceholder.
        setEventTexts();

        updateUI();
    }


    /**
     * Redraws every field from mEvent and selectedPlayers and is safe to call repeatedly. The
     * player rows were added hidden in initializeSpecificViews and become visible here.
     */
    private void updateUI() {
        //In edit mode this may be called before the data has been fetched. In this case, don't update the UI.
        if (selectedPlayers == null) {
            return;
        }

        //Show data
        mEventTextView.setText(mEventText);
        mLoadingIndicator.setVisibility(View.GONE);

        mClockView.setVisibility(View.VISIBLE);
        if (mFirstPlayerView != null) {
            mFirstPlayerView.setVisibility(View.VISIBLE);
        }
        // The assist row is hidden for own goals and shown in every other case where it exists.
        if (mSecondPlayerView != null && !mEvent.IsOwnGoal) {
            mSecondPlayerView.setVisibility(View.VISIBLE);
        } else if (mSecondPlayerView != null) {
            mSecondPlayerView.setVisibility(View.GONE);
        }
        mEditText.setVisibility(View.VISIBLE);
        mClockView.setDetailedText(TextFormattingHelper.formatGameClockTime(mEvent.GameClockSecond));

        // For an own goal only the first row changes; the assist row keeps its old text but is
        // hidden above.
        if (isGoal) {
            if (mEvent.IsOwnGoal) {
                mFirstPlayerView.setDetailedText(R.string.result_event_report_value_own_goal);
            } else {
                if (selectedPlayers.selectedGoalPlayer != null) {
                    mFirstPlayerView.setDetailedText(selectedPlayers.selectedGoalPlayer.toString());
                } else {
                    mFirstPlayerView.setDetailedText(R.string.event_report_value_not_selected);
                }
                if (selectedPlayers != null && selectedPlayers.selectedAssistPlayer != null) {
                    mSecondPlayerView.setDetailedText(selectedPlayers.selectedAssistPlayer.toString());
                } else {
                    mSecondPlayerView.setDetailedText(R.string.event_report_value_no_assist);
                }
            }
        }

        // Substitutions show the player coming on in the first row and the player going off in the
        // second, each falling back to "not selected".
        if (isSubstitution) {
            if (selectedPlayers != null && selectedPlayers.selectedPlayerIn != null) {
                mFirstPlayerView.setDetailedText(selectedPlayers.selectedPlayerIn.toString());
            } else {
                mFirstPlayerView.setDetailedText(R.string.event_report_value_not_selected);
            }
            if (selectedPlayers != null && selectedPlayers.selectedPlayerOut != null) {
                mSecondPlayerView.setDetailedText(selectedPlayers.selectedPlayerOut.toString());
            } else {
                mSecondPlayerView.setDetailedText(R.string.event_report_value_not_selected);
            }
        }

        // Both card types have only the first row, which shows the carded player or "not
        // selected".
        if (isYellowCard || isRedCard) {
            if (selectedPlayers != null && selectedPlayers.selectedCardPlayer != null) {
                mFirstPlayerView.setDetailedText(selectedPlayers.selectedCardPlayer.toString());
            } else {
                mFirstPlayerView.setDetailedText(R.string.event_report_value_not_selected);
            }
        }

        // Each redraw replaces the box contents with mEvent.EventText, so text typed in the box
        // must reach mEvent (through eventTextSet) before the next redraw or it is lost.
        if (mEditText != null) {
            mEditText.setText(mEvent.EventText);
            // Types whose setEventTexts case sets no placeholder leave it null, and they get the
            // generic add-comment hint here.
            if (TextUtils.isEmpty(mCommentPlaceholder)) {
                mCommentPlaceholder = getString(R.string.placeholder_add_comment);
            }
            mEditText.setHint(mCommentPlaceholder);
        }
    }


    /**
     * Initialize the boolean fields and add any views that are specific for this event type
     */
    @Override
    protected void initializeSpecificViews() {
        //Show the current game clock
        mClockView.setDetailedText(TextFormattingHelper.formatGameClockTime(mEvent.GameClockSecond));
        // Tapping the clock limits the allowed time to the current period of the report.
        mClockView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftwareKeyboard(getView());

                // Both bounds start at 0, so a status without its own case (default) behaves like
                // the first half: 0 up to one period length.
                long minTime = 0;
                long maxTime = 0;
                switch (FutsalERGameStatus.GetValue((int) mReport.FutsalERGameStatusID)) {
                    case FirstHalf:
                        maxTime = mReport.PeriodLengthInSeconds;
                        break;
                    // Each later period spans whole multiples of the period length, e.g. 600 s
                    // periods give 600..1200 for the second half and 1800..2400 for the fourth.
                    case SecondHalf:
                        minTime = mReport.PeriodLengthInSeconds;
                        maxTime = mReport.PeriodLengthInSeconds * 2;
                        break;
                    case ThirdHalf:
                        minTime = mReport.PeriodLengthInSeconds * 2;
                        maxTime = mReport.PeriodLengthInSeconds * 3;
                        break;
                    case FourthHalf:
                        minTime = mReport.PeriodLengthInSeconds * 3;
                        maxTime = mReport.PeriodLengthInSeconds * 4;
                        break;
                    case Overtime:
                        // Overtime starts after four periods and allows up to 1800 s (30 min).
                        // Example: periods of 1200 s give 4800..6600.
                        minTime = mReport.PeriodLengthInSeconds * 4;
                        maxTime = (mReport.PeriodLengthInSeconds * 4) + 1800;
                        break;
                    default:
                        maxTime = mReport.PeriodLengthInSeconds;
                        break;

                }
                // Passes the latest reported clock together with the bounds to the host's clock
                // editor.
                mEditHelper.showEditClock(mReport.LatestReportedGameClockSecond, minTime, maxTime);
            }
        });

        // These flags are compared with the event's type ID once here; everything built below and
        // drawn in updateUI depends on them.
        isGoal = mEvent.FutsalEREventTypeID == FutsalEREventType.Goal.getValue();
        isSubstitution = mEvent.FutsalEREventTypeID == FutsalEREventType.Substitution.getValue();
        isYellowCard = mEvent.FutsalEREventTypeID == FutsalEREventType.YellowCard.getValue();
        isRedCard = mEvent.FutsalEREventTypeID == FutsalEREventType.RedCard.getValue();

        // One separator plus the first player row for goals, substitutions and cards; the row's
        // label and icon follow the type.
        if (isGoal || isSubstitution || isYellowCard || isRedCard) {
            mRootView.addView(getSeparatorView());
            //Add player goal item
            mFirstPlayerView = new ZenberelListItemWithImage(getActivity());
            mFirstPlayerView.image.setScaleType(ImageView.ScaleType.CENTER);
            if (isGoal) {
                mFirstPlayerView.setImageIconText(IconHelper.getIconFontStringForEventReportingItem(FutsalEREventType.Goal));
                mFirstPlayerView.setText(R.string.event_report_label_score_by);
            } else if(isSubstitution) {
            mFirstPlayerView.setImageIconText(IconHelper.getIconFontStringForEventReportingItem(FutsalEREventType.Substitution));
                mFirstPlayerView.setText(R.string.event_report_label_sub_in);
            } else if(isYellowCard) {
            mFirstPlayerView.setImageIconText(IconHelper.getIconFontStringForEventReportingItem(FutsalEREventType.YellowCard));
                mFirstPlayerView.setText(R.string.event_report_label_yellow_card_to);
            } else if(isRedCard) {
            mFirstPlayerView.setImageIconText(IconHelper.getIconFontStringForEventReportingItem(FutsalEREventType.RedCard));
            mFirstPlayerView.setText(R.string.event_report_label_red_card_to);
}
            // The first row asks for the scorer on goals and the player coming on for
            // substitutions. For cards all flags are false, so the picker is asked for INVALID,
            // and playerSelected ignores that type for cards.
            mFirstPlayerView.setOnClickListener(new EditPlayerListener(isGoal, false, isSubstitution, false));
            //At the beginning we don't want the first player view to be visible
            mFirstPlayerView.setVisibility(View.GONE);
            mRootView.addView(mFirstPlayerView);
        }

        // A second row only for goals and substitutions; a separator goes in front of it when a
        // first row exists.
        if(isGoal || isSubstitution) {
            if (mFirstPlayerView != null) {
                mRootView.addView(getSeparatorView());
            }

            mSecondPlayerView = new ZenberelListItemWithImage(getActivity());
            mSecondPlayerView.image.setScaleType(ImageView.ScaleType.CENTER);

            if (isGoal ) {
                mSecondPlayerView.setImageIconText(IconHelper.getIconFontStringForAssist());
                mSecondPlayerView.setText(R.string.event_report_label_assist_by);
            } else if(isSubstitution) {
                mSecondPlayerView.setImageIconText(IconHelper.getIconFontStringForEventReportingItem(FutsalEREventType.Substitution));
                mSecondPlayerView.setText(R.string.event_report_label_substituted);
            }
                // The second row asks for the assister on goals and the player going off for
                // substitutions.
                mSecondPlayerView.setOnClickListener(new EditPlayerListener(false, isGoal, false, isSubstitution));
            mSecondPlayerView.setVisibility(View.GONE);
            mRootView.addView(mSecondPlayerView);
        }
    }

    @Override
    protected void eventTextSet(String eventText) {
        // Keeps the event's comment in step with the edit box so the next updateUI doesn't wipe
        // the typed text.
        mEvent.EventText = eventText;
    }





    /**
     * Set the event text and the comment placeholder for the event type.
     */
    private void setEventTexts() {
        // Builds mEventText and, for some types, mCommentPlaceholder from the event type. It reads
        // selectedPlayers for goals, substitutions and cards, so it must only run after
        // selectedPlayers is set, as onCreateView and onResponse ensure.
        switch (FutsalEREventType.GetValue((int) mEvent.FutsalEREventTypeID)) {
            case Goal: {
                // The team name is filled into the goal heading's format string.
                mEventText = getString(R.string.result_event_report_event_name_goal,  mSelectedTeam);
                String playerName = "";
                if (mEvent.IsOwnGoal) {
                    playerName = getString(R.string.result_event_report_string_own_goal);
                } else if(mReport.FutsalERGameStatusID == FutsalERGameStatus.Penalties.getValue()) {
                    playerName =
                            getString(R.string.result_report_string_score_from_penalty_kick_no_assist,
                                    selectedPlayers.selectedGoalPlayer);
                } else if (selectedPlayers.selectedAssistPlayer != null) {
                    playerName =
                            getString(R.string.result_report_string_score_from_no_assist, selectedPlayers.selectedGoalPlayer, selectedPlayers.selectedAssistPlayer);
                } else {
                    playerName =  getString(R.string.result_event_report_value_no_assist, selectedPlayers.selectedGoalPlayer);
                }
                mCommentPlaceholder = getString(R.string.placeholder_it_was_an_amazing_goal);
                break;
            }
            case Substitution: {
                mEventText =  getString(R.string.result_event_report_event_name_substitution, mSelectedTeam);
                String playerNames = getString(R.string.result_report_string_sub_comes_on_sub_goes_off, selectedPlayers.selectedPlayerIn, selectedPlayers.selectedPlayerOut);
                mCommentPlaceholder = getString(R.string.placeholder_looking_to_add_more_width_to_the_team);
                break;

            }

            case YellowCard: {
                mEventText =  getString(R.string.result_event_report_event_name_yellow_card, mSelectedTeam);
                String playerNames =  getString(R.string.result_event_report_value_player_name, selectedPlayers.selectedCardPlayer);
                mCommentPlaceholder = getString(R.string.placeholder_it_was_a_hard_challenge);
                break;
            }
            case RedCard: {
                mEventText =  getString(R.string.result_event_report_event_name_red_card, mSelectedTeam);
                String playerNames =  getString(R.string.result_event_report_value_player_name, selectedPlayers.selectedCardPlayer);
                mCommentPlaceholder = getString(R.string.placeholder_it_was_a_hard_challenge);
                break;
            }
            case Chance: {
                mEventText =  getString(R.string.result_event_report_event_name_promising_chance,  mSelectedTeam);
                getString(R.string.result_event_report_value_team_name, mSelectedTeam);
                mCommentPlaceholder = getString(R.string.placeholder_would_have_been_a_goal);
                break;
            }

            case Comment: {
                mEventText = getString(R.string.result_event_report_event_name_comment);
                getString(R.string.result_event_report_value_username, getMember().FullName);
                mCommentPlaceholder = getString(R.string.placeholder_enter_comment);
                break;
            }

            case FourthHalfEnd: {
                mEventText =  getString(R.string.result_event_report_event_name_game_off_and_running);
                mCommentPlaceholder = getString(R.string.placeholder_its_been_a_long_tipping_off);
                break;
            }
            // Period starts such as kick-off set no placeholder, so the previous one (or the
            // generic hint) is used.
            case KickOff: {
                mEventText =  getString(R.string.result_event_report_event_name_the_whistle_blows);
                break;
            }
            case StartSecondHalf: {
                mEventText =  getString(R.string.result_event_report_event_name_start_of_second_half);
                break;
            }
            case EndOfSecondHalf: {
                // When the match has only two periods, the end of the second half is the end of
                // regular time; e.g. a four-period match still gets the plain end-of-second-half
                // heading.
                if (mReport.NumberOfPeriods == 2) {
                    mEventText = getString(R.string.result_event_report_event_name_end_of_regular_time);
                } else {
                    mEventText = getString(R.string.result_event_report_event_name_end_of_second_half);
                }
                getString(R.string.result_event_report_value_full_score, mReport.HomeTeamScore, mReport.AwayTeamScore);
                mCommentPlaceholder = getString(R.string.placeholder_have_a_great_rest_of_the_day);
                break;
            }
            case StartThirdHalf: {
                mEventText =  getString(R.string.result_event_report_event_name_start_of_third_half);
                break;
            }
            case EndOfThirdHalf: {
                // Same choice for three-period matches: the end of the third half is then the end
                // of regular time.
                if (mReport.NumberOfPeriods == 3) {
                    mEventText =  getString(R.string.result_event_report_event_name_end_of_regular_time_third_half);
                } else {
                    mEventText =  getString(R.string.result_event_report_event_name_end_of_third_half);
                }
                getString(R.string.result_event_report_value_full_score, mReport.HomeTeamScore, mReport.AwayTeamScore);
                mCommentPlaceholder = getString(R.string.placeholder_end_of_third_half);
                break;
            }
            case FourthHalfStart: {
                mEventText =  getString(R.string.result_event_report_event_name_start_of_fourth_half);
                break;
            }
            case EndOfFirstHalf: {
                // A one-period match ends regular time at the end of the first half.
                if (mReport.NumberOfPeriods == 1) {
                    mEventText =  getString(R.string.result_event_report_event_name_end_of_regular_time_first_half);
                } else {
                    mEventText =  getString(R.string.result_event_report_event_name_end_of_first_half);
                }
                getString(R.string.result_event_report_value_full_score, mReport.HomeTeamScore, mReport.AwayTeamScore);
                mCommentPlaceholder = getString(R.string.placeholder_stay_for_the_interval_action);
                break;
            }
            case StartOvertime: {
                mEventText =  getString(R.string.result_event_report_event_name_start_of_overtime);
                break;
            }
            case EndOvertime: {
                mEventText =  getString(R.string.result_event_report_event_name_end_of_overtime);
                getString(R.string.result_event_report_value_full_score, mReport.HomeTeamScore, mReport.AwayTeamScore);
                mCommentPlaceholder = getString(R.string.placeholder_what_a_fifa_score);
                break;
            }
            case StartPenalties: {
                mEventText =  getString(R.string.result_event_report_event_name_start_of_penalties);
                break;
            }
            case FinalWhistle: {
                mEventText =  getString(R.string.result_event_report_event_name_final_whistle);
                getString(R.string.result_event_report_value_full_score, mReport.HomeTeamScore, mReport.AwayTeamScore);
                mCommentPlaceholder = getString(R.string.placeholder_huge_win_for_the_blues);
                break;
            }
            default:
                // Unknown types get a fixed heading and no placeholder of their own.
                mEventText = "Event";
                break;

        }
    }


    /**
     * Set the event text from the comment and notify the listener
     */
    @Override
    protected void finish() {
        // The text is copied from the box first, so both the empty check and the listener see what
        // the user typed.
        mEvent.EventText = mEditText.getText().toString();

        //Comment edited to be empty => show an error.
        if (FutsalEREventType.GetValue((int) mEvent.FutsalEREventTypeID) == FutsalEREventType.Comment && mEvent.EventText.isEmpty()) {
            Toast.makeText(getActivity(), getString(R.string.cant_save_empty_comment), Toast.LENGTH_LONG).show();
            return;
        }

        //Hide keyboard
        hideSoftwareKeyboard(getView());

        //Notify listener
        mHelper.onFinished(mEvent);
    }



    /**
     * Interface extension for communicating between edit mode and container fragment.
     */
    public interface FutsalEREventFragmentEditHelperPlayerContainer {
        /**
         * Set the players when they have been retrieved from the edit data operation
         * @param selectedPlayers
         */
        void setSelectedPlayers(List<PlayerForSelectList> selectedPlayers);

        /**
         * @param teamId Selected team ID of the event being edited
         */
        void setSelectedTeam(long teamId);
    }


    /**
     * Useful container for the selected players
     */
    public static class SelectedPlayers {
        /**
         * Only the goal slot is public; the other slots are package-private and reached from this
         * class and its package.
         */
        public PlayerForSelectList selectedGoalPlayer;
        PlayerForSelectList selectedAssistPlayer;
        PlayerForSelectList selectedPlayerIn;
        PlayerForSelectList selectedPlayerOut;
        PlayerForSelectList selectedCardPlayer;

        /**
         * Any argument may be null, which updateUI shows as "not selected" or "no assist".
         */
        public SelectedPlayers(PlayerForSelectList selectedGoalPlayer, PlayerForSelectList selectedAssistPlayer, PlayerForSelectList selectedPlayerIn, PlayerForSelectList selectedPlayerOut, PlayerForSelectList selectedCardPlayer) {
            this.selectedGoalPlayer = selectedGoalPlayer;
            this.selectedAssistPlayer = selectedAssistPlayer;
            this.selectedPlayerIn = selectedPlayerIn;
            this.selectedPlayerOut = selectedPlayerOut;
            this.selectedCardPlayer = selectedCardPlayer;
        }
    }

    /**
     * Click handler for a player row; the four flags from initializeSpecificViews say which role
     * the row edits.
     */
    private class EditPlayerListener implements View.OnClickListener {

        private final boolean mIsGoalPlayer;
        private final boolean mIsAssistPlayer;
        private final boolean mIsSubInPlayer;
        private final boolean mIsSubOutPlayer;

        EditPlayerListener(boolean isGoalPlayer, boolean isAssistPlayer, boolean isSubInPlayer, boolean isSubOutPlayer) {
            mIsGoalPlayer = isGoalPlayer;
            mIsAssistPlayer = isAssistPlayer;
            mIsSubInPlayer = isSubInPlayer;
            mIsSubOutPlayer = isSubOutPlayer;
        }

        @Override
        public void onClick(View v) {
            // The first true flag wins in the order goal, assist, sub-in, sub-out; with none set,
            // INVALID is requested, which happens for card rows.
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


            // The host activity opens the player editor for that role.
            mEditHelper.showEditPlayer(type);
        }
    }
}
