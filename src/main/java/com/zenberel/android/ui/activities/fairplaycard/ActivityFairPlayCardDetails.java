/*
 * Shows one fair play card (player picture, names, clubs, league, sponsor logo) above its comment
 * thread, and lets the user like, share, add, edit, delete and report comments. onCreate reads the
 * card id from the intent, wires the views, adapter and listeners, and then asks the DataManager
 * for the card details; the response fills the header and the comment list. The comment list and
 * the SocialEntityInfo passed in through the intent are shared state. The comment, delete,
 * edit-result and share callbacks change them in place and then refresh the footer and the
 * adapter. Three header views sit above the comments in the ListView, so every comment row
 * position is offset by them.
 */
package com.zenberel.android.ui.activities.fairplaycard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.util.Log;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.widget.ShareDialog;
import com.zenberel.android.R;
import com.zenberel.android.ZenberelApplication;
import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.enums.ReportType;
import com.zenberel.android.enums.ShareType;
import com.zenberel.android.models.SocialEntityComment;
import com.zenberel.android.text.AfterTextChangedWatcher;
import com.zenberel.android.ui.activities.EditSocialEntityCommentActivity;
import com.zenberel.android.ui.activities.ZenberelBaseActivity;
import com.zenberel.android.ui.fragments.dialogs.PromptDialogFragment;
import com.zenberel.android.ui.fragments.dialogs.ReportContentDialogFragment;
import com.zenberel.android.ui.viewholders.SocialEntityFooter;
import com.zenberel.android.ui.viewholders.TeamFeedItemLoadMore;
import com.zenberel.android.ui.widget.GenericBaseAdapter;
import com.zenberel.android.ui.widget.ZenberelLineUpCircleImageWithCenteredText;
import com.zenberel.android.utils.AndroidHelper;
import com.zenberel.android.utils.ErrorHelper;
import com.zenberel.android.utils.ShareHelper;
import com.zenberel.android.viewmodels.InitFairPlayCardDetailsViewModel;
import com.zenberel.android.viewmodels.ReportContent;
import com.zenberel.android.viewmodels.SocialEntityCommentInfo;
import com.zenberel.android.viewmodels.SocialEntityInfo;
import com.zenberel.android.viewmodels.leagueorganizer.FairPlayCardForSelectList;
import com.zenberel.android.volley.VolleyErrorHelper;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

/**
 * The activity is its own listener for comment reloads, the delete and report prompts, the footer
 * buttons and the load-more row, and it builds each comment row for the adapter.
 */
public class ActivityFairPlayCardDetails extends ZenberelBaseActivity implements ResponseListener<List<SocialEntityCommentInfo>>,PromptDialogFragment.PromptDialogListener, ReportContentDialogFragment.PromptAndTextDialogListener, SocialEntityFooter.SocialInteractionListener, TeamFeedItemLoadMore.LoadMoreListener, GenericBaseAdapter.ViewProvider<SocialEntityCommentInfo> {
    @Inject
    ImageLoader mImageLoader;
    @Inject
    DataManager mDataManager;
    private NetworkImageView mSponsorImageView;
    private TextView mFullName;
    private TextView mClubName;
    private TextView mTeamName;
    private TextView mLeagueName;
    private EditText mCommentEditText;
    private Button mCommentSendButton;
    private ListView mCommentsListView;
    private ViewGroup mHeader;
    private View mLikesContainer;
    private TextView mNumberOfLikes;
    private ViewGroup mLikes;
    private ViewGroup mMore;
    private GenericBaseAdapter<SocialEntityCommentInfo> mSocialEntityCommentInfoGenericBaseAdapter;
    private TeamFeedItemLoadMore mLoadMore;
    /**
     * The same list object is handed to the adapter, so removing or editing items here changes
     * what the list shows after notifyDataSetChanged.
     */
    private List<SocialEntityCommentInfo> mSocialEntityCommentInfoList;
    /**
     * Comes from the intent, not from the server response; like, share and comment counts are
     * changed on this object in place.
     */
    private SocialEntityInfo mSocialEntityInfo;
    private CallbackManager mCallbackManager;
    /**
     * Set from the details response; getComments uses this id, while the other calls use
     * mSocialEntityInfo.SocialEntityID.
     */
    private long mSocialEntityId;
    private ZenberelLineUpCircleImageWithCenteredText mImage;
    private SocialEntityFooter mSocialEntityFooter;
    private FrameLayout mFrameLayout;
    private android.app.ProgressDialog mProgressDialog;
    /**
     * Keeps a reference to this activity for use inside the anonymous callbacks of createPost.
     */
    private Activity mActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mActivity = this;
        setContentView(R.layout.old_layout_activity_fairplaycard_details);
        setTitle(getString(R.string.action_bar_title_fairplaycard));
        Intent intent = getIntent();
        if (intent != null) {
            init(intent);
        }
    }

    private void init(Intent intent) {
        // A missing extra yields the default 0, which init treats as no card and closes the
        // screen.
        long id = intent.getLongExtra("FAIR_PLAY_CARD_ID", 0);
        mSocialEntityInfo = (SocialEntityInfo) intent.getSerializableExtra("SOCIAL_ENTITY_INFO");
        if(id!=0) {
            // findViews must run first, because the spinner, the adapter setup and the listeners
            // all use the views it looks up.
            findViews();
            showLoadingSpinner();
            initSocialEntityCommentsAdapterAndSetHeaders();
            setOnClickListeners();
            initFaceBookCallbackManager();
            // The request runs asynchronously; the spinner shown above stays up until
            // mInitFairResponseListener hides it.
            mDataManager.initFairPlayCardDetailsVC(id, mInitFairResponseListener);
        }else
            finish();
    }


    /**
     * Both callbacks hide the spinner that init showed. On error the default failure message is
     * shown and the header stays empty.
     */
    private final ResponseListener<InitFairPlayCardDetailsViewModel> mInitFairResponseListener = new ResponseListener<InitFairPlayCardDetailsViewModel>() {
        @Override
        public void onErrorResponse(VolleyError error) {
            hideLoadingSpinner();
            ErrorHelper.defaultDataFetchFailed(ActivityFairPlayCardDetails.this, error);
        }

        @Override
        public void onResponse(InitFairPlayCardDetailsViewModel response) {
            hideLoadingSpinner();
            FairPlayCardForSelectList fairPlayCardForSelectList = response.FairPlayCard;
            // Stores the id that later comment reloads through getComments will ask for.
            mSocialEntityId = fairPlayCardForSelectList.SocialEntityID;
            String imageURL = response.SponsorLogoURL;
            setTexts(fairPlayCardForSelectList);
            // The sponsor image is loaded only when the response carries a non-empty logo URL.
            if (!response.SponsorLogoURL.equals(""))
                mSponsorImageView.setImageUrl(imageURL, mImageLoader);
            setComments(response.Comments);
            // The footer counts come from the SocialEntityInfo received in the intent, not from
            // this response.
            mSocialEntityFooter.updateContents(mSocialEntityInfo);

        }

        private void setComments(List<SocialEntityCommentInfo> comments) {
            // comments and mSocialEntityCommentInfoList point to the same list, so the in-place
            // reverse below reorders both.
            mSocialEntityCommentInfoList = comments;
            removeOngoingRequestForListener(this);
            // Update the action bar.
            supportInvalidateOptionsMenu();
            mSocialEntityCommentInfoGenericBaseAdapter.setItems(comments);
            mSocialEntityCommentInfoGenericBaseAdapter.notifyDataSetChanged();
            // With 20 or more comments the load-more row is made visible; for example, 25 comments
            // show it and 19 leave it as it is.
            if (comments.size() >= 20) {
                mLoadMore.setVisibility(true);
            }
            // Reverses the list in place; the adapter is given the reversed order and redrawn.
            Collections.reverse(mSocialEntityCommentInfoList);
            mSocialEntityCommentInfoGenericBaseAdapter.setItems(mSocialEntityCommentInfoList);
            mSocialEntityCommentInfoGenericBaseAdapter.notifyDataSetChanged();


        }
    };
    /**
     * Fills the header views from the card. The likes row is drawn from the intent's
     * SocialEntityInfo, not from this card.
     */
    private void setTexts(FairPlayCardForSelectList fairPlayCardForSelectList) {
        mImage.setImageUrl(fairPlayCardForSelectList.ProfilePictureURL,mImageLoader);
        mFullName.setText(fairPlayCardForSelectList.PlayerName);
        mClubName.setText(fairPlayCardForSelectList.ClubName);
        mTeamName.setText(fairPlayCardForSelectList.TeamName);
        // The opponent is shown as club name and team name joined by one space.
        mOpponentTeamName.setText(String.format("%1$s %2$s",fairPlayCardForSelectList.OpponentClubName,fairPlayCardForSelectList.OpponentTeamName));
        mLeagueName.setText(fairPlayCardForSelectList.LeagueName);
        AndroidHelper.updateLikes(mSocialEntityInfo,mLikesContainer,mNumberOfLikes,this);

    }

    private TextView mOpponentTeamName;

    private void findViews() {
        // The header, load-more and likes views are inflated without a parent so they can later be
        // added as ListView headers.
        mHeader = (ViewGroup) getLayoutInflater().inflate(R.layout.old_layout_element_fairplaycard_list_header, null, false);
        mMore = (ViewGroup) getLayoutInflater().inflate(R.layout.old_layout_element_load_more, null, false);
        mLikes = (ViewGroup) getLayoutInflater().inflate(R.layout.old_layout_element_footer_like, null, false);
        mFrameLayout = (FrameLayout)findViewById(R.id.loading_frame_layout);
        mImage = (ZenberelLineUpCircleImageWithCenteredText) mHeader.findViewById(R.id.old_layout_element_fairplaycard_image);
        mFullName = (TextView) mHeader.findViewById(R.id.old_layout_element_fairplaycard_full_name);
        mClubName = (TextView) mHeader.findViewById(R.id.fairplaycard_club_name);
        mTeamName = (TextView) mHeader.findViewById(R.id.old_layout_element_fairplaycard_team_name);
        mOpponentTeamName = (TextView) mHeader.findViewById(R.id.old_layout_element_fairplaycard_opponent_team);
        mLeagueName = (TextView) mHeader.findViewById(R.id.old_layout_element_fairplaycard_league_name);
        mSponsorImageView = (NetworkImageView) mHeader.findViewById(R.id.old_layout_element_fairplaycard_sponsoring_image);
        mLikesContainer = mLikes.findViewById(R.id.see_likes_container);
        mNumberOfLikes = (TextView) mLikes.findViewById(R.id.number_of_likes);
        mCommentsListView = (ListView) findViewById(R.id.news_details_comments_list);
        mCommentEditText = (EditText) findViewById(R.id.news_details_comment_body_edit_text);
        mCommentSendButton = (Button) findViewById(R.id.news_details_comment_send_button);
        mLoadMore = new TeamFeedItemLoadMore(mMore, this);
        View socialEntityFooterRootView = mHeader.findViewById(R.id.social_entity_footer);
        // The footer is created only when the header layout contains it; otherwise
        // mSocialEntityFooter stays null.
        if (socialEntityFooterRootView != null) {
            mSocialEntityFooter = new SocialEntityFooter(socialEntityFooterRootView, this, this, false);
            mSocialEntityFooter.setIsWhiteBackground(false);
        }
    }

    private void initSocialEntityCommentsAdapterAndSetHeaders() {
        mSocialEntityCommentInfoGenericBaseAdapter = new GenericBaseAdapter<>();
        mSocialEntityCommentInfoGenericBaseAdapter.setViewProvider(this);
        // Headers are added before setAdapter, in this order: card, likes, load more. None of them
        // is selectable. Their count, three, is subtracted from row positions in the context-menu
        // code.
        mCommentsListView.addHeaderView(mHeader, null, false);
        mCommentsListView.addHeaderView(mLikes, null, false);
        mCommentsListView.addHeaderView(mMore, null, false);
        mCommentsListView.setAdapter(mSocialEntityCommentInfoGenericBaseAdapter);
    }


    private void setOnClickListeners() {
        // Tapping the comment field scrolls the list to its last comment so the newest entries sit
        // above the keyboard.
        mCommentEditText.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    AndroidHelper.scrollListToBottom(mCommentsListView, mSocialEntityCommentInfoGenericBaseAdapter);
                                                }
                                            }
        );
        mLikesContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AndroidHelper.showLikes(ActivityFairPlayCardDetails.this,mSocialEntityInfo.SocialEntityID);
            }
        });
        // Returning true consumes the keyboard's send action after posting; any other action is
        // left to the default handling.
        mCommentEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    createPost();
                    return true;
                }
                return false;
            }
        });
        mCommentSendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                createPost();
            }
        });
        mCommentEditText.addTextChangedListener(new AfterTextChangedWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // The send button is enabled only while the field holds text. The isEnabled checks
                // skip redundant setEnabled calls on each keystroke.
                if (editable.length() > 0 && !mCommentSendButton.isEnabled()) {
                    mCommentSendButton.setEnabled(true);
                } else if (editable.length() == 0 && mCommentSendButton.isEnabled()) {
                    mCommentSendButton.setEnabled(false);
                }
            }
        });
        mLikesContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AndroidHelper.showLikes(ActivityFairPlayCardDetails.this,mSocialEntityInfo.SocialEntityID);

            }
        });
        // Long-pressing a row opens the menu built in onCreateContextMenu.
        registerForContextMenu(mCommentsListView);
    }

    @Override
    public void onLikeClicked(long socialEntityId) {
        AndroidHelper.sendLikeToServer(socialEntityId,mDataManager,mLikesContainer,mNumberOfLikes,this,getZenberelApplication(),"FairPlayCard");

    }

    @Override
    public void onCommentClicked(long socialEntityId) {
        getTracker().addComment("FairPlayCard");
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        AndroidHelper.showKeyboardAndScrollToBottomOfList(mCommentEditText, inputMethodManager, mCommentsListView, mSocialEntityCommentInfoGenericBaseAdapter);
    }

    @Override
    public void onShareClicked(long socialEntityId) {
        // Sharing runs through ShareHelper with the fair play card share type; the Facebook result
        // comes back through the callback manager.
        new ShareHelper(this, mSocialEntityInfo.SocialEntityID, ShareType.FairPlayCard,null).shareGameOrTeamOrFairPlayCard(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The Facebook callback manager gets every result first, so share outcomes reach the
        // ShareDialog callback registered in initFaceBookCallbackManager.
        mCallbackManager.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // 4235 is the request code used when the edit screen is opened from the context menu.
            // Only results with RESULT_OK are handled at all.
            if (requestCode == 4235) {
                SocialEntityCommentInfo newCommentInfo = (SocialEntityCommentInfo) data.getSerializableExtra("SOCIAL_ENTITY_COMMENT_INFO");
                boolean isDeleted = data.getBooleanExtra("DELETED", false);
                // The returned comment is matched to the local list by SocialEntityCommentID; the
                // edited or deleted entry is then updated.
                for (SocialEntityCommentInfo socialEntityCommentInfo : mSocialEntityCommentInfoList) {
                    if (socialEntityCommentInfo.SocialEntityCommentID == newCommentInfo.SocialEntityCommentID) {
                        if (isDeleted) {
                            // The comment count is lowered only while it is positive, so it never
                            // drops below zero on this path.
                            if(mSocialEntityInfo.NumberOfComments>0)
                                mSocialEntityInfo.NumberOfComments-=1;
                            // Removing an item inside the for-each is followed at once by break,
                            // so the iterator is never advanced over the changed list.
                            mSocialEntityCommentInfoList.remove(socialEntityCommentInfo);
                            updateHeader();
                        } else {
                            socialEntityCommentInfo.Text = newCommentInfo.Text;
                        }
                        mSocialEntityCommentInfoGenericBaseAdapter.notifyDataSetChanged();
                        break;
                    }
                }

            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    private void initFaceBookCallbackManager() {
        ShareDialog shareDialog = new ShareDialog(this);
        mCallbackManager = CallbackManager.Factory.create();
        // Success counts one more share, redraws the footer and posts the updated info on the
        // event bus for its subscribers; cancel and error are only tracked.
        shareDialog.registerCallback(mCallbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                Log.d("TAG", "onSuccess: ");
                getTracker().shareContentToSocial("facebook",false, "","Success", "",0);
                ActivityFairPlayCardDetails.this.mSocialEntityInfo.NumberOfShares += 1;
                ActivityFairPlayCardDetails.this.mSocialEntityFooter.updateContents(ActivityFairPlayCardDetails.this.mSocialEntityInfo);
                ZenberelApplication.eventBus.post(ActivityFairPlayCardDetails.this.mSocialEntityInfo);

            }

            @Override
            public void onCancel() {
                Log.d("TAG", "onCancel: ");
                getTracker().shareContentToSocial("facebook",false, "","Cancelled", "",0);
            }

            @Override
            public void onError(FacebookException error) {
                Log.d("TAG", "onError: ");
                getTracker().shareContentToSocial("facebook",false, error.getMessage(),"Error", "",0);
            }
        });
    }

    /**
     * Posts the typed comment, then clears the field, reloads the comments and raises the comment
     * count by one.
     */
    private void createPost() {
        //Client-side validation for comment body
        SocialEntityComment newSocialEntityComment = AndroidHelper.getSocialEntityComment(
                mCommentEditText.getText().toString(), getMember().MemberID, mSocialEntityInfo.SocialEntityID, false);
        // The comment object is built before validation; nothing is sent unless
        // validateCommentText accepts the field's content.
        if (AndroidHelper.validateCommentText(mCommentEditText, this)) {
            mProgressDialog = android.app.ProgressDialog.show(this, "", getString(R.string.progress_dialog_sending), true);
            mDataManager.insertSocialEntityComment(newSocialEntityComment, new ResponseListener<Long>() {

                @Override
                public void onResponse(Long postId) {
                    getTracker().commentAdded("Post");
                    //hide keyboard
                    View view = mActivity.getCurrentFocus();
                    if (view != null) {
                        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        if (inputMethodManager != null) {
                            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                        }
                    }
                    mCommentEditText.setText("");
                    mProgressDialog.dismiss();
                    // Two reloads start here. This one reports to a listener whose callbacks do
                    // nothing. getComments reports to this activity's onResponse, which replaces
                    // the list.
                    mDataManager.getSocialEntityCommentsVC(mSocialEntityInfo.SocialEntityID, socialEntityCommentsUpdatedListener);
                    getComments();
                    Long id = mSocialEntityInfo.SocialEntityID;
                    // The count is raised locally so the footer updates at once, without waiting
                    // for the reload.
                    mSocialEntityInfo.NumberOfComments += 1;
                    ActivityFairPlayCardDetails.this.mSocialEntityFooter.updateContents(mSocialEntityInfo);
                    // Posts the entity id on the event bus so its subscribers learn that a comment
                    // was added.
                    ZenberelApplication.eventBus.post(id);

                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    mProgressDialog.dismiss();
                    ErrorHelper.defaultDataFetchFailed(mActivity, error);
                }
            });

        }
    }

    private ResponseListener<List<SocialEntityCommentInfo>> socialEntityCommentsUpdatedListener = new ResponseListener<List<SocialEntityCommentInfo>>() {
        @Override
        public void onErrorResponse(VolleyError volleyError) {
        }

        @Override
        public void onResponse(List<SocialEntityCommentInfo> socialEntityCommentInfos) {
        }
    };

    @Override
    public View viewForItem(View view, ViewGroup parent, SocialEntityCommentInfo socialEntityCommentInfo) {
        return AndroidHelper.getCommentView(view, parent, socialEntityCommentInfo, getLayoutInflater(), mImageLoader);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        VolleyErrorHelper.getBodyMessage(error);
    }
    @Override
    public void onResponse(List<SocialEntityCommentInfo> response) {
        // Replaces the shared list with the reload result; the helper pushes it into the adapter
        // and updates the load-more row.
        mSocialEntityCommentInfoList = response;
        removeOngoingRequestForListener(this);
        // Update the action bar.
        supportInvalidateOptionsMenu();

        AndroidHelper.setCommentsAndUpdateLoadMore(mSocialEntityCommentInfoList,mSocialEntityCommentInfoGenericBaseAdapter,mLoadMore);

    }
    @Override
    public void onLoadMoreClicked() {

        AndroidHelper.loadMoreComments(mSocialEntityCommentInfoGenericBaseAdapter,mLoadMore,mDataManager
        ,mSocialEntityInfo,mCommentsListView,mSocialEntityCommentInfoList);

    }
    @Override
    public void onPositiveClicked(String tag, Bundle bundle) {
        // The tag matches the one given when the delete prompt was shown in onContextItemSelected;
        // the comment travels in the bundle.
        if (tag.equals("DELETE_COMMENT_PROMPT")) {
            deleteComment((SocialEntityCommentInfo) bundle.getSerializable("SOCIAL_ENTITY_COMMENT_INFO"));
        }
    }
    private void deleteComment(final SocialEntityCommentInfo socialEntityCommentInfo) {
        if (socialEntityCommentInfo != null) {
            mDataManager.deleteSocialEntityComment(socialEntityCommentInfo.SocialEntityCommentID, new ResponseListener<Boolean>() {
                @Override
                public void onResponse(Boolean result) {
                    // A false result is reported like a network failure, using an empty
                    // VolleyError.
                    if (result) {
                        Toast.makeText(ActivityFairPlayCardDetails.this, R.string.delete_your_comment_successful, Toast.LENGTH_SHORT).show();
                        // Removes the deleted comment by id and lowers the count once. The break
                        // right after the removal keeps the for-each from going on over the
                        // changed list.
                        for (SocialEntityCommentInfo commentInfo : mSocialEntityCommentInfoList) {
                            if (commentInfo.SocialEntityCommentID == socialEntityCommentInfo.SocialEntityCommentID) {
                                mSocialEntityCommentInfoList.remove(commentInfo);
                                ActivityFairPlayCardDetails.this.mSocialEntityInfo.NumberOfComments-=1;
                                ActivityFairPlayCardDetails.this.mSocialEntityFooter.updateContents(mSocialEntityInfo);
                                break;
                            }
                        }
                        updateHeader();
                        mSocialEntityCommentInfoGenericBaseAdapter.notifyDataSetChanged();
                    } else {
                        ErrorHelper.defaultDataFetchFailed(ActivityFairPlayCardDetails.this, new VolleyError());
                    }
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    ErrorHelper.defaultDataFetchFailed(ActivityFairPlayCardDetails.this, error);
                }
            });
        }
    }

    @Override
    public void onNegativeClicked(String tag, Bundle bundle) {

    }

    @Override
    public void onPositiveClicked(String tag, Bundle bundle, String reason) {
        // Called by the report dialog; the helper sends the report built in onContextItemSelected
        // together with the reason the user typed.
        AndroidHelper.reportWithReason(bundle,reason,mDataManager,this);
    }
    private void getComments() {
        // Registers the request as ongoing for this activity; onResponse later removes it through
        // removeOngoingRequestForListener.
        addOngoingRequest(this,mDataManager.getSocialEntityCommentsVC(mSocialEntityId,this));
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;

        // Get the list position
        long listPosition = info.id;

        // If it's a list position, then populate the context menu with the
        // comments options
        if (listPosition > 0) {
            // Only rows whose adapter id is positive get a menu. The row position minus the three
            // headers gives the comment index; for example, position 3 maps to comment 0.
            SocialEntityCommentInfo socialEntityCommentInfo = mSocialEntityCommentInfoList.get(info.position - mCommentsListView.getHeaderViewsCount());

            MenuInflater inflater = getMenuInflater();
            // The author of a comment gets the creator menu with edit and delete; anyone else gets
            // the menu with report.
            if (socialEntityCommentInfo.MemberID == getMember().MemberID) {
                inflater.inflate(R.menu.old_menu_fairplaycard_comment_creator, menu);
            } else {
                inflater.inflate(R.menu.old_menu_fairplaycard_comment, menu);
            }
        } else {
            super.onCreateContextMenu(menu, view, menuInfo);
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        // Uses the same header offset as onCreateContextMenu to find the comment behind the
        // selected row.
        SocialEntityCommentInfo socialEntityComment = mSocialEntityCommentInfoList.get(info.position - mCommentsListView.getHeaderViewsCount());
        switch (item.getItemId()) {
            // The dialog tag is what onPositiveClicked checks before deleting the comment stored
            // in args.
            case R.id.fairplaycard_comment_creator_delete:
                Bundle args = new Bundle();
                args.putSerializable("SOCIAL_ENTITY_COMMENT_INFO", socialEntityComment);
                PromptDialogFragment.make(args, R.string.delete_post, R.string.are_you_sure_delete_post, R.string.action_yes, R.string.action_no)
                        .show(getSupportFragmentManager(), "DELETE_COMMENT_PROMPT");
                return true;
            // Opens the edit screen with request code 4235; onActivityResult applies the edited
            // text or the deletion it returns.
            case R.id.fairplaycard_comment_creator_edit:
                Intent updateSocialEntityCommentByIDIntent = new Intent(this, EditSocialEntityCommentActivity.class);
                updateSocialEntityCommentByIDIntent.putExtra("SOCIAL_ENTITY_COMMENT_INFO", socialEntityComment);
                startActivityForResult(updateSocialEntityCommentByIDIntent, 4235);
                return true;
            case R.id.fairplaycard_comment_report:
                Bundle outArgs = new Bundle();
                ReportContent reportContent = new ReportContent();
                reportContent.ReportContentID = socialEntityComment.SocialEntityCommentID;
                reportContent.ReportContentReason = "reportText";
                reportContent.ReportTypeID = ReportType.SocialEntityComment;
                outArgs.putSerializable("REPORT_CONTENT", reportContent);
                ReportContentDialogFragment reportContentDialogFragment = ReportContentDialogFragment.make(outArgs, R.string.report_comment_prompt, R.string.report_comment_message, R.string.report, R.string.action_no);
                // Gives the report dialog a text field; the typed reason returns through
                // onPositiveClicked with three arguments.
                reportContentDialogFragment.setView(getLayoutInflater().inflate(R.layout.old_layout_element_edit_text,null));
                reportContentDialogFragment.setListener(this);
                reportContentDialogFragment.show(getSupportFragmentManager(), null);
                return true;
            default:
                return true;
        }
    }

    /**
     * Rewrites the footer's comment label from NumberOfComments; it does anything only once
     * findViews has created the header.
     */
    public void updateHeader() {
        if (mHeader != null) {
            mSocialEntityFooter.comments.setText(getString(R.string.post_footer_comment, mSocialEntityInfo.NumberOfComments));
        }
    }

    /**
     * The loading frame covers the screen from init until the details request answers, with either
     * a result or an error.
     */
    private void showLoadingSpinner(){
        mFrameLayout.setVisibility(View.VISIBLE);
    }
    private void hideLoadingSpinner(){
        mFrameLayout.setVisibility(View.GONE);
    }
}
