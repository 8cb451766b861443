/*
 * Shows a league organizer's fair-play cards in a paged list with a search header, and lets a row
 * open its game, like the card or share it. onCreateView builds the adapter and requests the first
 * page, and the response fills mData. Binding a card near the end of mData asks for the next page
 * after the last card's ID, from either the plain feed or the current search. Adapter position 0
 * is the header, positions 1..n are the cards, and n+1 is a footer text row. Like and share
 * results come back through listeners and the event bus and are written into the matching card's
 * SocialEntityInfo.
 */
package com.zenberel.android.ui.fragments.leagueorganizer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.google.common.eventbus.Subscribe;
import com.zenberel.android.R;
import com.zenberel.android.ZenberelApplication;
import com.zenberel.android.datamanager.OngoingRequest;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.enums.ShareType;
import com.zenberel.android.interfaces.FacebookShareCompleteListener;
import com.zenberel.android.interfaces.ShareInteractionListener;
import com.zenberel.android.models.SocialEntityLike;
import com.zenberel.android.text.AfterTextChangedWatcher;
import com.zenberel.android.ui.activities.GameviewProxyActivity;
import com.zenberel.android.ui.activities.fairplaycard.FairPlayCardActivity;
import com.zenberel.android.ui.activities.leagueorganizer.LeagueOrganizerActivity;
import com.zenberel.android.ui.widget.FairPlayCardListItemLayout;
import com.zenberel.android.ui.widget.FairPlayCardsHeaderView;
import com.zenberel.android.ui.widget.GenericRecycleViewAdapter;
import com.zenberel.android.ui.widget.RecyclerViewEmptySupport;
import com.zenberel.android.utils.ErrorHelper;
import com.zenberel.android.utils.ShareHelper;
import com.zenberel.android.viewmodels.SocialEntityInfo;
import com.zenberel.android.viewmodels.leagueorganizer.FairPlayCardForSelectList;
import com.zenberel.android.viewmodels.leagueorganizer.InitLeagueOrganizerSiteFairPlayCards;
import com.zenberel.android.volley.VolleyErrorHelper;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class FairPlayCardsFragment extends BaseLeagueOrganizerFragment implements FacebookShareCompleteListener, ShareInteractionListener, GenericRecycleViewAdapter.OnViewHolderClick, GenericRecycleViewAdapter.ViewProvider<FairPlayCardForSelectList> {

    /**
     * Injected by FairPlayCardsFragment$$InjectAdapter. Used for row profile pictures and for the
     * header's sponsor and fair-play logos.
     */
    @Inject
    ImageLoader mImageLoader;
    /**
     * Page size sent with every feed, paging and search request.
     */
    private final int mAmount = 10;
    private EditText mEditTextSearchForFairPlayCard;
    /**
     * First-page response. The header's title, description and logos are filled from it when the
     * header is first bound.
     */
    private InitLeagueOrganizerSiteFairPlayCards mInitLeagueOrganizerSiteFairPlayCards;
    private RecyclerViewEmptySupport mRecyclerView;
    private LinearLayoutManager mLayoutManager;
    /**
     * Backing list of cards. It stays null until the first response arrives, and while it is null
     * the adapter reports zero rows. It outlives a view rebuild, so a new adapter can show it
     * again at once.
     */
    private List<FairPlayCardForSelectList> mData;
    private View mProgressBar;
    private GenericRecycleViewAdapter<FairPlayCardForSelectList> mRecycleAdapter;
    private TextView mEmptyText;
    private FrameLayout mFrameLayout;
    /**
     * Set when a page comes back empty. It blocks further page requests until the first-page
     * response or a search with results clears it.
     */
    private boolean mEndOfFeedReached;
    /**
     * Chooses whether the next page comes from the search endpoint or the plain feed.
     */
    private boolean mIsSearching;
    private String mSearchString;
    private ProgressBar mSearchProgressbar;
    private TextView mNoResultsTextView;
    /**
     * Non-null while a page request is pending. It acts as a guard so that only one page request
     * runs at a time.
     */
    private OngoingRequest currentRequest;
    /**
     * Last share result reported by onFacebookShareCompleted. onSuccessfulShare writes it into the
     * matching card.
     */
    private SocialEntityInfo mSocialEntityInfo;
    /**
     * Set once the header has been bound the first time. With the field check in bindView, a header
     * view gets its search listeners only once even though the header row can be bound again.
     */
    private boolean mIsAdded;
    /**
     * Single footer view. It is built once per onCreateView, and createView returns this same
     * instance for the footer row type.
     */
    private TextView mEmptyView;

    /**
     * Fragments need a public no-argument constructor so the system can recreate them. The inject
     * adapter's get() also calls it.
     */
    public FairPlayCardsFragment() {
    }

    /**
     * Handles the first page of cards, requested in onCreateView.
     */
    private final ResponseListener<InitLeagueOrganizerSiteFairPlayCards> mInitLeagueOrganizerSiteFairPlayCardsResponseListener = new ResponseListener<InitLeagueOrganizerSiteFairPlayCards>() {
        @Override
        public void onErrorResponse(VolleyError error) {
            setNoDataEmptyViewForList();
            ErrorHelper.defaultDataFetchFailed(FairPlayCardsFragment.this, error);
            setSearchProgressbarVisibility(false);
        }

        @Override
        public void onResponse(InitLeagueOrganizerSiteFairPlayCards response) {
            setNoDataEmptyViewForList();
            // Kept so setLocalizedViews can fill the header from it.
            mInitLeagueOrganizerSiteFairPlayCards = response;
            mIsSearching = false;
            mEndOfFeedReached = false;
            if (mData == null) {
                mData = new ArrayList<>();
            }
            // The list is cleared before the refill. Otherwise a view rebuild, which requests the
            // first page again, would append a second copy of the cards to an mData that survived.
            mData.clear();
            mData.addAll(response.FairPlayCards);
            mRecycleAdapter.setItems(mData);
            // Paging is reopened, so the footer shows the loading text again.
            setEmptyState(EmptyState.LOADING);
            setSearchProgressbarVisibility(false);

        }
    };
    /**
     * Receives every further page, in both feed mode and search mode, and appends it to mData.
     */
    private final ResponseListener<List<FairPlayCardForSelectList>> updateResponseListener = new ResponseListener<List<FairPlayCardForSelectList>>() {
        @Override
        public void onErrorResponse(VolleyError error) {
            setSearchProgressbarVisibility(false);
            removeOngoingRequestForListener(this);
            ErrorHelper.defaultDataFetchFailed(getActivity(), error);
            // Clearing the request lets a later bind retry the same page.
            currentRequest = null;
        }

        @Override
        public void onResponse(List<FairPlayCardForSelectList> response) {
            setSearchProgressbarVisibility(false);
            removeOngoingRequestForListener(this);
            if (mData == null) {
                mData = new ArrayList<>();
            }
            // A null or empty page marks the end of the feed and switches the footer to its end
            // text.
            if (null == response || response.isEmpty()) {
                mEndOfFeedReached = true;
                setEmptyState(EmptyState.END);
            } else {
                mData.addAll(response);
                mRecycleAdapter.setItems(mData);
            }
            // Releases the guard in getMorePagesFromServer so the next page can be requested.
            currentRequest = null;
        }
    };

    /**
     * Receives the first page of a search. A search with results replaces the list.
     */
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
            // A null response only hides the progress views. An empty list clears mData, and
            // because getItemCount returns 1 for an empty list, only the header and its no-results
            // text remain.
            if (response == null || response.size() == 0) {
                if (response != null) {
                    if (response.size() == 0) {
                        mNoResultsTextView.setVisibility(View.VISIBLE);
                        mData.clear();
                        mRecycleAdapter.notifyDataSetChanged();
                        setEmptyState(EmptyState.END);
                    }
                }
            } else {
                mNoResultsTextView.setVisibility(View.GONE);
                // A fresh list is handed to the adapter, and paging is reopened. mIsSearching
                // stays true, so further pages come from the same search.
                mData = new ArrayList<>();
                mData.addAll(response);
                mEndOfFeedReached = false;

                if (mData != null) {
                    mRecycleAdapter.setItems(mData);

                }
                setEmptyState(EmptyState.LOADING);
            }
        }
    };

    /**
     * The ID is stored as a Serializable under the key "LEAGUE_ORGANIZER_ID", which boxes it to a
     * Long.
     */
    public static FairPlayCardsFragment newInstance(long leagueOrganizerID) {
        FairPlayCardsFragment fragment = new FairPlayCardsFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("LEAGUE_ORGANIZER_ID", leagueOrganizerID);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Order matters here. The adapter must exist before the first-page request, because the
     * response listener calls mRecycleAdapter.setItems. mEmptyView must exist before setEmptyState
     * and before createView builds a footer.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_league_organizers_fairplay_cards, container, false);
        mRecyclerView = (RecyclerViewEmptySupport) rootView.findViewById(R.id.news_recycler_view);
        mProgressBar = rootView.findViewById(R.id.progress_bar_container);
        mFrameLayout = (FrameLayout) rootView.findViewById(R.id.frame);
        mEmptyText = (TextView) rootView.findViewById(R.id.empty_view);
        mRecyclerView.setPadding(0, 0, 0, 0);
        // The footer is rebuilt with each view, so it always belongs to the current context.
        mEmptyView = getEmptyTextView();

        // A layout manager can serve only one list view, so a new one is created with each view.
        mLayoutManager = new LinearLayoutManager(getZenberelApplication());

        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        initRecyclerViewAdapter();


        mDataManager.initLeagueOrganizerSiteFairPlayCards(mLeagueOrganizerID, mAmount, mInitLeagueOrganizerSiteFairPlayCardsResponseListener);
        // mEndOfFeedReached can survive a view rebuild. The footer reflects it until the
        // first-page response resets it to false.
        setEmptyState(mEndOfFeedReached ? EmptyState.END : EmptyState.LOADING);

        FragmentActivity activity = getActivity();
        if (activity instanceof LeagueOrganizerActivity) {
            ((LeagueOrganizerActivity) activity).setShareInteractionListener(this);
        }
        // Subscribes onEvent to SocialEntityInfo posts. onDestroy undoes this.
        ZenberelApplication.eventBus.register(this);

        return rootView;
    }

    /**
     * Builds the footer row: a centred text 90 pixels high that spans the list width.
     * setEmptyState changes its text.
     */
    private TextView getEmptyTextView() {
        TextView tv = new TextView(getActivity());
        tv.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 90));
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor((ContextCompat.getColor(getContext(), R.color.black)));
        tv.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorPrimaryDark));
        return tv;
    }

    /**
     * The search progress bar belongs to the header view and is assigned only when the header is
     * first bound. Until then, calls do nothing.
     */
    private void setSearchProgressbarVisibility(boolean visible) {
        if (mSearchProgressbar != null) {
            if (visible) {
                mSearchProgressbar.setVisibility(View.VISIBLE);
            } else {
                mSearchProgressbar.setVisibility(View.GONE);
            }
        }


    }

    /**
     * Wraps mData in an adapter that adds a header row before the cards and a footer row after
     * them.
     */
    private void initRecyclerViewAdapter() {
        mRecycleAdapter = new GenericRecycleViewAdapter<FairPlayCardForSelectList>(getActivity()) {
            @Override
            public int getItemViewType(int position) {
                // With 10 cards, position 0 gives 1001 (header), positions 1–10 give 0 (card) and
                // position 11 gives 1002 (footer). createView maps these types to views.
                if (position == 0) {
                    return 1001;
                } else if (position == mData.size() + 1) {
                    return 1002;
                } else {
                    return 0;
                }
            }

            @Override
            public int getItemCount() {
                // A null list gives no rows. An empty list gives only the header, so the search
                // field stays usable. With n cards there are n + 2 rows.
                if (mData == null) {
                    return 0;
                } else {
                    if (mData.size() == 0) {
                        return 1;
                    } else {
                        return mData.size() + 2;
                    }

                }

            }

            @Override
            public FairPlayCardForSelectList getItem(int position) {
                // Card positions are shifted by one for the header, so position 3 returns
                // mData.get(2). The header and footer positions fall back to the base adapter.
                if (position > 0 && position < mData.size() + 1) {
                    return mData.get(position - 1);
                } else {
                    return super.getItem(position);
                }
            }
        };
        mRecycleAdapter.setViewProvider(this);
        mRecyclerView.setAdapter(mRecycleAdapter);
        mRecycleAdapter.setClickListener(this);

        // If mData survived a view rebuild, it is shown at once and the spinner is skipped.
        // Otherwise the loading spinner shows until a response arrives.
        if (mData != null) {
            mRecycleAdapter.setItems(mData);
            setNoDataEmptyViewForList();
        } else {
            setLoadingDataEmptyViewForList();
        }
    }

    /**
     * Requests the next page. It does nothing while a page is pending or after the end of the
     * feed. It needs a non-empty mData, which bindView checks before calling it.
     */
    private void getMorePagesFromServer() {
        if (currentRequest != null) {
            return;
        }
        if (mEndOfFeedReached) {
            return;
        }
        // The last card's FairPlayCardID is passed as lastId, the paging cursor.
        FairPlayCardForSelectList lastFunnyMoments = mData.get(mData.size() - 1);

        int lastId = (int) lastFunnyMoments.FairPlayCardID;
        // Both modes send their results to updateResponseListener, which appends to mData. The
        // request is also registered with the listener so the listener can remove it when it
        // answers.
        if (!mIsSearching) {
            currentRequest = getMoreItems(lastId, updateResponseListener);
            addOngoingRequest(updateResponseListener, currentRequest);

        } else {
            currentRequest = getMoreSearchItems(lastId, updateResponseListener);
            addOngoingRequest(updateResponseListener, currentRequest);

        }

    }

    private OngoingRequest getMoreItems(int lastId, ResponseListener<List<FairPlayCardForSelectList>> listener) {
        return mDataManager.getFairPlayCardsForLeagueOrganizerSite(mLeagueOrganizerID, mAmount, lastId, listener);
    }

    private OngoingRequest getMoreSearchItems(int lastId, ResponseListener<List<FairPlayCardForSelectList>> listener) {
        // Uses the stored mSearchString, so the pages continue the search most recently sent.
        return mDataManager.searchFairPlayCards(mLeagueOrganizerID, mSearchString, mAmount, lastId, listener);
    }

    private void setLoadingDataEmptyViewForList() {
        mFrameLayout.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.VISIBLE);
        mEmptyText.setVisibility(View.GONE);
    }

    private void setNoDataEmptyViewForList() {
        mFrameLayout.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.GONE);
        mEmptyText.setVisibility(View.VISIBLE);
    }


    /**
     * Card rows open the game view with the game ID and social info that bindView stored on the
     * row. Header and footer clicks are only logged.
     */
    @Override
    public void onRecycleItemClick(View view, int position) {
        if (view instanceof FairPlayCardListItemLayout) {
            FairPlayCardListItemLayout layout = (FairPlayCardListItemLayout) view;
            Intent intent = new Intent(getActivity(), GameviewProxyActivity.class);
            intent.putExtra("GAME_ID", layout.gameId);
            intent.putExtra("SOCIAL_ENTITY_INFO", layout.mSocialEntityInfo);
            startActivity(intent);
        } else {
            Log.d("TAG", "onRecycleItemClick: header");
        }

    }

    @Override
    public View createView(Context context, ViewGroup parent, int viewType) {

        if (viewType == 1001) {
            FairPlayCardsHeaderView headerview = new FairPlayCardsHeaderView(getActivity(), null);
            return headerview;
        } else if (viewType == 1002) {
            // Returns the one shared footer instance, so only one footer row exists at a time.
            return mEmptyView;
        }

        return new FairPlayCardListItemLayout(context, null);
    }

    /**
     * Binds one row, and first triggers paging when the bound card is near the end of mData.
     */
    @Override
    public void bindView(final FairPlayCardForSelectList item, GenericRecycleViewAdapter.ViewHolder holder) {
        // With 10 cards, size - 4 is 6, so binding any card at index 6 to 9 asks for the next
        // page. currentRequest keeps the repeated triggers down to one request.
        if (mData.indexOf(item) >= (mData.size() - 4) && mData.size() != 0) {
            getMorePagesFromServer();
        }
        if (holder.getView() instanceof FairPlayCardsHeaderView) {
            FairPlayCardsHeaderView headerList = (FairPlayCardsHeaderView) holder.getView();
            // Listeners are attached on the first header bind, or when the header holds a
            // different EditText than the stored one. A rebound header view keeps its listeners
            // without getting duplicates.
            if (!mIsAdded || mEditTextSearchForFairPlayCard != headerList.mEditTextSearchForFairPlayCard) {
                mSearchProgressbar = headerList.mSearchProgressBar;
                mNoResultsTextView = headerList.noSearchResultsTextView;
                mSearchProgressbar = headerList.mSearchProgressBar;
                mNoResultsTextView = headerList.noSearchResultsTextView;
                mEditTextSearchForFairPlayCard = headerList.mEditTextSearchForFairPlayCard;
                // Does nothing if the first page has not arrived yet.
                setLocalizedViews(headerList, mInitLeagueOrganizerSiteFairPlayCards);
                mIsAdded = true;

                headerList.mEditTextSearchForFairPlayCard.addTextChangedListener(new AfterTextChangedWatcher() {
                    @Override
                    public void afterTextChanged(Editable s) {
                        // When the field becomes empty, a search for the string "0" is sent, and
                        // its results replace the list.
                        if (s.length() == 0) {
                            setSearchProgressbarVisibility(true);
                            searchForString("0");
                        }
                    }
                });

                headerList.mEditTextSearchForFairPlayCard.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                            // The search key only searches with three or more characters. Shorter
                            // input shows an error on the field. Returning true consumes the
                            // search action in both cases.
                            if (!TextUtils.isEmpty(mEditTextSearchForFairPlayCard.getText()) && mEditTextSearchForFairPlayCard.getText().length() > 2) {
                                setSearchProgressbarVisibility(true);
                                searchForEditable(mEditTextSearchForFairPlayCard.getText());
                            } else {
                                mEditTextSearchForFairPlayCard.setError(getString(R.string.short_szearch));
                            }
                            return true;
                        }
                        return false;
                    }
                });
            }


            // Set on every header bind. The request code is not checked: onActivityResult reloads
            // the list for any result.
            headerList.mFairPlayRegisterButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), FairPlayCardActivity.class);
                    startActivityForResult(intent, 15468);
                }
            });

        } else if (holder.getView() instanceof FairPlayCardListItemLayout) {
            if (item != null) {
                FairPlayCardListItemLayout listItem = (FairPlayCardListItemLayout) holder.getView();
                // A card with an empty player name hides its row.
                if (!item.PlayerName.equals("")) {
                    listItem.setVisibility(View.VISIBLE);
                    listItem.mFullName.setText(item.PlayerName);
                    listItem.mClubName.setText(item.ClubName);
                    listItem.mTeamName.setText(item.TeamName);
                    listItem.mLeagueName.setText(item.LeagueName);
                    listItem.mOpponentTeamName.setText(String.format("%1$s %2$s", item.OpponentClubName, item.OpponentTeamName));
                    listItem.mPlayerImage.setImageUrl(item.ProfilePictureURL, mImageLoader);
                    listItem.gameId = item.GameID;
                    // Like and share counts are written only when the card has social info.
                    if (item.SocialEntityInfo != null) {
                        listItem.mShareButton.setText(getString(R.string.share_with_size, item.SocialEntityInfo.NumberOfShares));
                        // The tag holds the share count of this card.
                        listItem.mShareButton.setTag(item.SocialEntityInfo.NumberOfShares);
                        listItem.mLikeButton.setText(getString(R.string.like_with_size, item.SocialEntityInfo.NumberOfLikes));
                    }
                    // The like listener captures the same SocialEntityInfo object that the card in
                    // mData holds, so likeClicked's changes stay on that card across rebinds.
                    final long socialEntityId = item.SocialEntityID;
                    final SocialEntityInfo socialEntityInfo = item.SocialEntityInfo;
                    listItem.mSocialEntityInfo = item.SocialEntityInfo;
                    listItem.mLikeButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            likeClicked((TextView) v, socialEntityInfo, socialEntityId);
                        }
                    });
                    listItem.mShareButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            shareClicked(socialEntityId);
                        }
                    });
                } else {
                    // The row is hidden until it is bound again with a named card.
                    listItem.setVisibility(View.GONE);
                }

            }
        }

    }

    /**
     * Fills the header from the first-page response. It does nothing if either argument is null.
     */
    private void setLocalizedViews(FairPlayCardsHeaderView headerList, InitLeagueOrganizerSiteFairPlayCards fp) {
        if (null != fp && null != headerList) {
            headerList.mTitleText.setText(fp.Title);
            headerList.mBodyText.setText(fp.Description);
            headerList.mSponsorImageView.setImageUrl(fp.FairPlaySponsorLogoURL, mImageLoader);
            headerList.mFairPlayLogo.setImageUrl(fp.FairPlayLogoURL, mImageLoader);
        }
    }

    /**
     * Starts a search from its first page (lastId 0). The list is emptied at once, so only the
     * header shows until the results arrive, and paging is reset.
     */
    private void searchForString(String search) {
        mIsSearching = true;
        mSearchString = search;
        mEndOfFeedReached = false;
        cancelPageRequest();
        mData = new ArrayList<>();
        // Cancelling before replacing mData stops an old page from being appended to the new
        // search's list.
        mRecycleAdapter.setItems(mData);
        mDataManager.searchFairPlayCards(mLeagueOrganizerID, mSearchString, mAmount, 0, mSearchResponseListener);

    }

    /**
     * Keyboard search: unlike searchForString, this keeps the current rows until
     * mSearchResponseListener replaces them.
     */
    private void searchForEditable(Editable search) {
        mIsSearching = true;
        mSearchString = search.toString();
        cancelPageRequest();
        mDataManager.searchFairPlayCards(mLeagueOrganizerID, mSearchString, mAmount, 0, mSearchResponseListener);
    }

    /**
     * A page still loading belongs to the list that the search replaces, so it is cancelled.
     */
    private void cancelPageRequest() {
        if (currentRequest != null) {
            currentRequest.cancel();
            currentRequest = null;
        }
    }


    private void shareClicked(long socialEntityID) {
        ShareHelper helper = new ShareHelper(getActivity(), socialEntityID, ShareType.FairPlayCard, null);
        helper.setOnFaceBookShareCompleteListener(FairPlayCardsFragment.this);
        helper.shareGameOrTeamOrFairPlayCard(false);
    }

    /**
     * Toggles the like locally before the server answers. For example, 5 likes not liked by the
     * member becomes liked with 6, and the button text updates at once. Null social info changes
     * nothing and sends nothing.
     */
    private void likeClicked(TextView button, SocialEntityInfo socialEntityInfo, long entityId) {
        if (socialEntityInfo != null) {
            socialEntityInfo.LikedByMember = !socialEntityInfo.LikedByMember;
            if (socialEntityInfo.LikedByMember) {
                socialEntityInfo.NumberOfLikes++;
            } else {
                socialEntityInfo.NumberOfLikes--;
            }
            button.setText(getString(R.string.like_with_size, socialEntityInfo.NumberOfLikes));
            sendLikeToServer(entityId);
        }
    }

    private void sendLikeToServer(final long socialEntityID) {
        SocialEntityLike like = new SocialEntityLike();
        like.SocialEntityID = socialEntityID;
        // On success only the tracker is told. The server's returned counts are not written back.
        mDataManager.insertSocialEntityLike(like, new ResponseListener<SocialEntityInfo>() {
            @Override
            public void onResponse(SocialEntityInfo response) {
                if (response.LikedByMember) {
                    getTracker().likeAdded("FairPlayCard");
                } else {
                    getTracker().likeRemoved("FairPlayCard");
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure, the first card with this entity ID is toggled back. For example,
                // liked with 6 becomes unliked with 5, and the list is redrawn.
                for (FairPlayCardForSelectList card : mData) {
                    SocialEntityInfo info = card.SocialEntityInfo;
                    if (card.SocialEntityID == socialEntityID && info != null) {
                        info.LikedByMember = !info.LikedByMember;
                        info.NumberOfLikes += info.LikedByMember ? 1 : -1;
                        mRecycleAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        });
    }

    /**
     * Sets the footer text: loading while more pages may follow, end once the feed is exhausted.
     */
    private void setEmptyState(EmptyState state) {
        switch (state) {
            case LOADING:
                mEmptyView.setText(R.string.news_empty_loading);
                break;
            case END:
                mEmptyView.setText(R.string.news_empty_end);
                break;
        }
    }

    private enum EmptyState {
        LOADING,
        END
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the event bus subscription made in onCreateView.
        ZenberelApplication.eventBus.unregister(this);
    }

    /**
     * Relies on onFacebookShareCompleted having stored the share result first. Otherwise it does
     * nothing. The first card with the same entity ID gets the whole stored object in place of its
     * own, and the list is redrawn.
     */
    @Override
    public void onSuccessfulShare() {
        if (mSocialEntityInfo == null) {
            return;
        }
        if (mRecycleAdapter == null || mRecycleAdapter.getList() == null) {
            return;
        }
        boolean updated = false;
        List<FairPlayCardForSelectList> list = mRecycleAdapter.getList();
        for (FairPlayCardForSelectList fairPlayCardForSelectList : list) {
            if (fairPlayCardForSelectList.SocialEntityInfo != null && fairPlayCardForSelectList.SocialEntityInfo.SocialEntityID == mSocialEntityInfo.SocialEntityID) {
                fairPlayCardForSelectList.SocialEntityInfo = mSocialEntityInfo;
                updated = true;
                break;
            }
        }
        if (updated) {
            mRecycleAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFacebookShareCompleted(SocialEntityInfo socialEntityInfo) {
        // Stored for onSuccessfulShare to apply.
        mSocialEntityInfo = socialEntityInfo;
    }

    /**
     * Receives SocialEntityInfo posted on the application event bus. The first card with the same
     * entity ID gets the posted object, and the list is redrawn.
     */
    @Subscribe
    public void onEvent(SocialEntityInfo info) {
        if (mRecycleAdapter == null || mRecycleAdapter.getList() == null) {
            return;
        }
        boolean updated = false;
        List<FairPlayCardForSelectList> list = mRecycleAdapter.getList();
        for (FairPlayCardForSelectList fairPlayCardForSelectList : list) {
            if (fairPlayCardForSelectList.SocialEntityInfo != null && fairPlayCardForSelectList.SocialEntityInfo.SocialEntityID == info.SocialEntityID) {
                fairPlayCardForSelectList.SocialEntityInfo = info;
                updated = true;
                break;
            }
        }
        if (updated) {
            mRecycleAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Reloads after any result from any request code. It sends the same "0" search that clearing
     * the field sends.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        setSearchProgressbarVisibility(true);
        searchForString("0");

    }
}
