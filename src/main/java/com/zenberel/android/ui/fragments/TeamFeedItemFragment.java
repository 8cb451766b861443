/*
 * Shows one team feed item (a discussion post, picture or video) with its likes and comments, and
 * lets the member comment, like, share, edit, delete or report. The list is laid out in
 * onCreateView, which also starts the load; onResponse stores the result in mData and rebuilds the
 * options menu, likes line, header and comment list from it. Most actions open a
 * PromptDialogFragment that targets this fragment, and the confirmation comes back to
 * onPositiveClicked, keyed by the dialog tag. Edits made in other activities return through
 * onActivityResult, and changes are sent to other screens as TeamFeedItemUpdatedEvent or
 * SocialEntityInfo posts on the application event bus.
 */
package com.zenberel.android.ui.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.ZenberelApplication;
import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.enums.ReportType;
import com.zenberel.android.enums.ShareType;
import com.zenberel.android.models.SocialEntityComment;
import com.zenberel.android.models.SocialEntityLike;
import com.zenberel.android.text.AfterTextChangedWatcher;
import com.zenberel.android.ui.activities.AddEditFeedPostActivity;
import com.zenberel.android.ui.activities.EditMediaAssetActivity;
import com.zenberel.android.ui.activities.EditSocialEntityCommentActivity;
import com.zenberel.android.ui.activities.SocialEntityLikesActivity;
import com.zenberel.android.ui.fragments.dialogs.PromptDialogFragment;
import com.zenberel.android.ui.fragments.dialogs.ReportContentDialogFragment;
import com.zenberel.android.ui.viewholders.SocialEntityFooter;
import com.zenberel.android.ui.viewholders.TeamFeedItemHeader;
import com.zenberel.android.ui.viewholders.TeamFeedItemLoadMore;
import com.zenberel.android.ui.widget.CapitalizedTextView;
import com.zenberel.android.ui.widget.CircularNetworkImageView;
import com.zenberel.android.ui.widget.GenericBaseAdapter;
import com.zenberel.android.utils.AndroidHelper;
import com.zenberel.android.utils.ErrorHelper;
import com.zenberel.android.utils.HighLevelInfo;
import com.zenberel.android.utils.ShareHelper;
import com.zenberel.android.utils.TextFormattingHelper;
import com.zenberel.android.viewmodels.DiscussionPostInfo;
import com.zenberel.android.viewmodels.PictureInfo;
import com.zenberel.android.viewmodels.ReportContent;
import com.zenberel.android.viewmodels.SocialEntityCommentInfo;
import com.zenberel.android.viewmodels.SocialEntityInfo;
import com.zenberel.android.viewmodels.TeamFeedItemForDetailsView;
import com.zenberel.android.viewmodels.VideoInfo;
import com.zenberel.android.viewmodels.androidspecifics.TeamFeedItemUpdatedEvent;

import com.zenberel.android.R;

import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

public class TeamFeedItemFragment extends ZenberelBaseFragment implements ResponseListener<TeamFeedItemForDetailsView>, PromptDialogFragment.PromptDialogListener, ReportContentDialogFragment.PromptAndTextDialogListener, SocialEntityFooter.SocialInteractionListener, TeamFeedItemLoadMore.LoadMoreListener, GenericBaseAdapter.ViewProvider<SocialEntityCommentInfo> {
    @Inject
    ImageLoader mImageLoader;
    @Inject
    DataManager mDataManager;
    private ViewGroup mRootView;
    private View mCommentContainer;
    private EditText mCommentText;
    private Button mCommentSend;
    private ProgressDialog mProgressDialog;
    /**
     * Set from the fragment arguments in onCreate, and used for the load request and for the
     * deletion event sent on a 404.
     */
    private long mTeamFeedItemID;
    private long mTeamFeedItemTypeID;
    private ListView mListView;
    /**
     * Stays null until the first successful response, and many handlers dereference it without
     * checking.
     */
    private TeamFeedItemForDetailsView mData;
    private TeamFeedItemHeader mListHeader;
    private GenericBaseAdapter<SocialEntityCommentInfo> mAdapter;
    private ProgressBar mProgressBar;

    private TeamFeedItemLoadMore mLoadMore;

    private View mLikesContainer;
    private TextView mNumberLikes;
    /**
     * Chooses between the owner menu (edit and delete) and the report menu; it is false when the
     * argument is missing.
     */
    private boolean mMemberCanEditItem;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        Activity startedFrom = getActivity();
        if(startedFrom != null)
            startedFrom.setTitle(getString(R.string.post_title));

        if(arguments != null) {
            mTeamFeedItemID = arguments.getLong("TEAM_FEED_ITEM_ID");
            mTeamFeedItemTypeID = arguments.getLong("TEAM_FEED_ITEM_TYPE_ID");
            mMemberCanEditItem = arguments.getBoolean("MEMBER_CAN_EDIT_ITEM", false);
        }

        // Without this call the framework never calls onCreateOptionsMenu for this fragment.
        setHasOptionsMenu(true);
    }

    private void getTeamFeedItem() {
        // The request is registered as ongoing for this listener, and both onResponse and
        // onErrorResponse remove it again.
        addOngoingRequest(this, mDataManager.getTeamFeedItem(mTeamFeedItemID, mTeamFeedItemTypeID, this));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // Nothing is inflated until the item has loaded; onResponse invalidates the menu so this
        // method runs again once mData is set.
        if(mData != null) {
            if(mMemberCanEditItem) {
                inflater.inflate(R.menu.menu_feed_item_owner, menu);

                long teamID = 0;
                // Type 1 reads DiscussionPostInfo, 2 reads PictureInfo and 3 reads VideoInfo; any
                // other type leaves teamID at 0, which hides Edit.
                switch((int)mData.TeamFeedItemTypeID) {
                    case 1:
                        teamID = mData.DiscussionPostInfo.TeamID;
                        break;
                    case 2:
                        teamID = mData.PictureInfo.TeamID;
                        break;
                    case 3:
                        teamID = mData.VideoInfo.TeamID;
                        break;
                }

                // Items without a team cannot be edited
                if(teamID == 0)
                    menu.findItem(R.id.action_edit).setVisible(false);
            } else {
                inflater.inflate(R.menu.menu_feed_item_report, menu);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        FragmentManager fragmentManager = AndroidHelper.getFragmentManager(getActivity());
        switch (item.getItemId()){
            case R.id.action_edit:
                // The type ID selects both the editor activity and the extra key; onActivityResult
                // uses that key to learn which info object came back.
                if(mData.TeamFeedItemTypeID == 1) {
                    Intent intent = new Intent(getActivity(), AddEditFeedPostActivity.class);
                    intent.putExtra("DISCUSSION_POST_INFO", mData.DiscussionPostInfo);
                    startActivityForResult(intent, 4236);
                }
                else if(mData.TeamFeedItemTypeID == 2) {
                    Intent intent = new Intent(getActivity(), EditMediaAssetActivity.class);
                    intent.putExtra("PICTURE_INFO", mData.PictureInfo);
                    startActivityForResult(intent, 4236);
                }
                else if(mData.TeamFeedItemTypeID == 3) {
                    Intent intent = new Intent(getActivity(), EditMediaAssetActivity.class);
                    intent.putExtra("VIDEO_INFO", mData.VideoInfo);
                    startActivityForResult(intent, 4236);
                }
                break;
            case R.id.action_report:
                // The Bundle stays empty because onPositiveClicked takes everything it needs for
                // the item prompts from mData.
                DialogFragment report = PromptDialogFragment.make(new Bundle(), R.string.report_post_title, R.string.report_post_message, R.string.report_button, R.string.cancel_button);
                report.setTargetFragment(this, 0);
                report.show(fragmentManager, "REPORT_TEAM_FEED_ITEM_PROMPT");
                break;
            case R.id.action_delete:
                DialogFragment delete = PromptDialogFragment.make(new Bundle(), R.string.delete_post_title, R.string.delete_post_message, R.string.delete_button, R.string.cancel_button);
                delete.setTargetFragment(this, 0);
                delete.show(fragmentManager, "DELETE_TEAM_FEED_ITEM_PROMPT");
                break;
            default:
                return super.onOptionsItemSelected(item);
        }

        return true;
    }

    private void initializeViews(LayoutInflater inflater) {

        mListView = (ListView) mRootView.findViewById(R.id.team_feed_item_list_view);
        // These three layouts become non-selectable list headers, in the order added below, so
        // comment rows start at position getHeaderViewsCount(), which is 3.
        ViewGroup headerView = (ViewGroup) inflater.inflate(R.layout.fragment_team_feed_item_5, null, false);
        ViewGroup loadMoreView = (ViewGroup) inflater.inflate(R.layout.fragment_team_feed_item_6, null, false);
        ViewGroup likesView = (ViewGroup) inflater.inflate(R.layout.fragment_team_feed_item_4, null, false);

        mLikesContainer = likesView.findViewById(R.id.likes_container);
        mNumberLikes = (TextView) likesView.findViewById(R.id.number_likes);

        mListHeader = new TeamFeedItemHeader(headerView, mImageLoader, getActivity(), this);
        mLoadMore = new TeamFeedItemLoadMore(loadMoreView, this);

        mAdapter = new GenericBaseAdapter<>();
        mAdapter.setViewProvider(this);

        // A tap on the likes line opens the list of members who liked the item, using the social
        // entity ID from mData.
        mLikesContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLikes();
            }
        });

        registerForContextMenu(mListView);

        // Returning false leaves the long press unhandled, so the ListView goes on to show the
        // context menu registered above.
        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                return false;
            }
        });

        // A plain tap on a row also opens the context menu, so a tap and a long press act the
        // same.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                getActivity().openContextMenu(view);
            }
        });

        mListView.addHeaderView(headerView, null, false);
        mListView.addHeaderView(likesView, null, false);
        mListView.addHeaderView(loadMoreView, null, false);

        mListView.setAdapter(mAdapter);

        // The load starts only after the list and its views exist, because onResponse writes into
        // them.
        getTeamFeedItem();
    }

    private void showLikes() {
        Intent intent = new Intent(getActivity(), SocialEntityLikesActivity.class);
        intent.putExtra("SOCIAL_ENTITY_ID", mData.SocialEntityInfo.SocialEntityID);
        startActivity(intent);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {


        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;

        // Rows whose adapter id is not positive, such as the header rows, get the default menu
        // instead of the comment menu.
        if (info.id > 0) {
            // List positions include the three header rows, so position 3 maps to comment index 0.
            SocialEntityCommentInfo socialEntityCommentInfo = mData.SocialEntityCommentInfo.get(info.position - mListView.getHeaderViewsCount());

            MenuInflater inflater = getActivity().getMenuInflater();

            // The author of a comment gets edit and delete; other members get the
            // menu_feed_item_admin actions on it.
            if (socialEntityCommentInfo.MemberID == getMember().MemberID)
                inflater.inflate(R.menu.menu_edit_delete, menu);
            else
                inflater.inflate(R.menu.menu_feed_item_admin, menu);
        } else {
            super.onCreateContextMenu(menu, v, menuInfo);
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        // Uses the same position-minus-headers mapping as onCreateContextMenu, so the comment
        // resolved here is the one the menu was built for.
        SocialEntityCommentInfo data = mData.SocialEntityCommentInfo.get(menuInfo.position - mListView.getHeaderViewsCount());

        FragmentManager fragmentManager = AndroidHelper.getFragmentManager(getActivity());
        if(fragmentManager != null) {
            switch (item.getItemId()) {
                case R.id.action_delete:
                    Bundle args = new Bundle();
                    // The comment travels in the dialog arguments and comes back to
                    // onPositiveClicked, which reads it under the same key.
                    args.putSerializable("SOCIAL_ENTITY_COMMENT_INFO", data);
                    DialogFragment delete = PromptDialogFragment.make(args, R.string.delete_comment_title, R.string.delete_comment_message, R.string.delete_button, R.string.cancel_button);
                    delete.setTargetFragment(this, 0);
                    delete.show(fragmentManager, "DELETE_COMMENT_PROMPT");
                    break;
                case R.id.action_edit:
                    Intent intent = new Intent(getActivity(), EditSocialEntityCommentActivity.class);
                    intent.putExtra("SOCIAL_ENTITY_COMMENT_INFO", data);
                    startActivityForResult(intent, 4235);
                    break;
                case R.id.action_report:
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("SOCIAL_ENTITY_COMMENT_INFO", data);
                    DialogFragment report = PromptDialogFragment.make(bundle, R.string.report_comment_title, R.string.report_comment_message, R.string.report_button, R.string.cancel_button);
                    report.setTargetFragment(this, 0);
                    report.show(fragmentManager, "REPORT_COMMENT_PROMPT");
                    break;
            }
        }
        // Returns true even when no case matched or no fragment manager was found, so the
        // selection is always reported as handled.
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Results other than RESULT_OK are ignored, and in that case the super implementation is
        // not called either.
        if(resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 4236:
                    // Only the first extra present is taken, in the same order as the editors
                    // launched in onOptionsItemSelected.
                    if(data.hasExtra("DISCUSSION_POST_INFO"))
                        mData.DiscussionPostInfo = (DiscussionPostInfo) data.getSerializableExtra("DISCUSSION_POST_INFO");
                    else if(data.hasExtra("PICTURE_INFO"))
                        mData.PictureInfo = (PictureInfo) data.getSerializableExtra("PICTURE_INFO");
                    else if(data.hasExtra("VIDEO_INFO"))
                        mData.VideoInfo = (VideoInfo) data.getSerializableExtra("VIDEO_INFO");

                    // Deleted is false here, so listeners update the item rather than remove it.
                    ZenberelApplication.eventBus.post(new TeamFeedItemUpdatedEvent(mData, false));
                    mListHeader.update(mData);
                    break;

                case 4235:
                    SocialEntityCommentInfo returnedCommentData = (SocialEntityCommentInfo) data.getSerializableExtra("SOCIAL_ENTITY_COMMENT_INFO");
                    boolean wasDeleted = data.getBooleanExtra("DELETED", false);

                    // Matches the returned comment by ID; the loop stops at the first match, so
                    // removing from the list inside it does not go on to iterate the changed list.
                    for (SocialEntityCommentInfo originalCommentData : mData.SocialEntityCommentInfo) {
                        if (originalCommentData.SocialEntityCommentID == returnedCommentData.SocialEntityCommentID) {
                            if (wasDeleted) {
                                // The guard keeps the comment count from going below zero when the
                                // server reported zero.
                                if(mData.SocialEntityInfo.NumberOfComments > 0)
                                    mData.SocialEntityInfo.NumberOfComments--;

                                mData.SocialEntityCommentInfo.remove(originalCommentData);
                                updateHeader();
                            }
                            else
                                originalCommentData.Text = returnedCommentData.Text;

                            mAdapter.notifyDataSetChanged();
                            break;
                        }
                    }

                    break;

                default:
                    super.onActivityResult(requestCode, resultCode, data);
                    break;
            }
        }
    }

    @Override
    public void onPositiveClicked(String tag, Bundle args) {
        // The tag is the one each dialog was shown with, so it identifies which prompt was
        // confirmed.
        switch (tag) {
            case "DELETE_COMMENT_PROMPT":
                final SocialEntityCommentInfo item = (SocialEntityCommentInfo) args.getSerializable("SOCIAL_ENTITY_COMMENT_INFO");
                if (item != null) {
                    // The local lists change only after the server confirms; a false response is
                    // shown through the same error path as a network failure.
                    mDataManager.deleteSocialEntityComment(item.SocialEntityCommentID, new ResponseListener<Boolean>() {
                        @Override
                        public void onResponse(Boolean response) {
                            if (response) {
                                Toast.makeText(getActivity(), R.string.comment_deleted, Toast.LENGTH_SHORT).show();
                                for (SocialEntityCommentInfo comment : mData.SocialEntityCommentInfo) {
                                    if(comment.SocialEntityCommentID == item.SocialEntityCommentID) {
                                        mData.SocialEntityCommentInfo.remove(comment);
                                        // Unlike the edit-result path, this decrement is not
                                        // guarded against zero.
                                        mData.SocialEntityInfo.NumberOfComments--;
                                        break;
                                    }
                                }

                                updateHeader();
                                mAdapter.notifyDataSetChanged();
                            }
                            else
                                ErrorHelper.defaultDataFetchFailed(TeamFeedItemFragment.this, new VolleyError());
                        }

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            ErrorHelper.defaultDataFetchFailed(TeamFeedItemFragment.this, error);
                        }
                    });
                }
                break;
            case "REPORT_COMMENT_PROMPT":
                SocialEntityCommentInfo comment = (SocialEntityCommentInfo)args.getSerializable("SOCIAL_ENTITY_COMMENT_INFO");
                if(comment != null) {
                    // Title and message are chosen from the feed item's type even though a comment
                    // is being reported.
                    int titleId = AndroidHelper.getReportTitleId(mData.TeamFeedItemTypeID);
                    int messageId = AndroidHelper.getReportMessageId(mData.TeamFeedItemTypeID);

                    Bundle reportArgs = new Bundle();
                    ReportContent content = new ReportContent();
                    content.ReportContentID = comment.SocialEntityCommentID;
                    content.ReportContentReason = "reportText";
                    content.ReportTypeID = ReportType.SocialEntityComment;
                    reportArgs.putSerializable("REPORT_CONTENT", content);
                    // The second dialog gets this fragment as its listener, so its confirmation
                    // arrives at the three-argument onPositiveClicked together with the typed
                    // reason.
                    ReportContentDialogFragment fragment = ReportContentDialogFragment.make(reportArgs, titleId, messageId, R.string.report_button, R.string.cancel_button);
                    fragment.setView(getActivity().getLayoutInflater().inflate(R.layout.fragment_team_feed_item, null));
                    fragment.setTargetFragment(this, 0);
                    fragment.setListener(this);
                    fragment.show(getActivity().getSupportFragmentManager(), null);
                }
                break;
            case "DELETE_TEAM_FEED_ITEM_PROMPT":
                // Each type has its own delete call, and all of them report to
                // deleteResponseListener; other type IDs send no request.
                if(mData.TeamFeedItemTypeID == 1)
                    mDataManager.deleteDiscussionPost(mData.TeamFeedItemID, deleteResponseListener);
                else if(mData.TeamFeedItemTypeID == 2)
                    mDataManager.deletePicture(mData.TeamFeedItemID, deleteResponseListener);
                else if(mData.TeamFeedItemTypeID == 3)
                    mDataManager.deleteVideo(mData.TeamFeedItemID, deleteResponseListener);
                break;
            case "REPORT_TEAM_FEED_ITEM_PROMPT":
                int titleId = AndroidHelper.getReportTitleId(mData.TeamFeedItemTypeID);
                int messageId = AndroidHelper.getReportMessageId(mData.TeamFeedItemTypeID);

                Bundle reportArgs = new Bundle();
                ReportContent content = new ReportContent();

                // Unlike the comment report, this also sets the content type ID, so the item can
                // be identified by ID and type together.
                content.ReportContentID = mData.TeamFeedItemID;
                content.ReportContentTypeID = mData.TeamFeedItemTypeID;
                content.ReportContentReason = "reportText";
                content.ReportTypeID = ReportType.TeamFeedItem;
                reportArgs.putSerializable("REPORT_CONTENT", content);
                ReportContentDialogFragment fragment = ReportContentDialogFragment.make(reportArgs, titleId, messageId, R.string.report_button, R.string.cancel_button);
                fragment.setView(getActivity().getLayoutInflater().inflate(R.layout.fragment_team_feed_item, null));
                fragment.setTargetFragment(this, 0);
                fragment.setListener(this);
                fragment.show(getActivity().getSupportFragmentManager(), null);
                break;
        }
    }

    @Override
    public void onNegativeClicked(String tag, Bundle args) {

    }

    /**
     * Handles all three delete calls: on success it tells other screens the item is gone (Deleted
     * true) and closes the hosting activity.
     */
    private final ResponseListener<Boolean> deleteResponseListener = new ResponseListener<Boolean>() {
        @Override
        public void onResponse(Boolean response) {
            if(response) {
                Toast.makeText(getActivity(), R.string.post_deleted, Toast.LENGTH_SHORT).show();
                ZenberelApplication.eventBus.post(new TeamFeedItemUpdatedEvent(mData, true));
                Activity activity = getActivity();
                if (activity != null )
                    activity.finish();
            } else
                ErrorHelper.defaultDataFetchFailed(TeamFeedItemFragment.this, new VolleyError());
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            ErrorHelper.defaultDataFetchFailed(TeamFeedItemFragment.this, error);
        }
    };

    @Override
    public void onPositiveClicked(String tag, Bundle args, String reason) {
        // The args still hold the REPORT_CONTENT object set up in the first onPositiveClicked, and
        // it is sent together with the reason the member typed.
        AndroidHelper.reportWithReason(args, reason, mDataManager, getActivity());
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        removeOngoingRequestForListener(this);
        ErrorHelper.defaultDataFetchFailed(getActivity(), error);
        // The item no longer exists on the server
        if(error.networkResponse != null && error.networkResponse.statusCode == 404) {
            TeamFeedItemUpdatedEvent e = new TeamFeedItemUpdatedEvent();
            e.Deleted = true;
            e.TeamFeedItemID = mTeamFeedItemID;
            e.TeamFeedItemTypeID = mTeamFeedItemTypeID;

            ZenberelApplication.eventBus.post(e);
            Activity activity = getActivity();
            if(activity != null)
                activity.finish();
        }
    }

    @Override
    public void onResponse(TeamFeedItemForDetailsView teamFeedItem) {
        removeOngoingRequestForListener(this);
        mData = teamFeedItem;

        FragmentActivity activity = getActivity();
        if(activity != null) {
            activity.invalidateOptionsMenu();
            activity.invalidateOptionsMenu();
        }

        // updateLikes runs before the comment rows are rebuilt, so the likes header shows the
        // current count.
        updateLikes(mData.SocialEntityInfo);

        mProgressBar.setVisibility(View.GONE);
        mCommentContainer.setVisibility(View.VISIBLE);

        // At least 20 comments in the response shows the load-more row; the row is never hidden
        // here, so it stays visible after later reloads.
        if(mData.SocialEntityCommentInfo.size() >= 20)
            mLoadMore.setVisibility(true);

        // Reverses the list in place, so the comment at index 0 (read by onLoadMoreClicked) is the
        // one shown at the top.
        Collections.reverse(mData.SocialEntityCommentInfo);
        mAdapter.setItems(mData.SocialEntityCommentInfo);
        mAdapter.notifyDataSetChanged();
        // Posting the social info lets other screens showing the same entity refresh their counts.
        ZenberelApplication.eventBus.post(mData.SocialEntityInfo);
        updateHeader();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mRootView = (ViewGroup) inflater.inflate(R.layout.fragment_team_feed_item_2, container, false);

        mProgressBar = (ProgressBar) mRootView.findViewById(R.id.progressBar);
        mProgressBar.setVisibility(View.VISIBLE);
        mCommentContainer = mRootView.findViewById(R.id.comment_container);
        mCommentText = (EditText)mRootView.findViewById(R.id.comment_text);
        mCommentSend = (Button)mRootView.findViewById(R.id.comment_send);

        mCommentText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) { scrollListToBottom(); }
        });

        mCommentSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createPost();
            }
        });

        mCommentText.addTextChangedListener(new AfterTextChangedWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // The button is switched only when the state has to change, enabled for any text
                // and disabled when the field is empty.
                if(editable.length() > 0 && !mCommentSend.isEnabled())
                    mCommentSend.setEnabled(true);
                else if(editable.length() == 0 && mCommentSend.isEnabled())
                    mCommentSend.setEnabled(false);
            }
        });

        // initializeViews also starts the network load, so all views used by onResponse are set
        // before this returns.
        initializeViews(inflater);
        return mRootView;
    }

    private void createPost() {

        SocialEntityComment comment = new SocialEntityComment();
        comment.Text = mCommentText.getText().toString();
        comment.MemberID = getMember().MemberID;
        comment.SocialEntityID = mData.SocialEntityInfo.SocialEntityID;
        comment.Deleted = false;

        // The comment object is built before this check, but an empty text only shows a toast and
        // sends nothing.
        if(TextUtils.isEmpty(comment.Text))
            Toast.makeText(getActivity(), R.string.comment_empty, Toast.LENGTH_LONG).show();
        else {
            mProgressDialog = ProgressDialog.show(getActivity(), "", getString(R.string.sending_comment), true);
            mDataManager.insertSocialEntityComment(comment, new ResponseListener<Long>() {
                @Override
                public void onResponse(Long response) {
                    String info = HighLevelInfo.getTeamFeedMediaInfoById(mData.TeamFeedItemTypeID);
                    getTracker().commentAdded(info);
                    View focus = getActivity().getCurrentFocus();
                    if(focus != null) {
                        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputMethodManager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
                    }

                    mCommentText.setText("");
                    mProgressDialog.dismiss();
                    // Instead of adding the new comment locally, the whole item is fetched again,
                    // so onResponse rebuilds the list, counts and header from the server.
                    getTeamFeedItem();
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    mProgressDialog.dismiss();
                    ErrorHelper.defaultDataFetchFailed(getActivity(), error);
                }
            });
        }
    }

    private void updateHeader() {
        // mListHeader is null until initializeViews has run, so updates before that are skipped.
        if(mListHeader != null)
            mListHeader.update(mData);
    }

    @Override
    public void onLikeClicked(long socialEntityId) {
        SocialEntityLike like = new SocialEntityLike();
        like.SocialEntityID = socialEntityId;
        // The server returns the updated social info, and LikedByMember in it tells whether this
        // click added or removed the like.
        mDataManager.insertSocialEntityLike(like, new ResponseListener<SocialEntityInfo>() {
            @Override
            public void onResponse(SocialEntityInfo response) {
                ZenberelApplication.eventBus.post(response);
                String info = HighLevelInfo.getTeamFeedMediaInfoById(mData.TeamFeedItemTypeID);
                if(response.LikedByMember) getTracker().likeAdded(info);
                else getTracker().likeRemoved(info);
                updateLikes(response);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                ErrorHelper.defaultDataFetchFailed(TeamFeedItemFragment.this, error);
            }
        });
    }

    private void updateLikes(SocialEntityInfo info) {
        // Hides the likes line when there are no likes. For example, liked with 5 likes shows "you
        // and others" formatted with 4, while not liked with 3 shows number_of_likes with 3.
        if(info.NumberOfLikes > 0)
            mLikesContainer.setVisibility(View.VISIBLE);
        else
            mLikesContainer.setVisibility(View.GONE);

        if(info.LikedByMember) {
            switch (info.NumberOfLikes) {
                case 1:
                    mNumberLikes.setText(getString(R.string.you_like_this));
                    break;
                case 2:
                    mNumberLikes.setText(getString(R.string.you_and_one_other_like_this));
                    break;
                default:
                    mNumberLikes.setText(String.format(getString(R.string.you_and_others_like_this), info.NumberOfLikes - 1));
                    break;
            }
        } else {
            mNumberLikes.setText(String.format(getString(R.string.number_of_likes), info.NumberOfLikes));
        }
    }

    @Override
    public void onCommentClicked(long socialEntityId) {

        String info = HighLevelInfo.getTeamFeedMediaInfoById(mData.TeamFeedItemTypeID);
        getTracker().addComment(info);
        showKeyboard();
    }

    private void showKeyboard() {
        mCommentText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mCommentText, InputMethodManager.SHOW_IMPLICIT);
        scrollListToBottom();
    }

    private void scrollListToBottom() {
        // The jump to the last row runs 400 ms later, not at once, and setSelection followed by
        // smoothScrollToPosition leaves the list at the end.
        mListView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mListView.setSelection(mListView.getCount() - 1);
                mListView.smoothScrollToPosition(mListView.getCount() - 1);
            }
        }, 400);
    }

    @Override
    public void onShareClicked(long socialEntityId) {
        Log.d("TeamFeedItemFragment", "onSuccessfulShare:");
        long shareType = 0;
        // Only pictures (2) and videos (3) map to a share type; any other type keeps 0 and nothing
        // is shared.
        switch ((int)mData.TeamFeedItemTypeID) {
            case 2:
                shareType = ShareType.Picture.getValue();
                break;
            case 3:
                shareType = ShareType.Video.getValue();
                break;
        }

        if(shareType != 0)  {
            ShareHelper share = new ShareHelper(getActivity(), socialEntityId, ShareType.GetValue(shareType), null);
            share.share();
        }
    }

    @Override
    public View viewForItem(View convertView, ViewGroup parent, SocialEntityCommentInfo item) {
        ViewHolderItem holder;
        // Follows the view-holder pattern: a recycled row reuses the holder in its tag, so
        // findViewById runs only when a row is first inflated.
        if (convertView == null) {
            convertView = getActivity().getLayoutInflater().inflate(R.layout.fragment_team_feed_item_3, parent, false);
            holder = new ViewHolderItem();
            holder.memberName = (CapitalizedTextView) convertView.findViewById(R.id.member_name);
            holder.text = (TextView) convertView.findViewById(R.id.team_feed_item_text);
            holder.timeStamp = (TextView) convertView.findViewById(R.id.time_stamp);
            holder.thumbnail = (CircularNetworkImageView)convertView.findViewById(R.id.thumbnail);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolderItem) convertView.getTag();
        }

        holder.memberName.setText(item.MemberName);
        holder.text.setText(item.Text);
        holder.timeStamp.setText(TextFormattingHelper.formatLongDate(item.InsertTime));
        holder.thumbnail.setImageUrl(item.MemberThumbnailURL, mImageLoader);
        return convertView;
    }

    @Override
    public void onLoadMoreClicked() {
        // The time of the comment at the top of the list is sent, so the server can return
        // comments relative to it; the row is hidden while the request runs.
        Date date = mAdapter.getItem(0).InsertTime;
        mLoadMore.setVisibility(false);
        mDataManager.getSocialEntityCommentsVC(mData.SocialEntityInfo.SocialEntityID, date, new ResponseListener<List<SocialEntityCommentInfo>>() {
            @Override
            public void onResponse(List<SocialEntityCommentInfo> response) {
                // The page is reversed to match the order set in onResponse before it is put in
                // front of the existing comments.
                Collections.reverse(response);
                final int numberOfItems = response.size();
                // The row under the three header rows moves down by the number of prepended rows.
                // For example, first visible 0 with 20 new comments gives 0 + 20 + 3 = 23.
                final int index = mListView.getFirstVisiblePosition() + numberOfItems + mListView.getHeaderViewsCount();

                // Keep the current scroll position after prepending older comments
                View v = mListView.getChildAt(0 + mListView.getHeaderViewsCount());
                final int top = (v == null) ? 0 : v.getTop();
                mData.SocialEntityCommentInfo.addAll(0, response);
                mAdapter.notifyDataSetChanged();
                // Restoring the position is posted so it runs after the list has taken in the
                // changed data; an IllegalStateException there is ignored, and then the load-more
                // row stays hidden.
                mListView.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            mListView.setSelectionFromTop(index, top);
                            if (numberOfItems >= 20)
                                mLoadMore.setVisibility(true);
                        } catch (IllegalStateException e) {
                        }
                    }
                });
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure the row is shown again so the member can retry.
                mLoadMore.setVisibility(true);
            }
        });
    }

    /**
     * Holds the row's child views so that viewForItem can rebind a recycled row without looking
     * them up again.
     */
    private static class ViewHolderItem {
        public CircularNetworkImageView thumbnail;
        CapitalizedTextView memberName;
        TextView timeStamp;
        public TextView text;
    }
}
