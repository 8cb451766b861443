/*
 * Screen that shows one game lineup and, in edit mode, lets the user assign roster players to its
 * positions and then save, delete, reset or rotate it. instantiateFragment packs the arguments,
 * onCreate reads them, and onCreateView binds the views and requests the lineup with this fragment
 * as the listener. When the lineup arrives, onResponse draws it either as draggable circle views
 * on one field (one line) or as a ViewPager of EditableLineupLineFragment pages (two or more
 * lines, outside volleyball and invalid sports), and then requests the roster, which fills the
 * horizontal select bar and wires the buttons. Circle views, select-bar tiles and mListOfPlayers
 * are linked by playerID and by list index. mCurrentlySelectedView records which circle the next
 * picked player goes into. Saving turns each circle's centre back into fractional offsets, while
 * delete and reset are confirmed through a PromptDialogFragment that answers through
 * onPositiveClicked.
 */
package com.zenberel.android.ui.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.R;
import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.enums.Sport;
import com.zenberel.android.models.GameLineUpForGame;
import com.zenberel.android.models.parameters.GameLineUpPlayerParameters;
import com.zenberel.android.ui.activities.ZenberelBaseActivity;
import com.zenberel.android.ui.fragments.dialogs.PromptDialogFragment;
import com.zenberel.android.ui.widget.DragableChildViewsContainer;
import com.zenberel.android.ui.widget.LineupPlayerForSelectBar;
import com.zenberel.android.ui.widget.ZenberelLineUpCircleImageWithNumberForEditLineup;
import com.zenberel.android.ui.widget.ZenberelTeamHeaderForEditLineup;
import com.zenberel.android.utils.AndroidHelper;
import com.zenberel.android.utils.ErrorHelper;
import com.zenberel.android.utils.LineUpPlayerSelectDialogHelper;
import com.zenberel.android.utils.SortHelper;
import com.zenberel.android.utils.TrackingHelper;
import com.zenberel.android.viewmodels.GameHeaderInfo;
import com.zenberel.android.viewmodels.GameLineUpPlayerForSelectList;
import com.zenberel.android.viewmodels.GamePlayerForSelectList;
import com.zenberel.android.viewmodels.InitGamePlayersView;
import com.zenberel.android.viewmodels.TeamHeaderInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import me.relex.circleindicator.CircleIndicator;

/**
 * Implements the callbacks for the lineup fetch, the prompt dialog result and the player-select
 * helper, and also the two page-facing interfaces of EditableLineupLineFragment.
 */
public class GameEditLineUpFragment extends ZenberelBaseFragment implements ResponseListener<GameLineUpForGame>,
        EditableLineupLineFragment.SetCurrentView, EditableLineupLineFragment.SetViewList,
        PromptDialogFragment.PromptDialogListener, LineUpPlayerSelectDialogHelper.PlayerCallback {

    /**
     * Filled by the generated inject adapter before onCreateView uses it for the lineup fetch.
     */
    @Inject
    DataManager mDataManager;

    @Inject
    ImageLoader mImageLoader;
    
    /**
     * ButterKnife binds this and the other view fields in onCreateView, so they are null before
     * that call.
     */
    @BindView(R.id.circle_indicator_wrapper)
	RelativeLayout mCircleIndicatorWrapper;

    @BindView(R.id.root_layout)
    LinearLayout mRootLayout;

    @BindView(R.id.players_layout)
    DragableChildViewsContainer mPlayersLayout;

    @BindView(R.id.view_empty_wrapper)
    FrameLayout mFrameLayoutEmptyViewWrapper;

    @BindView(R.id.circle_indicator)
    CircleIndicator mCircleIndicator;

    @BindView(R.id.line_up_pager)
    ViewPager viewPager;
    
    @BindView(R.id.player_select_bar_grid)
    GridLayout playerSelectBarGrid;

    @BindView(R.id.button_save)
    Button mButtonSave;

    @BindView(R.id.button_delete)
    Button mButtonDelete;

    @BindView (R.id.button_rotate_clockwise)
    Button mButtonRotateClockwise;

    @BindView (R.id.button_rotate_counter_clockwise)
    Button mButtonRotateCounterClockwise;

    @BindView (R.id.delete_multiple_lines)
    ImageView mTrashCanDeleteMultipleLinesButton;

    @BindView (R.id.button_reset)
    Button mButtonReset;

    @BindView (R.id.progress_bar)
    ProgressBar mProgressBar;

    //selectable lineup player views when used on a single line lineups
    private ArrayList<ZenberelLineUpCircleImageWithNumberForEditLineup> mListOfSelectableLineupPlayerViews = new ArrayList<>();

    //currently selected view
    private ZenberelLineUpCircleImageWithNumberForEditLineup mCurrentlySelectedView;

    //fields
    public GameHeaderInfo mGameHeaderInfo;
    private TeamHeaderInfo mTeamHeaderInfo;
    /**
     * Read from the arguments and used both to fetch the lineup and to delete it.
     */
    private long mGameLineUpID;
    private long mSportId;
    /**
     * Stays 0 when the argument is absent, and then onResponse skips the roster request and only
     * shows the not-enough-players toast.
     */
    private long mGameTeamRosterID;
    private String mAgeCategoryName = "Not defined";
    private String mFrom;
    /**
     * Emptied and rebuilt on every save, so it only ever holds the positions of the latest save.
     */
    private List<GameLineUpPlayerParameters> mGameLineUpPlayerParameters;
    /**
     * Set to true by playerSelected and never set back to false in this class.
     */
    public  boolean isLineupEditedThenSave = false;
    private boolean mIsCopy;
    private boolean mEditMode;
    /**
     * Holds the players from the latest lineup response. For a single-line lineup, entry i belongs
     * to circle view i. The rotation buttons rewrite its offsets in place.
     */
    private List<GameLineUpPlayerForSelectList> mListOfPlayers;
    /**
     * Replaced by each save, delete or reset, and dismissed by the listener of that request.
     */
    private ProgressDialog mProgressDialog;
    /**
     * The host activity, cast in onAttach; the delete listener reports a successful delete through
     * it.
     */
    private GameLineUpFragment.GameLineUpListener mCallback;
    public LineUpPlayerSelectDialogHelper mPlayerSelectDialogHelper;
    /**
     * Assigned only when the roster response builds the select bar. playerSelected walks this
     * list, so picking a player relies on the roster having arrived.
     */
    private List<LineupPlayerForSelectBar> mLineupPlayersForSelectBarInGridLayout;
    
    //response with the players that can be picked for the lineup
    private final ResponseListener<InitGamePlayersView> initialGetGamePlayersForGameAndTeamListener = new ResponseListener<InitGamePlayersView>() {
        // An empty roster only shows a toast. In that case the bar stays empty and the footer
        // buttons get no click listeners.
        @Override
        public void onResponse(InitGamePlayersView initGamePlayersView) {

            if(initGamePlayersView.SelectedPlayers.size() ==0 )
            {
                Toast.makeText(getActivity(),R.string.lineup_error_not_enough_players,Toast.LENGTH_SHORT).show();
            }
            else
            {
                // Sorting before both the dialog helper and the bar receive the list makes both
                // show the players in the same order.
                Collections.sort(initGamePlayersView.SelectedPlayers, SortHelper.gamePlayerComparator);
                if(mPlayerSelectDialogHelper !=null)
                {
                    mPlayerSelectDialogHelper.setPlayers(initGamePlayersView.SelectedPlayers);
                }
                PlayerSelectBarHelper playerSelectBarHelper = new PlayerSelectBarHelper(playerSelectBarGrid);
                playerSelectBarHelper.addPlayersAndRefreshSelectablePlayerGridView(initGamePlayersView.SelectedPlayers);
                // The footer buttons get their listeners only here and in
                // setSelectableLineupPlayers, so they do nothing until a non-empty roster is
                // known.
                setOnClickListenersForButtons();
            }
        }

        @Override
        public void onErrorResponse(VolleyError volleyError) {
            ErrorHelper.defaultDataFetchFailed(GameEditLineUpFragment.this,volleyError);
        }
    };

    /**
     * Fills the select-bar grid with one tile per roster player and marks the players who already
     * stand in the lineup.
     */
    private class PlayerSelectBarHelper
    {
        private final GridLayout mGridLayout;
        PlayerSelectBarHelper(GridLayout gridLayout)
        {
            this.mGridLayout = gridLayout;
        }
        private void addPlayersAndRefreshSelectablePlayerGridView(List<GamePlayerForSelectList> gamePlayerForSelectListList) {
            // Collects the IDs of players already placed in the lineup. PlayerID 0 marks an empty
            // position and is skipped, so no tile is matched against it.
            List<Long> selectedPlayerIds = new ArrayList<>();
            //iterate already selected players
            for(GameLineUpPlayerForSelectList gameLineUpPlayer: mListOfPlayers)
            {
                if(gameLineUpPlayer.PlayerID != 0)
                {
                    selectedPlayerIds.add(gameLineUpPlayer.PlayerID);
                }
            }
            // Rebuilt on each call, so playerSelected only sees the tiles of the latest roster.
            mLineupPlayersForSelectBarInGridLayout = new ArrayList<>();
            if(gamePlayerForSelectListList.size() > 0)
            {
                for(final GamePlayerForSelectList player :gamePlayerForSelectListList)
                {
                    final LineupPlayerForSelectBar lineupPlayerForSelectListView = getSelectableLineupPlayerViewForGridLayout(player);
                    // By default a tap assigns this player to the currently selected circle.
                    lineupPlayerForSelectListView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            playerSelected(player);
                        }
                    });
                    // A player already in the lineup starts marked as selected, and that tile's
                    // tap releases the player instead of assigning them.
                    if(selectedPlayerIds.contains(lineupPlayerForSelectListView.playerID))
                    {
                        lineupPlayerForSelectListView.setPlayerIsSelected(true);
                        lineupPlayerForSelectListView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                resetView(lineupPlayerForSelectListView,player);
                                reOrderPlayerSelectGridChildViewsIfChecked(playerSelectBarGrid);
                            }
                        });
                    }
                    this.mGridLayout.addView(lineupPlayerForSelectListView);
                    mLineupPlayersForSelectBarInGridLayout.add( lineupPlayerForSelectListView);
                }
                // One row laid out horizontally, so the tiles form a single strip.
                this.mGridLayout.setRowCount(1);
                this.mGridLayout.setOrientation(GridLayout.HORIZONTAL);
                // Moves the selected tiles behind the unselected ones, so the free players come
                // first.
                reOrderPlayerSelectGridChildViewsIfChecked(mGridLayout);
            }
        }

    }
   /**
    * On success, dismisses the progress dialog, tracks and toasts the save, then finishes the host
    * activity with RESULT_OK. On error the screen stays open.
    */
   private final ResponseListener<Boolean> mSaveLineupListener = new ResponseListener<Boolean>() {
        @Override
        public void onResponse(Boolean aBoolean) {
            mProgressDialog.dismiss();
            getTracker().lineupPosted(mTeamHeaderInfo);
            Toast.makeText(getActivity(),getString(R.string.lineup_saved_successfully),Toast.LENGTH_SHORT).show();
            getActivity().setResult(Activity.RESULT_OK);

            getActivity().finish();
        }

        @Override
        public void onErrorResponse(VolleyError volleyError) {
            mProgressDialog.dismiss();
            ErrorHelper.defaultDataFetchFailed(GameEditLineUpFragment.this,volleyError);
        }
    };

    //response to delete lineups
    private final ResponseListener<Boolean> deleteResponseListener = new ResponseListener<Boolean>() {
        // Both branches dismiss the progress dialog opened in onPositiveClicked. Only a true
        // result reports the delete to the host through mCallback; false shows a generic error
        // toast.
        @Override
        public void onErrorResponse(VolleyError volleyError) {
            ErrorHelper.defaultDataFetchFailed(GameEditLineUpFragment.this,volleyError);
            mProgressDialog.dismiss();
        }

        @Override
        public void onResponse(Boolean success) {
            if(success)
            {
                TrackingHelper.getInstance().lineupDeleted(mTeamHeaderInfo);
                mProgressDialog.dismiss();
                mCallback.onLineUpDeleted();
            }
            else
            {
                mProgressDialog.dismiss();
                Toast.makeText(getActivity(),R.string.error_occurred,Toast.LENGTH_SHORT).show();
            }
        }
    };

    //factory method
    public static GameEditLineUpFragment instantiateFragment(GameHeaderInfo gameHeaderInfo,TeamHeaderInfo teamHeaderInfo,long initialPlayerTeamID
            , long gameLineupId,boolean editMode,boolean isCopy,String headerOfTheTabWeCameFrom)
    {
        GameEditLineUpFragment gameEditLineupFragment = new GameEditLineUpFragment();

        Bundle args = new Bundle();
        args.putParcelable("GAME_HEADER_INFO", gameHeaderInfo);
        args.putSerializable("TEAM", teamHeaderInfo);
        args.putBoolean("EDIT_MODE", editMode);
        args.putLong("LINEUP_ID", gameLineupId);
        args.putLong("GAME_TEAM_ROSTER_ID", initialPlayerTeamID);
        args.putString("FROM",headerOfTheTabWeCameFrom);
        args.putBoolean("IS_COPY",isCopy);
        gameEditLineupFragment.setArguments(args);
        return gameEditLineupFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Parsing in onCreate makes the game, team and mode fields ready before onCreateView uses
        // them.
        parseArguments(getArguments());
    }

    private void parseArguments(Bundle arguments) {
        mGameLineUpID = arguments.getLong("LINEUP_ID");
        mEditMode = arguments.getBoolean("EDIT_MODE");
        // "Not defined" is used when FROM is missing.
        mFrom = arguments.getString("FROM","Not defined");
        mTeamHeaderInfo = (TeamHeaderInfo) arguments.getSerializable("TEAM");
        mIsCopy = arguments.getBoolean("IS_COPY");
        mGameHeaderInfo = arguments.getParcelable("GAME_HEADER_INFO");
        mGameTeamRosterID = arguments.getLong("GAME_TEAM_ROSTER_ID",0);
        // mSportId stays at its default 0 when no game header was passed.
        if(mGameHeaderInfo != null) mSportId = mGameHeaderInfo.SportID;
    }
    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);

        try {
            // The host activity must implement GameLineUpListener. Any other host ends in a
            // ClassCastException whose message names the context passed in.
            mCallback = (GameLineUpFragment.GameLineUpListener) getActivity();
        }
        catch (ClassCastException e)
        {
            throw new ClassCastException(activity.toString() + " must be of type " + GameLineUpFragment.GameLineUpListener.class.getSimpleName());
        }

    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup fragmentView =  (ViewGroup)inflater.inflate(R.layout.fragment_edit_lineup, container, false);
        // Must come before any use of the bound view fields below.
        ButterKnife.bind(this, fragmentView);
        // The cast requires the host to be a ZenberelBaseActivity.
        mPlayerSelectDialogHelper = new LineUpPlayerSelectDialogHelper((ZenberelBaseActivity)getActivity(),mImageLoader);
        // The empty state stays visible until a lineup with at least one line arrives and
        // hideEmptyViewState hides it.
        mFrameLayoutEmptyViewWrapper.setVisibility(View.VISIBLE);
        mGameLineUpPlayerParameters = new ArrayList<>();
        // Set from the mode flags before any data arrives. clearAndDrawLineupViews can later turn
        // the delete button on.
        setLineupControlButtonsVisibility();

        //fetch lineup
        mDataManager.getGameLineUpForGameById(mGameHeaderInfo.GameID, mGameLineUpID, this);

        //load team header bar
        findAndConfigureZenberelTeamHeaderBar(fragmentView);

        //Set the lineup background based on sport
        setLineupBackgroundForSport(mSportId,mPlayersLayout);

        return fragmentView;
    }

    private void findAndConfigureZenberelTeamHeaderBar(ViewGroup view) {
        // The header's own save button is wired here straight away, unlike mButtonSave, which
        // waits for the roster.
        ZenberelTeamHeaderForEditLineup teamHeader = (ZenberelTeamHeaderForEditLineup) view.findViewById(R.id.team_header_edit_lineup);
        if(mTeamHeaderInfo != null)
        {
            teamHeader.setImageUrl(mTeamHeaderInfo.ClubLogoURL,mImageLoader);
            teamHeader.setText(mTeamHeaderInfo.ClubName);
            teamHeader.setDetailedText(mTeamHeaderInfo.Name);
            teamHeader.image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }

        //click listener
        teamHeader.saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveLineup();
            }
        });
    }


    /**
     * Copy plus edit shows rotate and reset and removes delete. Edit without copy shows delete,
     * removes reset and hides rotate. Read-only hides all five buttons. mButtonSave keeps its
     * layout visibility in both edit cases.
     */
    private void setLineupControlButtonsVisibility() {
        if(mIsCopy)
        {
            if(mEditMode)
            {
                mButtonRotateClockwise.setVisibility(View.VISIBLE);
                mButtonRotateCounterClockwise.setVisibility(View.VISIBLE);
                mButtonDelete.setVisibility(View.GONE);
                mButtonReset.setVisibility(View.VISIBLE);
            }
        }
        else
        {
            if(mEditMode)
            {
                mButtonRotateClockwise.setVisibility(View.INVISIBLE);
                mButtonRotateCounterClockwise.setVisibility(View.INVISIBLE);
                mButtonDelete.setVisibility(View.VISIBLE);
                mButtonReset.setVisibility(View.GONE);
            }
        }
        //read-only lineup
        if(!mEditMode)
        {
            mButtonRotateClockwise.setVisibility(View.INVISIBLE);
            mButtonRotateCounterClockwise.setVisibility(View.INVISIBLE);
            mButtonDelete.setVisibility(View.INVISIBLE);
            mButtonSave.setVisibility(View.INVISIBLE);
            mButtonReset.setVisibility(View.INVISIBLE);
        }
    }

    private static void setLineupBackgroundForSport(long sport, View view) {
    	
    		// Sports with no case here keep the view's existing background. Both the single-line
    		// field and the pager use this method.
    		switch (Sport.GetValue((int) sport)) {
            case Football:
            	view.setBackgroundResource(R.drawable.lineup_background_football);
                break;
            case Floorball:
            	view.setBackgroundResource(R.drawable.lineup_background_floorball);
                break;
            case Icehockey:
            	view.setBackgroundResource(R.drawable.lineup_background_icehockey);
                break;
            case Handball:
            	view.setBackgroundResource(R.drawable.lineup_background_handball);
                break;
            case Volleyball:
            	view.setBackgroundResource(R.drawable.lineup_background_volleyball);
                break;
            case Futsal:
            	view.setBackgroundResource(R.drawable.lineup_background_futsal);
                break;
            default:
                break;
    		}

    }

    public void setViewList(ArrayList<ZenberelLineUpCircleImageWithNumberForEditLineup> list) {
        // Appends instead of replacing, so the views of every pager page collect in the same list
        // that playerSelected and saveLineup walk. Only clearLineupPlayerViews empties it.
        mListOfSelectableLineupPlayerViews.addAll(list);
    }
    private void initMultipleLinesLineupViewPagerAdapter(long numberOfLines,
                                                         ArrayList<ArrayList<GameLineUpPlayerForSelectList>> arrayListOfAListsOfLineupPlayers) {
        setViewPagerViewsVisible();
        setLineupBackgroundForSport(mSportId,viewPager);
        // A limit of lines minus one keeps every page alive; for 3 lines the limit is 2. Their
        // circle views therefore stay attached, and saveLineup can read each view's parent.
        viewPager.setOffscreenPageLimit((int) (numberOfLines - 1));
        // Each page is 70% of the root layout's measured height, so the root must already be
        // measured. It is here, because this runs from a network response after layout.
        LineupLineViewPagerAdapter adapter = new LineupLineViewPagerAdapter(getChildFragmentManager(), (int) numberOfLines,
                arrayListOfAListsOfLineupPlayers,(int) (mRootLayout.getMeasuredHeight() * 0.7));
        viewPager.setAdapter(adapter);
        mCircleIndicator.setViewPager(viewPager);
    }

    private void setViewPagerViewsVisible() {
        viewPager.setVisibility(View.VISIBLE);
        mCircleIndicator.setVisibility(View.VISIBLE);
        mCircleIndicatorWrapper.setVisibility(View.VISIBLE);
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        ErrorHelper.defaultDataFetchFailed(GameEditLineUpFragment.this,volleyError);
    }

    @Override
    public void onResponse(GameLineUpForGame gameLineUpForGame) {
        // A null lineup or one with zero lines changes nothing, so the empty state and progress
        // bar stay on screen.
        if (gameLineUpForGame != null && gameLineUpForGame.NumberOfLines != 0) {
            clearAndDrawLineupViews(gameLineUpForGame);

            //GameLineUp fetched - display it to the user
            List<GameLineUpPlayerForSelectList> gameLineUpPlayersForSelectList = gameLineUpForGame.Players;
            // Volleyball and invalid sports never get the pager, even with several lines. Other
            // sports with two or more lines are split per line into pages, and a single line has
            // already been drawn on the field by clearAndDrawLineupViews.
            switch (Sport.GetValue((int) mSportId)) {
                case Volleyball:
                case INVALID:
                    break;
                //Multiple lines lineup
                default:
                    if(gameLineUpForGame.NumberOfLines >= 2)
                    {
                        ArrayList<ArrayList<GameLineUpPlayerForSelectList>> arrayListOfAListsOfLineupPlayers = AndroidHelper.getListOfLineupPlayersDividedByLines(gameLineUpPlayersForSelectList);
                        initMultipleLinesLineupViewPagerAdapter(gameLineUpForGame.NumberOfLines, arrayListOfAListsOfLineupPlayers);
                    }
                    break;
            }

            // The roster is requested only after mListOfPlayers has been set, because the select
            // bar reads it to mark players already placed.
            if(mGameTeamRosterID > 0)
            {
                mDataManager.initGamePlayersView(mGameTeamRosterID,initialGetGamePlayersForGameAndTeamListener);
            }
            else
            {
                Toast.makeText(getActivity(),R.string.lineup_error_not_enough_players,Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void clearAndDrawLineupViews(GameLineUpForGame gameLineUpForGame)
    {
        clearLineupPlayerViews();
        // This is the only place that can show the delete button after the initial visibility
        // setup.
        if (gameLineUpForGame.IsPossibleToDelete && mEditMode) {
            mButtonDelete.setVisibility(View.VISIBLE);
        }
        // Must be set before drawing, because the single-line drawing and the later roster bar
        // both read it.
        mListOfPlayers = gameLineUpForGame.Players;
        hideEmptyViewState();

        // Anything other than one line hides the field layout. The rotate handlers check that
        // visibility and do nothing for multi-line lineups.
        if (gameLineUpForGame.NumberOfLines == 1) {
            drawLineupWithoutOneLine();
        }
        else
        {
            mPlayersLayout.setVisibility(View.GONE);
        }

    }
    private void clearLineupPlayerViews() {
        // The list and the field views are cleared together so view indices stay aligned with
        // mListOfPlayers after the redraw.
        mListOfSelectableLineupPlayerViews.clear();
        mPlayersLayout.removeAllViews();
    }
    private void hideEmptyViewState() {
        mFrameLayoutEmptyViewWrapper.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.GONE);
    }

    /**
     * Replaces the view list with new views in the order of mListOfPlayers, then adds each one to
     * the field with its own draggable flag.
     */
    private void drawLineupWithoutOneLine() {
        //Create the actual views to put on the screen
        mListOfSelectableLineupPlayerViews = createSelectablePlayerViewsOnPlayerField(mListOfPlayers);
        //Put the views on the screen
        for (ZenberelLineUpCircleImageWithNumberForEditLineup circleImageWithNumberForEditLineup : mListOfSelectableLineupPlayerViews)
        {
            mPlayersLayout.addDragableView(circleImageWithNumberForEditLineup, circleImageWithNumberForEditLineup.isDragable);
        }

    }
    /**
     * Hands a player list to the dialog helper. The footer buttons are wired only when the list is
     * non-empty and a helper exists.
     */
    public void setSelectableLineupPlayers(ArrayList<GamePlayerForSelectList> selectableLineupPlayers)
    {
        if(mPlayerSelectDialogHelper !=null)
        {
            mPlayerSelectDialogHelper.setPlayers(selectableLineupPlayers);
            if (selectableLineupPlayers.size() > 0)
            {
                setOnClickListenersForButtons();
            }        
        }
    }
    /**
     * Builds one circle view per player in list order, sets its data and position logic, and gives
     * it a selection click handler when in edit mode.
     */
    private ArrayList<ZenberelLineUpCircleImageWithNumberForEditLineup> createSelectablePlayerViewsOnPlayerField(List<GameLineUpPlayerForSelectList> players) {
        
    	ArrayList<ZenberelLineUpCircleImageWithNumberForEditLineup> selectableViews = new ArrayList<>();

        AndroidHelper.getScreenWithInPixels(getActivity());

        for (final GameLineUpPlayerForSelectList player : players) {
            final ZenberelLineUpCircleImageWithNumberForEditLineup circularImageView = new ZenberelLineUpCircleImageWithNumberForEditLineup(getActivity(),mSportId);

            setBasicViewPropertiesForLineupView(player, circularImageView);

            setConditionalLineupViewProperties(player, circularImageView);

            int pixelsToSubstractToMiddlePointInHorizontalPosition =
                    ((int) AndroidHelper.getPixelsFromDp(R.dimen.lineup_player_size_in_lineup_edit_mode, getActivity())) / 2;

            int pixelsToSubstractToMiddlePointInVerticalPosition = ((int) AndroidHelper.getPixelsFromDp(R.dimen.lineup_player_edit_mode_height, getActivity()));

            double circlePositionX = player.OffsetX
            		* (viewPager.getMeasuredHeight() ) - pixelsToSubstractToMiddlePointInHorizontalPosition;
            
            double circlePositionY = player.OffsetY;
            
            // In order to position views we need to wait until the parent view is laid out. Hence we post a runnable to the views
            // message que which will execute once calculations are done.
            circularImageView.post(new Runnable() {
                @Override
                public void run() {
                    // The parent is known only once drawLineupWithoutOneLine has added the view;
                    // the posted runnable runs after that on the UI thread.
                    final ViewGroup viewGroup = (ViewGroup) circularImageView.getParent();
                    ViewTreeObserver vto = viewGroup.getViewTreeObserver();

                    // Waits for a layout pass so the parent and circle have real measured sizes
                    // before positioning.
                    vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        public void onGlobalLayout() {
                            // Before API 16 the listener is not removed, so the view is placed
                            // again on every later layout pass of the parent.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                viewGroup.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            }
                            // Offsets are fractions of the parent's size and mark the circle's
                            // centre. For a parent of 1000x600, offsets 0.25/0.5 and a 100x100
                            // circle, the result is x = 250 - 50 = 200 and y = 300 - 50 = 250.
                            double positionX = (double) viewGroup.getMeasuredWidth() * player.OffsetX;
                            double positionY = (double) viewGroup.getMeasuredHeight() * player.OffsetY;
                            int circularImageWidth = circularImageView.getWidth();
                            int circularImageHeight = circularImageView.getHeight();
                            double calculatedPositionX = positionX - circularImageWidth / 2;
                            double calculatedPositionY = positionY - circularImageHeight / 2;
                            circularImageView.setX((float) calculatedPositionX);
                            circularImageView.setY((float) calculatedPositionY);

                        }
                    });
                }
            });



            // A tap opens the player dialog when the helper has players, or otherwise shows a
            // toast, and then toggles the selection. Tapping the selected circle again clears the
            // selection. Tapping another circle unselects the old one and selects the new one.
            if (mEditMode) {
                circularImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //show the lineup player select dialog
                        if(mPlayerSelectDialogHelper !=null)
                        {
                            if(mPlayerSelectDialogHelper.hasPlayers())
                            {
                                mPlayerSelectDialogHelper.showPlayersDialog(GameEditLineUpFragment.this);
                            }
                            else
                            {
                                Toast.makeText(getActivity(),R.string.lineup_error_not_enough_players, Toast.LENGTH_LONG).show();
                            }
                        }
                        //If this isn't null it means a view is selected
                        if (mCurrentlySelectedView != null)
                        {
                            mCurrentlySelectedView.setViewUnSelected();
                        }
                        //Deselect if user clicks the same view
                        if(v.equals(mCurrentlySelectedView))
                        {
                            mCurrentlySelectedView = null;
                        }
                        else
                        {

                            mCurrentlySelectedView = (ZenberelLineUpCircleImageWithNumberForEditLineup) v;
                            mCurrentlySelectedView.setViewSelected();
                        }
                    }
                });


            }
            else
            {
                // In read-only mode the circles get no click handler.
                circularImageView.setOnClickListener(null);
            }

            selectableViews.add(circularImageView);

        }

        return selectableViews;
    }


    /**
     * Copies the IDs and offsets onto the view; saveLineup, playerSelected and resetView later
     * read them from the view.
     */
    private void setBasicViewPropertiesForLineupView(GameLineUpPlayerForSelectList player, ZenberelLineUpCircleImageWithNumberForEditLineup circularImageView) {
        circularImageView.gameLineUpPlayerID = player.GameLineUpPlayerID;
        circularImageView.setImageUrl(player.ThumbnailURL, mImageLoader);
        circularImageView.playerID = player.PlayerID;
        circularImageView.offsetY = player.OffsetY;
        circularImageView.offsetX = player.OffsetX;
        circularImageView.isDragable = player.Draggable;
        circularImageView.gameLineUpPlayerID = player.GameLineUpPlayerID;
    }

    private void setConditionalLineupViewProperties(GameLineUpPlayerForSelectList player, ZenberelLineUpCircleImageWithNumberForEditLineup circularImageView) {
        // ShirtNumber 0 means no number, giving "LastName"; otherwise the text is, for example,
        // "12.LastName".
        if(player.ShirtNumber != 0)
        {
            circularImageView.text.setText( player.ShirtNumber + "." + player.LastName);
        }
        else
        {
            circularImageView.text.setText( player.LastName);
        }

        // ThumbnailURL must not be null here. An empty one is replaced by the default image URL
        // from the resources.
        if (player.ThumbnailURL.equals("")) {
            Resources resources = getResources();
            circularImageView.setImageUrl(resources.getString(R.string.default_image_url), mImageLoader);
        }
        //When belonging playerID == 0 set circle plus icon
        if (player.PlayerID != 0) {
            circularImageView.showAddButton(false);
        } else {
            circularImageView.showAddButtonAndHideImage(mEditMode);
        }
    }
    //Called when a player is picked for the currently selected view
    public void playerSelected(final GamePlayerForSelectList playerForSelectList)
    {
        isLineupEditedThenSave = true;
        if (mCurrentlySelectedView != null)
        {

            for (final ZenberelLineUpCircleImageWithNumberForEditLineup circular : mListOfSelectableLineupPlayerViews) {
                //If the playerID is the same
                if (circular.playerID == playerForSelectList.PlayerID)
                {
                    circular.clearFields(mImageLoader);
                }
            }

            for (final LineupPlayerForSelectBar lineupPlayerForSelectBar : mLineupPlayersForSelectBarInGridLayout)
            {
                if(lineupPlayerForSelectBar.playerID == playerForSelectList.PlayerID)
                {
                    lineupPlayerForSelectBar.setPlayerIsSelected(true);
                    removeAndReAddPlayerLastInGridView(lineupPlayerForSelectBar);
                    lineupPlayerForSelectBar.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            resetView(lineupPlayerForSelectBar,playerForSelectList);
                            reOrderPlayerSelectGridChildViewsIfChecked(playerSelectBarGrid);
                        }
                    });
                }
                //if select bar's id is the same as previous selected then reset the view
                if(lineupPlayerForSelectBar.playerID == mCurrentlySelectedView.playerID)
                {
                    resetView(lineupPlayerForSelectBar,lineupPlayerForSelectBar.gamePlayerForSelectList);
                    reOrderPlayerSelectGridChildViewsIfChecked(playerSelectBarGrid);
                }

            }

            setAttributesForViewWhenPlayerIsSelected(playerForSelectList);
        }
    }
    /**
     * Removing and re-adding puts the tile last in the grid.
     */
    private void removeAndReAddPlayerLastInGridView(LineupPlayerForSelectBar lineupPlayerForSelectBar)
    {
        playerSelectBarGrid.removeView(lineupPlayerForSelectBar);
        playerSelectBarGrid.addView(lineupPlayerForSelectBar);
    }

    private void reOrderPlayerSelectGridChildViewsIfChecked(GridLayout gridLayout)
    {
        List<LineupPlayerForSelectBar> playerSelectBars = new ArrayList<>();

        // Takes a snapshot of the children first, because moving views changes the grid's indices
        // during the loop. Every child must be a LineupPlayerForSelectBar for the cast to succeed.
        for(int i = 0; i < gridLayout.getChildCount(); i++) {
            playerSelectBars.add((LineupPlayerForSelectBar)gridLayout.getChildAt(i));
        }

        // Selected tiles move to the end in their original order. Children A(selected), B,
        // C(selected) become B, A, C.
        for (LineupPlayerForSelectBar lineupPlayerForSelectBar : playerSelectBars) {
            if (lineupPlayerForSelectBar.isPlayerSelected) {
                gridLayout.removeView(lineupPlayerForSelectBar);
                gridLayout.addView(lineupPlayerForSelectBar);
            }
        }
    }
    /**
     * Unselects the tile, empties every circle holding that player and gives the tile back its
     * default listener, so the next tap assigns the player again.
     */
    private void resetView(final LineupPlayerForSelectBar lineupPlayerForSelectBar, final GamePlayerForSelectList playerForSelectList)
    {
        lineupPlayerForSelectBar.setPlayerIsSelected(false);

        for (final ZenberelLineUpCircleImageWithNumberForEditLineup circular : mListOfSelectableLineupPlayerViews) {
            if (circular.playerID == playerForSelectList.PlayerID) {
                circular.clearFields(mImageLoader);
            }
        }
        lineupPlayerForSelectBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playerSelected(playerForSelectList);
            }
        });

    }

    /**
     * Fills the selected circle with the picked player's image, text ("12. LastName", or
     * "LastName" when ShirtNumber is 0), ID and shirt number. It then clears the selection, so the
     * next pick needs a new circle tap.
     */
    private void setAttributesForViewWhenPlayerIsSelected(GamePlayerForSelectList playerForSelectList) {
        if (mCurrentlySelectedView!=null)
        {
            mCurrentlySelectedView.setImageUrl(playerForSelectList.ThumbnailURL , mImageLoader);
            if(playerForSelectList.ShirtNumber != 0)
            {
                mCurrentlySelectedView.setText( playerForSelectList.ShirtNumber + ". " + playerForSelectList.LastName);
            }
            else
            {
                mCurrentlySelectedView.setText( playerForSelectList.LastName);
            }
            mCurrentlySelectedView.playerID = playerForSelectList.PlayerID;
            mCurrentlySelectedView.shirtNumber = playerForSelectList.ShirtNumber;
            // The add button shows only for PlayerID 0 in edit mode.
            boolean notOwnedLineup = playerForSelectList.PlayerID == 0 && mEditMode;
            mCurrentlySelectedView.showAddButton(notOwnedLineup);
            mCurrentlySelectedView.setPlayerSelectedForView();
            clearCurrentView();

        }
    }



    /**
     * Walks every circle view, whether it is on the single field or on a pager page, and empties
     * of PlayerID 0 included. Each view is measured against its own parent, reversing the
     * placement in createSelectablePlayerViewsOnPlayerField. Example: a parent 1000 wide, a view
     * at x = 200 and 100 wide gives (200 + 50) / 1000 = 0.25. Every view must still be attached to
     * a parent.
     */
    public void saveLineup() {

        mGameLineUpPlayerParameters.clear();
        for(ZenberelLineUpCircleImageWithNumberForEditLineup circleImageWithNumberForEditLineUp : mListOfSelectableLineupPlayerViews)
        {
            GameLineUpPlayerParameters gameLineUpPlayerParameter = new GameLineUpPlayerParameters();
            gameLineUpPlayerParameter.GameLineUpPlayerID = circleImageWithNumberForEditLineUp.gameLineUpPlayerID;
            ViewGroup parent = (ViewGroup)circleImageWithNumberForEditLineUp.getParent();

            double parentHeight = parent.getMeasuredHeight();
            double parentWidth;
            
            parentWidth = parent.getMeasuredWidth();

            gameLineUpPlayerParameter.PlayerID = circleImageWithNumberForEditLineUp.playerID;
            gameLineUpPlayerParameter.OffsetX =  (double)(circleImageWithNumberForEditLineUp.getX() + circleImageWithNumberForEditLineUp.getWidth() / 2) / parentWidth;
            gameLineUpPlayerParameter.OffsetY = (double)(circleImageWithNumberForEditLineUp.getY() + circleImageWithNumberForEditLineUp.getHeight() / 2 ) / parentHeight;
            
            mGameLineUpPlayerParameters.add(gameLineUpPlayerParameter);

        }

        //Start a dialog that lets the user know that change is being saved
        mProgressDialog = ProgressDialog.show(getActivity(), "", getString(R.string.saving_lineup), true);
        // mSaveLineupListener dismisses the progress dialog shown just before this call, whether
        // the save succeeds or fails.
        mDataManager.updateGameLineUpFormationPlayers(mGameLineUpPlayerParameters, mSaveLineupListener);
    }


    //Called when user has pressed positive button in prompt
    @Override
    public void onPositiveClicked(String tag, Bundle args) {
        // The tags match the ones passed to show() in setOnClickListenersForButtons; any other tag
        // is ignored. Both branches store a new progress dialog that their listeners dismiss.
        if (tag.equals("DELETE_LINE_UP_PROMPT"))
        {
            mDataManager.deleteLineUp(mGameLineUpID, deleteResponseListener);
            mProgressDialog = ProgressDialog.show(getActivity(), "", getString(R.string.deleting_lineup), true);
        }
        else if(tag.equals("RESTORE_LINE_UP_PROMPT"))
        {
            mProgressDialog = ProgressDialog.show(getActivity(), "", getString(R.string.reset_lineup), true);

            // Redraws from the reset lineup using the same line and sport rules as onResponse, but
            // does not request the roster again, so the select-bar tiles are not rebuilt.
            // RESULT_OK is set without finishing the activity.
            mDataManager.resetGameCurrentLineUpByTeamID(mGameHeaderInfo.GameID,mTeamHeaderInfo.TeamID, new ResponseListener<GameLineUpForGame>() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    mProgressDialog.dismiss();
                    ErrorHelper.defaultDataFetchFailed(GameEditLineUpFragment.this,volleyError);
                }

                @Override
                public void onResponse(GameLineUpForGame game) {
                    clearAndDrawLineupViews(game);
                    Sport sport = Sport.GetValue((int) mSportId);
                    if(game.NumberOfLines >= 2 && sport != Sport.Volleyball && sport != Sport.INVALID)
                    {
                        initMultipleLinesLineupViewPagerAdapter(game.NumberOfLines, AndroidHelper.getListOfLineupPlayersDividedByLines(game.Players));
                    }
                    getActivity().setResult(Activity.RESULT_OK);
                    mProgressDialog.dismiss();

                }
            });

        }
    }

    //Called when user has clicked negative button on prompt
    @Override
    public void onNegativeClicked(String tag, Bundle args) {
        //Do nothing
    }


    /**
     * Can run more than once, from the roster response and from setSelectableLineupPlayers, and
     * each run replaces the previous listeners. The delete button and the trash can open the same
     * prompt with the same tag.
     */
    private void setOnClickListenersForButtons()
    {
        mButtonSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logButtonTapped("save");
                saveLineup();
            }
        });

        mButtonDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logButtonTapped("delete");
                DialogFragment deleteLineUpFragment = PromptDialogFragment.make(
                        null,
                        R.string.lineup_prompt_title,
                        R.string.lineup_details_delete_prompt,
                        R.string.lineup_fragment_prompt_dialog_delete_positive_text,
                        R.string.pg_label_Cancel
                );
                // The tag given to show() is the key onPositiveClicked uses to pick the action.
                deleteLineUpFragment.setTargetFragment(GameEditLineUpFragment.this, 0);
                deleteLineUpFragment.show(getActivity().getSupportFragmentManager(), "DELETE_LINE_UP_PROMPT");
            }
        });

        mTrashCanDeleteMultipleLinesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logButtonTapped("delete");
                DialogFragment deleteLineUpFragment = PromptDialogFragment.make(
                        null,
                        R.string.lineup_prompt_title,
                        R.string.lineup_details_delete_prompt,
                        R.string.lineup_fragment_prompt_dialog_delete_positive_text,
                        R.string.pg_label_Cancel
                );
                deleteLineUpFragment.setTargetFragment(GameEditLineUpFragment.this, 0);
                deleteLineUpFragment.show(getActivity().getSupportFragmentManager(), "DELETE_LINE_UP_PROMPT");
            }
        });


        mButtonReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logButtonTapped("restore");
                DialogFragment resetLineUpFragment = PromptDialogFragment.make(
                        null,
                        R.string.lineup_prompt_title,
                        R.string.lineup_details_reset_prompt,
                        R.string.lineup_fragment_prompt_dialog_reset_positive_text,
                        R.string.pg_label_Cancel
                );
                resetLineUpFragment.setTargetFragment(GameEditLineUpFragment.this, 0);
                resetLineUpFragment.show(getActivity().getSupportFragmentManager(), "RESTORE_LINE_UP_PROMPT");
            }
        });
        // Each press moves every position one step along the list order, and the players picked
        // for the views move with them.
        mButtonRotateClockwise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Rotation only applies to a lineup drawn on the single-line field
                if(mPlayersLayout.getVisibility() != View.VISIBLE) return;
                //Start from where the player views stand now, dragged ones included
                setPlayersListOffsetsFromViews(mListOfPlayers, mListOfSelectableLineupPlayerViews);
                //Set new coordinates for the set Players in Players array
                rotatePlayersListClockwise(mListOfPlayers); // updates mListOfPlayers with new OffsetX/Y
                // Move the player views, with the players picked for them, to the new coordinates
                updatePlayerViewsAfterRotationEvent(mListOfSelectableLineupPlayerViews, mPlayersLayout);
            }
        });
        mButtonRotateCounterClockwise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same steps as the clockwise button, turning the other way, and likewise only for
                // the single-line field.
                if(mPlayersLayout.getVisibility() != View.VISIBLE) return;
                setPlayersListOffsetsFromViews(mListOfPlayers, mListOfSelectableLineupPlayerViews);
                rotatePlayersListCounterClockwise(mListOfPlayers);
                updatePlayerViewsAfterRotationEvent(mListOfSelectableLineupPlayerViews,mPlayersLayout);
            }
        });
    }

    /**
     * Writes each view's centre, as a fraction of the layout's size (the measure saveLineup
     * sends), into the player at the same index; drawLineupWithoutOneLine made the views in that
     * order. A dragged view so rotates from where it stands.
     */
    private void setPlayersListOffsetsFromViews(List<GameLineUpPlayerForSelectList> players, List<ZenberelLineUpCircleImageWithNumberForEditLineup> views) {
        // Example: a view at x = 200, 100 wide, on a layout 1000 wide gives OffsetX (200 + 50) /
        // 1000 = 0.25.
        for (int i = 0; i < views.size(); i++) {
            players.get(i).OffsetX = (double)(views.get(i).getX() + views.get(i).getWidth() / 2) / mPlayersLayout.getMeasuredWidth();
            players.get(i).OffsetY = (double)(views.get(i).getY() + views.get(i).getHeight() / 2) / mPlayersLayout.getMeasuredHeight();
        }
    }

    /**
     * Moves each view to the offsets of the player at its index of mListOfPlayers, centred as in
     * createSelectablePlayerViewsOnPlayerField. The views stay, so the players picked for them go
     * along.
     */
    private void updatePlayerViewsAfterRotationEvent(List<ZenberelLineUpCircleImageWithNumberForEditLineup> list, RelativeLayout layout) {
        for (int i = 0; i < list.size(); i++)
        {
            ZenberelLineUpCircleImageWithNumberForEditLineup circleImageWithNumberForEditLineUp = list.get(i);
            // Reverses that: OffsetX 0.25 on a layout 1000 wide with a view 100 wide gives x = 250
            // - 50 = 200.
            circleImageWithNumberForEditLineUp.setX((float) (layout.getMeasuredWidth() * mListOfPlayers.get(i).OffsetX - circleImageWithNumberForEditLineUp.getWidth() / 2));
            circleImageWithNumberForEditLineUp.setY((float) (layout.getMeasuredHeight() * mListOfPlayers.get(i).OffsetY - circleImageWithNumberForEditLineUp.getHeight() / 2));
        }
        // Redraws the layout so the moved views appear at once.
        layout.invalidate();

    }

    /**
     * Each entry takes the next entry's position, and the last entry takes the first one's.
     * Positions P0, P1, P2 become P1, P2, P0. The snapshot arrays keep already overwritten values
     * from being read again. An empty list leaves nothing to do, and a single entry keeps its
     * position.
     */
    private void rotatePlayersListCounterClockwise(List<GameLineUpPlayerForSelectList> list) {
        double[] Xs = new double[list.size()];
        double[] Ys = new double[list.size()];
        for (int i = 0; i < list.size(); i++) {
            Xs[i] = list.get(i).OffsetX;
            Ys[i] = list.get(i).OffsetY;
        }
        for (int i = 0; i < list.size(); i++) {
            if (i == list.size() - 1) {
                list.get(i).OffsetX = Xs[0];
                list.get(i).OffsetY = Ys[0];
            } else {
                list.get(i).OffsetX = Xs[i + 1];
                list.get(i).OffsetY = Ys[i + 1];
            }
        }
    }


    /**
     * Each entry takes the previous entry's position, and the first entry takes the last one's.
     * Positions P0, P1, P2 become P2, P0, P1, which reverses the counter-clockwise step.
     */
    private void rotatePlayersListClockwise(List<GameLineUpPlayerForSelectList> list) {
        double[] Xs = new double[list.size()];
        double[] Ys = new double[list.size()];
        for (int i = 0; i < list.size(); i++) {
            Xs[i] = list.get(i).OffsetX;
            Ys[i] = list.get(i).OffsetY;
        }
        for (int i = 0; i < list.size(); i++) {
            if (i == 0) {
                list.get(i).OffsetX = Xs[list.size() - 1];
                list.get(i).OffsetY = Ys[list.size() - 1];
            } else {
                list.get(i).OffsetX = Xs[i - 1];
                list.get(i).OffsetY = Ys[i - 1];
            }
        }
    }

    /**
     * Unselects the previous circle and records the given one as current. It does not itself mark
     * the new view as selected.
     */
    public void setView(ZenberelLineUpCircleImageWithNumberForEditLineup circularImageView)
    {
        
        if ( mCurrentlySelectedView != null)
            mCurrentlySelectedView.setViewUnSelected();
        //Deselect the previous view and select the given one
        { 
        	mCurrentlySelectedView = circularImageView;
        }
    }
    
    private void clearCurrentView()
    {
        mCurrentlySelectedView = null;
    }

    private LineupPlayerForSelectBar getSelectableLineupPlayerViewForGridLayout(final GamePlayerForSelectList gamePlayerForSelectList)
    {
        LineupPlayerForSelectBar lineupPlayerForSelectBar = new LineupPlayerForSelectBar(getActivity());
        // Each tile is an 84dp square. setMargins takes pixels, so the 5 left and right margins
        // are not scaled for density.
        int pixelsFromDp = (int)AndroidHelper.convertDpToPixel(84,getActivity());
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(pixelsFromDp,pixelsFromDp);
        GridLayout.LayoutParams gridLayoutParams = new GridLayout.LayoutParams(layoutParams);
        gridLayoutParams.setMargins(5,0,5,0);
        lineupPlayerForSelectBar.setLayoutParams(gridLayoutParams);
        setViewAttributes(gamePlayerForSelectList,lineupPlayerForSelectBar);

        return lineupPlayerForSelectBar;
    }

    private void setViewAttributes(GamePlayerForSelectList gamePlayerForSelectList, LineupPlayerForSelectBar lineupPlayerForSelectBar) {
        lineupPlayerForSelectBar.playerID = gamePlayerForSelectList.PlayerID;
        // Keeps the roster model on the tile so resetView can later restore the tile's default
        // click for this player.
        lineupPlayerForSelectBar.gamePlayerForSelectList = gamePlayerForSelectList;
        lineupPlayerForSelectBar.setImageUrl(gamePlayerForSelectList.ThumbnailURL,mImageLoader);
        lineupPlayerForSelectBar.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Shows the shirt number and first name on one line and the last name on the next, for
        // example "10 First\nLast".
        lineupPlayerForSelectBar.text.setText(gamePlayerForSelectList.ShirtNumber + " " + gamePlayerForSelectList.FirstName + "\n" + gamePlayerForSelectList.LastName);
    }


    /**
     * Pager adapter with one page per lineup line. Page i receives slice i of the player lists, so
     * there must be at least as many slices as lines.
     */
    private class LineupLineViewPagerAdapter extends FragmentStatePagerAdapter {

        final int mNumberOfLines;
        private final int mSlideHeight;
        final ArrayList<ArrayList<GameLineUpPlayerForSelectList>> mListsOfPlayers;

        LineupLineViewPagerAdapter( FragmentManager fm, int numberOfLines,
                                    ArrayList<ArrayList<GameLineUpPlayerForSelectList>> listsOfPlayers, int slideHeight) {
            super(fm);
            mNumberOfLines = numberOfLines;
            mListsOfPlayers = listsOfPlayers;
            mSlideHeight = slideHeight;
        }

        @Override
        public Fragment getItem(int position) {
              return EditableLineupLineFragment.newInstance(position, mListsOfPlayers.get(position),mSportId,mEditMode,mSlideHeight);
        }
        
        @Override
        public int getCount() {
            return mNumberOfLines;
        }

    }


}
