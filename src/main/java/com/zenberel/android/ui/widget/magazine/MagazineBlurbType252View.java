/*
 * Shows a header and a horizontally scrolling row of team action cards, each a VideoCardView with
 * a heading, text and a video or picture. initializeViews builds the list and an adapter that
 * keeps actions sorted, and bindView sets the header and fills the adapter only while it is empty.
 * Tapping a card inside a TeamActivity either calls that activity or starts an onboarding screen,
 * then scrolls to the card. Closing a card removes it from the model and the adapter, asks the
 * DataManager to dismiss it on the server, and posts a DismissEvent once no actions remain.
 */
package com.zenberel.android.ui.widget.magazine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.zenberel.android.R;
import com.zenberel.android.ZenberelApplication;
import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.enums.TeamActionType;
import com.zenberel.android.ui.activities.TeamActivity;
import com.zenberel.android.ui.activities.teamonboarding.AddYourNextGameActivity;
import com.zenberel.android.ui.activities.teamonboarding.ImportClubPlayersActivity;
import com.zenberel.android.ui.activities.teamonboarding.ImportLeaguesActivity;
import com.zenberel.android.ui.activities.teamonboarding.InviteYourCommunityActivity;
import com.zenberel.android.ui.activities.teamonboarding.ReviewPrivacySettingsActivity;
import com.zenberel.android.ui.activities.teamonboarding.ShareToYourTeamPageStartActivity;
import com.zenberel.android.ui.activities.teamonboarding.TryTheReportingStartActivity;
import com.zenberel.android.ui.widget.GenericAnimatedRecycleAdaper;
import com.zenberel.android.ui.widget.HorizontalRecycleView;
import com.zenberel.android.ui.widget.VideoCardView;
import com.zenberel.android.utils.ErrorHelper;
import com.zenberel.android.utils.ImageLoadingHelper;
import com.zenberel.android.viewmodels.TeamActionForTeamPage;
import com.zenberel.android.viewmodels.androidspecifics.DismissEvent;
import com.zenberel.android.viewmodels.magazineblurbs.MagazineBlurbType252;

import java.util.Comparator;
import java.util.Iterator;

import javax.inject.Inject;

public class MagazineBlurbType252View extends MagazineGameBlurbTypeView<MagazineBlurbType252> {

    /**
     * Created in initializeViews, so bindView's null check covers binds that happen before views
     * are set up.
     */
    TeamActionsRecycleAdapter adapter;
    /**
     * Set by the member injector after construction; each card's close button uses it to dismiss
     * the action on the server.
     */
    @Inject
    DataManager mDataManager;
    /**
     * Created lazily on the first picture card and then shared by all cards of this view.
     */
    private ImageLoadingHelper mImageLoadingHelper;
    private HorizontalRecycleView mHorizontalRecycleView;
    private ViewGroup mContainer;
    private TextView mHeader;

    public MagazineBlurbType252View(Context context) {
        super(context);
    }

    /**
     * The adapter is its own view provider and click listener, so it builds, binds and handles
     * taps for every card.
     */
    private class TeamActionsRecycleAdapter extends GenericAnimatedRecycleAdaper<TeamActionForTeamPage>
            implements GenericAnimatedRecycleAdaper.OnViewHolderClick,
            GenericAnimatedRecycleAdaper.ViewProvider<TeamActionForTeamPage> {

        public TeamActionsRecycleAdapter(Context context, Class<TeamActionForTeamPage> type, Comparator<TeamActionForTeamPage> comparator) {
            super(context, type, comparator);
            setViewProvider(this);
            setClickListener(this);
        }

        @Override
        public void onRecycleItemClick(View view, int position) {
            // getItem can return null, in which case the tap is ignored without scrolling.
            final TeamActionForTeamPage item = getItem(position);
            if (item == null) {
                return;
            }
            // Actions are launched only from a TeamActivity; in any other host the tap just
            // scrolls the list.
            if (MagazineBlurbType252View.this.mContext instanceof TeamActivity) {
                Intent nextIntent = null;
                TeamActivity teamActivity = (TeamActivity) MagazineBlurbType252View.this.mContext;
                // Photo and staff actions are handled by TeamActivity itself and leave nextIntent
                // null, so no screen is started for them; an unmatched type does nothing.
                switch (TeamActionType.GetValue(item.TeamActionTypeID)) {
                    case AddATeamPhotoForTheTeam:
                        teamActivity.setTeamPhoto();
                        break;
                    case AddYourNextGame:
                        nextIntent = new Intent(teamActivity, AddYourNextGameActivity.class);
                        break;
                    case ImportTeamAndLeagueInfo:
                        nextIntent = new Intent(teamActivity, ImportLeaguesActivity.class);
                        break;
                    case ImportClubPlayers:
                        nextIntent = new Intent(teamActivity, ImportClubPlayersActivity.class);
                        break;
                    case ShareToYourTeamPage:
                        nextIntent = new Intent(teamActivity, ShareToYourTeamPageStartActivity.class);
                        break;
                    case InviteYourCommunity:
                        nextIntent = new Intent(teamActivity, InviteYourCommunityActivity.class);
                        break;
                    case TryTheReportingFeatures:
                        nextIntent = new Intent(teamActivity, TryTheReportingStartActivity.class);
                        break;
                    case InvitePeopleToHelpYou:
                        teamActivity.clickStaffBtn();
                        break;
                    case ReviewTeamPrivacySettings:
                        nextIntent = new Intent(teamActivity, ReviewPrivacySettingsActivity.class);
                        break;
                    default:
                        break;
                }
                // A screen starts only when the team header info is present, since it is sent as
                // the TEAM extra with the action ID and a false onboarding flag; 4219 is passed as
                // the request code.
                if (nextIntent != null && teamActivity.mTeam != null && teamActivity.mTeam.TeamHeaderInfo != null) {
                    nextIntent.putExtra("TEAM", teamActivity.mTeam.TeamHeaderInfo);
                    nextIntent.putExtra("TEAM_ACTION_ID", item.TeamActionID);
                    nextIntent.putExtra("FROM_TEAM_ONBOARDING", false);
                    teamActivity.startActivityForResult(nextIntent, 4219);
                }
            }
            mHorizontalRecycleView.goToPos(position);
        }

        @Override
        public View createView(Context context, ViewGroup viewGroup, int viewType) {
            // With several cards each gets width factor 0.85, and the view type tells
            // VideoCardView whether it is the last (1) or first (2) card; a lone card gets 1.0
            // with both flags set.
            VideoCardView videoCardView = new VideoCardView(context);
            if (getItemCount() > 1) {
                videoCardView.setWidthPercentage(context, 0.85, viewType == 1, viewType == 2);
            } else {
                videoCardView.setWidthPercentage(context, 1.0, true, true);
            }
            return videoCardView;
        }

        // 2 marks the first card, 1 the last one, 0 everything in between
        @Override
        public int getItemViewType(int pos) {
            // For example, three cards at positions 0, 1, 2 get types 2, 0, 1; a single card at
            // position 0 fails the first test and gets 1.
            if (getItemCount() > 1 && pos == 0) {
                return 2;
            }
            return getItemCount() - 1 == pos ? 1 : 0;
        }

        @Override
        public void bindView(final TeamActionForTeamPage item, ViewHolder holder) {
            if (item == null) {
                return;
            }

            // The cast holds because createView returns a VideoCardView for every view type.
            VideoCardView videoCardView = (VideoCardView) holder.getView();
            videoCardView.setText(item.TeamActionHeading, item.TeamActionText);
            // A non-empty video URL wins over a picture; with neither, the card shows only its
            // text.
            if (item.VideoInfo != null && item.VideoInfo.VideoURL != null && !item.VideoInfo.VideoURL.isEmpty()) {
                videoCardView.setVideoSrc(item.VideoInfo.VideoURL);
            } else if (item.PictureInfo != null && item.PictureInfo.PictureURL != null && !item.PictureInfo.PictureURL.isEmpty()) {
                videoCardView.setPictureSrc(item.PictureInfo, getImageLoadingHelper());
            }
            videoCardView.setCloseListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The card is removed locally before the server call, so it leaves the list
                    // without waiting for the response.
                    dismissBlurb(item);
                    mDataManager.dismissTeamAction(item.TeamActionID, new ResponseListener<Boolean>() {
                        @Override
                        public void onResponse(Boolean response) {
                            // Runs dismissBlurb again after the server confirms; the action is
                            // already gone from the list, so this call only repeats the empty
                            // check.
                            dismissBlurb(item);
                        }

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Errors are shown only when the host context is an Activity, since
                            // ErrorHelper takes an Activity.
                            if (MagazineBlurbType252View.this.mContext instanceof Activity) {
                                ErrorHelper.defaultDataFetchFailed((Activity) MagazineBlurbType252View.this.mContext, error);
                            }
                        }
                    });
                }
            });
        }

        private ImageLoadingHelper getImageLoadingHelper(){
            // Built from mImageLoader on first use, so mImageLoader must be set before the first
            // picture card binds.
            if(mImageLoadingHelper == null){
                mImageLoadingHelper = new ImageLoadingHelper(mImageLoader);
            }
            return mImageLoadingHelper;
        }

        private void dismissBlurb(TeamActionForTeamPage item) {
            // Matches by TeamActionID, not identity, and removes only the first match from the
            // model list; that same object is then removed from the adapter.
            if (mModel != null && mModel.TeamActions != null) {
                Iterator<TeamActionForTeamPage> actionForTeamPageIterator = mModel.TeamActions.iterator();

                TeamActionForTeamPage page = null;
                boolean found = false;
                while (actionForTeamPageIterator.hasNext()) {
                    TeamActionForTeamPage next = actionForTeamPageIterator.next();
                    if (next.TeamActionID == item.TeamActionID) {
                        actionForTeamPageIterator.remove();
                        found = true;
                        page = next;
                        break;
                    }
                }
                if (found) {
                    remove(page);
                }
            }
            // An empty or null list means the last card was closed, so a DismissEvent with the
            // model ID and true is posted on the application event bus for the whole blurb.
            if (mModel.TeamActions != null && !mModel.TeamActions.isEmpty()) {
                if (mModel.TeamActions.size() == 1) {
                    View viewAtPos = mHorizontalRecycleView.getViewAtPos(0);
                    if (viewAtPos != null) {
                        boolean isVideo = viewAtPos instanceof VideoCardView;
                    }
                }
            } else {
                ZenberelApplication.eventBus.post(new DismissEvent(mModel.getID(), true));
            }
        }
    }

    @Override
    public void bindView(final MagazineBlurbType252 magazineBlurbType252) {
        super.bindView(magazineBlurbType252);
        mHeader.setText(magazineBlurbType252.HeaderText);
        // The header updates on every bind, but cards load only while the adapter is empty, so
        // rebinding with a new model keeps the existing cards.
        if (adapter != null && adapter.getItemCount() == 0) {
            adapter.setItems(magazineBlurbType252.TeamActions);
        }
    }

    @Override
    protected void initializeViews(View view) {

        // The list is created in code and added to the layout's cardViewsContainer, so the layout
        // must contain that container and textViewHeader.
        mHorizontalRecycleView = new HorizontalRecycleView(getContext());
        mHorizontalRecycleView.setDivider();
        mHorizontalRecycleView.enableSnap(true);

        mContainer = (ViewGroup) view.findViewById(R.id.cardViewsContainer);
        mHeader = (TextView) view.findViewById(R.id.textViewHeader);

        mContainer.addView(mHorizontalRecycleView);
        // Sorts by TeamActionTypeID ascending, breaking ties with TeamActionText; for example
        // types 3, 1, 3 with texts B, A, A sort as 1/A, 3/A, 3/B.
        adapter = new TeamActionsRecycleAdapter(getContext(), TeamActionForTeamPage.class, new Comparator<TeamActionForTeamPage>() {
            @Override
            public int compare(TeamActionForTeamPage lhs, TeamActionForTeamPage rhs) {
                int res = Long.valueOf(lhs.TeamActionTypeID).compareTo(Long.valueOf(rhs.TeamActionTypeID));
                if (res == 0) {
                    return lhs.TeamActionText.compareTo(rhs.TeamActionText);
                }
                return res;
            }
        });

        mHorizontalRecycleView.setAdapter(adapter);

    }

    @Override
    protected int getViewResourceId() {
        return R.layout.magazine_blurb_type_252;
    }
}
