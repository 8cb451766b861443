/*
 * Android fragment for creating or editing one volleyball event-report entry, such as a point,
 * substitution, card, comment or set boundary. makeFragment packs every input into the argument
 * Bundle; onCreate unpacks it, and in edit mode it instead requests the stored event from
 * DataManager and fills the same state in onResponse. initializeSpecificViews adds the rows that
 * the event type needs, and updateUI copies the current selections into those rows, the event text
 * and the comment box. Picker callbacks write each choice both into the selection holders and as
 * an ID into mEvent, then call updateUI. finish checks the comment and hands mEvent to the host
 * activity.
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
import com.zenberel.android.enums.FootballEREventType;
import com.zenberel.android.enums.PlayerEventType;
import com.zenberel.android.enums.VolleyballEREventType;
import com.zenberel.android.models.VolleyballEREvent;
import com.zenberel.android.ui.fragments.eventreport.EventReportPlayerSelectFragment;
import com.zenberel.android.ui.fragments.eventreport.EventReportPlayerTeamStaffSelectFragment;
import com.zenberel.android.ui.fragments.eventreport.EventReportSetGameClockFragment;
import com.zenberel.android.ui.fragments.eventreport.VolleyballCardTypeSelectFragment;
import com.zenberel.android.ui.fragments.eventreport.VolleyballScoreTypeSelectFragment;
import com.zenberel.android.ui.widget.ZenberelListItemWithImage;
import com.zenberel.android.utils.ErrorHelper;
import com.zenberel.android.utils.IconHelper;
import com.zenberel.android.viewmodels.GameHeaderInfo;
import com.zenberel.android.viewmodels.PlayerForSelectList;
import com.zenberel.android.viewmodels.TeamStaffForSelectList;
import com.zenberel.android.viewmodels.volleyball.PlayerTeamStaffForSelectList;
import com.zenberel.android.viewmodels.volleyball.VolleyballCardTypeForSelectList;
import com.zenberel.android.viewmodels.volleyball.VolleyballEREventForEdit;
import com.zenberel.android.viewmodels.volleyball.VolleyballEventReportViewModel;
import com.zenberel.android.viewmodels.volleyball.VolleyballScoreTypeForSelectList;

import java.util.List;

import javax.inject.Inject;

public class VolleyballEREventFragment
        extends BaseEREventFragment
        implements ResponseListener<VolleyballEREventForEdit>,
        EventReportPlayerSelectFragment.PlayerSelectedListener,
        EventReportPlayerTeamStaffSelectFragment.PlayerTeamStaffSelectedListener,
        EventReportSetGameClockFragment.ClockSetListener,
        VolleyballCardTypeSelectFragment.CardTypeSelectedListener,
        VolleyballScoreTypeSelectFragment.ScoreTypeSelectedListener{
    /**
     * Injected by the generated adapter; used only to fetch the event in edit mode.
     */
    @Inject
    DataManager mDataManager;

    /**
     * The event being built; picker callbacks write IDs into it, and finish passes it to the
     * host's onFinished.
     */
    private VolleyballEREvent mEvent;

    private GameHeaderInfo mGameHeaderInfo;
    private VolleyballEventReportViewModel mReport;
    /**
     * Stays null in edit mode until onResponse arrives; updateUI returns at once while it is null,
     * so it also marks that the data is ready.
     */
    private SelectedPlayers selectedPlayers;
    /**
     * Set at the same points as selectedPlayers, so updateUI assumes it is non-null once
     * selectedPlayers is.
     */
    private SelectedTypes selectedTypes;
    private static List<Long> mListOfSharableLiveTimelineItems;

    /**
     * Team name inserted into the point and card event texts.
     */
    private String mSelectedTeam;
    private String mEventText;
    /**
     * Hint for the comment box; if a type leaves it empty, updateUI falls back to a generic hint.
     */
    private String mCommentPlaceholder;

    /**
     * Set from the event type in initializeSpecificViews and read by updateUI to decide which rows
     * to fill.
     */
    private boolean isCard;
    private boolean isPoint;
    private boolean isSubstitution;

    /**
     * Each row is created only for the event types that use it and stays null otherwise, which is
     * why updateUI checks or guards by type before using it.
     */
    private ZenberelListItemWithImage mFirstPlayerView;
    private ZenberelListItemWithImage mSecondPlayerView;
    private ZenberelListItemWithImage mCardTypeView;
    private ZenberelListItemWithImage mScoreTypeView;

    /**
     * Everything except the timeline list goes into the Bundle, so it is restored when the
     * fragment is rebuilt. The list is kept in a static field instead, and a null argument leaves
     * an earlier list in place.
     */
    public static VolleyballEREventFragment makeFragment(GameHeaderInfo gameHeaderInfo,
                                                VolleyballEventReportViewModel report,
                                                VolleyballEREvent event,
                                                String selectedTeam,
                                                SelectedPlayers selectedPlayers,
                                                SelectedTypes selectedTypes,
                                                boolean isEditMode,
                                                List<Long> listOfSharableLiveTimelineItems){
        if (listOfSharableLiveTimelineItems != null) {
            mListOfSharableLiveTimelineItems = listOfSharableLiveTimelineItems;
        }
        VolleyballEREventFragment fragment = new VolleyballEREventFragment();
        Bundle args = new Bundle();
        args.putParcelable("GAME_HEADER_INFO", gameHeaderInfo);
        args.putSerializable("REPORT", report);
        args.putSerializable("EVENT", event);
        args.putString("SELECTED_TEAM", selectedTeam);

        // Either set selected players OR set the ID and make query (if coming from edits screen).
        if(selectedPlayers != null) {
            args.putParcelable("POINT_PLAYER", selectedPlayers.selectedPointPlayer);
            args.putParcelable("PLAYER_IN", selectedPlayers.selectedPlayerIn);
            args.putParcelable("PLAYER_OUT", selectedPlayers.selectedPlayerOut);
            args.putParcelable("CARD_PLAYER", selectedPlayers.selectedCardPlayer);
            args.putSerializable("CARD_TEAM_STAFF", selectedPlayers.selectedCardTeamStaff);
        }

        // When selectedTypes is null the keys are absent, so onCreate reads null for both types
        // and the rows show their default details.
        if(selectedTypes != null) {
            args.putSerializable("SCORE_TYPE", selectedTypes.selectedScoreType);
            args.putSerializable("CARD_TYPE", selectedTypes.selectedCardType);
        }

        args.putBoolean("IS_EDIT_MODE", isEditMode);

        fragment.setArguments(args);
        return fragment;
    }

    // ********************************** Fragment lifecycle methods ****************************** //

    @Override
    public void onAttach(Context activity) {
        // The activity must implement the edit helper; the cast is rethrown with a message that
        // names the required type.
        super.onAttach(activity);
        // This makes sure that this fragment is attached to an activity that supports editing.
        try {
            mEditHelper = (EREventFragmentEditHelper) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must be of type " + EREventFragmentEditHelper.class.getSimpleName());
        }
        // This cast is not caught, so a host lacking EREventFragmentHelper fails here with a plain
        // ClassCastException.
        mHelper = (EREventFragmentHelper) getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are always set by makeFragment, so they are not null-checked.
        Bundle b = getArguments();

        mGameHeaderInfo = b.getParcelable("GAME_HEADER_INFO");
        mReport = (VolleyballEventReportViewModel) b.getSerializable("REPORT");
        mEvent = (VolleyballEREvent) b.getSerializable("EVENT");
        mSelectedTeam = b.getString("SELECTED_TEAM");

        // if we are in edit mode, we need to make a call to Get the selected players
        boolean isEditMode = b.getBoolean("IS_EDIT_MODE");
        // In edit mode selectedPlayers stays null, so onCreateView skips the UI update and
        // onResponse fills it later. mEvent from the Bundle must already carry the ID.
        if (isEditMode) {
            mDataManager.getVolleyballEREventForEdit(mEvent.VolleyballEREventID, this);
        } else {
            PlayerForSelectList pointPlayer = (PlayerForSelectList) b.getParcelable("POINT_PLAYER");
            PlayerForSelectList playerIn = (PlayerForSelectList) b.getParcelable("PLAYER_IN");
            PlayerForSelectList playerOut = (PlayerForSelectList) b.getParcelable("PLAYER_OUT");
            PlayerForSelectList cardPlayer = (PlayerForSelectList) b.getParcelable("CARD_PLAYER");
            TeamStaffForSelectList cardTeamStaff = (TeamStaffForSelectList) b.getSerializable("CARD_TEAM_STAFF");

            VolleyballScoreTypeForSelectList scoreType =
                    (VolleyballScoreTypeForSelectList) b.getSerializable("SCORE_TYPE");
            VolleyballCardTypeForSelectList cardType =
                    (VolleyballCardTypeForSelectList) b.getSerializable("CARD_TYPE");

            // Missing keys come back as null, and updateUI shows those slots as tap-to-select.
            selectedPlayers = new SelectedPlayers(pointPlayer, playerIn, playerOut, cardPlayer, cardTeamStaff);
            selectedTypes = new SelectedTypes(scoreType, cardType);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        // Only when the selections are already known, that is, outside edit mode; otherwise
        // onResponse does this once the data arrives.
        if(selectedPlayers != null) {
            setEventTexts();
            updateUI();
        }

        return rootView;
    }

    // *********************************** Fragment overriding methods ***************************** //

    @Override
    protected void initializeSpecificViews() {
        // These flags choose which rows are built here and which are filled in updateUI.
        isPoint = mEvent.VolleyballEREventTypeID == VolleyballEREventType.Point.getValue();
        isCard = mEvent.VolleyballEREventTypeID == VolleyballEREventType.Card.getValue();
        isSubstitution = mEvent.VolleyballEREventTypeID == VolleyballEREventType.Substitution.getValue();

        // First item --> always for player etc.
        if (isPoint || isSubstitution || isCard) {
            // A separator goes before the first row, which is shared by points, substitutions and
            // cards.
            mRootView.addView(getSeparatorView());

            mFirstPlayerView = new ZenberelListItemWithImage(getActivity());
            mFirstPlayerView.image.setScaleType(ImageView.ScaleType.CENTER);
            if (isPoint) {
                mFirstPlayerView.setImageIconText(IconHelper.getIconFontStringForEventReportingItem(VolleyballEREventType.Point));

                mFirstPlayerView.setText(R.string.volleyball_select_player);
                mFirstPlayerView.setOnClickListener(new EditPlayerListener(PlayerEventType.PointPlayer));
            } else if (isCard) {
                mFirstPlayerView.setImageIconText(IconHelper.getIconFontStringForEventReportingItem(VolleyballEREventType.Card));

                mFirstPlayerView.setText(R.string.volleyball_card_label);
                mFirstPlayerView.setOnClickListener(new EditPlayerListener(PlayerEventType.CardTeamStaff));
            } else if (isSubstitution) {
                mFirstPlayerView.setImageIconText(IconHelper.getIconFontStringForEventReportingItem(FootballEREventType.Substitution));

                mFirstPlayerView.setText(R.string.volleyball_player_in);
                mFirstPlayerView.setOnClickListener(new EditPlayerListener(PlayerEventType.SubInPlayer));
            }
            // Hidden until updateUI runs with loaded selections, so no empty prompt shows while
            // loading.
            mFirstPlayerView.setVisibility(View.GONE);
            mRootView.addView(mFirstPlayerView);
        }

        // Second item --> only for point (score type)
        if (isPoint) {
            mRootView.addView(getSeparatorView());

            mScoreTypeView = new ZenberelListItemWithImage(getActivity());
            mScoreTypeView.image.setScaleType(ImageView.ScaleType.CENTER);
            mScoreTypeView.setImageIconText(IconHelper.getIconFontStringForScoreType(mGameHeaderInfo.SportID));
            mScoreTypeView.setText(R.string.volleyball_score_type);
            mScoreTypeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mEditHelper.showSetScoreType();
                }
            });
            mRootView.addView(mScoreTypeView);
        }

        // Second item --> for substitution (player out) or card (card type)
        if (isSubstitution) {
            // The separator divides this row from the first row added above.
            if(mFirstPlayerView != null) mRootView.addView(getSeparatorView());

            mSecondPlayerView = new ZenberelListItemWithImage(getActivity());
            mSecondPlayerView.image.setScaleType(ImageView.ScaleType.CENTER);
            mSecondPlayerView.setImageIconText(IconHelper.getIconFontStringForEventReportingItem(FootballEREventType.Substitution));

            mSecondPlayerView.setText(R.string.volleyball_player_out);
            mSecondPlayerView.setOnClickListener(new EditPlayerListener(PlayerEventType.SubOutPlayer));
            mSecondPlayerView.setVisibility(View.GONE);
            mRootView.addView(mSecondPlayerView);
        } else if (isCard) {
            if(mFirstPlayerView != null) mRootView.addView(getSeparatorView());

            mCardTypeView = new ZenberelListItemWithImage(getActivity());
            mCardTypeView.image.setScaleType(ImageView.ScaleType.CENTER);
            mCardTypeView.setImageIconText(IconHelper.getIconFontStringForPenaltyType(mGameHeaderInfo.SportID));
            mCardTypeView.setText(R.string.volleyball_card_label);
            mCardTypeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mEditHelper.showSetCardType();
                }
            });
            mRootView.addView(mCardTypeView);
        }
    }

    @Override
    protected void eventTextSet(String eventText) {
        mEvent.EventText = eventText;
    }

    @Override
    protected void finish() {
        // The text box is copied into the event first so both branches see the latest text. A
        // Comment with empty text shows a toast and stays open; any other case hides the keyboard
        // and passes the event to the host.
        mEvent.EventText = mEditText.getText().toString();
        if(VolleyballEREventType.GetValue((int)mEvent.VolleyballEREventTypeID) == VolleyballEREventType.Comment
                && mEvent.EventText.isEmpty()) {
            Toast.makeText(getActivity(), getString(R.string.volleyball_comment_empty), Toast.LENGTH_LONG).show();
        } else {
            hideSoftwareKeyboard(getView());
            mHelper.onFinished(mEvent);
        }
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // A failed edit fetch goes to the shared error handler, and selectedPlayers stays null.
        ErrorHelper.defaultDataFetchFailed(this, volleyError);
    }

    @Override
    public void onResponse(VolleyballEREventForEdit response) {
        // The response can arrive after the fragment is detached; getString and the activity casts
        // below need an activity.
        if(getActivity() == null) {
            return;
        }

        // The server copy replaces the event from the arguments, so later picker changes and
        // finish act on it.
        mEvent = response.VolleyballEREvent;
        selectedPlayers = new SelectedPlayers(response.PointPlayer, response.SubInPlayer, response.SubOutPlayer, response.CardPlayer, response.CardTeamStaff);
        selectedTypes = new SelectedTypes(response.ScoreType, response.CardType);

        mReport = response.VolleyballEventReport;
        mSelectedTeam = response.TeamName;

        // Pass the players back to update the UI.
        if (getActivity() instanceof VolleyballEREventFragmentEditHelperPlayerContainer) {
            VolleyballEREventFragmentEditHelperPlayerContainer container = (VolleyballEREventFragmentEditHelperPlayerContainer)getActivity();

            container.setSelectedPlayers(response.EventTeamPlayers);
            container.setSelectedTeamStaff(response.EventTeamStaffs);
            container.setSelectedTeam(response.TeamID);
        }
        setEventTexts();
        updateUI();
    }

    // ************************************** Private methods ********************************** //

    private void setEventTexts() {
        // Sets the header text and comment hint by event type. For example, PeriodStart sets only
        // the header, so mCommentPlaceholder keeps its earlier value, which is null at first, and
        // updateUI then uses the generic comment hint.
        VolleyballEREventType type = VolleyballEREventType.GetValue((int)mEvent.VolleyballEREventTypeID);

        switch(type) {
            case Point:
                // The point header is formatted with the selected team name.
                mEventText = getString(R.string.volleyball_point_for, mSelectedTeam);
                getString(R.string.volleyball_point_by, selectedPlayers.selectedPointPlayer);
                mCommentPlaceholder = getString(R.string.volleyball_comment_point);
                break;
            case Substitution:
                mEventText = getString(R.string.volleyball_event_substitution);
                mCommentPlaceholder = getString(R.string.volleyball_comment_substitution);
                break;
            case Card:
                mEventText = getString(R.string.volleyball_card_to, mSelectedTeam);
                mCommentPlaceholder = getString(R.string.volleyball_comment_card);
                break;
            case Comment:
                mEventText = getString(R.string.volleyball_event_comment);
                getString(R.string.volleyball_comment_by, getMember().FullName);
                mCommentPlaceholder = getString(R.string.volleyball_comment_comment);
                break;
            case PeriodStart:
                mEventText = getString(R.string.volleyball_event_set_start);
                break;
            case PeriodEnd:
                mEventText = getString(R.string.volleyball_event_set_end);
                getString(R.string.volleyball_score, mReport.HomeTeamScore, mReport.AwayTeamScore);
                mCommentPlaceholder = getString(R.string.volleyball_comment_set_end);
                break;
            case FinalWhistle:
                mEventText = getString(R.string.volleyball_event_final_whistle);
                mCommentPlaceholder = getString(R.string.volleyball_comment_final_whistle);
                break;
            case TimeOut:
                mEventText = getString(R.string.volleyball_event_timeout);
                mCommentPlaceholder = getString(R.string.volleyball_comment_timeout);
                break;
            default:
                // Any type without a case gets a literal header and no type-specific hint.
                mEventText = "Event";
                break;
        }
    }

    private void updateUI() {
        // Nothing is shown until the selections exist, either from the arguments or from
        // onResponse.
        if(selectedPlayers == null) return;

        mEventTextView.setText(mEventText);
        // Loading is over once selections exist, so the indicator is hidden.
        mLoadingIndicator.setVisibility(View.GONE);

        // The player rows were added hidden and are shown here; the score and card type rows were
        // never hidden.
        if(mFirstPlayerView != null) mFirstPlayerView.setVisibility(View.VISIBLE);
        if(mSecondPlayerView != null) mSecondPlayerView.setVisibility(View.VISIBLE);
        mEditText.setVisibility(View.VISIBLE);

        if (isPoint) {

            // check if the selected score type requires selection of player or not
            if (selectedTypes.selectedScoreType != null && ! selectedTypes.selectedScoreType.SelectPlayerForScore) {
                mFirstPlayerView.setVisibility(View.GONE);
            }
            else if (selectedPlayers.selectedPointPlayer != null) {
                mFirstPlayerView.setDetailedText(selectedPlayers.selectedPointPlayer.toString());
            } else {
                mFirstPlayerView.setDetailedText(R.string.volleyball_tap_to_select);
            }

            // Shows the chosen score type's name, or a prompt when none is chosen yet.
            if (selectedTypes.selectedScoreType != null) {
                mScoreTypeView.setDetailedText(selectedTypes.selectedScoreType.Name);
            } else {
                mScoreTypeView.setDetailedText(R.string.volleyball_score_type_details);
            }
        }

        if (isSubstitution) {
            // Each substitution row shows its player's text, or the tap-to-select prompt when that
            // slot is empty.
            if(selectedPlayers != null && selectedPlayers.selectedPlayerIn != null) {
                mFirstPlayerView.setDetailedText(selectedPlayers.selectedPlayerIn.toString());
            } else {
                mFirstPlayerView.setDetailedText(R.string.volleyball_tap_to_select);
            }
            if(selectedPlayers != null && selectedPlayers.selectedPlayerOut != null) {
                mSecondPlayerView.setDetailedText(selectedPlayers.selectedPlayerOut.toString());
            } else {
                mSecondPlayerView.setDetailedText(R.string.volleyball_tap_to_select);
            }
        }

        if (isCard) {
            if(selectedPlayers != null) {
                // The staff check runs second, so if both a player and a staff member are set the
                // staff text wins. If neither is set, the detail text is left unchanged.
                if(selectedPlayers.selectedCardPlayer != null) {
                    mFirstPlayerView.setDetailedText(selectedPlayers.selectedCardPlayer.toString());
                }

                if(selectedPlayers.selectedCardTeamStaff != null) {
                    mFirstPlayerView.setDetailedText(selectedPlayers.selectedCardTeamStaff.toString());
                }
            }

            if (selectedTypes.selectedCardType != null) {
                mCardTypeView.setDetailedText(selectedTypes.selectedCardType.Name);
            } else {
                mCardTypeView.setDetailedText(R.string.volleyball_card_type_details);
            }
        }

        // The comment box is refilled from the event on every update, so it always shows
        // mEvent.EventText.
        if(mEditText != null) {
            mEditText.setText(mEvent.EventText);
            if(TextUtils.isEmpty(mCommentPlaceholder)) {
                mCommentPlaceholder = getString(R.string.volleyball_comment_event);
            }
            mEditText.setHint(mCommentPlaceholder);
        }
    }

    // *************************************** Interface listeners ***************************** //

    @Override
    public void volleyballCardTypeSelected(VolleyballCardTypeForSelectList selectedCardType) {
        // The selection is stored both for display and as the ID saved on the event.
        selectedTypes.selectedCardType = selectedCardType;
        mEvent.VolleyballCardTypeID = selectedCardType.VolleyballCardTypeID;
        updateUI();
    }

    @Override
    public void volleyballScoreTypeSelected(VolleyballScoreTypeForSelectList selectedScoreType) {
        selectedTypes.selectedScoreType = selectedScoreType;
        mEvent.VolleyballScoreTypeID = selectedScoreType.VolleyballScoreTypeID;

        // remove the selected player from the event if the new selected score type does not need to know the player
        if (! selectedScoreType.SelectPlayerForScore) {
            selectedPlayers.selectedPointPlayer = null;
            // Zero is written as the no-player ID, the same value used for absent card IDs below.
            mEvent.PointPlayerID = 0;
        }

        updateUI();
    }

    @Override
    public void clockSet(long secondsInGameTime) {
        mEvent.GameClockSecond = secondsInGameTime;
        updateUI();
    }

    @Override
    public void playerSelected(PlayerForSelectList player, boolean remove, PlayerEventType type, List<Long> listOfSharableLiveTimelineItems) {
        // Only point and substitution events react, and only when the player slot type matches.
        // For example, a SubOutPlayer pick on a Point event changes nothing but still refreshes
        // the UI. The player is dereferenced for its ID, so it must not be null in a matching
        // case.
        VolleyballEREventType eventType = VolleyballEREventType.GetValue((int) mEvent.VolleyballEREventTypeID);

        switch(eventType) {
            case Point:
                if (type == PlayerEventType.PointPlayer) {
                    selectedPlayers.selectedPointPlayer = player;
                    mEvent.PointPlayerID = player.PlayerID;
                }
                break;
            case Substitution:
                if (type == PlayerEventType.SubInPlayer) {
                    selectedPlayers.selectedPlayerIn = player;
                    mEvent.SubInPlayerID = player.PlayerID;
                } else if (type == PlayerEventType.SubOutPlayer) {
                    selectedPlayers.selectedPlayerOut = player;
                    mEvent.SubOutPlayerID = player.PlayerID;
                }
                break;
            default:
                break;
        }

        updateUI();
    }

    @Override
    public void playerTeamStaffSelected(PlayerTeamStaffForSelectList selection) {
        // A card goes to either a player or a staff member; whichever is missing gets ID 0 on the
        // event, and its holder slot becomes null.
        selectedPlayers.selectedCardPlayer = selection.Player;
        selectedPlayers.selectedCardTeamStaff = selection.TeamStaff;

        mEvent.CardPlayerID = (selection.Player == null) ? 0 : selection.Player.PlayerID;
        mEvent.CardTeamStaffID = selection.TeamStaff != null ? selection.TeamStaff.TeamStaffID : 0;

        updateUI();
    }

    // *********************************** Custom listeners *********************************** //

    private class EditPlayerListener implements View.OnClickListener {

        private final PlayerEventType mPlayerEventType;

        EditPlayerListener(PlayerEventType type) {
            this.mPlayerEventType = type;
        }

        @Override
        public void onClick(View view) {
            mEditHelper.showEditPlayer(mPlayerEventType);
        }
    }

    /**
     * Optional interface for the host activity; onResponse uses it to pass the team players, staff
     * and team ID loaded in edit mode.
     */
    public interface VolleyballEREventFragmentEditHelperPlayerContainer {
        void setSelectedPlayers(List<PlayerForSelectList> eventTeamPlayers);
        void setSelectedTeamStaff(List<TeamStaffForSelectList> eventTeamStaffs);
        void setSelectedTeam(long teamID);
    }

    /**
     * Mutable holder for the chosen score and card types; the callbacks change its package-private
     * fields in place.
     */
    public static class SelectedTypes {
        VolleyballScoreTypeForSelectList selectedScoreType;
        VolleyballCardTypeForSelectList selectedCardType;

        public SelectedTypes(VolleyballScoreTypeForSelectList selectedScoreType, VolleyballCardTypeForSelectList selectedCardType) {
            this.selectedScoreType = selectedScoreType;
            this.selectedCardType = selectedCardType;
        }
    }

    /**
     * Holds one slot per role; only the slots that match the event type are read in updateUI.
     */
    public static class SelectedPlayers {
        PlayerForSelectList selectedPointPlayer;
        PlayerForSelectList selectedPlayerIn;
        PlayerForSelectList selectedPlayerOut;
        PlayerForSelectList selectedCardPlayer;
        TeamStaffForSelectList selectedCardTeamStaff;


        public SelectedPlayers(PlayerForSelectList selectedPointPlayer, PlayerForSelectList selectedPlayerIn, PlayerForSelectList selectedPlayerOut, PlayerForSelectList selectedCardPlayer,
                               TeamStaffForSelectList selectedCardTeamStaff) {
            this.selectedPointPlayer = selectedPointPlayer;
            this.selectedPlayerIn = selectedPlayerIn;
            this.selectedPlayerOut = selectedPlayerOut;
            this.selectedCardPlayer = selectedCardPlayer;
            this.selectedCardTeamStaff = selectedCardTeamStaff;
        }
    }
}
