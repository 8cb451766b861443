/*
 * Shows one timeline item with a header, a likes row, a load-more row and a list of comments, plus
 * a box for posting new comments. onCreate reads the game, item and type IDs from the arguments,
 * onCreateView builds the views, and initializeViews starts the fetch whose result onResponse
 * stores in mData. Menus, likes, shares, edits, deletes and comment posting all read mData, so
 * they rely on that fetch having finished. Edits go out to other activities and come back through
 * onActivityResult keyed by request code. Confirmations come back through dialog callbacks keyed
 * by tag. Older comment pages are put in front of the current list.
 */
package com.zenberel.android.ui.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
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
import com.zenberel.android.enums.LiveTimelineItemType;
import com.zenberel.android.enums.ReportType;
import com.zenberel.android.enums.ShareType;
import com.zenberel.android.interfaces.ActivityResultHandler;
import com.zenberel.android.models.SocialEntityComment;
import com.zenberel.android.models.SocialEntityLike;
import com.zenberel.android.text.AfterTextChangedWatcher;
import com.zenberel.android.ui.activities.EditSocialEntityCommentActivity;
import com.zenberel.android.ui.activities.MediaAssetInfoActivity;
import com.zenberel.android.ui.activities.SocialEntityLikesActivity;
import com.zenberel.android.ui.activities.livestream.LiveStreamEditActivity;
import com.zenberel.android.ui.fragments.dialogs.PromptDialogFragment;
import com.zenberel.android.ui.fragments.dialogs.ReportContentDialogFragment;
import com.zenberel.android.ui.viewholders.SocialEntityFooter;
import com.zenberel.android.ui.viewholders.TeamFeedItemLoadMore;
import com.zenberel.android.ui.viewholders.TimeLineItemHeader;
import com.zenberel.android.ui.widget.CapitalizedTextView;
import com.zenberel.android.ui.widget.CircularNetworkImageView;
import com.zenberel.android.ui.widget.GenericBaseAdapter;
import com.zenberel.android.utils.AndroidHelper;
import com.zenberel.android.utils.ErrorHelper;
import com.zenberel.android.utils.HighLevelInfo;
import com.zenberel.android.utils.ShareHelper;
import com.zenberel.android.utils.TextFormattingHelper;
import com.zenberel.android.viewmodels.LiveStreamInfo;
import com.zenberel.android.viewmodels.PictureInfo;
import com.zenberel.android.viewmodels.ReportContent;
import com.zenberel.android.viewmodels.SocialEntityCommentInfo;
import com.zenberel.android.viewmodels.SocialEntityInfo;
import com.zenberel.android.viewmodels.VideoInfo;
import com.zenberel.android.viewmodels.androidspecifics.TimeLineItemUpdatedEvent;
import com.zenberel.android.viewmodels.timelineitemblurbs.TimelineItemBlurbType;
import com.zenberel.android.viewmodels.timelineitemblurbs.TimelineItemBlurbType14;
import com.zenberel.android.viewmodels.timelineitemblurbs.TimelineItemBlurbType2;
import com.zenberel.android.viewmodels.timelineitemblurbs.TimelineItemBlurbType5;

import com.zenberel.android.R;

import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

/**
 * Acts as the listener for its own item fetch, both dialog kinds, the header's social buttons, the
 * load-more row, and the adapter's row views.
 */
public class TimeLineItemFragment extends ZenberelBaseFragment implements ResponseListener<TimelineItemBlurbType> ,
        PromptDialogFragment.PromptDialogListener, ReportContentDialogFragment.PromptAndTextDialogListener ,
        SocialEntityFooter.SocialInteractionListener , TeamFeedItemLoadMore.LoadMoreListener,
        GenericBaseAdapter.ViewProvider<SocialEntityCommentInfo>{

    /**
     * Filled from the fragment arguments; they stay 0 when there are no arguments, and all three
     * go to getTimelineBlurb.
     */
    private long mLiveTimelineItemID, mLiveTimelineItemTypeID, mGameID;
    /**
     * The loaded item; null until the first onResponse and replaced on every refetch, including
     * the one after a comment is posted.
     */
    private TimelineItemBlurbType mData;
    private ProgressBar mProgressBar;

    private View mCommentContainer;
    private EditText mCommentText;
    private Button mCommentSend;
    private ProgressDialog mProgressDialog;

    @Inject
    DataManager mDataManager;
    @Inject
    ImageLoader mImageLoader;

    /**
     * Set in onResponse to true for admins or the member who inserted the item; picks the owner
     * menu over the report menu.
     */
    private boolean mMemberCanEditItem;

    private ListView mListView;
    private TimeLineItemHeader mListHeader;

    private TeamFeedItemLoadMore mLoadMore;
    private GenericBaseAdapter<SocialEntityCommentInfo> mAdapter;
    private View mLikesContainer;
    private TextView mNumberLikes;

    /**
     * Keyed by each handler's result code; a later put with the same code replaces the earlier
     * handler.
     */
    private final SparseArray<ActivityResultHandler> mActivityResultHandlers = new SparseArray<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if(getActivity() != null){
            getActivity().setTitle(getString(R.string.post_title));
        }

        // Bundle.getLong gives 0 for a missing key, so absent IDs read as 0 as well.
        if (args != null) {
            mLiveTimelineItemID = args.getLong("LIVE_TIMELINE_ITEM_ID");
            mLiveTimelineItemTypeID = args.getLong("LIVE_TIMELINE_ITEM_TYPE_ID");
            mGameID = args.getLong("GAME_ID");
        }

        // Lets onCreateOptionsMenu run; the menu stays empty until onResponse sets mData and calls
        // invalidateOptionsMenu.
        setHasOptionsMenu(true);
    }

    private void getTimeLineItem() {
        // Registered under this listener; onResponse and onErrorResponse both remove it with
        // removeOngoingRequestForListener.
        addOngoingRequest(this, mDataManager.getTimelineBlurb(mGameID, mLiveTimelineItemID, mLiveTimelineItemTypeID, this));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);

        // Before the item is loaded no item menu is shown, so the handlers below can read mData.
        if (mData != null) {
            if (mMemberCanEditItem) {
                menuInflater.inflate(R.menu.menu_feed_item_owner, menu);
            } else {
                menuInflater.inflate(R.menu.menu_feed_item_report, menu);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.action_report:
                reportClicked();
                break;

            case R.id.action_edit:
                // Type 2 is treated as a picture blurb and type 5 as a video blurb, both edited in
                // MediaAssetInfoActivity under code 501. Type 14 is a live stream edited under
                // code 101. Any other type opens nothing but still returns true.
                if (mData.LiveTimelineItemTypeID == 2L) {
                    Intent intent = new Intent(getActivity(), MediaAssetInfoActivity.class);
                    MediaAssetInfoActivity.addEditIntentParametersWithUrl(intent, mData.UploadAssetID,
                            ((TimelineItemBlurbType2) mData).PictureInfo.Description,
                            MediaAssetInfoActivity.Type.Picture, ((TimelineItemBlurbType2) mData).PictureInfo.ThumbnailURL);
                    startActivityForResult(intent, 501);

                } else if (mData.LiveTimelineItemTypeID == 5L) {
                    Intent intent = new Intent(getActivity(), MediaAssetInfoActivity.class);
                    MediaAssetInfoActivity.addEditIntentParametersWithUrl(intent,
                            mData.UploadAssetID,
                            ((TimelineItemBlurbType5) mData).VideoInfo.Description,
                            MediaAssetInfoActivity.Type.Video, ((TimelineItemBlurbType5) mData).VideoInfo.ThumbnailURL);
                    startActivityForResult(intent, 501);

                } else if(mData.LiveTimelineItemTypeID == 14L) {
                    Intent intent = new Intent(getActivity(), LiveStreamEditActivity.class);
                    intent.putExtra("LIVE_STREAM", new LiveStreamInfo(mLiveTimelineItemID,
                            ((TimelineItemBlurbType14) mData).LiveStreamInfo.Description));
                    startActivityForResult(intent, 101);
                }

                break;

            case R.id.action_delete:
                // The dialog is shown only when a fragment manager is available. Its tag matches
                // the delete case in onPositiveClicked, and the target fragment is set so the
                // result can come back here.
                if (AndroidHelper.getFragmentManager(getActivity()) != null) {
                    DialogFragment deleteDialog = PromptDialogFragment.make(
                            new Bundle(), R.string.delete_post_title,
                            R.string.delete_post_message, R.string.delete_button, R.string.cancel_button);

                    deleteDialog.setTargetFragment(this, 0);
                    deleteDialog.show(getActivity().getSupportFragmentManager(), "DELETE_TEAM_FEED_ITEM_PROMPT");

                }
                break;

            default:
                return super.onOptionsItemSelected(item);
        }

        return true;
    }

    /**
     * Title and message depend on the item type; the bundle carries a ReportContent, and
     * setListener(this) routes the typed reason to the three-argument onPositiveClicked.
     */
    private void reportClicked() {
        int reportTitle = AndroidHelper.getReportTitleId(mData.LiveTimelineItemTypeID);
        int reportMessage = AndroidHelper.getReportMessageId(mData.LiveTimelineItemTypeID);

        ReportContentDialogFragment dialog = ReportContentDialogFragment.make(
                getReportBundle(),
                reportTitle,
                reportMessage,
                R.string.report_button, R.string.cancel_button);

        // Nothing is shown when the fragment is detached. setCancelable(false) means the dialog
        // can be closed only through its buttons.
        if (getActivity() != null) {
            final View editText = getActivity().getLayoutInflater().inflate(R.layout.fragment_team_feed_item, null);
            dialog.setView(editText);
            dialog.setTargetFragment(this, 0);
            dialog.setListener(this);
            dialog.setCancelable(false);
            dialog.show(getActivity().getSupportFragmentManager(), null);
        }
    }

    private Bundle getReportBundle() {
        Bundle bundle = new Bundle();
        ReportContent reportContent = new ReportContent();

        reportContent.ReportContentID = mData.LiveTimeItemID;
        reportContent.ReportContentGameID = mGameID;
        reportContent.ReportContentTypeID = mData.LiveTimelineItemTypeID;
        // Overwritten with the text the member types, in the three-argument onPositiveClicked,
        // before the report is sent.
        reportContent.ReportContentReason = "reportText";
        reportContent.ReportTypeID = ReportType.TimelineItem;

        bundle.putSerializable("REPORT_CONTENT", reportContent);

        return bundle;
    }

    /**
     * Needs mRootView from onCreateView. Three header views go in before the adapter is set, each
     * added as not selectable, so comment rows start at list position 3. The fetch starts last
     * because onResponse writes to these views.
     */
    private void initializeViews(LayoutInflater inflater) {

        mListView = (ListView) mRootView.findViewById(R.id.team_feed_item_list_view);

        ViewGroup header = (ViewGroup) inflater.inflate(R.layout.fragment_team_feed_item_5, null, false);
        ViewGroup footer = (ViewGroup) inflater.inflate(R.layout.fragment_team_feed_item_6, null, false);
        ViewGroup m_footer = (ViewGroup) inflater.inflate(R.layout.fragment_team_feed_item_4,null,false);

        mLikesContainer = m_footer.findViewById(R.id.facebook_likes_container);
        mNumberLikes = (TextView) m_footer.findViewById(R.id.number_of_likes);

        mListHeader= new TimeLineItemHeader(header, mImageLoader, getActivity(), this);
        mLoadMore = new TeamFeedItemLoadMore(footer, this);

        mAdapter = new GenericBaseAdapter<>();
        mAdapter.setViewProvider(this);

        mLikesContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLikes();
            }
        });

        // Long-pressing a row opens the context menu; the long-click listener returns false so the
        // press is not consumed and the menu still appears.
        registerForContextMenu(mListView);

        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                Log.d("TAG", "onItemLongClick: ");
                return false;
            }
        });

        // Order sets the layout top to bottom: item header, likes row, then the load-more row
        // above the comments.
        mListView.addHeaderView(header, null, false);
        mListView.addHeaderView(m_footer,null,false);
        mListView.addHeaderView(footer, null, false);
        mListView.setAdapter(mAdapter);

        getTimeLineItem();
    }

    /**
     * Reads mData, so it works only after the item has loaded.
     */
    private void showLikes() {
        Intent intent = new Intent(getActivity(), SocialEntityLikesActivity.class);
        intent.putExtra("SOCIAL_ENTITY_ID", mData.SocialEntityInfo.SocialEntityID);
        startActivity(intent);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
        // The list position counts header rows, so they are subtracted: position 5 with 3 headers
        // gives comment index 2.
        final SocialEntityCommentInfo socialEntityCommentInfo = mData.SocialEntityCommentInfo.get(info.position - mListView.getHeaderViewsCount());

        if (getActivity() != null) {
            // The comment's author gets edit and delete; anyone else gets the admin menu.
            if (socialEntityCommentInfo.MemberID == getMember().MemberID) {
                getActivity().getMenuInflater().inflate(R.menu.menu_edit_delete, menu);
            } else {
                getActivity().getMenuInflater().inflate(R.menu.menu_feed_item_admin, menu);
            }
        }
    }

    @Override
    public boolean onContextItemSelected(final MenuItem item) {
        // The comment is looked up again from the menu info with the same header offset as in
        // onCreateContextMenu.
        final AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();

        final SocialEntityCommentInfo socialEntityCommentInfo =
                mData.SocialEntityCommentInfo.get(info.position - mListView.getHeaderViewsCount());

        switch (item.getItemId()) {
            case R.id.action_edit:
                final Intent intent = new Intent(getActivity(), EditSocialEntityCommentActivity.class);
                intent.putExtra("SOCIAL_ENTITY_COMMENT_INFO", socialEntityCommentInfo);
                // Request code 4235 is matched in onActivityResult to apply the edited text or the
                // deletion.
                startActivityForResult(intent, 4235);

                break;

            case R.id.action_delete:
                if (AndroidHelper.getFragmentManager(getActivity()) != null) {
                    // The comment rides in the dialog arguments so the DELETE_COMMENT_PROMPT case
                    // can read it back.
                    Bundle deleteBundle = new Bundle();
                    deleteBundle.putSerializable("SOCIAL_ENTITY_COMMENT_INFO", socialEntityCommentInfo);
                    DialogFragment deleteDialog = PromptDialogFragment.make(
                            deleteBundle, R.string.delete_comment_title,
                            R.string.delete_comment_message, R.string.delete_button, R.string.cancel_button);

                    deleteDialog.setTargetFragment(this, 0);
                    deleteDialog.show(this.getActivity().getSupportFragmentManager(), "DELETE_COMMENT_PROMPT");
                }
                break;
        }

        // Returns true for every item, handled or not.
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled; for any other result code nothing runs, not even the
        // super call.
        if (resultCode == Activity.RESULT_OK) {

            switch (requestCode) {
                // The new description is set on mData and sent to the server, then an update event
                // is posted and the header is redrawn. The event and the header redraw happen even
                // when the type is neither picture nor video.
                case 501:
                    String description = data.getStringExtra("DESCRIPTION");
                    LiveTimelineItemType liveTimelineItemType = LiveTimelineItemType.GetValue((int) mData.LiveTimelineItemTypeID);

                    if (liveTimelineItemType == LiveTimelineItemType.Pics) {
                        ((TimelineItemBlurbType2) mData).PictureInfo.Description = description;
                        PictureInfo pictureInfo = new PictureInfo();
                        pictureInfo.UploadAssetID = ((TimelineItemBlurbType2) mData).PictureInfo.UploadAssetID;
                        pictureInfo.Description=description;
                        mDataManager.updatePictureInfo(pictureInfo, mUpdatePictureMediaAssetInfo);

                    } else if(liveTimelineItemType == LiveTimelineItemType.Videos) {
                        ((TimelineItemBlurbType5) mData).VideoInfo.Description = description;
                        VideoInfo videoInfo = new VideoInfo();
                        videoInfo.UploadAssetID = ((TimelineItemBlurbType5) mData).VideoInfo.UploadAssetID;
                        videoInfo.Description = description;
                        mDataManager.updateVideoInfo(videoInfo, mUpdateVideoMediaAssetInfo);
                    }

                    ZenberelApplication.eventBus.post(new TimeLineItemUpdatedEvent(mData,false));
                    mListHeader.update(mData);
                    break;

                // Only the description is copied, and only when mData is a live stream blurb; the
                // header is then redrawn.
                case 101:
                    if (data != null && data.hasExtra("LIVE_STREAM")) {
                        LiveStreamInfo streamInfo = (LiveStreamInfo) data.getExtras().getSerializable("LIVE_STREAM");
                        if(mData instanceof TimelineItemBlurbType14)
                           ((TimelineItemBlurbType14) mData).LiveStreamInfo.Description = streamInfo.Description;
                        updateHeader();
                    }

                    break;

                // The returned comment is matched to the local list by SocialEntityCommentID. With
                // DELETED set it is removed and the count is lowered but kept at 0 or more;
                // otherwise only its text is replaced.
                case 4235:
                    final SocialEntityCommentInfo editedComment = (SocialEntityCommentInfo) data.getSerializableExtra("SOCIAL_ENTITY_COMMENT_INFO");
                    final boolean deleted = data.getBooleanExtra("DELETED", false);
                    for (SocialEntityCommentInfo comment : mData.SocialEntityCommentInfo) {
                        if (comment.SocialEntityCommentID == editedComment.SocialEntityCommentID) {

                            if (deleted) {
                                if (mData.SocialEntityInfo.NumberOfComments > 0) {
                                    mData.SocialEntityInfo.NumberOfComments--;
                                }

                                mData.SocialEntityCommentInfo.remove(comment);
                                updateHeader();

                            } else {
                                comment.Text = editedComment.Text;

                            }

                            mAdapter.notifyDataSetChanged();
                            // The loop stops right after a match, so the for-each does not advance
                            // over a list it has just changed.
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


    /**
     * Picks the action from the dialog tag; unknown tags do nothing.
     */
    @Override
    public void onPositiveClicked(String tag, Bundle args) {
        switch (tag) {
            case "REPORT_TEAM_FEED_ITEM_PROMPT":
                mDataManager.reportInappropriateContent(mGameID, mData.LiveTimeItemID, mData.LiveTimelineItemTypeID, new ResponseListener<Boolean>() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        ErrorHelper.defaultDataFetchFailed(TimeLineItemFragment.this, volleyError);
                    }

                    @Override
                    public void onResponse(Boolean reportedInappropriate) {
                        // A false reply is reported through the standard error path with an empty
                        // VolleyError.
                        if (reportedInappropriate) {
                            Toast.makeText(getActivity(), R.string.post_reported, Toast.LENGTH_SHORT).show();
                        } else {
                            ErrorHelper.defaultDataFetchFailed(TimeLineItemFragment.this, new VolleyError());
                        }
                    }
                });

                break;

            // Only picture and video items send a delete request; deleteResponseListener handles
            // the reply.
            case "DELETE_TEAM_FEED_ITEM_PROMPT":
                if (mData.LiveTimelineItemTypeID == 2L) {
                    mDataManager.deletePicture(mData.LiveTimeItemID, deleteResponseListener);
                } else if (mData.LiveTimelineItemTypeID == 5L) {
                    mDataManager.deleteVideo(mData.LiveTimeItemID, deleteResponseListener);
                }
                break;

            case "DELETE_COMMENT_PROMPT":
                // If the arguments hold no comment, no request is sent.
                final SocialEntityCommentInfo socialEntityCommentInfo = (SocialEntityCommentInfo) args.getSerializable("SOCIAL_ENTITY_COMMENT_INFO");
                if (socialEntityCommentInfo != null) {
                    mDataManager.deleteSocialEntityComment(socialEntityCommentInfo.SocialEntityCommentID, new ResponseListener<Boolean>() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            ErrorHelper.defaultDataFetchFailed(TimeLineItemFragment.this, volleyError);
                        }

                        @Override
                        public void onResponse(Boolean response) {
                            if (response) {
                                Toast.makeText(getActivity(), R.string.comment_deleted, Toast.LENGTH_SHORT).show();
                                // The removed comment is matched by ID and the loop stops at once,
                                // so the list is not iterated after it changes.
                                for(SocialEntityCommentInfo comment : mData.SocialEntityCommentInfo){
                                    if(comment.SocialEntityCommentID == socialEntityCommentInfo.SocialEntityCommentID){
                                        mData.SocialEntityCommentInfo.remove(comment);
                                        mData.SocialEntityInfo.NumberOfComments--;
                                        break;
                                    }
                                }
                                updateHeader();
                                mAdapter.notifyDataSetChanged();
                            } else {
                                ErrorHelper.defaultDataFetchFailed(TimeLineItemFragment.this, new VolleyError());
                            }
                        }
                    });
                }
                break;
            default:
                break;
        }
    }

    /**
     * Registers a handler that updates a picture or video description in the same way as the 501
     * case, without posting an event or redrawing the header. It runs on every onResponse, and the
     * keyed map replaces the earlier handler.
     */
    private void initializeActivityResultHandlers() {
        addResultHandler(MediaAssetInfoActivity.makeEditMediaAssetInfoResultHandler(new MediaAssetInfoActivity.MediaAssetInfoResultHandler() {
            @Override
            public void itemUpdated(String uploadAssetId, MediaAssetInfoActivity.Type type, String description) {
                LiveTimelineItemType liveTimelineItemType = LiveTimelineItemType.GetValue((int) mData.LiveTimelineItemTypeID);

                if (liveTimelineItemType == LiveTimelineItemType.Pics) {
                    ((TimelineItemBlurbType2) mData).PictureInfo.Description = description;
                    PictureInfo pictureInfo = new PictureInfo();
                    pictureInfo.UploadAssetID = ((TimelineItemBlurbType2) mData).PictureInfo.UploadAssetID;
                    pictureInfo.Description=description;
                    mDataManager.updatePictureInfo(pictureInfo, mUpdatePictureMediaAssetInfo);

                } else if(liveTimelineItemType == LiveTimelineItemType.Videos) {
                    ((TimelineItemBlurbType5) mData).VideoInfo.Description = description;
                    VideoInfo videoInfo = new VideoInfo();
                    videoInfo.UploadAssetID = ((TimelineItemBlurbType5) mData).VideoInfo.UploadAssetID;
                    videoInfo.Description = description;
                    mDataManager.updateVideoInfo(videoInfo, mUpdateVideoMediaAssetInfo);
                }
            }
        }));
    }


    /**
     * Uses SparseArray.put, so two handlers with the same result code keep only the last one.
     */
    private void addResultHandler(ActivityResultHandler resultHandler) {
        mActivityResultHandlers.put(resultHandler.getActivityResultCode(), resultHandler);
    }

    @Override
    public void onNegativeClicked(String tag, Bundle args) {
        //do nothing
    }

    @Override
    public void onPositiveClicked(String tag, Bundle args, String reportText) {
        // With no arguments, or no REPORT_CONTENT in them, no report is sent.
        if (args != null) {
            ReportContent reportContent = (ReportContent) args.getSerializable("REPORT_CONTENT");

            if (reportContent != null) {
                reportContent.ReportContentReason = reportText;
                mDataManager.reportContentWithReason(reportContent, new ResponseListener<Boolean>() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        ErrorHelper.defaultDataFetchFailed(getActivity(), volleyError);
                    }

                    @Override
                    public void onResponse(Boolean reportedInappropriate) {
                        // The reported toast is shown for any reply, whether the Boolean is true
                        // or false.
                        Toast.makeText(getActivity(), R.string.post_reported, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
    }


    /**
     * Set in onCreateView and read by initializeViews, so initializeViews must run after it is
     * assigned.
     */
    private ViewGroup mRootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, final Bundle savedInstanceState) {
        mRootView = (ViewGroup) inflater.inflate(R.layout.fragment_team_feed_item_2, parent, false);

        mProgressBar = (ProgressBar) mRootView.findViewById(R.id.progressBar);
        // Stays visible until onResponse hides it; a failed fetch leaves it showing.
        mProgressBar.setVisibility(View.VISIBLE);

        mCommentContainer = mRootView.findViewById(R.id.comment_container);
        mCommentText = (EditText) mRootView.findViewById(R.id.comment_text);
        mCommentSend = (Button) mRootView.findViewById(R.id.comment_send);

        // Tapping the field scrolls to the last comment row so it stays visible next to the
        // keyboard.
        mCommentText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollListToBottom();
            }
        });

        mCommentSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                createPost();
            }
        });

        mCommentText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {

                boolean isSuccessful = false;

                // Only the IME send action posts and is consumed; any other action returns false.
                if (i == EditorInfo.IME_ACTION_SEND) {
                    createPost();
                    isSuccessful = true;
                }

                return isSuccessful;
            }
        });

        mCommentText.addTextChangedListener(new AfterTextChangedWatcher() {
                                                @Override
                                                public void afterTextChanged(Editable editable) {
                                                    // Enables the send button for non-empty text and
                                                    // disables it when empty; the isEnabled checks limit
                                                    // changes to the moments the state actually flips.
                                                    if (editable.length() > 0 && !mCommentSend.isEnabled()) {
                                                        mCommentSend.setEnabled(true);
                                                    } else if (editable.length() == 0 && mCommentSend.isEnabled()) {
                                                        mCommentSend.setEnabled(false);
                                                    }
                                                }
                                            }
        );

        // Runs after mRootView and the comment views are set, and this is where the item fetch
        // starts.
        initializeViews(inflater);
        return mRootView;
    }

    /**
     * Empty text shows a toast and sends nothing. Otherwise a modal progress dialog shows while
     * the comment is inserted, and both success and error dismiss it.
     */
    private void createPost() {
        SocialEntityComment socialEntityComment = new SocialEntityComment();
        socialEntityComment.Text = mCommentText.getText().toString();
        socialEntityComment.MemberID = getMember().MemberID;
        socialEntityComment.SocialEntityID = mData.SocialEntityInfo.SocialEntityID;
        socialEntityComment.Deleted = false;

        if (TextUtils.isEmpty(socialEntityComment.Text)) {
            Toast.makeText(getActivity(), R.string.comment_empty, Toast.LENGTH_LONG).show();
        } else {
            mProgressDialog = ProgressDialog.show(getActivity(), "", getString(R.string.sending_comment), true);
            mDataManager.insertSocialEntityComment(socialEntityComment, new ResponseListener<Long>() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    mProgressDialog.dismiss();
                    ErrorHelper.defaultDataFetchFailed(getActivity(), volleyError);
                }

                @Override
                public void onResponse(Long commentId) {
                    //Analytics
                    String type = "Post";
                    // The tracked type comes from the argument type ID rather than mData: picture
                    // and video IDs map to Photo and Video, and any other type stays Post.
                    if(mLiveTimelineItemTypeID == LiveTimelineItemType.Pics.getValue()) type = "Photo";
                    else if(mLiveTimelineItemTypeID == LiveTimelineItemType.Videos.getValue()) type = "Video";
                    getTracker().commentAdded(type);

                    final Activity activity = getActivity();
                    if (activity != null) {
                        View view = getActivity().getCurrentFocus();
                        if (view != null) {
                            InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                            if (inputManager != null) {
                                inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                            }
                        }
                    }

                    mCommentText.setText("");
                    mProgressDialog.dismiss();

                    // Refetches the whole item, so the new comment arrives through onResponse,
                    // which rebuilds the list.
                    getTimeLineItem();
                }
            });
        }
    }

    /**
     * Success only logs; errors go to the shared error helper.
     */
    private final ResponseListener<PictureInfo> mUpdatePictureMediaAssetInfo = new ResponseListener<PictureInfo>() {
        @Override
        public void onErrorResponse(VolleyError volleyError) {
            ErrorHelper.defaultDataFetchFailed(getActivity(), volleyError);
        }

        @Override
        public void onResponse(PictureInfo response) {
            Log.i("ZENBEREL",String.format("Successfully updated media asset with uploadAssetoID: %s",response.UploadAssetID));
        }
    };

    /**
     * The header exists only after initializeViews, so calls before that are skipped.
     */
    private void updateHeader() {
        if (mListHeader != null) {
            mListHeader.update(mData);
        }
    }

    private final ResponseListener<VideoInfo> mUpdateVideoMediaAssetInfo = new ResponseListener<VideoInfo>() {
        @Override
        public void onErrorResponse(VolleyError volleyError) {
            ErrorHelper.defaultDataFetchFailed(getActivity(), volleyError);
        }

        @Override
        public void onResponse(VideoInfo response) {
            Log.i("ZENBEREL",String.format("Succesfully updated media asset with uploadAssetoID: %s",response.UploadAssetID));
        }
    };

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // Removes the ongoing request and shows the error; the progress bar stays and the comment
        // box stays hidden.
        removeOngoingRequestForListener(this);
        ErrorHelper.defaultDataFetchFailed(getActivity(), volleyError);
    }


    @Override
    public void onResponse(TimelineItemBlurbType response) {
        removeOngoingRequestForListener(this);
        mData = response;

        // Editing is allowed for admins and for the member whose ID matches InsertMemberID.
        mMemberCanEditItem = getMember().IsZenberelAdmin || mData.InsertMemberID == getMember().MemberID;

        final Activity activity = getActivity();
        if (activity != null) {
            // Rebuilds the options menu now that mData is set; the likes row is updated only while
            // attached.
            activity.invalidateOptionsMenu();
            AndroidHelper.updateLikes(mData.SocialEntityInfo,mLikesContainer,mNumberLikes,activity);
        }

        mProgressBar.setVisibility(View.GONE);
        mCommentContainer.setVisibility(View.VISIBLE);

        // At least 20 comments shows the load-more row; fewer leaves it as it was.
        if (mData.SocialEntityCommentInfo.size() >= 20) {
            mLoadMore.setVisibility(true);
        }

        // Reverses the order so that item 0 is the comment whose InsertTime onLoadMoreClicked
        // sends, and older pages are put in front of it.
        Collections.reverse(mData.SocialEntityCommentInfo);

        mAdapter.setItems(mData.SocialEntityCommentInfo);
        mAdapter.notifyDataSetChanged();

        // Posts the SocialEntityInfo on the event bus so subscribers get the loaded like and
        // comment counts.
        ZenberelApplication.eventBus.post(mData.SocialEntityInfo);

        updateHeader();

        // Runs after mData is set, since the registered handler reads it.
        initializeActivityResultHandlers();
    }


    /**
     * The reply carries the updated info; LikedByMember decides whether a like added or a like
     * removed is tracked. Errors are ignored.
     */
    @Override
    public void onLikeClicked(long socialEntityId) {
        SocialEntityLike socialEntityLike = new SocialEntityLike();
        socialEntityLike.SocialEntityID = socialEntityId;

        mDataManager.insertSocialEntityLike(socialEntityLike, new ResponseListener<SocialEntityInfo>() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }

            @Override
            public void onResponse(SocialEntityInfo response) {
                ZenberelApplication.eventBus.post(response);
                //Analytics
                String media = HighLevelInfo.getMediaInfoById((int)mData.LiveTimelineItemTypeID);
                if(response.LikedByMember) getTracker().likeAdded(media);
                else getTracker().likeRemoved(media);
                AndroidHelper.updateLikes(response,mLikesContainer,mNumberLikes,getActivity());
            }
        });


    }

    /**
     * Tracks the comment action by media type, then focuses the comment box and shows the
     * keyboard.
     */
    @Override
    public void onCommentClicked(long socialEntityId) {
        //Analytics
        String type = HighLevelInfo.getMediaInfoById((int)mData.LiveTimelineItemTypeID);
        getTracker().addComment(type);

        showKeyboard();
    }

    private void showKeyboard() {
        if (getActivity() != null) {
            mCommentText.requestFocus();
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            // SHOW_IMPLICIT asks for the keyboard without forcing it; the scroll runs even when
            // the fragment is detached.
            if(imm != null)  imm.showSoftInput(mCommentText, InputMethodManager.SHOW_IMPLICIT);
        }

        scrollListToBottom();
    }

    private void scrollListToBottom(){
        // Runs 400 ms later, not during the current click handling; the position passed is the
        // last list row, counting the three header rows.
        mListView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // setSelection jumps to the last row, and smoothScrollToPosition then animates any
                // distance left.
                mListView.setSelection(mListView.getCount() - 1);
                mListView.smoothScrollToPosition(mListView.getCount() - 1);
            }
        }, 400L);
    }

    /**
     * Type 2 shares as a picture and type 5 as a video; any other type leaves shareType at 0 and
     * nothing is shared.
     */
    @Override
    public void onShareClicked(long socialEntityId) {
        Log.d("TimeLineItemFragment", "onSuccessfulShare: ");
        long shareType = 0 ;
        int m_type = (int) mData.LiveTimelineItemTypeID;
        switch(m_type){
            case 2: shareType = ShareType.Picture.getValue();break;
            case 5: shareType = ShareType.Video.getValue();break;
        }

        if( shareType != 0){
            new ShareHelper(getActivity(),socialEntityId, ShareType.GetValue(shareType),null).share();
        }
    }

    /**
     * Reuses the recycled row's holder from its tag, or inflates a new row and stores one. When
     * detached, the given view is returned unbound.
     */
    @Override
    public View viewForItem(View view, ViewGroup parent, SocialEntityCommentInfo socialEntityCommentInfo) {

        final ViewHolderItem viewHolder;
        Activity activity = getActivity();

        if (activity != null) {
            if (view == null) {
                view = activity.getLayoutInflater().inflate(R.layout.fragment_team_feed_item_3, parent, false);

                viewHolder = new ViewHolderItem();
                viewHolder.memberName = (CapitalizedTextView) view.findViewById(R.id.social_entity_text_member_name);
                viewHolder.text = (TextView) view.findViewById(R.id.social_entity_text_content);
                viewHolder.timeStamp = (TextView) view.findViewById(R.id.social_entity_text_time_stamp);
                viewHolder.thumbnail = (CircularNetworkImageView) view.findViewById(R.id.social_entity_text_member_thumbnail);

                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolderItem) view.getTag();
            }

            viewHolder.memberName.setText(socialEntityCommentInfo.MemberName);
            viewHolder.text.setText(socialEntityCommentInfo.Text);
            viewHolder.timeStamp.setText(TextFormattingHelper.formatLongDate(socialEntityCommentInfo.InsertTime));
            viewHolder.thumbnail.setImageUrl(socialEntityCommentInfo.MemberThumbnailURL, mImageLoader);
        }
        return view;
    }

    /**
     * Sends the InsertTime of item 0 to fetch the next page. The row is hidden while the request
     * runs and shown again on error. Needs at least one comment, which holds whenever the row is
     * visible.
     */
    @Override
    public void onLoadMoreClicked() {
        final Date loadMoreDate = mAdapter.getItem(0).InsertTime;
        mLoadMore.setVisibility(false);

        mDataManager.getSocialEntityCommentsVC(mData.SocialEntityInfo.SocialEntityID, loadMoreDate,
                new ResponseListener<List<SocialEntityCommentInfo>>() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                            mLoadMore.setVisibility(true);
                    }

                    @Override
                    public void onResponse(List<SocialEntityCommentInfo> response) {
                        // Reversed to match the order onResponse gives the list, so the page can
                        // be put in front unchanged.
                        Collections.reverse(response);
                        final int listIndex = response.size();
                        // Keeps the same row in view after rows are put in front: first visible 4
                        // with 20 new comments and three header rows gives position 4 + 20 + 3 = 27.
                        final int position = mListView.getFirstVisiblePosition() + listIndex + mListView.getHeaderViewsCount();

                        int top = 0;
                        // The child at index 3 is the row at position firstVisible + 3, the same
                        // row that position targets once the new rows are in, so its top offset is
                        // kept.
                        View v = mListView.getChildAt(mListView.getHeaderViewsCount());

                        if (v != null) {
                            top = v.getTop();
                        }

                        final int offset = top;

                        // The new comments go in front of mData's list, and the adapter is then
                        // told the data changed.
                        mData.SocialEntityCommentInfo.addAll(0, response);
                        mAdapter.notifyDataSetChanged();

                        // Posted so the selection is applied after the list lays out the new rows;
                        // a full page of 20 or more shows the load-more row again.
                        mListView.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    mListView.setSelectionFromTop(position, offset);
                                    if (listIndex >= 20) {
                                        mLoadMore.setVisibility(true);
                                    }
                                } catch (IllegalStateException offsetException) {
                                    //just eat the exception
                                }
                            }
                        });

                    }
                });
    }

    /**
     * Caches a comment row's views in the row's tag so recycled rows skip findViewById.
     */
    private static class ViewHolderItem {
        CircularNetworkImageView thumbnail;
        CapitalizedTextView memberName;
        TextView text;
        TextView timeStamp;
    }

    /**
     * Shared by both delete requests. On true it shows a toast, posts an update event with the
     * deleted flag set, and finishes the activity. A false reply goes to the error helper, and
     * nothing runs when the fragment is detached.
     */
    private final ResponseListener<Boolean> deleteResponseListener = new ResponseListener<Boolean>() {
        @Override
        public void onErrorResponse(VolleyError error) {
            ErrorHelper.defaultDataFetchFailed(TimeLineItemFragment.this, error);
        }

        @Override
        public void onResponse(Boolean response) {
            if (getActivity() != null) {
                if (response) {
                    Toast.makeText(getActivity(),R.string.post_deleted, Toast.LENGTH_SHORT).show();
                    ZenberelApplication.eventBus.post(new TimeLineItemUpdatedEvent(mData,true));
                    getActivity().finish();
                } else {
                    ErrorHelper.defaultDataFetchFailed(TimeLineItemFragment.this, new VolleyError());
                }
            }
        }
    };
}
