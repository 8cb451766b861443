/*
 * Builds a comment list screen around one social entity whose data a subclass supplies. onCreate
 * stacks the subclass headers, the social footer, a likes row and a load-more row above a ListView
 * backed by a GenericBaseAdapter, then requests the entity's comments. Replies arrive in
 * onResponse, which stores the fetched list in mSocialEntityCommentInfoList and fills the adapter.
 * That list is shared by the context menu, the comment edit results and the load-more and delete
 * helpers. postComment sends a new comment and, on success, reloads the comments and pushes the
 * changed entity to the footer.
 */
package com.zenberel.android.ui.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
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
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.facebook.CallbackManager;
import com.zenberel.android.R;
import com.zenberel.android.ZenberelApplication;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.models.SocialEntityComment;
import com.zenberel.android.ui.fragments.dialogs.PromptDialogFragment;
import com.zenberel.android.ui.fragments.dialogs.ReportContentDialogFragment;
import com.zenberel.android.ui.viewholders.SocialEntityFooter;
import com.zenberel.android.ui.viewholders.TeamFeedItemLoadMore;
import com.zenberel.android.ui.widget.GenericBaseAdapter;
import com.zenberel.android.utils.AndroidHelper;
import com.zenberel.android.utils.ErrorHelper;
import com.zenberel.android.viewmodels.InterviewInfo;
import com.zenberel.android.viewmodels.SocialEntityCommentInfo;
import com.zenberel.android.viewmodels.SocialEntityInfo;

import java.util.List;

import javax.inject.Inject;

/**
 * Shows the details of a social entity together with its comments, with the
 * ability to post comments and to like the entity.
 */
public abstract class DetailsViewWithComments extends ZenberelBaseActivity implements
        AdapterView.OnItemClickListener, ResponseListener<List<SocialEntityCommentInfo>>, ZenberelBaseActivity.GetComments,
        ZenberelBaseActivity.OnSocialEntityInfoChanged, ZenberelBaseActivity.ShowHideProgressDialog,
        ZenberelBaseActivity.UpdateHeader, PromptDialogFragment.PromptDialogListener,
        ReportContentDialogFragment.PromptAndTextDialogListener, SocialEntityFooter.SocialInteractionListener,
        TeamFeedItemLoadMore.LoadMoreListener, GenericBaseAdapter.ViewProvider<SocialEntityCommentInfo> {

    @BindView(R.id.commentsListView)
    ListView mCommentsListView;
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.progressBarWrapper)
    FrameLayout mProgressBarWrapper;
    @Inject
    ImageLoader mImageLoader;
    private SocialEntityFooter mSocialEntityFooter;
    private EditText mCommentEditText;
    private Button mCommentPostButton;
    /**
     * Taken from the subclass in onCreate and changed in place here (for example
     * NumberOfComments), so the footer and the header read the same object.
     */
    private SocialEntityInfo mSocialEntityInfo;
    private TeamFeedItemLoadMore mLoadMore;
    private ProgressDialog mProgressDialog;
    private GenericBaseAdapter<SocialEntityCommentInfo> mSocialEntityCommentInfoGenericBaseAdapter;
    private CallbackManager mCallbackManager;
    private View mLikesContainer;
    private TextView mNumberOfLikes;
    /**
     * Stays null until the first comments response arrives, so onActivityResult,
     * onCreateContextMenu and the helpers that receive it expect a load to have finished.
     */
    private List<SocialEntityCommentInfo> mSocialEntityCommentInfoList;
    private View socialView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The result is set to OK up front, so the calling activity gets RESULT_OK however this
        // one closes, including the back button.
        setResult(RESULT_OK);

        // Read before setContentView, so a subclass's getSocialEntityInfo must not depend on this
        // activity's views.
        mSocialEntityInfo = getSocialEntityInfo();

        setContentView(R.layout.details_view_with_comments_layout);
        // Binding fills mCommentsListView, mProgressBar and mProgressBarWrapper, and every use of
        // those fields below depends on it.
        ButterKnife.bind(this);

        socialView = getLayoutInflater().inflate(R.layout.social_section_layout, null, false);
        socialView.setVisibility(View.VISIBLE);
        if (socialView != null) {
            mSocialEntityFooter = new SocialEntityFooter(socialView, this,
                    this, false);
            mSocialEntityFooter.useSquareBackground(true);
            mSocialEntityFooter.setIsWhiteBackground(true);
        }

        // The whole group is kept so it can be added as a header, while only its container and
        // count view are stored for later updates.
        ViewGroup likesGroup = (ViewGroup) getLayoutInflater().inflate(R.layout.likes_view, null, false);
        mLikesContainer = likesGroup.findViewById(R.id.socialLikes);
        mNumberOfLikes = (TextView) likesGroup.findViewById(R.id.numberOfLikes);

        mCommentEditText = (EditText) findViewById(R.id.commentText);
        mCommentPostButton = (Button) findViewById(R.id.postCommentButton);

        ViewGroup loadMore = (ViewGroup) getLayoutInflater().
                inflate(R.layout.team_view_load_more, null, false);
        // The load-more holder reports its clicks to onLoadMoreClicked through this activity.
        mLoadMore = new TeamFeedItemLoadMore(loadMore, this);

        mSocialEntityCommentInfoGenericBaseAdapter =
                new GenericBaseAdapter<>();
        // The adapter asks this activity for each row view through viewForItem.
        mSocialEntityCommentInfoGenericBaseAdapter.setViewProvider(this);

        // Subclass headers go first, then the footer, likes and load-more rows, all before
        // setAdapter, which older Android versions require for header views. The total header
        // count is what onCreateContextMenu subtracts from a row position.
        addHeaderViews(mCommentsListView);
        // Passing false as the selectable flag keeps these header rows from firing onItemClick.
        mCommentsListView.addHeaderView(socialView, null, false);
        mCommentsListView.addHeaderView(likesGroup, null, false);
        mCommentsListView.addHeaderView(loadMore, null, false);
        mCommentsListView.setItemsCanFocus(true);
        mCommentsListView.setAdapter(mSocialEntityCommentInfoGenericBaseAdapter);
        mCommentsListView.setOnItemClickListener(this);
        // First load of the comments, whose reply returns to onResponse or onErrorResponse of this
        // activity.
        mDataManager.getSocialEntityCommentsVC(mSocialEntityInfo.SocialEntityID, this);
        setListenersForComments(mCommentEditText, mCommentPostButton);
        // Long presses on rows open the menu built in onCreateContextMenu.
        registerForContextMenu(mCommentsListView);

        mLikesContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AndroidHelper.showLikes(DetailsViewWithComments.this, mSocialEntityInfo.SocialEntityID);
            }
        });

        // Tapping the footer's comments label jumps to the end of the list and focuses the input
        // box.
        mSocialEntityFooter.comments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AndroidHelper.scrollListToBottomAndSelectEditText(mCommentsListView,
                        mSocialEntityCommentInfoGenericBaseAdapter, mCommentEditText);
            }
        });

        // Created before the helper call that takes it, and given every result in
        // onActivityResult.
        mCallbackManager = CallbackManager.Factory.create();
        AndroidHelper.initFaceBookCallbackManager(this, getZenberelApplication(), mSocialEntityInfo, mSocialEntityFooter, mCallbackManager);
        AndroidHelper.updateLikes(mSocialEntityInfo, mLikesContainer, mNumberOfLikes, this);
        // The keyboard's Send action posts the comment the same way the button does. Returning
        // true marks Send as consumed, and any other action falls through.
        mCommentEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    postComment(mCommentEditText);
                    return true;
                }
                return false;
            }
        });

        Intent intent = getIntent();
        if (intent != null) {
            // Callers that open the screen with VIA_COMMENTS set land at the end of the list with
            // the input focused.
            boolean viaComment = intent.getBooleanExtra("VIA_COMMENTS", false);
            if (viaComment) {
                AndroidHelper.scrollListToBottomAndSelectEditText(mCommentsListView,
                        mSocialEntityCommentInfoGenericBaseAdapter, mCommentEditText);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Forwarded first and whatever the result code, so the Facebook callback manager sees
        // every result.
        mCallbackManager.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == RESULT_OK) {
            // Results under request code 4235 carry an edited or deleted comment. Other OK results
            // go to the base class, and results that are not OK are dropped.
            if (requestCode == 4235) {
                SocialEntityCommentInfo socialEntityCommentInfo = (SocialEntityCommentInfo)
                        intent.getSerializableExtra("SOCIAL_ENTITY_COMMENT_INFO");
                boolean isDeleted = intent.getBooleanExtra("DELETED", false);
                // Matches by SocialEntityCommentID, and only the first match is changed.
                for (SocialEntityCommentInfo commentInfo : mSocialEntityCommentInfoList) {
                    if (commentInfo.SocialEntityCommentID == socialEntityCommentInfo.SocialEntityCommentID) {
                        if (isDeleted) {
                            // The count is clamped so it never drops below zero.
                            if (mSocialEntityInfo.NumberOfComments > 0) {
                                mSocialEntityInfo.NumberOfComments = mSocialEntityInfo.NumberOfComments - 1;
                            }
                            mSocialEntityCommentInfoList.remove(commentInfo);
                            // updateHeader redraws the footer's comments label from the reduced
                            // count.
                            updateHeader();
                        } else {
                            commentInfo.Text = socialEntityCommentInfo.Text;
                        }
                        mSocialEntityCommentInfoGenericBaseAdapter.notifyDataSetChanged();
                        // Leaving the loop right after the change also stops the for-each iterator
                        // from advancing over a list that was just modified, which would throw
                        // ConcurrentModificationException.
                        break;
                    }
                }
            } else {
                super.onActivityResult(requestCode, resultCode, intent);
            }
        }
    }

    @Override
    public void updateHeader() {
        if (mSocialEntityFooter != null) {
            mSocialEntityFooter.comments.setText
                    (getString(R.string.d_comments, mSocialEntityInfo.NumberOfComments));
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
        // Only rows with a positive id get a comment menu, and header rows fall through to the
        // base class. A comment's list index is its position minus all headers: with 5 header
        // views, position 7 maps to index 2.
        if (info.id > 0) {
            SocialEntityCommentInfo socialEntityComment = mSocialEntityCommentInfoList.get(info.position - mCommentsListView.getHeaderViewsCount());
            MenuInflater inflater = getMenuInflater();
            // The member's own comments get the edit menu and anyone else's get the report menu,
            // compared by MemberID.
            if (socialEntityComment.MemberID == getMember().MemberID) {
                inflater.inflate(R.menu.social_comment_edit_menu, menu);
            } else {
                inflater.inflate(R.menu.social_comment_report_menu, menu);
            }
        } else {
            super.onCreateContextMenu(menu, v, menuInfo);
        }
    }

    /**
     * Always returns true, so every chosen context item counts as handled here and never reaches
     * the base class. The helper works out the row from the shared list and the ListView.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // this is where we actually listen for a click to our context menu
        AndroidHelper.showContextMenuForCommentItem(item, mSocialEntityCommentInfoList, mCommentsListView,
                getSupportFragmentManager(), getLayoutInflater(), this, this);
        return true;
    }

    private void setListenersForComments(final EditText commentEditText, final Button postCommentButon) {
        AndroidHelper.addTextChangedListener(commentEditText, postCommentButon);
        postCommentButon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postComment(commentEditText);
            }
        });

    }

    private void postComment(EditText editText) {
        // Posts against the entity this screen was opened for, while subclasses can call the
        // two-argument form with another entity.
        postComment(editText, mSocialEntityInfo);
    }

    @Override
    public View viewForItem(View view, ViewGroup parent,
                            SocialEntityCommentInfo entityCommentInfo) {
        // Called by the adapter for each row with the row's previous view, and the helper builds
        // the row using the shared ImageLoader.
        return AndroidHelper.getCommentView(view, parent, entityCommentInfo, getLayoutInflater(), mImageLoader);
    }

    @Override
    public void getComments() {
        // Unlike the first load in onCreate, this request is registered through the base
        // activity's addOngoingRequest.
        addOngoingRequest(this, mDataManager.getSocialEntityCommentsVC(mSocialEntityInfo.SocialEntityID, this));
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The progress views are hidden on failure as well as on success, so the spinner does not
        // stay up after a reply.
        hideProgressBarAndWrapper(mProgressBarWrapper, mProgressBar);
        ErrorHelper.defaultDataFetchFailed(this, error);
    }

    private void hideProgressBarAndWrapper(FrameLayout progressBarWrapper, ProgressBar progressBar) {
        progressBarWrapper.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onResponse(List<SocialEntityCommentInfo> response) {
        hideProgressBarAndWrapper(mProgressBarWrapper, mProgressBar);
        // The fetched list replaces the old one, and the count is reset to its size. For example,
        // 12 comments give NumberOfComments 12, which overrides any local increment made in
        // postComment.
        mSocialEntityCommentInfoList = response;
        mSocialEntityInfo.NumberOfComments = response.size();
        mSocialEntityFooter.updateContents(mSocialEntityInfo);
        AndroidHelper.setCommentsAndUpdateLoadMore(response,
                mSocialEntityCommentInfoGenericBaseAdapter, mLoadMore);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A tap on a comment row opens the same context menu as a long press.
        openContextMenu(view);
    }

    @Override
    public void onLoadMoreClicked() {
        // The helper receives the shared list and adapter so that it can add more comments to
        // them.
        AndroidHelper.loadMoreComments(mSocialEntityCommentInfoGenericBaseAdapter, mLoadMore,
                mDataManager, mSocialEntityInfo, mCommentsListView, mSocialEntityCommentInfoList);
    }

    @Override
    public void onLikeClicked(long socialEntityId) {
        // getLikeType lets each subclass choose the kind of like that is sent.
        AndroidHelper.sendLikeToServer(socialEntityId, mDataManager, mLikesContainer,
                mNumberOfLikes, this, getZenberelApplication(), getLikeType());
    }

    @Override
    public void onPositiveClicked(String tag, Bundle bundle, String reasonText) {
        // Answer from the report dialog: the reason text and the dialog's bundle go to the helper
        // to file the report.
        AndroidHelper.reportWithReason(bundle, reasonText, mDataManager, this);
    }

    @Override
    public void onPositiveClicked(String tag, Bundle bundle) {
        // Only the DELETE_COMMENT_PROMPT tag is acted on, and any other tag does nothing.
        switch (tag) {
            case "DELETE_COMMENT_PROMPT":
                SocialEntityCommentInfo socialEntityCommentInfo = (SocialEntityCommentInfo)
                        bundle.getSerializable("SOCIAL_ENTITY_COMMENT_INFO");
                // The helper gets the shared list, entity, footer and adapter so that the deletion
                // can be shown on screen.
                AndroidHelper.deleteComment(socialEntityCommentInfo, mDataManager, this, mSocialEntityCommentInfoList, mSocialEntityInfo, mSocialEntityFooter, this, mSocialEntityCommentInfoGenericBaseAdapter);
        }
    }

    @Override
    public void onNegativeClicked(String tag, Bundle bundle) {

    }

    @Override
    public void showProgressDialog() {
        // An indeterminate dialog is kept in mProgressDialog for hideProgressDialog to dismiss, so
        // show must come before hide.
        mProgressDialog = ProgressDialog.show(this, "",
                getString(R.string.progressdialog_loading_message), true);
    }

    @Override
    public void hideProgressDialog() {
        mProgressDialog.dismiss();
    }

    @Override
    public void onSocialEntityChanged(SocialEntityInfo socialEntityInfo) {
        mSocialEntityFooter.updateContents(socialEntityInfo);
    }

    @Override
    public void onCommentClicked(long socialEntityId) {

    }

    @Override
    public void onDestroy() {
        // A dialog still showing at destroy time is dismissed so its window is not leaked.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        super.onDestroy();
    }

    protected void postComment(final EditText editText, final SocialEntityInfo socialEntityInfo) {
        // The comment is built from the raw text and the member and entity ids before validation,
        // and it is sent only if validateCommentText passes.
        SocialEntityComment socialEntityComment = AndroidHelper.getSocialEntityComment(editText.getText().toString(), getMember().MemberID, socialEntityInfo.SocialEntityID, false);

        if (AndroidHelper.validateCommentText(editText, this)) {
            showProgressDialog();
            mDataManager.insertSocialEntityComment(socialEntityComment, new ResponseListener<Long>() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    hideProgressDialog();
                    ErrorHelper.defaultDataFetchFailed(DetailsViewWithComments.this, error);
                }

                // On success this reports the event, hides the keyboard, clears the input and
                // closes the dialog. It then reloads the comments, raises the count and notifies
                // listeners on the event bus.
                @Override
                public void onResponse(Long response) {
                    getTracker().commentAdded("Post");
                    // The keyboard is hidden from whichever view has focus, and with no focused
                    // view there is nothing to hide.
                    View view = getCurrentFocus();
                    if (view != null) {
                        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        if (inputMethodManager != null) {
                            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                        }
                    }
                    editText.setText("");

                    hideProgressDialog();
                    mDataManager.getSocialEntityCommentsVC(socialEntityInfo.SocialEntityID, DetailsViewWithComments.this);
                    getComments();
                    // The local increment shows in the footer at once, and the reloaded list later
                    // resets the count to its own size in onResponse.
                    socialEntityInfo.NumberOfComments++;
                    InterviewInfo interviewInfo = new InterviewInfo();
                    interviewInfo.InterviewID = 0L;
                    Long id = socialEntityInfo.SocialEntityID;
                    // The entity id is posted as a Long on the application event bus.
                    ZenberelApplication.eventBus.post(id);

                    onSocialEntityChanged(socialEntityInfo);
                }
            });

        }

    }

    /**
     * Kind of like passed with each like request from onLikeClicked.
     */
    protected abstract String getLikeType();

    /**
     * Called once in onCreate, and the returned object is the one this activity updates in place.
     */
    protected abstract SocialEntityInfo getSocialEntityInfo();

    /**
     * Called before the activity adds its own headers, so the subclass header views sit at the top
     * of the list.
     */
    protected abstract void addHeaderViews(ListView mCommentsListView);

}
