/*
 * An abstract activity base that shows the comments of one social entity in a list. It keeps the
 * entity's comment count and the header footer text in step with edits and deletions reported back
 * by other screens. onCreate creates a Facebook CallbackManager, which receives every activity
 * result before this class looks at it. After that, OK results with request code 4235 update the
 * shared comment list and its adapter in place. Long-pressing a comment picks an edit/delete menu
 * or a report menu depending on who wrote the comment, and the chosen menu item is handled by
 * AndroidHelper.
 */
package com.zenberel.android.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.android.volley.toolbox.ImageLoader;
import com.facebook.CallbackManager;
import com.zenberel.android.R;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.ui.fragments.dialogs.PromptDialogFragment;
import com.zenberel.android.ui.fragments.dialogs.ReportContentDialogFragment;
import com.zenberel.android.ui.viewholders.SocialEntityFooter;
import com.zenberel.android.ui.viewholders.TeamFeedItemLoadMore;
import com.zenberel.android.ui.widget.GenericBaseAdapter;
import com.zenberel.android.utils.AndroidHelper;
import com.zenberel.android.viewmodels.SocialEntityCommentInfo;
import com.zenberel.android.viewmodels.SocialEntityInfo;

import java.util.List;

import javax.inject.Inject;

public abstract class ZenberelCommentActivity extends ZenberelBaseActivity
        implements ResponseListener<List<SocialEntityCommentInfo>>, ZenberelBaseActivity.GetComments,
        ZenberelBaseActivity.OnSocialEntityInfoChanged, ZenberelBaseActivity.ShowHideProgressDialog,
        ZenberelBaseActivity.UpdateHeader, PromptDialogFragment.PromptDialogListener,
        ReportContentDialogFragment.PromptAndTextDialogListener, SocialEntityFooter.SocialInteractionListener,
        TeamFeedItemLoadMore.LoadMoreListener, GenericBaseAdapter.ViewProvider<SocialEntityCommentInfo> {
    /**
     * Set by the inject adapter's injectMembers.
     */
    @Inject
    ImageLoader mImageLoader;
    /**
     * Both views are assigned by ZenberelCommentActivity_ViewBinding and set back to null by its
     * unbind.
     */
    @BindView(R.id.comments_list_view)
    ListView mCommentsListView;
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;

    /**
     * updateHeader only writes the footer's comment text while this header view is non-null.
     */
    private ViewGroup mHeaderViewThatIncludesSocialEntityFooter;
    private List<SocialEntityCommentInfo> mSocialEntityCommentInfoList;
    private GenericBaseAdapter<SocialEntityCommentInfo> mSocialEntityCommentInfoGenericBaseAdapter;
    private SocialEntityInfo mSocialEntityInfo;
    private SocialEntityFooter mSocialEntityFooter;
    private CallbackManager mCallbackManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before any result arrives, because onActivityResult dereferences it
        // without a null check.
        mCallbackManager = CallbackManager.Factory.create();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result reaches the Facebook callback manager, whatever the request code and result
        // code.
        mCallbackManager.onActivityResult(requestCode, resultCode, data);

        // A result that is not OK gets no further handling here, and super is not called for it
        // either.
        if (resultCode == Activity.RESULT_OK) {
            // For request code 4235, the result data carries the changed comment under
            // SOCIAL_ENTITY_COMMENT_INFO and a DELETED flag that defaults to false. The comment is
            // found in the list by its SocialEntityCommentID.
            if (requestCode == 4235) {
                SocialEntityCommentInfo socialEntityCommentInfo =
                        (SocialEntityCommentInfo) data.getSerializableExtra("SOCIAL_ENTITY_COMMENT_INFO");
                boolean deleted = data.getBooleanExtra("DELETED", false);
                for (SocialEntityCommentInfo comment : mSocialEntityCommentInfoList) {
                    if (comment.SocialEntityCommentID == socialEntityCommentInfo.SocialEntityCommentID) {
                        if (deleted) {
                            // The count never drops below zero. For example, a count of 0 stays 0
                            // after a delete, while 5 becomes 4.
                            if (mSocialEntityInfo.NumberOfComments > 0) {
                                mSocialEntityInfo.NumberOfComments--;
                            }
                            // Removing an element during the for-each loop is only allowed because
                            // the break below stops the loop before the iterator moves again.
                            mSocialEntityCommentInfoList.remove(comment);
                            updateHeader();
                        } else {
                            // An edit copies only the Text into the existing entry, so the entry's
                            // other fields keep their current values.
                            comment.Text = socialEntityCommentInfo.Text;
                        }
                        // The adapter is refreshed for both an edit and a delete, and then the
                        // search stops at the first matching comment.
                        mSocialEntityCommentInfoGenericBaseAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void updateHeader() {
        if (mHeaderViewThatIncludesSocialEntityFooter != null) {
            // The comment count is formatted into the d_comments string resource. For example, a
            // count of 3 is passed as the format argument.
            mSocialEntityFooter.comments.setText(getString(R.string.d_comments, mSocialEntityInfo.NumberOfComments));
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // The cast assumes the context menu was opened from an AdapterView row.
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
        // Only rows with an id above 0 get a comment menu; anything else goes to the base class.
        // List positions include header views, so the header count is subtracted. For example,
        // position 3 with one header maps to list index 2.
        if (info.id > 0) {
            SocialEntityCommentInfo comment =
                    mSocialEntityCommentInfoList.get(info.position - mCommentsListView.getHeaderViewsCount());
            MenuInflater inflater = getMenuInflater();
            // A comment written by the current member gets the edit/delete menu, and any other
            // comment gets the report menu.
            if (comment.MemberID == getMember().MemberID) {
                inflater.inflate(R.menu.context_menu_edit_delete, menu);
            } else {
                inflater.inflate(R.menu.context_menu_report, menu);
            }
        } else {
            super.onCreateContextMenu(menu, v, menuInfo);
        }
    }

    @Override
    public boolean onContextItemSelected(final MenuItem item) {
        // Returns true for every item, so the selection is always reported as consumed here.
        AndroidHelper.showContextMenuForCommentItem(item, mSocialEntityCommentInfoList, mCommentsListView,
                getSupportFragmentManager(), getLayoutInflater(), this, this);
        return true;
    }
}
