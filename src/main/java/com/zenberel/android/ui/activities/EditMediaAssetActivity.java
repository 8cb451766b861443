/*
 * Lets the user edit the description and visibility of one picture or video post, read from the
 * "PICTURE_INFO" or "VIDEO_INFO" intent extra. onCreate fills the form, loads the thumbnail and
 * asynchronously fetches the post's team. That fetch, or a choice passed to teamSelected, sets
 * mTeam and refreshes the header through setTeamData. Saving from the menu requires mTeam, writes
 * the trimmed text and a permission level into the same info object and sends it to the data
 * manager. On success the object goes back to the caller with RESULT_OK and the activity finishes.
 */
package com.zenberel.android.ui.activities;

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
import com.zenberel.android.ui.activities.teamconnect.TeamConnectClubSearchActivity;
import com.zenberel.android.ui.fragments.dialogs.ValidationDialogFragment;
import com.zenberel.android.ui.widget.ZenberelPermissionToggle;
import com.zenberel.android.ui.widget.ZenberelTeamHeader;
import com.zenberel.android.utils.ErrorHelper;
import com.zenberel.android.utils.TeamSelectDialogHelper;
import com.zenberel.android.viewmodels.PictureInfo;
import com.zenberel.android.viewmodels.TeamHeaderInfo;
import com.zenberel.android.viewmodels.VideoInfo;

import javax.inject.Inject;

public class EditMediaAssetActivity extends ZenberelBaseActivity implements TeamSelectDialogHelper.TeamsCallback {
    private ProgressDialog mProgressDialog;
    private PictureInfo mPictureInfo;
    private VideoInfo mVideoInfo;

    private TeamSelectDialogHelper mSelectDialogHelper;
    private ZenberelTeamHeader mHeader;
    private ZenberelPermissionToggle mPermission;
    private EditText mEditText;

    /**
     * Team shown in the header. It stays null until the team fetch in onCreate returns or a team
     * is picked, and save refuses to proceed while it is null.
     */
    private TeamHeaderInfo mTeam;
    /**
     * Assigned by the generated injection adapter, which sets it and then injects the base-class
     * fields. onCreate passes it to the team dialog helper and uses it for the thumbnail;
     * setTeamData uses it for the club logo.
     */
    @Inject
    ImageLoader mImageLoader;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();

        mPictureInfo = (PictureInfo) intent.getSerializableExtra("PICTURE_INFO");
        mVideoInfo = (VideoInfo) intent.getSerializableExtra("VIDEO_INFO");
        setContentView(R.layout.activity_change_media_asset);
        setTitle(R.string.edit_post);

        mSelectDialogHelper = new TeamSelectDialogHelper(mDataManager, this, mImageLoader);

        ImageView image = (ImageView) findViewById(R.id.edit_media_image);
        mHeader = (ZenberelTeamHeader) findViewById(R.id.edit_media_team);
        mPermission = (ZenberelPermissionToggle) findViewById(R.id.edit_media_permission);
        mEditText = (EditText) findViewById(R.id.edit_text);

        // The toggle starts hidden and is shown only by setTeamData, once the loaded team counts
        // the user as a member.
        mPermission.setVisibility(View.GONE);
        String imageUrl = "";
        long teamId = 0;
        // The picture is checked first, so when both extras are set the video is ignored; with
        // neither, the defaults above are used for the thumbnail and the team lookup.
        if (mPictureInfo != null) {
            imageUrl = mPictureInfo.ThumbnailURL;
            mEditText.setText(mPictureInfo.Description);
            // Places the cursor after the last character, so typing appends to the existing
            // description.
            mEditText.setSelection(mPictureInfo.Description.length());
            teamId = mPictureInfo.TeamID;
            // Permission level 1 is shown as public and any other value as not public; save writes
            // back 1 or 2 to match.
            mPermission.setPostPublic(mPictureInfo.PermissionLevel == 1);
        } else if (mVideoInfo != null) {
            imageUrl = mVideoInfo.ThumbnailURL;
            mEditText.setText(mVideoInfo.Description);
            mEditText.setSelection(mVideoInfo.Description.length());
            teamId = mVideoInfo.TeamID;
            mPermission.setPostPublic(mVideoInfo.PermissionLevel == 1);
        }

        mImageLoader.get(imageUrl, ImageLoader.getImageListener(image, 0, 0));

        mHeader.hideFollowButton();
        mHeader.setText(getString(R.string.teams));

        // On failure mTeam stays null, so a later save reports the team field as missing.
        mDataManager.getTeamHeaderInfoWithMemberInfo(teamId, new ResponseListener<TeamHeaderInfo>() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ErrorHelper.defaultDataFetchFailed(EditMediaAssetActivity.this, error);
            }

            @Override
            public void onResponse(TeamHeaderInfo response) {
                mTeam = response;
                setTeamData();
            }
        });
    }

    /**
     * Requires mTeam to be non-null. It is called from both the fetch response and teamSelected,
     * so the header and the toggle's visibility follow the latest team.
     */
    private void setTeamData() {
        mHeader.setImageUrl(mTeam.ClubLogoURL, mImageLoader);
        mHeader.setText(mTeam.ClubName);

        mHeader.setDetailedText(mTeam.Name);
        mHeader.image.setScaleType(ImageView.ScaleType.FIT_CENTER);

        // The toggle is shown only when MemberIsTeamMember is true; otherwise it is hidden again,
        // for example after switching to a team the user is not a member of.
        if (mTeam.MemberIsTeamMember != true) {
            mPermission.setVisibility(View.GONE);
        } else {
            mPermission.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_save, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_save) {
            logButtonTapped("save");
            save();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Collects one message line per missing required field. Only the team is checked, so an empty
     * message means the form is valid.
     */
    private void save() {
        StringBuilder stringBuilder = new StringBuilder(100);

        if (mTeam == null) {
            stringBuilder.append(getRequiredString(R.string.team_field_label));
            stringBuilder.append("\n");
        }

        String message = stringBuilder.toString();

        if (!TextUtils.isEmpty(message)) {
            ValidationDialogFragment dialog = ValidationDialogFragment.make(R.string.cannot_save, message);
            dialog.show(getSupportFragmentManager(),"VALIDATION_ERRORS");
        } else {
            // The progress dialog is shown before the request is sent, so either update listener
            // can dismiss it when the call completes.
            mProgressDialog = ProgressDialog.show(this, "", getString(R.string.saving), true);

            if (mPictureInfo != null) {
                mPictureInfo.Description = mEditText.getText().toString().trim();
                // Public maps to level 1 and anything else to 2, matching how onCreate reads the
                // level.
                mPictureInfo.PermissionLevel = mPermission.isPostPublic() ? 1 : 2;
                mDataManager.updatePictureInfo(mPictureInfo, updatePictureListener);
            } else if(mVideoInfo != null) {
                mVideoInfo.Description = mEditText.getText().toString().trim();
                mVideoInfo.PermissionLevel = mPermission.isPostPublic() ? 1 : 2;
                mDataManager.updateVideoInfo(mVideoInfo, updateVideoMediaListener);
            }

        }
    }

    /**
     * Success dismisses the progress dialog, puts the edited info object into the result intent
     * and finishes with RESULT_OK. An error only dismisses the dialog and reports it, leaving the
     * screen open to try again.
     */
    private final ResponseListener<PictureInfo> updatePictureListener
            = new ResponseListener<PictureInfo>() {
        @Override
        public void onErrorResponse(VolleyError error) {
            mProgressDialog.dismiss();
            ErrorHelper.defaultDataFetchFailed(EditMediaAssetActivity.this, error);
        }

        @Override
        public void onResponse(PictureInfo response) {
            mProgressDialog.dismiss();
            Intent i = new Intent();

            if (mPictureInfo != null) {
                i.putExtra("PICTURE_INFO", mPictureInfo);
            } else if (mVideoInfo != null) {
                i.putExtra("VIDEO_INFO", mVideoInfo);
            }

            share(MediaAssetInfoActivity.Type.Picture);
            setResult(RESULT_OK, i);
            finish();
        }
    };

    private void share(MediaAssetInfoActivity.Type type) {
    }

    /**
     * Follows the same steps as the picture listener, for video updates.
     */
    private final ResponseListener<VideoInfo> updateVideoMediaListener
            = new ResponseListener<VideoInfo>() {
        @Override
        public void onErrorResponse(VolleyError error) {
            mProgressDialog.dismiss();
            ErrorHelper.defaultDataFetchFailed(EditMediaAssetActivity.this, error);
        }

        @Override
        public void onResponse(VideoInfo response) {
            mProgressDialog.dismiss();
            Intent i = new Intent();
            if (mPictureInfo != null) {
                i.putExtra("PICTURE_INFO", mPictureInfo);
            } else if (mVideoInfo != null) {
                i.putExtra("VIDEO_INFO", mVideoInfo);
            }

            share(MediaAssetInfoActivity.Type.Video);
            setResult(RESULT_OK, i);
            finish();
        }
    };

    /**
     * Runs the same completion steps as the two listeners above, but takes a String response and
     * makes no share call.
     */
    ResponseListener<String> updateMediaListener = new ResponseListener<String>() {
        @Override
        public void onErrorResponse(VolleyError error) {
            mProgressDialog.dismiss();
            ErrorHelper.defaultDataFetchFailed(EditMediaAssetActivity.this, error);
        }

        @Override
        public void onResponse(String response) {
            mProgressDialog.dismiss();
            Intent i = new Intent();
            if (mPictureInfo != null) {
                i.putExtra("PICTURE_INFO", mPictureInfo);
            } else if (mVideoInfo != null) {
                i.putExtra("VIDEO_INFO", mVideoInfo);
            }

            setResult(RESULT_OK, i);
            finish();
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 91: request code of the club search started from teamSelected
        if (resultCode == RESULT_OK && requestCode == 91) {
            // After a successful club search the helper is passed null teams; mTeam is left
            // unchanged here.
            mSelectDialogHelper.setTeams(null);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * A negative TeamID marks an entry that opens club search instead of choosing a team. For
     * example, TeamID -1 starts the search with request code 91, while TeamID 42 becomes mTeam and
     * refreshes the header.
     */
    @Override
    public void teamSelected(TeamHeaderInfo team, int positionInList) {
        if (team.TeamID < 0) {
            Intent clubSearchIntent = new Intent(this, TeamConnectClubSearchActivity.class);
            startActivityForResult(clubSearchIntent, 91);
        } else {
            mTeam = team;
            setTeamData();
        }
    }
}
