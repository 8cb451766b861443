/*
 * Shows a team's feed with a header for the team and, for members who hold a team role, a toolbar
 * for posting text, pictures and videos. Each posting path starts an activity for a result and
 * continues in onActivityResult. Gallery pictures go through a crop step; uploadImage or
 * uploadVideo then queues the file, adds a placeholder item to the feed and opens
 * MediaAssetInfoActivity, whose result saves the description and sharing settings. The pending
 * picture, crop and video Uris and the last media type are kept in fields and written to the saved
 * state, so a flow can finish after the fragment is recreated while another activity is in front.
 * Feed pages come from the team feed requests that the parent class makes through getInitialBlurbs
 * and getMoreBlurbs.
 */
package com.zenberel.android.ui.fragments.teamadmin;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.util.Base64;
import android.util.Log;
import android.util.Pair;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.crashlytics.android.Crashlytics;
import com.zenberel.android.R;
import com.zenberel.android.ZenberelApplication;
import com.zenberel.android.datamanager.OngoingRequest;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.models.Picture;
import com.zenberel.android.models.Video;
import com.zenberel.android.ui.activities.AddEditFeedPostActivity;
import com.zenberel.android.ui.activities.CameraActivity;
import com.zenberel.android.ui.activities.MediaAssetInfoActivity;
import com.zenberel.android.ui.activities.teamconnect.TeamConnectRoleActivity;
import com.zenberel.android.ui.fragments.MagazineBaseFragment;
import com.zenberel.android.ui.fragments.MagazineTeamFeedFragment;
import com.zenberel.android.ui.widget.ZenberelPostToolbar;
import com.zenberel.android.ui.widget.ZenberelTeamHeader;
import com.zenberel.android.utils.AndroidHelper;
import com.zenberel.android.utils.DirectSharingHelper;
import com.zenberel.android.utils.ErrorHelper;
import com.zenberel.android.utils.MediaHelper;
import com.zenberel.android.utils.MediaUploadManager;
import com.zenberel.android.utils.UploadAssetPathHelper;
import com.zenberel.android.viewmodels.PictureInfo;
import com.zenberel.android.viewmodels.SocialMedias;
import com.zenberel.android.viewmodels.TeamHeaderInfo;
import com.zenberel.android.viewmodels.VideoInfo;
import com.zenberel.android.viewmodels.magazineblurbs.MagazineBlurbType;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

public class FeedFragment extends MagazineTeamFeedFragment
{
    /**
     * Filled by FeedFragment$$InjectAdapter. It loads the club logo in the header and is passed on
     * to DirectSharingHelper.
     */
    @Inject
    ImageLoader mImageLoader;

    /**
     * Media type of the most recent upload. Case 501 of onActivityResult uses it to choose between
     * saving picture or video asset info, and the response listeners pass it on for sharing.
     */
    private MediaAssetInfoActivity.Type mType;
    /**
     * Description and social media choices from the last asset info result, kept so the save
     * response listeners can rebuild the sharing object.
     */
    private String mAssetDescription;
    private SocialMedias mSocialMedias;
    /**
     * Target of the crop step: created in case 1338, then uploaded or deleted in case 1339.
     */
    private Uri mCroppedUri;
    private ZenberelPostToolbar mPostToolbar;
    /**
     * Camera output for a new picture, or the temporary entry created when a gallery pick needs
     * straightening; it is deleted once it is no longer needed.
     */
    private Uri mPictureUri;
    private Uri mVideoUri;
    /**
     * Set when the gallery helper returns a picture other than mPictureUri; it is uploaded instead
     * of the crop if cropping is cancelled.
     */
    private Uri mExistingPictureUri;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The hosting activity must pass the team under the "TEAM" argument. Without it the
        // activity is finished and the options menu is never enabled.
        mTeamHeaderInfo = (TeamHeaderInfo) getArguments().getSerializable("TEAM");
        if (mTeamHeaderInfo == null)
        {
            getActivity().finish();
            return;
        }
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View v = super.onCreateView(inflater, container, savedInstanceState);

        if (v != null)
        {
            // The post toolbar is only looked up when the parent class returns a view, and its
            // plus menu is always hidden here.
            mPostToolbar = (ZenberelPostToolbar) v.findViewById(R.id.post_toolbar);
            mPostToolbar.setPlusMenuVisible(false);
            // A MemberTeamRoleID of 0 hides posting; any other value, including a negative one,
            // wires the three post buttons.
            if (mTeamHeaderInfo.MemberTeamRoleID == 0)
            {
                mPostToolbar.hide();
            }
            else
            {
                mPostToolbar.addDiscussionPost.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        Intent intent = new Intent(getActivity(), AddEditFeedPostActivity.class);
                        intent.putExtra("TEAM", mTeamHeaderInfo);
                        // A successful result under code 2141 counts the post and refreshes the
                        // feed in onActivityResult.
                        startActivityForResult(intent, 2141);
                    }
                });
                mPostToolbar.addPicture.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // The picture and video buttons open a context menu anchored to the
                        // button. onCreateContextMenu picks the menu by comparing the view, and
                        // onContextItemSelected starts the chosen camera or gallery flow.
                        registerForContextMenu(mPostToolbar.addPicture);
                        getActivity().openContextMenu(mPostToolbar.addPicture);
                    }
                });
                mPostToolbar.addVideo.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        registerForContextMenu(mPostToolbar.addVideo);
                        getActivity().openContextMenu(mPostToolbar.addVideo);
                    }
                });
            }
        }

        // The header is added to the list whatever the role: a read-only card with the club logo,
        // club name and team name.
        ZenberelTeamHeader teamHeader = new ZenberelTeamHeader(getActivity());
        teamHeader.setImageUrl(mTeamHeaderInfo.ClubLogoURL, mImageLoader);
        teamHeader.setText(mTeamHeaderInfo.ClubName);
        teamHeader.setDetailedText(mTeamHeaderInfo.Name);
        teamHeader.image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        teamHeader.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.zenberel_white));
        teamHeader.setClickable(false);
        teamHeader.setEnabled(false);
        teamHeader.setOnClickListener(null);
        // Only a positive role hides the follow button. A role of 0 shows it while hiding the post
        // toolbar, and a negative role shows both the toolbar and the follow button.
        if (mTeamHeaderInfo.MemberTeamRoleID > 0)
        {
            teamHeader.hideFollowButton();
        }
        else
        {
            teamHeader.followButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    logButtonTapped("follow");
                    addTeamRole();
                }
            });
        }
        mListView.addHeaderView(teamHeader);

        return v;
    }

    private void addTeamRole()
    {
        Intent intent = new Intent(getActivity(), TeamConnectRoleActivity.class);
        intent.putExtra("TEAM", mTeamHeaderInfo);
        // A successful role result under code 8 finishes the activity instead of refreshing this
        // fragment.
        startActivityForResult(intent, 8);
    }

    /**
     * Team action clicks in feed items do nothing in this feed.
     */
    @Override
    protected void handleTeamActionClick(long teamActionID, long teamActionTypeID)
    {
        // Nothing
    }

    private void addPicture()
    {
        // The camera writes into the MediaStore entry created here. Keeping its Uri in mPictureUri
        // lets case 1337 upload it, or lets the cancel branch delete it.
        if (AndroidHelper.hasCamera(getActivity()))
        {
            mPictureUri = MediaHelper.getNewImageUri(getActivity().getContentResolver());
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mPictureUri);

            startActivityForResult(intent, 1337);
        }
        else
        {
            Toast.makeText(getActivity(), R.string.no_camera_message, Toast.LENGTH_SHORT).show();
        }
    }

    public void addPhotoFromGallery(boolean straighten)
    {
        // With straighten true, a fresh image entry is created for the helper to write a rotated
        // copy into. With false, the current mPictureUri, possibly null, is passed through
        // unchanged.
        if (straighten)
        {
            mPictureUri = MediaHelper.getNewImageUri(getActivity().getContentResolver());
        }
        Intent showPickerIntent = MediaHelper.createShowImagePickerIntent(mPictureUri, straighten);
        startActivityForResult(showPickerIntent, 1338);
    }

    public void addVideoFromGallery()
    {
        // Handled by case 1000, which uploads the Uri returned in the result data.
        startActivityForResult(MediaHelper.createShowVideoPickerIntent(), 1000);
    }

    private void addVideo()
    {
        if (AndroidHelper.hasCamera(getActivity()))
        {
            // Recording goes through the app's own CameraActivity with quality 1 and a 60 second
            // limit. That activity may report a different file through the "uri-data" extra, which
            // case 999 prefers over mVideoUri.
            mVideoUri = MediaHelper.getNewVideoUri(getActivity().getContentResolver());
            Intent intent = new Intent(getActivity(), CameraActivity.class);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mVideoUri);
            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
            intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 60);
            startActivityForResult(intent, 999);
        }
        else
        {
            Toast.makeText(getActivity(), R.string.no_camera_message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // Restoring after the parent lets an interrupted picture, crop or video flow finish. Keys
        // absent from the bundle leave the fields null, matching onSaveInstanceState, which writes
        // only non-null values.
        if (savedInstanceState != null)
        {
            if (savedInstanceState.containsKey("pictureUri"))
                mPictureUri = Uri.parse(savedInstanceState.getString("pictureUri"));
            if (savedInstanceState.containsKey("existingPictureUri"))
                mExistingPictureUri = Uri.parse(savedInstanceState.getString("existingPictureUri"));
            if (savedInstanceState.containsKey("croppedUri"))
                mCroppedUri = Uri.parse(savedInstanceState.getString("croppedUri"));
            if (savedInstanceState.containsKey("videoUri"))
                mVideoUri = Uri.parse(savedInstanceState.getString("videoUri"));
            if (savedInstanceState.containsKey("type"))
                mType = (MediaAssetInfoActivity.Type) savedInstanceState.getSerializable("type");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        if (mPictureUri != null)
            outState.putString("pictureUri", mPictureUri.toString());
        if (mExistingPictureUri != null)
            outState.putString("existingPictureUri", mExistingPictureUri.toString());
        if (mCroppedUri != null)
            outState.putString("croppedUri", mCroppedUri.toString());
        if (mVideoUri != null)
            outState.putString("videoUri", mVideoUri.toString());
        if (mType != null)
            outState.putSerializable("type", mType);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Only OK and CANCELED results are handled; unknown request codes reach the parent only
        // when the result is OK.
        if (resultCode == Activity.RESULT_OK)
        {
            switch (requestCode)
            {
                case 1337: // picture taken with the camera
                    getTracker().photoPosted("Camera", "Team feed");
                    uploadImage(mPictureUri);
                    // Cleared after the upload so that a later cancelled gallery pick without
                    // straightening does not delete the uploaded picture.
                    mPictureUri = null;
                    break;
                case 999: // video recorded with the camera
                    getTracker().videoPosted("Camera", "Team feed");
                    if (data != null && data.hasExtra("uri-data"))
                    {
                        mVideoUri = Uri.parse(data.getStringExtra("uri-data"));
                    }
                    // If neither the extra nor a stored Uri is present, no video is uploaded.
                    if (mVideoUri != null)
                        uploadVideo(mVideoUri);
                    break;
                case 1338: // picture picked from the gallery
                    getTracker().photoPosted("Photo album", "Team feed");
                    // A new empty image entry receives the crop. The helper returns the crop
                    // Intent and the Uri of the picture to crop.
                    mCroppedUri = MediaHelper.getNewImageUri(getActivity().getContentResolver());
                    Pair<Intent, Uri> result = MediaHelper.handleImagePickerIntentResultGetCropIntent(mPictureUri, mCroppedUri, data);
                    Uri existingPictureUri = result.second;
                    // This compares references. When the helper returns another Uri object, the
                    // temporary mPictureUri, if any, is deleted, and the returned Uri is kept for
                    // the cancel path of 1339.
                    if (existingPictureUri != mPictureUri)
                    {
                        // we most likely had to fix the rotation of an existing picture.
                        // remove the old temp picture taken with the camera when adding from gallery
                        if (mPictureUri != null)
                        {
                            getActivity().getContentResolver().delete(mPictureUri, null, null);
                        }
                        mExistingPictureUri = existingPictureUri;
                    }
                    startActivityForResult(result.first, 1339); // continued in next case
                    break;
                case 1339: // cropped picture
                    // The temporary source is deleted only after cropping succeeds. All three
                    // picture fields are then reset so that a later flow cannot reuse or delete
                    // stale Uris.
                    getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                    if (mPictureUri != null)
                        getActivity().getContentResolver().delete(mPictureUri, null, null);
                    uploadImage(mCroppedUri);
                    mPictureUri = null;
                    mCroppedUri = null;
                    mExistingPictureUri = null;
                    break;
                case 1000: // video picked from the gallery
                    getTracker().videoPosted("Photo album", "Team feed");
                    uploadVideo(data.getData());
                    break;
                case 501: // media asset info edited
                    String assetID = data.getStringExtra("ASSET_ID");
                    String description = data.getStringExtra("DESCRIPTION");
                    SocialMedias socialMedias = (SocialMedias) data.getSerializableExtra("SOCIAL_MEDIAS");
                    mAssetDescription = description;
                    mSocialMedias = socialMedias;
                    // A missing PUBLIC_POST extra counts as public: true maps to post mode 1 and
                    // false maps to 2. A missing TEAM_ID becomes -1.
                    boolean isPublic = data.getBooleanExtra("PUBLIC_POST", true);
                    int publicPostModeID = isPublic ? 1 : 2;
                    long selectedTeamID = data.getLongExtra("TEAM_ID", -1);
                    // mType holds the type of the last uploadImage or uploadVideo call, which
                    // opened this info screen; it is restored from saved state if the fragment was
                    // recreated.
                    switch (mType)
                    {
                        case Picture:
                            MediaUploadManager.savePictureMediaAssetInfo(assetID, description, 0, selectedTeamID, publicPostModeID,
                                    socialMedias, mUpdatedPictureAssetInformationResponseListener);
                            break;
                        case Video:
                            MediaUploadManager.saveVideoMediaAssetInfo(assetID, description, 0, selectedTeamID, publicPostModeID,
                                    socialMedias, mUpdatedVideoAssetInformationResponseListener);
                            break;
                    }
                    break;
                case 2141: // discussion post added
                    getTracker().incrementNumberOfTeamDiscussionPosted();
                    refreshData(false);
                    break;
                case 8: // team role added
                    getActivity().finish();
                    break;
                default:
                    super.onActivityResult(requestCode, resultCode, data);
                    break;
            }
        }
        else if (resultCode == Activity.RESULT_CANCELED)
        {
            // Cancelling removes the entries that were created before the camera was started.
            if (requestCode == 1337)
            {
                if (mPictureUri != null)
                    getActivity().getContentResolver().delete(mPictureUri, null, null);
            }
            else if (requestCode == 999)
            {
                if (mVideoUri != null)
                    getActivity().getContentResolver().delete(mVideoUri, null, null);
            }
            else if (requestCode == 1339)
            {
                getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                if (mCroppedUri != null)
                    getActivity().getContentResolver().delete(mCroppedUri, null, null);
                // Falls back to the uncropped source: the picture recorded in case 1338 if there
                // was one, otherwise mPictureUri.
                uploadImage(mExistingPictureUri != null ? mExistingPictureUri : mPictureUri); // upload the uncropped picture instead
                mPictureUri = null;
                mCroppedUri = null;
                mExistingPictureUri = null;
            }
            else if (requestCode == 1338)
            {
                if (mPictureUri != null) // remove the temp picture taken with the camera when adding from gallery
                    getActivity().getContentResolver().delete(mPictureUri, null, null);
            }
        }
    }

    /**
     * This handler is called when the media asset info of a video has been saved.
     */
    private ResponseListener<VideoInfo> mUpdatedVideoAssetInformationResponseListener = new ResponseListener<VideoInfo>()
    {

        // Reloads the feed, then builds the sharing object from the stored description, social
        // media choices and mType. A SocialEntityID of 0 is passed on as 0L, and any other value
        // is passed as is.
        @Override
        public void onResponse(VideoInfo response)
        {
            // force reload the full feed
            refreshData(false);

            // rebuild the social media object for the direct post
            DirectSharingHelper directSharingHelper = new DirectSharingHelper(mDataManager, mImageLoader, getZenberelApplication());
            if (response.SocialEntityID != 0)
                directSharingHelper.getSocialMediaObjectForSlowShare(mType, mAssetDescription, response.UploadAssetID, mSocialMedias, response.SocialEntityID);
            else
                directSharingHelper.getSocialMediaObjectForSlowShare(mType, mAssetDescription, response.UploadAssetID, mSocialMedias, 0L);
        }

        @Override
        public void onErrorResponse(VolleyError error)
        {
            // Errors only go to the default failure handling; the feed is not refreshed.
            ErrorHelper.defaultDataFetchFailed(FeedFragment.this, error);
        }
    };

    /**
     * This handler is called when the media asset info of a picture has been saved.
     */
    private ResponseListener<PictureInfo> mUpdatedPictureAssetInformationResponseListener = new ResponseListener<PictureInfo>()
    {

        // Same steps as the video listener, using the picture response's upload asset id and
        // social entity id.
        @Override
        public void onResponse(PictureInfo response)
        {
            // force reload the full feed
            refreshData(false);

            // rebuild the social media object for the direct post
            DirectSharingHelper directSharingHelper = new DirectSharingHelper(mDataManager, mImageLoader, getZenberelApplication());
            if (response.SocialEntityID != 0)
                directSharingHelper.getSocialMediaObjectForSlowShare(mType, mAssetDescription, response.UploadAssetID, mSocialMedias, response.SocialEntityID);
            else
                directSharingHelper.getSocialMediaObjectForSlowShare(mType, mAssetDescription, response.UploadAssetID, mSocialMedias, 0L);
        }

        @Override
        public void onErrorResponse(VolleyError error)
        {
            ErrorHelper.defaultDataFetchFailed(FeedFragment.this, error);
        }
    };

    /**
     * Holds a strong reference to each upload listener handed to MediaUploadManager for the
     * fragment's lifetime. Entries are added by uploadImage and uploadVideo, and nothing in this
     * class removes them.
     */
    private List<ResponseListener<?>> mKeepAliveResponseListener = new ArrayList<>();

    private void uploadImage(Uri selectedUri)
    {
        // The upload is queued before the user enters asset info. The asset id goes to
        // MediaAssetInfoActivity, and case 501 saves info against the ASSET_ID that activity
        // returns.
        Picture pictureTemplate = new Picture();
        pictureTemplate.TeamID = mTeamHeaderInfo.TeamID;

        MagazineBaseFragment.MediaResponseListener pictureUploadedListener = new MagazineBaseFragment.MediaResponseListener();
        String uploadAssetID = MediaUploadManager.addPictureAssetToUploadQueue(pictureTemplate, selectedUri, pictureUploadedListener);
        // The listener gets its type and asset id only after queuing, because the queue call
        // returns the id.
        pictureUploadedListener.setMediaType(MediaAssetInfoActivity.Type.Picture);
        mType = MediaAssetInfoActivity.Type.Picture;
        pictureUploadedListener.setUploadAssetID(uploadAssetID);
        // Registers the asset in the application-wide upload map with true for a picture, where
        // uploadVideo uses false; an id already present keeps its value.
        if (!ZenberelApplication.UploadAssets.containsKey(uploadAssetID))
            ZenberelApplication.UploadAssets.put(uploadAssetID, true);
        addResponseListenerToKeepAliveList(pictureUploadedListener);

        // The thumbnail is read at 400 by 250 and rotated according to the file's EXIF data before
        // it appears as an uploading item in the feed.
        Bitmap thumbnail = UploadAssetPathHelper.getBitmapFromAssetPath(getActivity(), selectedUri, 400, 250);
        thumbnail = MediaHelper.straightenBitmapBasedOnExif(thumbnail, AndroidHelper.getPath(getActivity(), selectedUri));
        addUploadingFeedItem(MediaAssetInfoActivity.Type.Picture, thumbnail, uploadAssetID, true);

        Intent intent = new Intent(getActivity(), MediaAssetInfoActivity.class);
        MediaAssetInfoActivity.addEditIntentForTeamFeedParameters(intent, uploadAssetID, mTeamHeaderInfo,
                MediaAssetInfoActivity.Type.Picture, selectedUri.toString());
        startActivityForResult(intent, 501);
        mAdapter.notifyDataSetChanged();
    }

    private void uploadVideo(Uri selectedUri)
    {
        Video videoTemplate = new Video();
        videoTemplate.TeamID = mTeamHeaderInfo.TeamID;
        // The member id from getMember serves as the uploader here, and further down as the insert
        // and update ids.
        videoTemplate.UploadMemberID = getMember().MemberID;

        String selectedFilePath = AndroidHelper.getPath(getActivity(), selectedUri);

        // A file path is needed for the thumbnail, the queue and the media scanner. Uris that
        // AndroidHelper.getPath cannot resolve end in a logged message and a toast instead.
        if (selectedFilePath != null)
        {
            Bitmap thumbnail = ThumbnailUtils.createVideoThumbnail(selectedFilePath, MediaStore.Images.Thumbnails.MINI_KIND);
            // create Base 64 thumbnail:
            if (thumbnail != null)
            {
                try
                {
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    // Written as JPEG at quality 100 into memory, then encoded with
                    // Base64.DEFAULT, which inserts line breaks. Any failure leaves
                    // ThumbnailBase64 unset and the upload continues.
                    thumbnail.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
                    byte[] byteArray = byteArrayOutputStream.toByteArray();
                    byteArrayOutputStream.flush();
                    byteArrayOutputStream.close();
                    videoTemplate.ThumbnailBase64 = Base64.encodeToString(byteArray, Base64.DEFAULT);
                }
                catch (Exception e)
                {
                    // Nothing
                }
            }

            videoTemplate.InsertMemberID = getMember().MemberID;
            videoTemplate.UpdateMemberID = getMember().MemberID;

            // add to upload queue.
            MagazineBaseFragment.MediaResponseListener videoUploadedListener = new MagazineBaseFragment.MediaResponseListener();
            String uploadAssetID = MediaUploadManager.addVideoAssetToUploadQueue(videoTemplate, selectedFilePath, videoUploadedListener);
            if (!ZenberelApplication.UploadAssets.containsKey(uploadAssetID))
                ZenberelApplication.UploadAssets.put(uploadAssetID, false);
            videoUploadedListener.setMediaType(MediaAssetInfoActivity.Type.Video);
            mType = MediaAssetInfoActivity.Type.Video;
            videoUploadedListener.setUploadAssetID(uploadAssetID);
            addResponseListenerToKeepAliveList(videoUploadedListener);
            // A null thumbnail is passed to the placeholder item as is.
            addUploadingFeedItem(MediaAssetInfoActivity.Type.Video, thumbnail, uploadAssetID, true);

            Intent intent = new Intent(getActivity(), MediaAssetInfoActivity.class);
            MediaAssetInfoActivity.addEditIntentForTeamFeedParameters(intent, uploadAssetID, mTeamHeaderInfo,
                    MediaAssetInfoActivity.Type.Video, selectedFilePath);
            startActivityForResult(intent, 501);

            // Tell the media scanner about the new file so that it is immediately available to the user.
            MediaScannerConnection.scanFile(getActivity(), new String[]{selectedFilePath}, null,
                    new MediaScannerConnection.OnScanCompletedListener()
                    {
                        public void onScanCompleted(String path, Uri uri)
                        {
                            // The scan callback only logs the scanned path and the resulting Uri.
                            Log.i("ExternalStorage", "Scanned " + path + ":");
                            Log.i("ExternalStorage", "-> uri=" + uri);
                        }
                    });
            mAdapter.notifyDataSetChanged();
        }
        else
        {
            Crashlytics.log(selectedUri != null ? "Upload of video failed, uri: " + selectedUri.toString() : "Upload of video failed, uri is null");
            Toast.makeText(getActivity(), "Misslyckades med att ladda upp video", Toast.LENGTH_LONG).show();
        }
    }

    private void addResponseListenerToKeepAliveList(ResponseListener<?> responseListener)
    {
        mKeepAliveResponseListener.add(responseListener);
    }

    @Override
    protected OngoingRequest getInitialBlurbs(ResponseListener<List<MagazineBlurbType>> listener)
    {
        // Requests the first page of the team admin feed for this team.
        return mDataManager.initTeamAdminTeamFeed(mTeamHeaderInfo.TeamID, listener);
    }

    @Override
    protected OngoingRequest getMoreBlurbs(Date date, long lastId, List<Long> uniqueIds, ResponseListener<List<MagazineBlurbType>> listener)
    {
        // Paging values from the parent are passed through unchanged, together with the member id
        // and team id.
        return mDataManager.getBlurbsForTeamFeed(getMember().MemberID, date, mTeamHeaderInfo.TeamID, lastId, uniqueIds, listener);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item)
    {
        // Each item records a tracking event and then starts its flow. Both gallery items also log
        // a button tap, each with "photo".
        switch (item.getItemId())

        {
            case R.id.addPhoto:
                getTracker().postPhoto("Camera", "Team feed");
                addPicture();
                break;
            case R.id.addPhotoFromGallery:
                getTracker().postPhoto("Photo album", "Team feed");
                logButtonTapped("photo");
                addPhotoFromGallery(false);
                break;
            case R.id.addVideo:
                getTracker().postVideo("Camera", "Team feed");
                addVideo();
                break;
            case R.id.addVideoFromGallery:
                getTracker().postVideo("Photo album", "Team feed");
                logButtonTapped("photo");
                addVideoFromGallery();
                break;
        }
        // The parent is always called afterwards and its return value is used, even for items
        // handled above.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
    {
        super.onCreateContextMenu(menu, v, menuInfo);

        // The menu depends on which view the menu was opened for, as registered in the toolbar
        // click handlers; any other view gets only the parent's items.
        if (v.equals(mPostToolbar.addPicture))
        {
            getActivity().getMenuInflater().inflate(R.menu.add_new_picture_context_menu, menu);
        }
        else if (v.equals(mPostToolbar.addVideo))
        {
            getActivity().getMenuInflater().inflate(R.menu.add_new_video_context_menu, menu);
        }
    }
}
