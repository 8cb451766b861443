/*
 * Runs each picture or video upload as a resumable three-stage pipeline: insert a record on the
 * server, upload the file, then send description, team and permission info. When the pipeline
 * ends, the asset is removed from the container. Progress lives in an UploadAsset per generated
 * ID, kept in the injected MediaAssetContainer, and retryUpload reads its flags to resume at the
 * first unfinished stage. Callers are told through weakly held per-ID listeners. The requests of
 * the insert and upload stages are kept per ID so stopUpload can cancel them. Every field of the
 * class itself is static and shared by all uploads.
 */
package com.zenberel.android.utils;

import android.content.res.Resources;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.google.common.base.Charsets;
import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.ListMultimap;
import com.zenberel.android.R;
import com.zenberel.android.ZenberelApplication;
import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.datamanager.OngoingRequest;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.enums.ShareType;
import com.zenberel.android.interfaces.MediaAssetContainer;
import com.zenberel.android.models.Picture;
import com.zenberel.android.models.Video;
import com.zenberel.android.ui.activities.MediaAssetInfoActivity;
import com.zenberel.android.utils.youtube.YoutubeHelper;
import com.zenberel.android.viewmodels.MemberForAppInit;
import com.zenberel.android.viewmodels.PictureInfo;
import com.zenberel.android.viewmodels.SocialMediaShareObject;
import com.zenberel.android.viewmodels.SocialMedias;
import com.zenberel.android.viewmodels.UploadAsset;
import com.zenberel.android.viewmodels.VideoInfo;
import com.zenberel.android.viewmodels.androidspecifics.InsertVideoResponse;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import javax.inject.Inject;

public class MediaUploadManager {

    /**
     * Per-type maps from upload ID to the caller's String listener. References are weak, so a
     * listener that nothing else keeps alive can be collected, and its notifications are then
     * skipped. A later put for the same ID replaces the earlier listener.
     */
    private static final HashMap<String, WeakReference<ResponseListener<String>>> sPictureResponseListeners = new HashMap<>();
    private static final HashMap<String, WeakReference<ResponseListener<String>>> sVideoResponseListeners = new HashMap<>();
    /**
     * One share description reused by every upload: the file-upload callbacks fill it when info
     * still has to be sent, and the info callbacks read it when they share directly.
     */
    private static final SocialMediaShareObject mSocialMediaShareObject = new SocialMediaShareObject();
    /**
     * Cancelable requests per upload ID. The insert and file-upload stages each append one, so an
     * ID can hold several, and stopUpload takes and cancels them all. Info-update requests are not
     * recorded here.
     */
    private static final ListMultimap<String, UploadRequest> sUploadRequests = ArrayListMultimap.create();
    @Inject
    static ZenberelApplication zenberelApplication;
    /**
     * Share choices copied from the asset by the file-upload callbacks and read by the info
     * callbacks when they build SocialMedias; a single pair serves all uploads.
     */
    private static boolean mShareToFacebook;
    private static boolean mShareToTwitter;
    @Inject
    static ImageLoader sImageLoader;
    @Inject
    static ZenberelApplication sApplication;
    @Inject
    static MediaAssetContainer sMediaAssetContainer;
    @Inject
    static DataManager sDataManager;
    @Inject
    static Resources sResources;
    private static String mAssetDescription;
    /**
     * Last VideoInfo built, reassigned by updateVideoInfo and by saveVideoMediaAssetInfo when it
     * sends video info for an ID whose UploadAssets entry is false.
     */
    private static VideoInfo sVideoInfo;

    /**
     * Info stage with no caller listener, so the result goes to the String listener registered for
     * the asset's ID, and on success direct sharing follows.
     */
    private static void updatePictureInfo(UploadAsset theAsset) {
        updatePictureInfo(theAsset, null);
    }

    /**
     * Marks the asset in progress and saves it before sending, so the stored copy shows the stage
     * as running until a callback clears it. Only ID, description, permission level and team go
     * into the request; GameID is not part of this stage.
     */
    private static void updatePictureInfo(UploadAsset theAsset, final ResponseListener<PictureInfo> responseListener) {
        theAsset.UploadInProgress = true;
        sMediaAssetContainer.saveMediaUploadAsset(theAsset);
        PictureInfo thePicture = new PictureInfo();
        thePicture.UploadAssetID = theAsset.UploadAssetID;
        thePicture.Description = theAsset.AssetDescription;
        thePicture.PermissionLevel = theAsset.PermissionLevel;
        thePicture.TeamID = theAsset.TeamID;

        // The callback gets only the ID and the optional caller listener, and reloads the asset
        // from the container when the reply arrives.
        sDataManager.updatePictureInfo(thePicture, new UpdatePictureInfoResponseListener(theAsset.UploadAssetID, responseListener));
    }

    private static void updateVideoInfo(UploadAsset theAsset) {
        updateVideoInfo(theAsset, null);
    }

    /**
     * Same as the picture info stage, but the VideoInfo is also kept in sVideoInfo, which each
     * call overwrites, so that field holds only the latest request's info.
     */
    private static void updateVideoInfo(UploadAsset theAsset, final ResponseListener<VideoInfo> responseListener) {
        theAsset.UploadInProgress = true;
        sMediaAssetContainer.saveMediaUploadAsset(theAsset);
        sVideoInfo = new VideoInfo();
        sVideoInfo.UploadAssetID = theAsset.UploadAssetID;
        sVideoInfo.Description = theAsset.AssetDescription;
        sVideoInfo.PermissionLevel = theAsset.PermissionLevel;
        sVideoInfo.TeamID = theAsset.TeamID;

        sDataManager.updateVideoInfo(sVideoInfo, new UpdateVideoInfoResponseListener(theAsset.UploadAssetID, responseListener));
    }

    /**
     * Lets a screen attach to an upload already under way: the listener replaces whatever was
     * registered for the ID under the given type. It is held weakly, so the caller must keep its
     * own reference for notifications to arrive.
     */
    public static void addListener(final String uploadAssetID, final MediaAssetInfoActivity.Type type, final ResponseListener<String> responseListener) {
        switch (type) {
            case Picture:
                sPictureResponseListeners.put(uploadAssetID, new WeakReference<>(responseListener));
                break;
            case Video:
                sVideoResponseListeners.put(uploadAssetID, new WeakReference<>(responseListener));
                break;
        }
    }

    /**
     * Starts a picture upload under a fresh random ID, which is also written into thePicture and
     * returned for later stopUpload, retryUpload and info calls. The URI is stored in its string
     * form, so uploadPicture later opens it through the ContentResolver when no plain file exists
     * at that path.
     */
    public static String addPictureAssetToUploadQueue(Picture thePicture, Uri uri, final ResponseListener<String> responseListener) {
        String uploadAssetID = UUID.randomUUID().toString();
        thePicture.UploadAssetID = uploadAssetID;

        UploadAsset theAsset = new UploadAsset();
        theAsset.UploadAssetID = uploadAssetID;
        theAsset.AssetPath = uri.toString();
        theAsset.GameID = thePicture.GameID;
        theAsset.TeamID = thePicture.TeamID;
        theAsset.PermissionLevel = thePicture.PermissionLevel;
        theAsset.AssetTypeID = 0;

        // The asset and listener must be in place before insertPicture, which reads the asset back
        // from the container and whose callbacks look the listener up by ID.
        sMediaAssetContainer.addMediaUploadAsset(theAsset);
        addResponseListener(theAsset, responseListener);

        insertPicture(thePicture, uploadAssetID);
        return uploadAssetID;
    }

    /**
     * Returns false only when no asset is stored for the ID. The asset is kept, with
     * UploadInProgress cleared and its stage flags untouched, so retryUpload can resume it later.
     */
    public static boolean stopUpload(String uploadAssetID) {
        UploadAsset theAsset = sMediaAssetContainer.getMediaUploadAsset(uploadAssetID);
        if (theAsset == null) {
            return false;
        }
        synchronized (theAsset) {
            theAsset.UploadInProgress = false;
            sMediaAssetContainer.saveMediaUploadAsset(theAsset);
            // removeAll also empties the stored list, so a second stopUpload finds nothing to
            // cancel; an info update already sent is not in this map and is not cancelled here.
            List<UploadRequest> requests = sUploadRequests.removeAll(uploadAssetID);
            for (UploadRequest request : requests) {
                // cancelRequest hands each cancel to its own thread, so this loop does not wait on
                // cancellation while the asset lock is held.
                request.cancelRequest();
            }
        }
        return true;
    }

    /**
     * Resumes at the first stage whose flag is still false, checked in the order inserted,
     * uploaded, info uploaded. Example: an asset with AssetInserted true and AssetUploaded false
     * goes straight to the file upload from its stored path. With all three flags true, or an
     * AssetTypeID other than 0 or 1, nothing is sent, yet true is still returned.
     */
    public static boolean retryUpload(String uploadAssetID, final ResponseListener<String> responseListener) {
        UploadAsset theAsset = sMediaAssetContainer.getMediaUploadAsset(uploadAssetID);
        if (theAsset == null) {
            return false;
        }
        // Registered before the stage restarts, so that stage's callbacks report to this listener
        // rather than to an earlier one.
        addResponseListener(theAsset, responseListener);
        synchronized (theAsset) {
            // Each branch restarts one stage, and that stage's success callback chains into the
            // later stages just as on a first attempt.
            if (!theAsset.AssetInserted) {
                switch (theAsset.AssetTypeID) {
                    case 0:
                        // The Picture is rebuilt from the stored asset, so description, team or
                        // permission saved since the first attempt go into the insert.
                        insertPicture(createPicture(theAsset), uploadAssetID);
                        break;
                    case 1:
                        insertVideo(createVideo(theAsset), uploadAssetID);
                        break;
                }
            } else if (!theAsset.AssetUploaded) {
                switch (theAsset.AssetTypeID) {
                    case 0:
                        uploadPicture(theAsset);
                        break;
                    case 1:
                        uploadAzureVideo(theAsset);
                }
            } else if (!theAsset.AssetInfoUploaded) {
                switch (theAsset.AssetTypeID) {
                    case 0:
                        updatePictureInfo(theAsset);
                        break;
                    case 1:
                        updateVideoInfo(theAsset);
                        break;
                }
            }
        }
        return true;
    }

    /**
     * Only the stored asset is removed; registered listeners and stored requests stay, and the
     * insert and file-upload callbacks then find no asset and stop. Returns true when an asset was
     * removed.
     */
    public static boolean deleteUpload(String uploadAssetID) {
        UploadAsset theAsset = sMediaAssetContainer.removeMediaUploadAsset(uploadAssetID);
        if (theAsset != null) {
            return true;
        }
        return false;
    }

    /**
     * Video counterpart of addPictureAssetToUploadQueue: the path is stored exactly as given, and
     * AssetTypeID 1 routes every later stage to the video methods.
     */
    public static String addVideoAssetToUploadQueue(Video theVideo, String path, final ResponseListener<String> responseListener) {
        String uploadAssetID = UUID.randomUUID().toString();
        theVideo.UploadAssetID = uploadAssetID;

        UploadAsset theAsset = new UploadAsset();
        theAsset.UploadAssetID = uploadAssetID;
        theAsset.GameID = theVideo.GameID;
        theAsset.TeamID = theVideo.TeamID;
        theAsset.PermissionLevel = theVideo.PermissionLevel;
        theAsset.AssetTypeID = 1;
        theAsset.AssetPath = path;

        sMediaAssetContainer.addMediaUploadAsset(theAsset);
        addResponseListener(theAsset, responseListener);

        insertVideo(theVideo, uploadAssetID);
        return uploadAssetID;
    }

    /**
     * A zero or negative teamID, gameID or permissionLevel leaves the stored value unchanged. With
     * a stored asset, the info is kept on it and sent now if the file is already up, or later by
     * the upload callback. Without one, ZenberelApplication.UploadAssets decides: a true entry or
     * no entry sends picture info directly with the caller's listener, and a false entry sends
     * nothing.
     */
    public static void savePictureMediaAssetInfo(String uploadAssetID, String description, long gameID, long teamID, int permissionLevel, SocialMedias theSocialMedias, final ResponseListener<PictureInfo> responseListener) {
        UploadAsset theAsset = sMediaAssetContainer.getMediaUploadAsset(uploadAssetID);
        Log.i("MEDIA_UPLOAD_MANAGER", "saveMediaAssetInfo");
        if (theAsset != null) {
            synchronized (theAsset) {
                // Share flags are kept on the asset so the file-upload callback can copy them for
                // direct sharing after the info stage.
                theAsset.AssetDescription = description;
                theAsset.ShareToFacebook = theSocialMedias.shareToFacebook;
                theAsset.ShareToTwitter = theSocialMedias.shareToTwitter;
                if (teamID > 0) {
                    theAsset.TeamID = teamID;
                }
                if (gameID > 0) {
                    theAsset.GameID = gameID;
                }
                if (permissionLevel > 0) {
                    theAsset.PermissionLevel = permissionLevel;
                }
                Log.i("MEDIA_UPLOAD_MANAGER", String.format("4. Saving media asset info: uploadAssetID: %s description: %s teamID: %d permissionLevel: %d assetTypeID: %d shareToFacebook: %s shareToTwitter : %s",
                        theAsset.UploadAssetID, theAsset.AssetDescription, theAsset.TeamID, theAsset.PermissionLevel, theAsset.AssetTypeID, theAsset.ShareToFacebook, theAsset.ShareToTwitter));
                sMediaAssetContainer.saveMediaUploadAsset(theAsset);

                if (theAsset.AssetUploaded) {
                    // The no-change test uses the merged values and ignores GameID. When nothing
                    // is set, the asset is removed and its registered String listener gets the ID,
                    // while responseListener is not called.
                    if (TextUtils.isEmpty(theAsset.AssetDescription) && theAsset.TeamID <= 0 && theAsset.PermissionLevel <= 0) {
                        Log.i("MEDIA_UPLOAD_MANAGER", "Nothing has been changed");
                        sMediaAssetContainer.removeMediaUploadAsset(uploadAssetID);
                        switch (theAsset.AssetTypeID) {
                            case 0:
                                ResponseListener<String> pictureResponseListener = removeResponseListener(theAsset);
                                if (pictureResponseListener != null) {
                                    pictureResponseListener.onResponse(theAsset.UploadAssetID);
                                }
                                break;
                            case 1:
                                ResponseListener<String> videoResponseListener = removeResponseListener(theAsset);
                                if (videoResponseListener != null) {
                                    videoResponseListener.onResponse(theAsset.UploadAssetID);
                                }
                                break;
                        }
                    } else {
                        Log.i("MEDIA_UPLOAD_MANAGER", "We have something to save");
                        // The caller's listener goes into the info callback, which then reports to
                        // it instead of the registered String listener and does not share
                        // directly.
                        updatePictureInfo(theAsset, responseListener);
                    }
                } else {
                    Log.i("MEDIA_UPLOAD_MANAGER", "Asset is not uploaded yet");
                    if (!TextUtils.isEmpty(theAsset.AssetDescription) || theAsset.TeamID > 0 || theAsset.PermissionLevel > 0) {
                        theAsset.AssetInfoUploaded = false;
                        sMediaAssetContainer.saveMediaUploadAsset(theAsset);
                    }
                }
            }
        } else {
            Log.i("MEDIA_UPLOAD_MANAGER", "theAsset is null");
            if (ZenberelApplication.UploadAssets.containsKey(uploadAssetID)) {

                if (ZenberelApplication.UploadAssets.get(uploadAssetID)) {
                    PictureInfo thePicture = new PictureInfo();
                    thePicture.UploadAssetID = uploadAssetID;
                    thePicture.Description = description;
                    mAssetDescription = description;
                    if (teamID > 0) {
                        thePicture.TeamID = teamID;
                    }
                    if (gameID > 0) {
                        thePicture.GameID = gameID;
                    }
                    if (permissionLevel > 0) {
                        thePicture.PermissionLevel = permissionLevel;
                    }
                    sDataManager.updatePictureInfo(thePicture, responseListener);
                }
            }else{
                PictureInfo thePicture = new PictureInfo();
                thePicture.UploadAssetID = uploadAssetID;
                thePicture.Description = description;
                if (teamID > 0) {
                    thePicture.TeamID = teamID;
                }
                if (gameID > 0) {
                    thePicture.GameID = gameID;
                }
                if (permissionLevel > 0) {
                    thePicture.PermissionLevel = permissionLevel;
                }
                VideoInfo videoInfo = new VideoInfo();
                videoInfo.UploadAssetID = uploadAssetID;
                videoInfo.Description = description;
                if (teamID > 0) {
                    videoInfo.TeamID = teamID;
                }
                if (gameID > 0) {
                    videoInfo.GameID = gameID;
                }
                if (permissionLevel > 0) {
                    videoInfo.PermissionLevel = permissionLevel;
                }
                Log.i("MEDIA_UPLOAD_MANAGER", String.format("2. Saving media asset info: uploadAssetID: %s Description: %s teamID: %d permissionLevel: %d ",
                        videoInfo.UploadAssetID, videoInfo.Description, videoInfo.TeamID, videoInfo.PermissionLevel));
                sDataManager.updatePictureInfo(thePicture, responseListener);
            }
        }
    }

    /**
     * Video counterpart of savePictureMediaAssetInfo, with the same merge of positive team, game
     * and permission values into a stored asset, but with its own handling when no asset is
     * stored.
     */
    public static void saveVideoMediaAssetInfo(String uploadAssetID, String description, long gameID, long teamID, int permissionLevel, SocialMedias theSocialMedias, ResponseListener<VideoInfo> responseListener) {
        UploadAsset theAsset = sMediaAssetContainer.getMediaUploadAsset(uploadAssetID);
        Log.i("MEDIA_UPLOAD_MANAGER", "saveMediaAssetInfo");
        boolean hasTeamId = teamID < 0 ? false : teamID == 0 ? false : true;
        boolean hasGameId = gameID < 0 ? false : gameID == 0 ? false : true;
        if (theAsset != null) {
            synchronized (theAsset) {
                // Description and share flags are always overwritten, even with empty or false
                // values, while the numeric fields change only for a positive value. Example:
                // teamID 0 with permissionLevel 2 keeps the stored team and sets the permission to
                // 2.
                theAsset.AssetDescription = description;
                theAsset.ShareToFacebook = theSocialMedias.shareToFacebook;
                theAsset.ShareToTwitter = theSocialMedias.shareToTwitter;
                if (teamID > 0) {
                    theAsset.TeamID = teamID;
                }
                if (gameID > 0) {
                    theAsset.GameID = gameID;
                }
                if (permissionLevel > 0) {
                    theAsset.PermissionLevel = permissionLevel;
                }
                Log.i("MEDIA_UPLOAD_MANAGER", String.format("4. Saving media asset info: uploadAssetID: %s description: %s teamID: %d permissionLevel: %d assetTypeID: %d shareToFacebook: %s shareToTwitter : %s",
                        theAsset.UploadAssetID, theAsset.AssetDescription, theAsset.TeamID, theAsset.PermissionLevel, theAsset.AssetTypeID, theAsset.ShareToFacebook, theAsset.ShareToTwitter));
                sMediaAssetContainer.saveMediaUploadAsset(theAsset);

                // The file is already up, so the info is either sent now or the upload ends here.
                if (theAsset.AssetUploaded) {
                    // Checked on the merged values, ignoring GameID. Example: an empty description
                    // with stored TeamID 0 and PermissionLevel 0 removes the asset and reports its
                    // ID to the registered String listener, not to responseListener.
                    if (TextUtils.isEmpty(theAsset.AssetDescription) && theAsset.TeamID <= 0 && theAsset.PermissionLevel <= 0) {
                        Log.i("MEDIA_UPLOAD_MANAGER", "Nothing has been changed");
                        sMediaAssetContainer.removeMediaUploadAsset(uploadAssetID);
                        switch (theAsset.AssetTypeID) {
                            case 0:
                                ResponseListener<String> pictureResponseListener = removeResponseListener(theAsset);
                                if (pictureResponseListener != null) {
                                    pictureResponseListener.onResponse(theAsset.UploadAssetID);
                                }
                                break;
                            case 1:
                                ResponseListener<String> videoResponseListener = removeResponseListener(theAsset);
                                if (videoResponseListener != null) {
                                    videoResponseListener.onResponse(theAsset.UploadAssetID);
                                }
                                break;
                        }
                    } else {
                        Log.i("MEDIA_UPLOAD_MANAGER", "We have something to save");
                        switch (theAsset.AssetTypeID) {
                            case 0:
                                break;
                            case 1:
                                // The caller's VideoInfo listener is passed on, so it gets the
                                // result instead of the registered String listener, and no direct
                                // sharing follows.
                                updateVideoInfo(theAsset, responseListener);
                                break;
                        }

                    }
                } else {
                    Log.i("MEDIA_UPLOAD_MANAGER", "Asset is not uploaded yet");
                    // Clearing AssetInfoUploaded makes the file-upload callback send the info once
                    // the file is up; with no description, team or permission set, the flag is
                    // left as it was.
                    if (!TextUtils.isEmpty(theAsset.AssetDescription) || theAsset.TeamID > 0 || theAsset.PermissionLevel > 0) {
                        theAsset.AssetInfoUploaded = false;
                        sMediaAssetContainer.saveMediaUploadAsset(theAsset);
                    }
                }
            }
        } else {
            Log.i("MEDIA_UPLOAD_MANAGER", "theAsset is null");
            // With no stored asset, the entry in ZenberelApplication.UploadAssets decides. A false
            // entry, or no entry, sends video info at once with the caller's listener, so no asset
            // is removed and no sharing runs; a true entry sends nothing.
            if (ZenberelApplication.UploadAssets.containsKey(uploadAssetID)) {

                if (ZenberelApplication.UploadAssets.get(uploadAssetID)) {
                    PictureInfo thePicture = new PictureInfo();
                    thePicture.UploadAssetID = uploadAssetID;
                    thePicture.Description = description;
                    mAssetDescription = description;
                    if (teamID > 0) {
                        thePicture.TeamID = teamID;
                    }
                    if (gameID > 0) {
                        thePicture.GameID = gameID;
                    }
                    if (permissionLevel > 0) {
                        thePicture.PermissionLevel = permissionLevel;
                    }
                } else {
                    sVideoInfo = new VideoInfo();
                    sVideoInfo.UploadAssetID = uploadAssetID;
                    sVideoInfo.Description = description;
                    mAssetDescription = description;
                    if (teamID > 0) {
                        sVideoInfo.TeamID = teamID;
                    }
                    if (gameID > 0) {
                        sVideoInfo.GameID = gameID;
                    }
                    if (permissionLevel > 0) {
                        sVideoInfo.PermissionLevel = permissionLevel;
                    }
                    Log.i("MEDIA_UPLOAD_MANAGER", String.format("1. Saving media asset info: uploadAssetID: %s Description: %s teamID: %d permissionLevel: %d ",
                            sVideoInfo.UploadAssetID, sVideoInfo.Description, sVideoInfo.TeamID, sVideoInfo.PermissionLevel));
                    sDataManager.updateVideoInfo(sVideoInfo, responseListener);
                }
            } else {
                PictureInfo thePicture = new PictureInfo();
                thePicture.UploadAssetID = uploadAssetID;
                thePicture.Description = description;
                if (teamID > 0) {
                    thePicture.TeamID = teamID;
                }
                if (gameID > 0) {
                    thePicture.GameID = gameID;
                }
                if (permissionLevel > 0) {
                    thePicture.PermissionLevel = permissionLevel;
                }
                VideoInfo videoInfo = new VideoInfo();
                videoInfo.UploadAssetID = uploadAssetID;
                videoInfo.Description = description;
                if (teamID > 0) {
                    videoInfo.TeamID = teamID;
                }
                if (gameID > 0) {
                    videoInfo.GameID = gameID;
                }
                if (permissionLevel > 0) {
                    videoInfo.PermissionLevel = permissionLevel;
                }
                Log.i("MEDIA_UPLOAD_MANAGER", String.format("2. Saving media asset info: uploadAssetID: %s Description: %s teamID: %d permissionLevel: %d ",
                        videoInfo.UploadAssetID, videoInfo.Description, videoInfo.TeamID, videoInfo.PermissionLevel));
                sDataManager.updateVideoInfo(videoInfo, responseListener);
            }
        }
    }

    /**
     * Requires the asset to be stored already, since it is locked and written without a check;
     * both queue methods add it first. On success the callback sets AssetInserted and chains
     * straight into uploadPicture.
     */
    private static void insertPicture(Picture thePicture, final String uploadAssetID) {
        final UploadAsset theAsset = sMediaAssetContainer.getMediaUploadAsset(uploadAssetID);
        synchronized (theAsset) {
            theAsset.UploadInProgress = true;
            sMediaAssetContainer.saveMediaUploadAsset(theAsset);
        }
        OngoingRequest request = sDataManager.insertPicture(thePicture, new ResponseListener<String>() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Reloaded by ID instead of using the captured asset, so a deleted upload goes no
                // further and changes saved while the insert ran are seen.
                UploadAsset theAsset = sMediaAssetContainer.getMediaUploadAsset(uploadAssetID);
                if (theAsset == null) {
                    return;
                }
                synchronized (theAsset) {
                    // Failure keeps the asset with AssetInserted still false, so retryUpload
                    // starts again from the insert.
                    theAsset.NumberOfInsertAttempts++;
                    theAsset.LastAttemptTime = new Date();
                    theAsset.UploadInProgress = false;
                    sMediaAssetContainer.saveMediaUploadAsset(theAsset);
                }
                ResponseListener<String> responseListener = getResponseListener(theAsset);
                if (responseListener != null) {
                    responseListener.onErrorResponse(error);
                }
            }

            @Override
            public void onResponse(String pictureID) {
                UploadAsset theAsset = sMediaAssetContainer.getMediaUploadAsset(uploadAssetID);
                if (theAsset == null) {
                    return;
                }
                synchronized (theAsset) {
                    theAsset.AssetInserted = true;
                    sMediaAssetContainer.saveMediaUploadAsset(theAsset);
                }
                // Runs after the lock is released, with the reloaded asset, so the file upload
                // uses info saved while the insert was running.
                uploadPicture(theAsset);
            }
        });
        // Stored so stopUpload can cancel the insert while it runs.
        sUploadRequests.put(uploadAssetID, new UploadRequest(request));
    }

    /**
     * Checks that the source is still readable before uploading. A path with no plain file is
     * opened as a URI through the ContentResolver, and a null stream or FileNotFoundException
     * counts as missing. Example: a content URI stored by addPictureAssetToUploadQueue does not
     * exist as a File, so it goes through this probe.
     */
    private static void uploadPicture(UploadAsset theAsset) {
        Picture thePicture = createPicture(theAsset);
        String assetPicture = theAsset.AssetPath;
        File theFile = new File(assetPicture);
        if (!theFile.exists()) {
            InputStream inputStream = null;
            boolean fileNotFound = false;
            try {
                inputStream = sApplication.getContentResolver().openInputStream(Uri.parse(assetPicture));
                if (inputStream != null) {
                    inputStream.close();
                } else {
                    fileNotFound = true;
                }
            } catch (FileNotFoundException ex) {
                fileNotFound = true;
            } catch (IOException ex) {
                // a failure to close the probe stream does not mean the file is missing
            }


            // A missing source ends the upload: the asset is deleted rather than kept for retry.
            // The listener lookup still works after deleteUpload, because that removes only the
            // asset, not the listener entry.
            if (fileNotFound) {
                deleteUpload(theAsset.UploadAssetID);
                ResponseListener<String> responseListener = getResponseListener(theAsset);
                if (responseListener != null) {
                    final String message = sResources.getString(R.string.error_cannot_find_file);
                    // The localized message travels as the response body in UTF-8, where a
                    // listener would read a server error body.
                    final NetworkResponse errorResponse = new NetworkResponse(1337, message.getBytes(Charsets.UTF_8), null, true);
                    final VolleyError error = new VolleyError(errorResponse);
                    responseListener.onErrorResponse(error);
                }
                return;
            }
        }
        // Saved before the request starts, so the stored copy shows the stage as running until a
        // callback clears it.
        theAsset.UploadInProgress = true;
        sMediaAssetContainer.saveMediaUploadAsset(theAsset);
        // The callback is given only the ID and reloads the current asset state when the reply
        // comes.
        OngoingRequest request = sDataManager.uploadPicture(thePicture, theAsset.AssetPath, new UploadPictureResponseListener(theAsset.UploadAssetID));
        sUploadRequests.put(theAsset.UploadAssetID, new UploadRequest(request));
    }

    /**
     * Video counterpart of insertPicture. Both callbacks reload the asset by ID, so info saved
     * while the insert runs is kept, and an upload deleted meanwhile goes no further.
     */
    private static void insertVideo(Video theVideo, final String uploadAssetID) {
        final UploadAsset theAsset = sMediaAssetContainer.getMediaUploadAsset(uploadAssetID);
        theAsset.UploadInProgress = true;
        sMediaAssetContainer.saveMediaUploadAsset(theAsset);
        OngoingRequest request = sDataManager.insertVideo(theVideo, new ResponseListener<InsertVideoResponse>() {
            @Override
            public void onErrorResponse(VolleyError error) {
                UploadAsset theAsset = sMediaAssetContainer.getMediaUploadAsset(uploadAssetID);
                if (theAsset == null) {
                    return;
                }
                synchronized (theAsset) {
                    theAsset.NumberOfInsertAttempts++;
                    theAsset.LastAttemptTime = new Date();
                    theAsset.UploadInProgress = false;
                    sMediaAssetContainer.saveMediaUploadAsset(theAsset);
                }
                ResponseListener<String> responseListener = getResponseListener(theAsset);
                if (responseListener != null) {
                    responseListener.onErrorResponse(error);
                }
            }

            @Override
            public void onResponse(InsertVideoResponse response) {
                UploadAsset theAsset = sMediaAssetContainer.getMediaUploadAsset(uploadAssetID);
                if (theAsset == null) {
                    return;
                }
                synchronized (theAsset) {
                    theAsset.AssetInserted = true;
                    sMediaAssetContainer.saveMediaUploadAsset(theAsset);
                }
                // Starts the file upload with the reloaded asset as soon as the insert succeeds.
                uploadAzureVideo(theAsset);
            }
        });
        sUploadRequests.put(uploadAssetID, new UploadRequest(request));
    }

    /**
     * Video counterpart of uploadPicture, with the same readability probe and a video-specific
     * not-found message.
     */
    private static void uploadAzureVideo(UploadAsset theAsset) {
        Video theVideo = createVideo(theAsset);
        String assetVideo = theAsset.AssetPath;
        File theFile = new File(assetVideo);
        if (!theFile.exists()) {
            InputStream inputStream = null;
            boolean fileNotFound = false;
            try {
                inputStream = sApplication.getContentResolver().openInputStream(Uri.parse(assetVideo));
                if (inputStream != null) {
                    inputStream.close();
                } else {
                    fileNotFound = true;
                }
            } catch (FileNotFoundException ex) {
                fileNotFound = true;
            } catch (IOException ex) {
                // a failure to close the probe stream does not mean the file is missing
            }

            if (fileNotFound) {
                deleteUpload(theAsset.UploadAssetID);
                ResponseListener<String> responseListener = getResponseListener(theAsset);
                if (responseListener != null) {
                    final String message = sResources.getString(R.string.error_cannot_find_video);
                    final NetworkResponse errorResponse = new NetworkResponse(1337, message.getBytes(Charsets.UTF_8), null, true);
                    final VolleyError error = new VolleyError(errorResponse);
                    responseListener.onErrorResponse(error);
                }
                return;
            }
        }

        theAsset.UploadInProgress = true;
        sMediaAssetContainer.saveMediaUploadAsset(theAsset);
        OngoingRequest request = sDataManager.uploadVideo(theVideo, theAsset.AssetPath, new UploadVideoResponseListener(theAsset.UploadAssetID));

        sUploadRequests.put(theAsset.UploadAssetID, new UploadRequest(request));
    }

    /**
     * Stores the listener by AssetTypeID, 0 for pictures and 1 for videos; any other type ID
     * registers nothing.
     */
    private static void addResponseListener(UploadAsset theAsset, ResponseListener<String> responseListener) {
        switch (theAsset.AssetTypeID) {
            case 0:
                sPictureResponseListeners.put(theAsset.UploadAssetID, new WeakReference<>(responseListener));
                break;
            case 1:
                sVideoResponseListeners.put(theAsset.UploadAssetID, new WeakReference<>(responseListener));
                break;
        }
    }

    /**
     * Returns null when the weak reference was cleared or the type ID is neither 0 nor 1. The map
     * entry is dereferenced directly, so an entry must exist for the ID. Unlike
     * removeResponseListener it leaves the entry in place for later stages.
     */
    private static ResponseListener<String> getResponseListener(UploadAsset theAsset) {
        ResponseListener<String> responseListener = null;
        switch (theAsset.AssetTypeID) {
            case 0:
                responseListener = sPictureResponseListeners.get(theAsset.UploadAssetID).get();
                break;
            case 1:
                responseListener = sVideoResponseListeners.get(theAsset.UploadAssetID).get();
                break;
        }
        return responseListener;
    }

    /**
     * Takes the entry out of its map, used when an upload finishes, so that the ID's listener is
     * told one last time. Requires an entry to exist for the ID.
     */
    private static ResponseListener<String> removeResponseListener(UploadAsset theAsset) {
        ResponseListener<String> responseListener = null;
        switch (theAsset.AssetTypeID) {
            case 0:
                WeakReference<ResponseListener<String>> responseListenerWeakReference = sPictureResponseListeners.remove(theAsset.UploadAssetID);
                responseListener = responseListenerWeakReference.get();
                break;
            case 1:
                responseListenerWeakReference = sVideoResponseListeners.remove(theAsset.UploadAssetID);
                responseListener = responseListenerWeakReference.get();
                break;
        }
        return responseListener;
    }

    /**
     * Rebuilds the server model from stored asset state plus the MemberID returned by
     * sApplication.getMember(); location comes only from the asset.
     */
    private static Picture createPicture(UploadAsset theAsset) {
        MemberForAppInit theMember = sApplication.getMember();
        Picture thePicture = new Picture();
        thePicture.GameID = theAsset.GameID;
        thePicture.TeamID = theAsset.TeamID;
        thePicture.Description = theAsset.AssetDescription;
        thePicture.UploadMemberID = theMember.MemberID;
        thePicture.Latitude = theAsset.Latitude;
        thePicture.Longitude = theAsset.Longitude;
        thePicture.PermissionLevel = theAsset.PermissionLevel;
        thePicture.UploadAssetID = theAsset.UploadAssetID;
        return thePicture;
    }

    /**
     * Like createPicture, with empty Title and Keywords and the stored thumbnail added.
     */
    private static Video createVideo(UploadAsset theAsset) {
        MemberForAppInit theMember = sApplication.getMember();
        Video theVideo = new Video();
        theVideo.GameID = theAsset.GameID;
        theVideo.TeamID = theAsset.TeamID;
        theVideo.Title = "";
        theVideo.Keywords = "";
        theVideo.Description = theAsset.AssetDescription;
        theVideo.UploadMemberID = theMember.MemberID;
        theVideo.Latitude = theAsset.Latitude;
        theVideo.Longitude = theAsset.Longitude;
        theVideo.PermissionLevel = theAsset.PermissionLevel;
        theVideo.UploadAssetID = theAsset.UploadAssetID;
        theVideo.ThumbnailBase64 = theAsset.VideoThumbnailBase64;
        return theVideo;
    }

    /**
     * Callback of the picture info stage. When mResponseListener is given it takes precedence, so
     * at most one of it and the registered String listener is told, and direct sharing runs only
     * in the String-listener case.
     */
    private static class UpdatePictureInfoResponseListener implements ResponseListener<PictureInfo> {
        private final String mUploadAssetID;
        private final ResponseListener<PictureInfo> mResponseListener;

        UpdatePictureInfoResponseListener(String uploadAssetID, ResponseListener<PictureInfo> responseListener) {
            mUploadAssetID = uploadAssetID;
            mResponseListener = responseListener;
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            UploadAsset theAsset = sMediaAssetContainer.getMediaUploadAsset(mUploadAssetID);
            if (theAsset == null) {
                return;
            }
            // A failed info update counts as an upload attempt and leaves the asset stored with
            // AssetUploaded set, so retryUpload returns to the info stage while AssetInfoUploaded
            // is false.
            theAsset.NumberOfUploadAttempts++;
            theAsset.LastAttemptTime = new Date();
            theAsset.UploadInProgress = false;
            sMediaAssetContainer.saveMediaUploadAsset(theAsset);
            ResponseListener<String> responseListener = getResponseListener(theAsset);
            // The registered listener hears the error only when no caller listener was given.
            if (mResponseListener != null) {
                mResponseListener.onErrorResponse(error);
            } else if (responseListener != null) {
                responseListener.onErrorResponse(error);
            }
        }

        @Override
        public void onResponse(PictureInfo response) {
            // Success ends the upload: the asset and its listener entry are removed before anyone
            // is told.
            UploadAsset theAsset = sMediaAssetContainer.getMediaUploadAsset(mUploadAssetID);
            sMediaAssetContainer.removeMediaUploadAsset(theAsset.UploadAssetID);
            ResponseListener<String> responseListener = removeResponseListener(theAsset);
            if (mResponseListener != null) {
                mResponseListener.onResponse(response);
            } else if (responseListener != null) {
                responseListener.onResponse(response.UploadAssetID);
                // Sharing uses the share choices and share object filled by the file-upload
                // callback, with SocialEntityID taken from the response only when it is non-zero.
                SocialMedias theSocialMedias = new SocialMedias(mShareToFacebook, mShareToTwitter);
                if (response.SocialEntityID != 0) {
                    mSocialMediaShareObject.SocialEntityID = response.SocialEntityID;
                }
                // A new helper per share, built from the injected DataManager, ImageLoader and
                // application.
                DirectSharingHelper sharingHelper = new DirectSharingHelper(sDataManager, sImageLoader, zenberelApplication);
                sharingHelper.shareContentDirectly(mSocialMediaShareObject, theSocialMedias);
            }
        }
    }

    /**
     * Video counterpart of UpdatePictureInfoResponseListener, with the same precedence between the
     * caller listener and the registered one.
     */
    private static class UpdateVideoInfoResponseListener implements ResponseListener<VideoInfo> {
        private final String mUploadAssetID;
        private final ResponseListener<VideoInfo> mResponseListener;

        UpdateVideoInfoResponseListener(String uploadAssetID, ResponseListener<VideoInfo> responseListener) {
            mUploadAssetID = uploadAssetID;
            mResponseListener = responseListener;
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            UploadAsset theAsset = sMediaAssetContainer.getMediaUploadAsset(mUploadAssetID);
            if (theAsset == null) {
                return;
            }
            theAsset.NumberOfUploadAttempts++;
            theAsset.LastAttemptTime = new Date();
            theAsset.UploadInProgress = false;
            sMediaAssetContainer.saveMediaUploadAsset(theAsset);
            ResponseListener<String> pictureResponseListener = getResponseListener(theAsset);
            if (mResponseListener != null) {
                mResponseListener.onErrorResponse(error);
            } else if (pictureResponseListener != null) {
                pictureResponseListener.onErrorResponse(error);
            }
        }

        @Override
        public void onResponse(VideoInfo response) {
            // Same finish as the picture info callback: asset and listener entry removed first,
            // then at most one listener is told.
            UploadAsset theAsset = sMediaAssetContainer.getMediaUploadAsset(mUploadAssetID);
            sMediaAssetContainer.removeMediaUploadAsset(theAsset.UploadAssetID);
            ResponseListener<String> videoResponseListener = removeResponseListener(theAsset);
            if (mResponseListener != null) {
                mResponseListener.onResponse(response);
            } else if (videoResponseListener != null) {
                videoResponseListener.onResponse(response.UploadAssetID);
                if (response.SocialEntityID != 0) {
                    mSocialMediaShareObject.SocialEntityID = response.SocialEntityID;
                }
                SocialMedias theSocialMedias = new SocialMedias(mShareToFacebook, mShareToTwitter);
                DirectSharingHelper sharingHelper = new DirectSharingHelper(sDataManager, sImageLoader, zenberelApplication);
                sharingHelper.shareContentDirectly(mSocialMediaShareObject, theSocialMedias);
            }

        }
    }

    /**
     * Callback of the picture file upload started by uploadPicture; on success it either moves the
     * asset on to the info stage or finishes the upload.
     */
    private static class UploadPictureResponseListener implements ResponseListener<String> {
        private final String mUploadAssetID;
        private String mAssetDescription;

        UploadPictureResponseListener(String uploadAssetID) {
            mUploadAssetID = uploadAssetID;
        }

        @Override
        public void onErrorResponse(VolleyError error) {

            UploadAsset theAsset = sMediaAssetContainer.getMediaUploadAsset(mUploadAssetID);
            if (theAsset == null) {
                return;
            }
            synchronized (theAsset) {
                theAsset.NumberOfUploadAttempts++;
                theAsset.LastAttemptTime = new Date();
                theAsset.UploadInProgress = false;
                sMediaAssetContainer.saveMediaUploadAsset(theAsset);
            }
            ResponseListener<String> responseListener = getResponseListener(theAsset);
            if (responseListener != null) {
                responseListener.onErrorResponse(error);
            }
        }

        @Override
        public void onResponse(String uploadAssetID) {

            // Looks the asset up by the ID the server returns, not by mUploadAssetID, which only
            // the error path uses.
            UploadAsset theAsset = sMediaAssetContainer.getMediaUploadAsset(uploadAssetID);
            if (theAsset == null) {
                return;
            }
            synchronized (theAsset) {
                // Share choices and description are copied out while the asset is still stored,
                // because the info stage removes it on success.
                mShareToFacebook = theAsset.ShareToFacebook;
                mShareToTwitter = theAsset.ShareToTwitter;
                mAssetDescription = theAsset.AssetDescription;
                theAsset.AssetUploaded = true;
                sMediaAssetContainer.saveMediaUploadAsset(theAsset);
                // The info stage runs only if AssetInfoUploaded is false and at least one of
                // description, team or permission is set. Example: an empty description with
                // TeamID 0 and PermissionLevel 0 skips it and finishes the upload at once.
                if (!theAsset.AssetInfoUploaded && (!TextUtils.isEmpty(theAsset.AssetDescription) || theAsset.TeamID > 0 || theAsset.PermissionLevel > 0)) {
                    updatePictureInfo(theAsset);
                    // Filled after the info request is issued; the info callback reads it when it
                    // shares directly.
                    mSocialMediaShareObject.Channel = "Share Image";
                    mSocialMediaShareObject.UploadAssetID = uploadAssetID;
                    mSocialMediaShareObject.SocialMediaType = ShareType.Picture.getValue();
                    mSocialMediaShareObject.UserDescription = mAssetDescription;
                    mSocialMediaShareObject.SocialEntityID = 0;
                } else {

                    // Finishing here removes the asset but keeps the listener entry, and the
                    // listener gets the asset ID.
                    sMediaAssetContainer.removeMediaUploadAsset(uploadAssetID);
                    ResponseListener<String> responseListener = getResponseListener(theAsset);
                    if (responseListener != null) {
                        responseListener.onResponse(uploadAssetID);
                    }

                }
            }
        }
    }

    /**
     * Video counterpart of UploadPictureResponseListener; the server reply is a VideoInfo, and its
     * UploadAssetID selects the asset.
     */
    private static class UploadVideoResponseListener implements ResponseListener<VideoInfo> {
        private String mAssetDescription;
        private final String mUploadAssetID;

        UploadVideoResponseListener(String uploadAssetID) {
            mUploadAssetID = uploadAssetID;
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            UploadAsset theAsset = sMediaAssetContainer.getMediaUploadAsset(mUploadAssetID);
            if (theAsset == null) {
                return;
            }
            synchronized (theAsset) {
                theAsset.NumberOfUploadAttempts++;
                theAsset.LastAttemptTime = new Date();
                theAsset.UploadInProgress = false;
                sMediaAssetContainer.saveMediaUploadAsset(theAsset);
            }
            ResponseListener<String> responseListener = getResponseListener(theAsset);
            if (responseListener != null) {
                responseListener.onErrorResponse(error);
            }
        }

        @Override
        public void onResponse(VideoInfo videoInfo) {
            UploadAsset theAsset = sMediaAssetContainer.getMediaUploadAsset(videoInfo.UploadAssetID);
            if (theAsset == null) {
                return;
            }
            synchronized (theAsset) {
                mShareToFacebook = theAsset.ShareToFacebook;
                mShareToTwitter = theAsset.ShareToTwitter;
                mAssetDescription = theAsset.AssetDescription;
                theAsset.AssetUploaded = true;
                sMediaAssetContainer.saveMediaUploadAsset(theAsset);
                // Same rule as the picture callback: the info stage runs only while
                // AssetInfoUploaded is false and some info is set.
                if (!theAsset.AssetInfoUploaded && (!TextUtils.isEmpty(theAsset.AssetDescription) || theAsset.TeamID > 0 || theAsset.PermissionLevel > 0)) {
                    updateVideoInfo(theAsset);
                    mSocialMediaShareObject.Channel = "Share Image";
                    mSocialMediaShareObject.UploadAssetID = videoInfo.UploadAssetID;
                    mSocialMediaShareObject.SocialMediaType = ShareType.Video.getValue();
                    mSocialMediaShareObject.UserDescription = mAssetDescription;
                    mSocialMediaShareObject.SocialEntityID = 0;
                } else {
                    // Finishing without an info stage: the asset is removed and the registered
                    // listener receives the video's upload ID.
                    sMediaAssetContainer.removeMediaUploadAsset(videoInfo.UploadAssetID);
                    ResponseListener<String> responseListener = getResponseListener(theAsset);
                    if (responseListener != null) {
                        responseListener.onResponse(videoInfo.UploadAssetID);
                    }
                }
            }
        }
    }

    /**
     * Cancel handle for the request of one insert or file-upload stage, kept in sUploadRequests.
     */
    private static class UploadRequest {
        private OngoingRequest mRequest;
        private YoutubeHelper mYoutubeHelper;

        UploadRequest(OngoingRequest request) {
            mRequest = request;
        }

        /**
         * The OngoingRequest is cancelled on a new thread, so stopUpload, which calls this while
         * holding the asset lock, does not wait for the cancel to finish; mYoutubeHelper is
         * cancelled only when set.
         */
        public void cancelRequest() {
            if (mRequest != null) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        mRequest.cancel();
                    }
                }).start();
            }
            if (mYoutubeHelper != null) {
                mYoutubeHelper.cancelUpload();
            }
        }
    }
}
