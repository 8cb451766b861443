package com.zenberel.android.ui.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.R;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.models.DiscussionPost;
import com.zenberel.android.ui.fragments.dialogs.ValidationDialogFragment;
import com.zenberel.android.ui.widget.ZenberelPermissionToggle;
import com.zenberel.android.ui.widget.ZenberelTeamHeader;
import com.zenberel.android.utils.ErrorHelper;
import com.zenberel.android.viewmodels.DiscussionPostInfo;
import com.zenberel.android.viewmodels.TeamHeaderInfo;

import javax.inject.Inject;

/**
 * Writes a post in a team's feed (TEAM), or edits one (DISCUSSION_POST_INFO), which then goes back
 * to the caller under the same key. Permission level 1 is public, 2 for the team only.
 */
public class AddEditFeedPostActivity extends ZenberelBaseActivity {
    @Inject ImageLoader mImageLoader;

    private TeamHeaderInfo mTeam;
    private DiscussionPostInfo mPostInfo;
    private ZenberelPermissionToggle mPermission;
    private EditText mEditText;
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTeam = (TeamHeaderInfo) getIntent().getSerializableExtra("TEAM");
        mPostInfo = (DiscussionPostInfo) getIntent().getSerializableExtra("DISCUSSION_POST_INFO");

        setContentView(R.layout.activity_change_media_asset);
        setTitle(mPostInfo != null ? R.string.edit_post : R.string.create_discusson_post_title);
        ((ImageView) findViewById(R.id.edit_media_image)).setVisibility(View.GONE);
        ZenberelTeamHeader header = (ZenberelTeamHeader) findViewById(R.id.edit_media_team);
        mPermission = (ZenberelPermissionToggle) findViewById(R.id.edit_media_permission);
        mEditText = (EditText) findViewById(R.id.edit_text);

        if (mPostInfo != null) {
            header.setVisibility(View.GONE);
            mEditText.setText(mPostInfo.Text);
            mEditText.setSelection(mPostInfo.Text.length());
            mPermission.setPostPublic(mPostInfo.PermissionLevel == 1);
        } else {
            header.hideFollowButton();
            header.setImageUrl(mTeam.ClubLogoURL, mImageLoader);
            header.setText(mTeam.ClubName);
            header.setDetailedText(mTeam.Name);
            // Only members of the team may keep a post inside the team.
            mPermission.setVisibility(mTeam.MemberIsTeamMember ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_save, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_save) {
            logButtonTapped("save");
            save();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void save() {
        String text = mEditText.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            ValidationDialogFragment.make(R.string.cannot_save, R.string.game_requires_discusson_text).show(getSupportFragmentManager(), "VALIDATION_ERRORS");
            return;
        }
        int permissionLevel = mPermission.isPostPublic() ? 1 : 2;
        mProgressDialog = ProgressDialog.show(this, "", getString(R.string.saving), true);

        if (mPostInfo != null) {
            mPostInfo.Text = text;
            mPostInfo.PermissionLevel = permissionLevel;
            getTracker().updatingTeamDiscussion();
            mDataManager.updateDiscussionPostInfo(mPostInfo, new SavedListener() {
                @Override
                public void onResponse(Boolean response) {
                    mProgressDialog.dismiss();
                    getTracker().teamDiscussionUpdated("Team feed");
                    Intent intent = new Intent();
                    intent.putExtra("DISCUSSION_POST_INFO", mPostInfo);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            });
        } else {
            DiscussionPost post = new DiscussionPost();
            post.Text = text;
            post.MemberID = getMember().MemberID;
            post.TeamID = mTeam.TeamID;
            post.PermissionLevel = permissionLevel;
            getTracker().postingTeamDiscussion(mTeam, permissionLevel);
            mDataManager.insertDiscussionPost(post, new SavedListener() {
                @Override
                public void onResponse(Boolean response) {
                    mProgressDialog.dismiss();
                    getTracker().postTeamDiscussion();
                    setResult(Activity.RESULT_OK);
                    finish();
                }
            });
        }
    }

    private abstract class SavedListener implements ResponseListener<Boolean> {
        @Override
        public void onErrorResponse(VolleyError error) {
            mProgressDialog.dismiss();
            ErrorHelper.defaultDataFetchFailed(AddEditFeedPostActivity.this, error);
        }
    }
}
