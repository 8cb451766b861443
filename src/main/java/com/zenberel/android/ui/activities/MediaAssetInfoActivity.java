/*
 * Shows a screen for editing the description of an uploaded video or picture and returns the edit
 * to the caller as a result Intent. Callers fill the launch Intent with one of the static addEdit
 * helpers. onCreate reads those extras, draws a preview either from a local path or from a
 * thumbnail URL, and shows the team header and public-post toggle only when opened from the team
 * feed. The user can pick a team from a fetched list, with a negative team id opening club search
 * instead. save checks that a team was chosen in team-feed mode and then finishes with RESULT_OK.
 * makeEditMediaAssetInfoResultHandler reads part of that result back for the caller.
 */
package com.zenberel.android.ui.activities;

import android.app.ActionBar;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.R;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.interfaces.ActivityResultHandler;
import com.zenberel.android.ui.activities.teamconnect.TeamConnectClubSearchActivity;
import com.zenberel.android.ui.fragments.dialogs.ValidationDialogFragment;
import com.zenberel.android.ui.widget.ZenberelPermissionToggle;
import com.zenberel.android.ui.widget.ZenberelTeamHeader;
import com.zenberel.android.utils.AndroidHelper;
import com.zenberel.android.utils.MediaHelper;
import com.zenberel.android.utils.TeamSelectDialogHelper;
import com.zenberel.android.utils.UploadAssetPathHelper;
import com.zenberel.android.viewmodels.SocialMedias;
import com.zenberel.android.viewmodels.TeamHeaderInfo;

import java.util.List;

import javax.inject.Inject;

public class MediaAssetInfoActivity extends ZenberelBaseActivity implements TeamSelectDialogHelper.TeamsCallback {
    /**
     * Travels in the TYPE extra in both directions and decides how a local preview is built.
     */
    public enum Type {
        Video, Picture
    }

    private String mUploadAssetId;
    private Type mType;
    private ZenberelTeamHeader mTeamHeader;
    private EditText mEditText;
    private TeamHeaderInfo mTeamHeaderInfo;
    private TeamSelectDialogHelper mSelectDialogHelper;
    private boolean mFromTeamFeed;
    private ZenberelPermissionToggle mPermission;
    private boolean mIsOnBoardingTestGame;

    @Inject ImageLoader mImageLoader;

    /**
     * The handler reads back the ASSET_ID, TYPE and DESCRIPTION extras written by
     * addIntentParametersAndFinishActivity and forwards them to dataHandler. SOCIAL_MEDIAS,
     * PUBLIC_POST and TEAM_ID are ignored here.
     */
    public static ActivityResultHandler makeEditMediaAssetInfoResultHandler(final MediaAssetInfoResultHandler dataHandler) {
        return new ActivityResultHandler() {
            // Held on the handler instance and overwritten by each result it handles.
            private String mAssetId;
            @Override
            public void handleResult(Intent data) {
                mAssetId = data.getStringExtra("ASSET_ID");
                Type type = (Type) data.getSerializableExtra("TYPE");
                String description = data.getStringExtra("DESCRIPTION");
                dataHandler.itemUpdated(mAssetId, type, description);
            }

            @Override public int getActivityResultCode() {
                return 501;
            }
        };
    }

    /**
     * With no BITMAP_PATH extra, onCreate loads this URL through mImageLoader for the preview.
     */
    public static void addEditIntentParametersWithUrl(
            Intent intent, String id, String description, Type type, String imageUrl) {
        intent.putExtra("ASSET_ID", id);
        intent.putExtra("DESCRIPTION", description);
        intent.putExtra("TYPE", type);
        intent.putExtra("THUMBNAIL_URL", imageUrl);
    }

    public static void addEditIntentParametersWithPath(
            Intent intent, String id, String description, Type type, String assetPath) {
        intent.putExtra("ASSET_ID", id);
        intent.putExtra("DESCRIPTION", description);
        intent.putExtra("TYPE", type);
        intent.putExtra("BITMAP_PATH", assetPath);
    }

    /**
     * IS_TEST_GAME blocks the back button and sends a tracker event when the user saves.
     */
    public static void addEditIntentParametersWithPathForTestGameOnBoarding(
            Intent intent, String id, String description, Type type, String assetPath) {
        intent.putExtra("ASSET_ID", id);
        intent.putExtra("DESCRIPTION", description);
        intent.putExtra("TYPE", type);
        intent.putExtra("BITMAP_PATH", assetPath);
        intent.putExtra("IS_TEST_GAME", true);
    }

    /**
     * No DESCRIPTION is set, so the description field starts empty. A null team makes onCreate
     * fetch the selectable teams instead of showing one.
     */
    public static void addEditIntentForTeamFeedParameters(
            Intent intent, String id, TeamHeaderInfo team, Type type, String assetPath) {
        intent.putExtra("ASSET_ID", id);
        intent.putExtra("TYPE", type);
        intent.putExtra("BITMAP_PATH", assetPath);
        intent.putExtra("TEAM", team);
        intent.putExtra("FROM_TEAM_FEED", true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Intent intent = getIntent();
        mUploadAssetId = intent.getStringExtra("ASSET_ID");
        String description = intent.getStringExtra("DESCRIPTION");
        mType = (Type) intent.getSerializableExtra("TYPE");
        mFromTeamFeed = intent.getBooleanExtra("FROM_TEAM_FEED", false);
        mTeamHeaderInfo = (TeamHeaderInfo) intent.getSerializableExtra("TEAM");
        mIsOnBoardingTestGame = intent.getBooleanExtra("IS_TEST_GAME", false);
        AndroidHelper.setDisplayHomeAsUpEnabled(mIsOnBoardingTestGame, getSupportActionBar());

        setContentView(R.layout.activity_media_asset_edit);
        setTitle(R.string.title_edit_media);

        mSelectDialogHelper = new TeamSelectDialogHelper(mDataManager, this, mImageLoader);

        ImageView imageView = (ImageView) findViewById(R.id.full_video_thumbnail);

        if (intent.hasExtra("BITMAP_PATH")) {
            String path = intent.getStringExtra("BITMAP_PATH");
            Bitmap bitmap = null;
            // TYPE must be present whenever BITMAP_PATH is, because switching on a null enum
            // throws.
            switch (mType) {
                case Video:
                    bitmap = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
                    break;
                case Picture:
                    // The picture is decoded at the 400 by 250 size passed here, then rotated by
                    // its EXIF data, read from the file path resolved from the same Uri.
                    bitmap = UploadAssetPathHelper.getBitmapFromAssetPath(this, Uri.parse(path), 400, 250);
                    Uri imageUri = Uri.parse(path);
                    bitmap = MediaHelper.straightenBitmapBasedOnExif(bitmap, AndroidHelper.getPath(this, imageUri));
                    break;
            }
            // A failed decode leaves the image view as the layout defines it.
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
            }
        }
        else {
            String thumbnailUrl = intent.getStringExtra("THUMBNAIL_URL");
            // The 0, 0 resource ids give the listener no default image and no error image.
            mImageLoader.get(thumbnailUrl, ImageLoader.getImageListener(imageView, 0, 0));
        }

        mTeamHeader = (ZenberelTeamHeader) findViewById(R.id.team_header);
        mPermission = (ZenberelPermissionToggle) findViewById(R.id.media_permissions);

        mEditText = (EditText) findViewById(R.id.media_description);
        mEditText.setText(description);
        // Places the cursor after the existing text. Without a description the field stays empty
        // and no selection is set.
        if(description != null) {
            mEditText.setSelection(description.length());
        }

        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // actionId 0 is EditorInfo.IME_NULL, sent for the Enter key. Saving only on
                // ACTION_DOWN keeps the matching key-up event from saving a second time. Returning
                // true consumes every editor action.
                if(actionId==0 && event.getAction()== KeyEvent.ACTION_DOWN) {
                    save();
                }
                return true;
            }
        });

        // Outside the team feed, both views are hidden. mPermission is still read in
        // addIntentParametersAndFinishActivity for PUBLIC_POST.
        if(!(mFromTeamFeed)) {
            mPermission.setVisibility(View.GONE);
            mTeamHeader.setVisibility(View.GONE);
        }
        else {
            ActionBar actionBar = getActionBar();
            if(actionBar != null) actionBar.setDisplayHomeAsUpEnabled(false);
            mTeamHeader.hideFollowButton();
            if(mTeamHeaderInfo != null) {
                setTeamData();
            }
            else {
                // Until a team is chosen, the header shows a placeholder image and a hint, and the
                // permission toggle stays hidden.
                mPermission.setVisibility(View.GONE);
                mTeamHeader.setImageUrl(getString(R.string.hq_media_thumbnail), mImageLoader);
                mTeamHeader.image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                mTeamHeader.setText(getText(R.string.hint_choose_communities));
                mTeamHeader.setDetailedText("");
                mDataManager.getTeamsForTeamFeedPublishSelect(new ResponseListener<List<TeamHeaderInfo>>() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On error, the dialog helper is not given any teams, yet tapping the
                        // header still opens its dialog.
                        mTeamHeader.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mSelectDialogHelper.showTeamsDialog(MediaAssetInfoActivity.this);
                            }
                        });
                    }

                    @Override
                    public void onResponse(List<TeamHeaderInfo> response) {
                        // A list of exactly two entries selects the first one without asking. Any
                        // other size, including zero or one, goes to the dialog helper, and
                        // tapping the header then opens the dialog.
                        if(response.size()==2) {
                            mTeamHeaderInfo = response.get(0);
                            setTeamData();
                        }
                        else {
                            mSelectDialogHelper.setTeams(response);
                            mTeamHeader.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mSelectDialogHelper.showTeamsDialog(MediaAssetInfoActivity.this);
                                }
                            });
                        }
                    }
                });
            }
        }
    }

    /**
     * Needs a non-null mTeamHeaderInfo. The public-post toggle is shown only when the user is a
     * member of that team.
     */
    private void setTeamData() {
        mTeamHeader.setImageUrl(mTeamHeaderInfo.ClubLogoURL, mImageLoader);
        mTeamHeader.setText(mTeamHeaderInfo.ClubName);
        mTeamHeader.setDetailedText(mTeamHeaderInfo.Name);
        mTeamHeader.image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        if (!mTeamHeaderInfo.MemberIsTeamMember) {
            mPermission.setVisibility(View.GONE);
        }
        else {
            mPermission.setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * Validates before returning the result. In team-feed mode with no team chosen, a dialog lists
     * the missing field and the screen stays open. Social sharing is always returned as off for
     * both networks.
     */
    private void save() {
        if(mFromTeamFeed) {
            StringBuilder errors = new StringBuilder(100);
            if (mTeamHeaderInfo == null) {
                errors.append(getRequiredString(R.string.label_add_to_community));
                errors.append("\n");
            }
            String errorString = errors.toString();
            if (!TextUtils.isEmpty(errorString)) {
                ValidationDialogFragment.make(R.string.title_post, errorString)
                        .show(getSupportFragmentManager(), "VALIDATION_ERRORS");
                return;
            }
        }

        if (mIsOnBoardingTestGame) {
            getTracker().photoPostedInATestGame();
        }
        addIntentParametersAndFinishActivity(false, false);
    }

    @Override
    public void teamSelected(TeamHeaderInfo team, int position) {
        // A negative TeamID marks the dialog entry that opens club search. Its result comes back
        // with request code 91.
        if(team.TeamID<0) {
            startActivityForResult(new Intent(this, TeamConnectClubSearchActivity.class), 91);
        }
        else {
            mTeamHeaderInfo = team;
            setTeamData();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // After a successful club search, the helper's team list is set to null. Any other result,
        // including request 91 with a cancel, goes to the base class.
        if(resultCode==RESULT_OK && requestCode==91) {
            mSelectDialogHelper.setTeams(null);
        }
        else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // Don't let user go back from on-boarding test game
        if (!mIsOnBoardingTestGame) {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_save, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Every item except save, such as home, goes to the base class.
        if (itemId != R.id.action_save) {
            return super.onOptionsItemSelected(item);
        }

        logButtonTapped("save");
        save();
        return true;
    }

    /**
     * setResult must come before finish so the caller receives this Intent. TEAM_ID is added only
     * when a team is set, so callers must allow for it being missing.
     */
    private void addIntentParametersAndFinishActivity(boolean isFacebookChecked, boolean isTwitterChecked) {
        Intent returnIntent = new Intent();
        SocialMedias socialMedias = new SocialMedias(isFacebookChecked, isTwitterChecked);
        returnIntent.putExtra("SOCIAL_MEDIAS", socialMedias);
        returnIntent.putExtra("ASSET_ID", mUploadAssetId);
        returnIntent.putExtra("TYPE", mType);
        returnIntent.putExtra("DESCRIPTION", mEditText.getText().toString());
        returnIntent.putExtra("PUBLIC_POST", mPermission.isPostPublic());

        if(mTeamHeaderInfo != null)
        {
            returnIntent.putExtra("TEAM_ID", mTeamHeaderInfo.TeamID);
        }
        setResult(RESULT_OK, returnIntent);
        finish();
    }

    /**
     * Receives the asset id, type and description read back by the handler built in
     * makeEditMediaAssetInfoResultHandler.
     */
    public interface MediaAssetInfoResultHandler {
        void itemUpdated(String assetId, Type type, String description);
    }
}
