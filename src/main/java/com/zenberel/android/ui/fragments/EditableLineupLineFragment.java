/*
 * Shows one line of a lineup as player circles in a DragableChildViewsContainer. newInstance packs
 * the players and settings into arguments, and onCreate unpacks them. onCreate also finds the
 * GameEditLineUpFragment occupying R.id.container, if there is one. onActivityCreated builds one
 * view per player, adds it to the container with its own drag flag, and hands the list to the edit
 * fragment. Once the parent is laid out, each view is placed from its fractional offsets. In edit
 * mode, clicking a view opens player selection through the edit fragment.
 */
package com.zenberel.android.ui.fragments;

import android.os.Build;
import android.os.Bundle;
import com.zenberel.android.R;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Toast;

import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.ui.widget.DragableChildViewsContainer;
import com.zenberel.android.ui.widget.ZenberelLineUpCircleImageWithNumberForEditLineup;
import com.zenberel.android.utils.AndroidHelper;
import com.zenberel.android.utils.LineUpPlayerSelectDialogHelper;
import com.zenberel.android.viewmodels.GameLineUpPlayerForSelectList;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class EditableLineupLineFragment extends ZenberelBaseFragment {

    private ArrayList<GameLineUpPlayerForSelectList> mPlayerForSelectLists;
    private boolean mIsEditMode;
    private long mSportId;

    private LineUpPlayerSelectDialogHelper mPlayerSelectDialogHelper;
    private SetCurrentView mSetCurrentView;


    /**
     * The enclosing editor, found in onCreate; it is null when R.id.container holds some other
     * fragment, and the click handlers then do nothing.
     */
    private GameEditLineUpFragment mGameEditLineUpFragment;

    private int mSlideHeight;

    @Inject
    ImageLoader mImageLoader;

    private DragableChildViewsContainer mWrapper;


    /**
     * setNumber is stored as FRAGMENT_NUMBER and the player list as a Serializable, so the list
     * type must stay an ArrayList.
     */
    public static EditableLineupLineFragment newInstance(int setNumber, ArrayList<GameLineUpPlayerForSelectList> playersForLine, long sportId, boolean isEditMode, int slideHeight) {
        EditableLineupLineFragment fragmentFirst = new EditableLineupLineFragment();
        Bundle args = new Bundle();
        args.putInt("FRAGMENT_NUMBER", setNumber);
        args.putSerializable("LINEUP_PLAYERS", playersForLine);
        args.putLong("SPORT_ID", sportId);
        args.putBoolean("EDIT_MODE", isEditMode);
        args.putSerializable("EDIT_MODE", isEditMode);

        args.putInt("LINEUP_LINE_VIEW_HEIGHT", slideHeight);
        fragmentFirst.setArguments(args);
        return fragmentFirst;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unchecked cast of the Serializable stored by newInstance; a fragment created without
        // those arguments fails here.
        mPlayerForSelectLists = (ArrayList<GameLineUpPlayerForSelectList>) getArguments().getSerializable("LINEUP_PLAYERS");
        Bundle arguments = getArguments();
        mSportId = arguments.getLong("SPORT_ID");

        mIsEditMode = arguments.getBoolean("EDIT_MODE", false);
        mPlayerSelectDialogHelper = (LineUpPlayerSelectDialogHelper) arguments.get("PLAYER_SELECT_DIALOG_HELPER");
        mSetCurrentView = (SetCurrentView) arguments.get("SET_CURRENT_VIEW");

        mSlideHeight = arguments.getInt("LINEUP_LINE_VIEW_HEIGHT");

        // Looks up the fragment in the activity's R.id.container; only a GameEditLineUpFragment is
        // kept.
        Fragment containerFragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.container);
        mGameEditLineUpFragment = containerFragment instanceof GameEditLineUpFragment ? (GameEditLineUpFragment) containerFragment : null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_editable_lineup_line, container, false);

        mWrapper = (DragableChildViewsContainer) rootView.findViewById(R.id.wrapper);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs after onCreateView, so mWrapper is already set when the player views are added.
        getListOfViewsAndAddThemToLayout(mPlayerForSelectLists, mWrapper, mSportId, mIsEditMode, mSlideHeight);
    }

    private void getListOfViewsAndAddThemToLayout(List<GameLineUpPlayerForSelectList> eachSetPlayers, final DragableChildViewsContainer wrapperLayout, long sportId, boolean isEditMode, int slideHeight) {
        ArrayList<ZenberelLineUpCircleImageWithNumberForEditLineup> views = getListOfEditableLineupPlayerViews(eachSetPlayers, sportId, getActivity(), mImageLoader, isEditMode, AndroidHelper.getScreenWithInPixels(getActivity()), slideHeight);
        for (ZenberelLineUpCircleImageWithNumberForEditLineup view : views) {
            // Each view is added with its own drag flag, so fixed positions stay put while the
            // rest can be dragged.
            wrapperLayout.addDragableView(view, view.isDragable);
        }
        if (mGameEditLineUpFragment != null) {
            // The editor gets the same list of view objects that was added to the wrapper.
            mGameEditLineUpFragment.setViewList(views);
        }
    }

    private ArrayList<ZenberelLineUpCircleImageWithNumberForEditLineup> getListOfEditableLineupPlayerViews(List<GameLineUpPlayerForSelectList> players, long sportId, final FragmentActivity activity, ImageLoader imageLoader, boolean isEditMode, int screenWidth, int slideHeight) {
        ArrayList<ZenberelLineUpCircleImageWithNumberForEditLineup> views = new ArrayList<>();
        int playerLayoutSize = (int) AndroidHelper.getPixelsFromDp(R.dimen.lineup_player_size, activity) / 2;
        activity.getResources().getDimension(R.dimen.lineup_line_height);

        for (final GameLineUpPlayerForSelectList player : players) {
            ZenberelLineUpCircleImageWithNumberForEditLineup circularImageView = new ZenberelLineUpCircleImageWithNumberForEditLineup(activity, sportId);

            circularImageView.gameLineUpPlayerID = player.GameLineUpPlayerID;
            circularImageView.setImageUrl(player.ThumbnailURL, imageLoader);
            // A shirt number of 0 means none: number 10 shows as "10.Name", while 0 shows just the
            // last name.
            if (player.ShirtNumber != 0) {
                circularImageView.text.setText(player.ShirtNumber + "." + player.LastName);
            } else {
                circularImageView.text.setText(player.LastName);
            }
            circularImageView.playerID = player.PlayerID;

            circularImageView.offsetY = player.OffsetY;
            circularImageView.offsetX = player.OffsetX;
            circularImageView.isDragable = player.Draggable;
            circularImageView.gameLineUpPlayerID = player.GameLineUpPlayerID;

            // The add button appears only on an empty slot, PlayerID 0, and only in edit mode.
            circularImageView.showAddButton(player.PlayerID == 0 && isEditMode);

            // position the view by its relative offsets once the parent has been laid out
            circularImageView.post(new Runnable() {
                @Override
                public void run() {
                    // Inside post the view has been added to the wrapper, so getParent is set; the
                    // position still waits for the parent's layout pass, since sizes are zero
                    // before it.
                    final ViewGroup parent = (ViewGroup) circularImageView.getParent();
                    parent.getViewTreeObserver().addOnGlobalLayoutListener(
                            new ViewTreeObserver.OnGlobalLayoutListener() {
                                public void onGlobalLayout() {
                                    // removeOnGlobalLayoutListener exists only from Jelly Bean on;
                                    // on older versions the listener stays and re-places the view
                                    // on every layout pass.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                        parent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                    }

                                    int parentWidth = parent.getMeasuredWidth();
                                    // Centres the view on the fractional offset: a 1000 px wide
                                    // parent, OffsetX 0.25 and a 100 px view give left 250 - 50 =
                                    // 200; the halving is integer division, so a 101 px view also
                                    // subtracts 50.
                                    double left = parentWidth * (player.OffsetX) - (double) (circularImageView.getWidth() / 2);

                                    int parentHeight = parent.getMeasuredHeight();
                                    double top = parentHeight * (player.OffsetY) - (double) (circularImageView.getHeight() / 2);

                                    circularImageView.setX((float) left);
                                    circularImageView.setY((float) top);
                                }
                            });
                }
            });

            if (isEditMode) {
                circularImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mGameEditLineUpFragment == null) {
                            return;
                        }
                        // With players available, the dialog opens and this circle is marked
                        // selected; with none, a toast says so; without a helper, neither happens.
                        if (mGameEditLineUpFragment.mPlayerSelectDialogHelper != null) {
                            if (mGameEditLineUpFragment.mPlayerSelectDialogHelper.hasPlayers()) {
                                mGameEditLineUpFragment.mPlayerSelectDialogHelper.showPlayersDialog(mGameEditLineUpFragment);
                                circularImageView.setViewSelected();

                            } else {
                                Toast.makeText(activity, R.string.line_up_no_players, Toast.LENGTH_LONG).show();
                            }
                        }

                        // The clicked view is always handed to the editor as its current view,
                        // whether or not the dialog opened.
                        mGameEditLineUpFragment.setView((ZenberelLineUpCircleImageWithNumberForEditLineup) v);
                    }
                });

            } else {
                // Outside edit mode the circle has no click listener at all.
                circularImageView.setOnClickListener(null);
            }

            views.add(circularImageView);
        }
        return views;
    }

    /**
     * Empty Serializable marker types; SetCurrentView is the type the SET_CURRENT_VIEW argument is
     * cast to in onCreate.
     */
    interface SetViewList extends Serializable {
    }

    public interface SetCurrentView extends Serializable {

    }


}
