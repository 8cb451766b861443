/*
 * Shows a league's fair play cards in a paged list, with a search box in a header row and a status
 * footer, and handles likes and shares on each card. onCreate loads the first page, and
 * onCreateView builds an adapter that places a header before the cards and a footer after them.
 * bindView wires the header once and requests the next page when one of the last four cards is
 * bound. Paging and search share mData, currentRequest, mIsSearching and mEndOfFeedReached: a
 * search replaces the list and restarts paging against the search endpoint, using the last card's
 * id as the cursor. Likes are shown at once and reversed if the server call fails.
 */
package com.zenberel.android.ui.fragments.leagueadmin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.datamanager.OngoingRequest;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.enums.ShareType;
import com.zenberel.android.interfaces.FacebookShareCompleteListener;
import com.zenberel.android.interfaces.ShareInteractionListener;
import com.zenberel.android.models.SocialEntityLike;
import com.zenberel.android.text.AfterTextChangedWatcher;
import com.zenberel.android.ui.activities.GameviewProxyActivity;
import com.zenberel.android.ui.activities.fairplaycard.FairPlayCardActivity;
import com.zenberel.android.ui.widget.FairPlayCardListItemLayout;
import com.zenberel.android.ui.widget.FairPlayCardsHeaderView;
import com.zenberel.android.ui.widget.GenericRecycleViewAdapter;
import com.zenberel.android.utils.ErrorHelper;
import com.zenberel.android.utils.ShareHelper;
import com.zenberel.android.viewmodels.SocialEntityInfo;
import com.zenberel.android.viewmodels.leagueorganizer.FairPlayCardForSelectList;
import com.zenberel.android.volley.VolleyErrorHelper;
import com.zenberel.android.R;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class FairPlayCardsFragment extends BaseLeagueAdminRecycleViewFragment<FairPlayCardForSelectList> implements FacebookShareCompleteListener, ShareInteractionListener {

    /**
     * Page size sent with every list and search request.
     */
    private final int mAmount = 10;
    private TextView mEmptyView;
    private TextView mNoResultsTextView;
    /**
     * Set when a page comes back empty, and stops further paging until a new search clears it.
     */
    private boolean mEndOfFeedReached;
    private EditText mEditTextSearchForFairPlayCard;
    private String mSearchString;
    /**
     * Once true, later pages go to the search endpoint with mSearchString instead of the plain
     * league list.
     */
    private boolean mIsSearching;
    /**
     * Guards the one-time wiring of the header's search box. It is reset in onCreateView so that a
     * newly created header gets its listeners.
     */
    private boolean mIsAdded = false;
    private ProgressBar mSearchProgressbar;
    /**
     * Non-null while a next-page request is in flight, so only one page loads at a time.
     */
    private OngoingRequest currentRequest;
    /**
     * Latest info passed in by onFacebookShareCompleted, which onSuccessfulShare applies to the
     * list.
     */
    private SocialEntityInfo mSocialEntityInfo;
    @Inject
    ImageLoader mImageLoader;

    @Override
    public void onSuccessfulShare() {
        // Relies on onFacebookShareCompleted having stored the updated info first; without it
        // nothing changes. Only the first card with the same social entity id gets the new info,
        // and the list is redrawn once.
        if (mSocialEntityInfo != null && mRecycleAdapter != null && mRecycleAdapter.getList() != null) {
            boolean changeFound = false;
            for (FairPlayCardForSelectList fairPlayCard : mRecycleAdapter.getList()) {
                if (fairPlayCard.SocialEntityInfo != null && fairPlayCard.SocialEntityInfo.SocialEntityID == mSocialEntityInfo.SocialEntityID) {
                    fairPlayCard.SocialEntityInfo = mSocialEntityInfo;
                    changeFound = true;
                    break;
                }
            }
            if (changeFound) mRecycleAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFacebookShareCompleted(SocialEntityInfo socialEntityInfo) {
        mSocialEntityInfo = socialEntityInfo;
    }

    private enum EmptyState{
        LOADING, END
    }

    @Override
    public void onRecycleItemClick(View view, int index){
        // Only card rows open a game; clicks on the header and footer are ignored.
        if(view instanceof FairPlayCardListItemLayout) {
            FairPlayCardListItemLayout layout = (FairPlayCardListItemLayout) view;
            Intent i = new Intent(getActivity(), GameviewProxyActivity.class);
            i.putExtra("GAME_ID", layout.gameId);
            i.putExtra("SOCIAL_ENTITY_INFO", (layout.mSocialEntityInfo));
            startActivity(i);
        }
    }

    /**
     * The league id goes into the arguments bundle under LEAGUE_ID.
     */
    public static FairPlayCardsFragment newInstance(long leagueId){
        FairPlayCardsFragment fragment = new FairPlayCardsFragment();
        Bundle b = new Bundle();
        b.putLong("LEAGUE_ID", leagueId);
        fragment.setArguments(b);
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // Starts loading the first page, with cursor 0, before the view exists; the init listener
        // handles the result.
        mDataManager.getFairPlayCardsForLeagueSite(mLeagueID, mAmount, 0, mInitLeagueOrganizerSiteFairPlayCardsResponseListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        mEmptyView = getEmptyTextView();
        // A new view means a new header, so its search box must be wired again on the next bind.
        mIsAdded = false;
        mRecycleAdapter = new GenericRecycleViewAdapter<FairPlayCardForSelectList>(getActivity()) {
            @Override
            public int getItemViewType(int position) {
                // Position 0 is the header type and the position just after the last card is the
                // footer type; createView maps these codes to views.
                if (position == 0) return 0x3e9;
                if (position == FairPlayCardsFragment.this.mData.size() + 1) return 0x3ea;
                return 0;
            }

            @Override
            public int getItemCount() {
                // Null data shows nothing, and empty data shows the header alone; otherwise the
                // rows are header, cards and footer. Example: 10 cards give 12 rows, with the
                // header at 0, cards at 1 to 10 and the footer at 11.
                return FairPlayCardsFragment.this.mData == null ? 0 : FairPlayCardsFragment.this.mData.size() == 0 ? 1 : FairPlayCardsFragment.this.mData.size() + 2;
            }

            @Override
            public FairPlayCardForSelectList getItem(int position) {
                // Shifts by one to skip the header, so position 1 maps to mData.get(0). Header and
                // footer positions fall back to the base adapter.
                if (position > 0 && position < FairPlayCardsFragment.this.mData.size() + 1) return FairPlayCardsFragment.this.mData.get(position - 1);
                return super.getItem(position);
            }
        };
        mRecycleAdapter.setViewProvider(this);
        mRecycleAdapter.setClickListener(this);
        mRecycleAdapter.setItems(mData);
        mRecyclerView.setAdapter(mRecycleAdapter);
        return v;
    }
    private TextView getEmptyTextView() {
        TextView emptyView = new TextView(getActivity());
        // Fixed 90-pixel footer row with centered black text on white.
        emptyView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 90));
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        emptyView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.text_white));
        return emptyView;
    }
    @Override
    public View createView(Context context, ViewGroup parent, int viewType) {
        if (viewType == 0x3e9)
            return new FairPlayCardsHeaderView(getActivity(), null);
        // getItemCount has only one footer position, and this single view instance is returned for
        // it.
        if (viewType == 0x3ea)
            return mEmptyView;
        FairPlayCardListItemLayout layout = new FairPlayCardListItemLayout(context, null);
        return layout;
    }
    private final ResponseListener<List<FairPlayCardForSelectList>> mInitLeagueOrganizerSiteFairPlayCardsResponseListener = new ResponseListener<List<FairPlayCardForSelectList>>() {
        @Override
        public void onErrorResponse(VolleyError error) {
            setNoDataEmptyViewForList();
            ErrorHelper.defaultDataFetchFailed(FairPlayCardsFragment.this, error);
            setSearchProgressbarVisibility(false);
        }
        @Override
        public void onResponse(List<FairPlayCardForSelectList> response) {
            // Refills the existing list in place rather than replacing it, then resets the footer
            // to the loading text.
            setNoDataEmptyViewForList();
            if (mData == null) mData = new ArrayList<>();
            mData.clear();
            mData.addAll(response);
            mRecycleAdapter.setItems(mData);
            setEmptyState(EmptyState.LOADING);
            setSearchProgressbarVisibility(false);
        }
    };
    private void getMorePagesFromServer() {
        // A page that is already loading blocks another request. Both paths of
        // updateResponseListener clear currentRequest so that paging can resume.
        if(currentRequest != null)
            return;

        if(mEndOfFeedReached)
            return;

        // The last card's id is the cursor for the next page; the caller checks that mData is not
        // empty before this read.
        FairPlayCardForSelectList c = mData.get(mData.size() - 1);
        int id = (int) c.FairPlayCardID;
        // The mode decides the endpoint: the plain league list, or search with the stored string.
        // Both use the same cursor and page size.
        if (!mIsSearching) {
            currentRequest = getMoreItems(id, updateResponseListener);
            addOngoingRequest(updateResponseListener, currentRequest);
        } else {
            currentRequest = getMoreSearchItems(id, updateResponseListener);
            addOngoingRequest(updateResponseListener, currentRequest);
        }
    }
    private final ResponseListener<List<FairPlayCardForSelectList>> updateResponseListener = new ResponseListener<List<FairPlayCardForSelectList>>() {

        @Override
        public void onErrorResponse(VolleyError error) {
            setSearchProgressbarVisibility(false);
            removeOngoingRequestForListener(this);
            ErrorHelper.defaultDataFetchFailed(getActivity(), error);
            currentRequest = null;
        }
        @Override
        public void onResponse(List<FairPlayCardForSelectList> response) {
            setSearchProgressbarVisibility(false);
            removeOngoingRequestForListener(this);
            if (mData == null) mData = new ArrayList<>();
            // A non-empty page is appended. An empty or null page marks the end of the feed and
            // switches the footer to the end text.
            if (response != null && !response.isEmpty()) {
                mData.addAll(response);
                mRecycleAdapter.setItems(mData);
            } else {
                mEndOfFeedReached = true;
                setEmptyState(EmptyState.END);
            }
            currentRequest = null;
        }
    };
    private void setSearchProgressbarVisibility(boolean visible) {
        if (mSearchProgressbar != null)
            if (visible) mSearchProgressbar.setVisibility(View.VISIBLE);
            else mSearchProgressbar.setVisibility(View.GONE);
    }
    /**
     * mEmptyView exists only after onCreateView, so this must not run before the view is built.
     */
    private void setEmptyState(EmptyState emptyState) {
        switch (emptyState) {
            case LOADING:
                mEmptyView.setText(R.string.feed_footer_loading);
                break;
            case END:
                mEmptyView.setText(R.string.feed_footer_end);
                break;
        }
    }
    private OngoingRequest getMoreItems(int id, ResponseListener<List<FairPlayCardForSelectList>> listener) {
        return mDataManager.getFairPlayCardsForLeagueSite(mLeagueID, mAmount, id, listener);
    }
    private OngoingRequest getMoreSearchItems(int id, ResponseListener<List<FairPlayCardForSelectList>> listener) {
        return mDataManager.searchLeagueFairPlayCards(mLeagueID, mSearchString, mAmount, id, listener);
    }

    @Override
    public void bindView(final FairPlayCardForSelectList card, GenericRecycleViewAdapter.ViewHolder viewHolder) {
        // Loads ahead of the user: with 10 cards, binding any card at index 6 to 9 requests the
        // next page. The size check keeps getMorePagesFromServer from reading the last element of
        // an empty list.
        int index = mData.indexOf(card);
        if (index >= mData.size() - 4 && mData.size() != 0)
            getMorePagesFromServer();

        if (viewHolder.getView() instanceof FairPlayCardsHeaderView) {
            FairPlayCardsHeaderView cardsHeader = (FairPlayCardsHeaderView) viewHolder.getView();
            // The header is wired once per view, and the fields keep references to its progress
            // bar, no-results text and search box for the listeners below.
            if (!mIsAdded) {
                cardsHeader.hideTop();
                mSearchProgressbar = cardsHeader.mSearchProgressBar;
                mNoResultsTextView = cardsHeader.noSearchResultsTextView;
                mSearchProgressbar = cardsHeader.mSearchProgressBar;
                mNoResultsTextView = cardsHeader.noSearchResultsTextView;
                mEditTextSearchForFairPlayCard = cardsHeader.mEditTextSearchForFairPlayCard;
                mIsAdded = true;
                cardsHeader.mEditTextSearchForFairPlayCard.addTextChangedListener(new AfterTextChangedWatcher() {
                    @Override
                    public void afterTextChanged(Editable s) {
                        // Clearing the box runs a search with the string "0", which also keeps the
                        // fragment in search mode for later pages.
                        if (s.length() == 0) {
                            setSearchProgressbarVisibility(true);
                            search("0");
                        }
                    }
                });
                cardsHeader.mEditTextSearchForFairPlayCard.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                            // Only the keyboard search action is handled, and only for input of
                            // three or more characters; shorter input shows an error. Returning
                            // true consumes the action, while other actions return false and pass
                            // on.
                            if (!TextUtils.isEmpty(mEditTextSearchForFairPlayCard.getText()) && mEditTextSearchForFairPlayCard.getText().length() > 2) {
                                setSearchProgressbarVisibility(true);
                                search(mEditTextSearchForFairPlayCard.getText().toString());
                            } else mEditTextSearchForFairPlayCard.setError(getString(R.string.fair_play_card_search_too_short));
                            return true;
                        }
                        return false;
                    }
                });
            }
            cardsHeader.mFairPlayRegisterButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(getActivity(), FairPlayCardActivity.class);
                    // The register button is rebound on every header bind, and its result comes
                    // back under request code 15468.
                    startActivityForResult(i, 15468);
                }
            });
        } else if (viewHolder.getView() instanceof FairPlayCardListItemLayout) {
            if(card == null)
                return;
            FairPlayCardListItemLayout layout = (FairPlayCardListItemLayout) viewHolder.getView();
            // A card with an empty player name hides its row instead of showing blank fields.
            if (!card.PlayerName.equals("")) {
                layout.setVisibility(View.VISIBLE);
                layout.mFullName.setText(card.PlayerName);
                layout.mClubName.setText(card.ClubName);
                layout.mTeamName.setText(card.TeamName);
                layout.mLeagueName.setText(card.LeagueName);
                layout.mOpponentTeamName.setText(String.format("%1$s %2$s", card.OpponentClubName, card.OpponentTeamName));
                layout.mPlayerImage.setImageUrl(card.ProfilePictureURL, mImageLoader);
                layout.gameId = card.GameID;
                if (card.SocialEntityInfo != null) {
                    layout.mShareButton.setText(getString(R.string.shares_count, card.SocialEntityInfo.NumberOfShares));
                    // The tag keeps the share count with the button.
                    layout.mShareButton.setTag(card.SocialEntityInfo.NumberOfShares);
                    layout.mLikeButton.setText(getString(R.string.likes_count, card.SocialEntityInfo.NumberOfLikes));
                }
                final long socialEntityId = card.SocialEntityID;
                // The captured info is the same object held in the list, so likeClicked changes
                // the card's model directly.
                final SocialEntityInfo socialEntityInfo = card.SocialEntityInfo;
                layout.mSocialEntityInfo = card.SocialEntityInfo;
                layout.mLikeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        likeClicked((TextView) v, socialEntityInfo, socialEntityId);
                    }
                });
                layout.mShareButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        shareClicked(socialEntityId);
                    }
                });
            } else {
                layout.setVisibility(View.GONE);
            }
        }
    }

    private void search(String searchString) {
        mIsSearching = true;
        mSearchString = searchString;
        mEndOfFeedReached = false;
        // A page still loading belongs to the list being replaced.
        if (currentRequest != null) {
            currentRequest.cancel();
            currentRequest = null;
        }
        // A fresh empty list leaves only the header in view until results arrive; the first search
        // page uses cursor 0.
        mData = new ArrayList<>();
        mRecycleAdapter.setItems(mData);
        // The first search page is not stored in currentRequest, so paging is not blocked while it
        // loads.
        mDataManager.searchLeagueFairPlayCards(mLeagueID, mSearchString, mAmount, 0, mSearchResponseListener);
    }

    private final ResponseListener<List<FairPlayCardForSelectList>> mSearchResponseListener = new ResponseListener<List<FairPlayCardForSelectList>>() {
        @Override
        public void onErrorResponse(VolleyError error) {
            setNoDataEmptyViewForList();
            VolleyErrorHelper.getBodyMessage(error);
            ErrorHelper.defaultDataFetchFailed(FairPlayCardsFragment.this, error);
            setSearchProgressbarVisibility(false);
        }
        @Override
        public void onResponse(List<FairPlayCardForSelectList> response) {

            setNoDataEmptyViewForList();
            setSearchProgressbarVisibility(false);
            // Results replace the list and reset the footer to loading. An empty result shows the
            // no-results text, empties the list and sets the end text. A null response changes
            // neither.
            if (response != null && response.size() != 0) {
                mNoResultsTextView.setVisibility(View.GONE);
                mData = new ArrayList<>();
                mData.addAll(response);
                if (mData != null) mRecycleAdapter.setItems(mData);
                setEmptyState(EmptyState.LOADING);
            } else if (response != null && response.size() == 0) {
                mNoResultsTextView.setVisibility(View.VISIBLE);
                mData.clear();
                mRecycleAdapter.notifyDataSetChanged();
                setEmptyState(EmptyState.END);
            }
        }
    };

    /**
     * The fragment registers itself to receive the updated social entity info after a Facebook
     * share.
     */
    private void shareClicked(long socialEntityId) {
        ShareHelper shareHelper = new ShareHelper(getActivity(), socialEntityId, ShareType.FairPlayCard, null);
        shareHelper.setOnFaceBookShareCompleteListener(this);
        shareHelper.shareGameOrTeamOrFairPlayCard(false);

    }

    private void likeClicked(TextView textView, SocialEntityInfo socialEntityInfo, long socialEntityId) {
        // Updates optimistically: with 5 likes and not liked, one tap sets liked and shows 6
        // before the server answers. Without social entity info, nothing is shown or sent.
        if (socialEntityInfo != null) {
            socialEntityInfo.LikedByMember = !socialEntityInfo.LikedByMember;
            if (socialEntityInfo.LikedByMember)
                socialEntityInfo.NumberOfLikes += 1;
            else socialEntityInfo.NumberOfLikes -= 1;
            textView.setText(getString(R.string.likes_count, socialEntityInfo.NumberOfLikes));
            sendLikeToServer(socialEntityId);
        }
    }

    private void sendLikeToServer(final long socialEntityId) {
        SocialEntityLike likeRef = new SocialEntityLike();
        likeRef.SocialEntityID = socialEntityId;
        mDataManager.insertSocialEntityLike(likeRef, new ResponseListener<SocialEntityInfo>() {
            @Override
            public void onResponse(SocialEntityInfo response) {
                // The tracker records the state the server returned, not the local toggle.
                if (response.LikedByMember)
                    getTracker().likeAdded("FairPlayCard");
                else getTracker().likeRemoved("FairPlayCard");
            }
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure, the local toggle is undone on the first card with this social entity
                // id, so 6 liked goes back to 5 not liked; the whole list is then redrawn.
                for (FairPlayCardForSelectList card : mData) {
                    SocialEntityInfo info = card.SocialEntityInfo;
                    if (card.SocialEntityID == socialEntityId && info != null) {
                        info.LikedByMember = !info.LikedByMember;
                        info.NumberOfLikes += info.LikedByMember ? 1 : -1;
                        mRecycleAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        });
    }
}
