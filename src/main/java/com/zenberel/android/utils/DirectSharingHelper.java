/*
 * Shares a social entity to Facebook, Twitter or both. Each entry point builds a
 * SocialMediaShareObject and passes it to shareContentDirectly, which checks the selection,
 * records the attempt with the tracking helper and asks DataManager.shareContent for an
 * AppLinkInvite. The listener built for that request turns the invite into a Branch short link and
 * hands a ShareObject to SocialMediaManager for each network. Each successful post is tracked and
 * reported to the server, and the server's SocialEntityInfo reply is posted on the application
 * event bus. The static mSocialEntityID carries the entity ID from the entry point to the
 * listener.
 */
package com.zenberel.android.utils;

import android.annotation.SuppressLint;
import android.util.Log;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.ZenberelApplication;
import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.enums.MediaType;
import com.zenberel.android.enums.ShareType;
import com.zenberel.android.enums.SocialMediaType;
import com.zenberel.android.models.SocialEntityShare;
import com.zenberel.android.socialmediamanager.ShareObject;
import com.zenberel.android.socialmediamanager.SocialMediaManager;
import com.zenberel.android.socialmediamanager.SocialMediaObject;
import com.zenberel.android.ui.activities.MediaAssetInfoActivity;
import com.zenberel.android.viewmodels.AppLinkInvite;
import com.zenberel.android.viewmodels.KeyValuePair;
import com.zenberel.android.viewmodels.SocialEntityInfo;
import com.zenberel.android.viewmodels.SocialMediaShareObject;
import com.zenberel.android.viewmodels.SocialMedias;
import com.zenberel.android.volley.VolleyErrorHelper;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.Branch;
import io.branch.referral.BranchError;
import io.branch.referral.util.LinkProperties;

public class DirectSharingHelper {

    private final DataManager mDataManager;
    private final ImageLoader mImageLoader;
    private final ZenberelApplication mZenberelApplication;
    /**
     * This value is static, so it is shared by every instance. Each share entry point overwrites
     * it, and each share listener copies it when the listener is built for its share.
     */
    @SuppressLint("StaticFieldLeak")
    private static long mSocialEntityID;


    /**
     * Stores the collaborators only; nothing is requested until a share method runs.
     */
    public DirectSharingHelper(DataManager dataManager, ImageLoader imageLoader, ZenberelApplication zenberelApplication) {
        mDataManager = dataManager;
        mImageLoader = imageLoader;
        mZenberelApplication = zenberelApplication;

    }

    /**
     * Called once per successful post, so sharing to both networks reports two shares for the same
     * entity.
     */
    private void sendShareToServerAndIncrementShareCount(long socialEntityId) {

        SocialEntityShare socialEntityShare = new SocialEntityShare();
        socialEntityShare.SocialEntityID = socialEntityId;

        mDataManager.insertSocialEntityShare(socialEntityShare, new ResponseListener<SocialEntityInfo>() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyErrorHelper.getBodyMessage(error);
            }

            @Override
            public void onResponse(SocialEntityInfo response) {
                // The updated entity info goes to event bus subscribers; on error the response is
                // only passed to the error helper.
                ZenberelApplication.eventBus.post(response);

            }
        });

    }

    /**
     * Shares an event with an empty asset ID and empty user text on a fixed channel;
     * socialMediaType selects the ShareType used for tracking.
     */
    public void shareEventDirectly(long socialEntityId, SocialMedias socialMedias, long socialMediaType) {

        mSocialEntityID = socialEntityId;

        SocialMediaShareObject socialMediaShareObject = new SocialMediaShareObject();
        socialMediaShareObject.SocialMediaType = socialMediaType;
        socialMediaShareObject.SocialEntityID = socialEntityId;
        socialMediaShareObject.UploadAssetID = "";
        socialMediaShareObject.Channel = "Share EREvent";
        socialMediaShareObject.UserDescription = "";


        shareContentDirectly(socialMediaShareObject, socialMedias);
    }

    /**
     * Does nothing when socialMedias is null or has no true field. Otherwise it stores the entity
     * ID before the request, so the listener built below copies the right value.
     */
    void shareContentDirectly(SocialMediaShareObject socialMediaShareObject, SocialMedias socialMedias) {

        if (socialMedias == null) {
            Log.d("DirectSharingHelper", "shareContentDirectly: No social medias selected");
            return;
        }

        if (!socialMedias.checkIfAnyFieldIsTrue()) {
            return;
        }

        mSocialEntityID = socialMediaShareObject.SocialEntityID;

        long socialEntityId = socialMediaShareObject.SocialEntityID;
        long socialMediaType = socialMediaShareObject.SocialMediaType;
        sendShareAttemptToMixPanel(socialMedias, socialEntityId, mZenberelApplication, socialMediaType);

        // The listener is built before the request is sent, and that is when it copies
        // mSocialEntityID.
        ResponseListener<AppLinkInvite> responseListener = getAppLinkInviteListener(socialMedias);
        mDataManager.shareContent(socialMediaShareObject, responseListener);

    }

    /**
     * Tracks the attempt only when the share type maps to a content type; for INVALID or any
     * unlisted type nothing is recorded.
     */
    private static void sendShareAttemptToMixPanel(SocialMedias socialMedias, long socialEntityId, ZenberelApplication zenberelApplication, long socialMediaShareObjectSocialMediaType) {
        SocialMediaType whatToShareTo = getWhatToShareTo(socialMedias);
        String shareTo = null;
        if (whatToShareTo != null) {
            shareTo = whatToShareTo.toString().toLowerCase();
        }

        ShareType shareType = ShareType.GetValue(socialMediaShareObjectSocialMediaType);

        String contentType = null;

        contentType = getShareItemType(shareType);

        boolean shareToBothFbAndTw = socialMedias.checkIfBothFieldsAreTrue();
        if (contentType != null) {
            track(zenberelApplication, shareType, socialEntityId, shareToBothFbAndTw, shareTo);
        }

    }

    private static void track(ZenberelApplication zenberelApplication, ShareType shareType, long socialEntityId, boolean shareToBothFbAndTw, String shareTo) {
        // With both networks selected, one event is sent for "facebook" and one for "twitter".
        // Otherwise shareTo is used: the lowercased SocialMediaType name, or null when neither
        // flag is set.
        if (shareToBothFbAndTw) {
            zenberelApplication.getTrackingHelper().shareContentToSocial("facebook", true, "", "", ShareType.getStringName(shareType), socialEntityId);
            zenberelApplication.getTrackingHelper().shareContentToSocial("twitter", true, "", "", ShareType.getStringName(shareType), socialEntityId);
        } else {
            zenberelApplication.getTrackingHelper().shareContentToSocial(shareTo, true, "", "", ShareType.getStringName(shareType), socialEntityId);
        }
    }

    /**
     * All six sports map to "event", and Picture, Video and FairPlayCard have their own labels.
     * INVALID and any other value give null, which turns off tracking in
     * sendShareAttemptToMixPanel.
     */
    static String getShareItemType(ShareType shareType) {
        switch (shareType) {
            case Football:
                return "event";
            case Floorball:
                return "event";
            case Icehockey:
                return "event";
            case Handball:
                return "event";
            case Volleyball:
                return "event";
            case Futsal:
                return "event";
            case Picture:
                return "picture";
            case Video:
                return "video";
            case FairPlayCard:
                return "fair play card";
            case INVALID:
                return null;

                default:
                    return null;

        }


    }

    /**
     * Sends the request with a listener the caller supplies. Unlike shareContentDirectly, it does
     * not check the selection, track the attempt or set mSocialEntityID.
     */
    void shareContentNotDirectly(SocialMediaShareObject socialMediaShareObject, ResponseListener<AppLinkInvite> responseListener) {
        mDataManager.shareContent(socialMediaShareObject, responseListener);


    }

    /**
     * Builds the share for an uploaded video or picture. An entity ID of 0 leaves SocialEntityID
     * as the new object has it. Any other type sets only the caption and asset ID, so
     * SocialMediaType and Channel keep their initial values.
     */
    public void getSocialMediaObjectForSlowShare(MediaAssetInfoActivity.Type type, String captionText, String uploadAssetId, SocialMedias socialMedias, long socialEntityId) {

        mSocialEntityID = socialEntityId;

        SocialMediaShareObject socialMediaShareObject = new SocialMediaShareObject();
        switch (type) {
            case Video:
                if (mSocialEntityID != 0) {
                    socialMediaShareObject.SocialEntityID = mSocialEntityID;
                }

                socialMediaShareObject.SocialMediaType = ShareType.Video.getValue();
                socialMediaShareObject.Channel = "ShareVideo";
                break;
            case Picture:
                if (mSocialEntityID != 0)
                    socialMediaShareObject.SocialEntityID = mSocialEntityID;
                socialMediaShareObject.SocialMediaType = ShareType.Picture.getValue();
                socialMediaShareObject.Channel = "ShareImage";
                break;
            default:
                break;
        }
        socialMediaShareObject.UserDescription = captionText;
        socialMediaShareObject.UploadAssetID = uploadAssetId;
        shareContentDirectly(socialMediaShareObject, socialMedias);

    }

    /**
     * Both flags give ALL, a single flag gives that network, and no flags give null.
     */
    private static SocialMediaType getWhatToShareTo(SocialMedias socialMedias) {
        if (socialMedias.shareToFacebook && socialMedias.shareToTwitter) {
            return SocialMediaType.ALL;
        } else if (socialMedias.shareToFacebook) {
            return SocialMediaType.FACEBOOK;
        } else if (socialMedias.shareToTwitter) {
            return SocialMediaType.TWITTER;
        }
        return null;
    }

    private ResponseListener<AppLinkInvite> getAppLinkInviteListener(SocialMedias socialMedias) {

        // Always asks for a LINK share; the network comes from the current selection.
        return getAppLinkInviteAndShareIt(getWhatToShareTo(socialMedias), MediaType.LINK);
    }

    public static SocialMedias getSocialMedias(boolean shareToFacebook, boolean shareToTwitter) {
        return new SocialMedias(shareToFacebook, shareToTwitter);
    }

    /**
     * Each call builds a new listener with its own SocialMediaManager and its own copy of the
     * entity ID, so overlapping shares keep separate state.
     */
    private ResponseListener<AppLinkInvite> getAppLinkInviteAndShareIt(final SocialMediaType channel, final MediaType mediaType) {


        return new ResponseListener<AppLinkInvite>() {

            // Becomes the shared post's title; it stays empty unless the invite carries an
            // $og_title pair.
            private String userComment = "";
            // Copied when this listener is built, so later shares cannot change it.
            private final long mListenerSocialEntityID = mSocialEntityID;
            private String mImageUrl;
            private String mDesciptionFromBranchLink;

            final SocialMediaManager.SocialMediaEventListener mSocialMediaEventListener = new SocialMediaManager.SocialMediaEventListener() {
                @Override
                public void onSuccess(SocialMediaType socialMediaType, SocialMediaObject socialMediaObject) {
                    // On success, records the network, the media type and the entity copied into
                    // this listener, then reports the share to the server.
                    mZenberelApplication.getTrackingHelper().shareContentToSocial(socialMediaType.toString().toLowerCase(), true, "", "Success", mediaType.toString().toLowerCase(), mListenerSocialEntityID);


                    DirectSharingHelper.this.sendShareToServerAndIncrementShareCount(mListenerSocialEntityID);

                }

                @Override
                public void onError(SocialMediaType socialMediaType, SocialMediaObject socialMediaObject) {
                    String socialMediaName = socialMediaType.toString().toLowerCase();

                    // On failure, the error is only tracked, with the failed object's text and an
                    // "Error" status; nothing is reported to the server.
                    mZenberelApplication.getTrackingHelper().shareContentToSocial(socialMediaType.toString().toLowerCase(), true, socialMediaObject.toString(), "Error", mediaType.toString().toLowerCase(), mListenerSocialEntityID);
                }
            };
            final SocialMediaManager socialMediaManager = new SocialMediaManager(mDataManager, mSocialMediaEventListener, mImageLoader);

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("DirectSharingHelper", "onErrorResponse: " + error);
                VolleyErrorHelper.getBodyMessage(error);

            }

            @Override
            public void onResponse(AppLinkInvite response) {
                createAppLinkAndShareIt(response, channel, mediaType);

            }

            private void createAppLinkAndShareIt(final AppLinkInvite response, final SocialMediaType channel, final MediaType mediaType) {

                // An invite without a Message yields no link and no post.
                if (response.Message == null) return;

                BranchUniversalObject branchUniversalObject = new BranchUniversalObject().
                        setContentDescription(response.InviteText);

                // Every pair is copied into the Branch metadata, and the three $og keys are also
                // kept for the share; if a key repeats, the last value wins.
                for (KeyValuePair keyValuePair : response.Message.Data) {
                    branchUniversalObject.addContentMetadata(keyValuePair.Key, keyValuePair.Value);

                    if (keyValuePair.Key.equals("$og_image_url")) {
                        mImageUrl = keyValuePair.Value;
                    }

                    if (keyValuePair.Key.equals("$og_description")) {
                        mDesciptionFromBranchLink = keyValuePair.Value;
                    }

                    if (keyValuePair.Key.equals("$og_title")) {
                        userComment = keyValuePair.Value;
                    }
                }

                LinkProperties linkProperties = new LinkProperties().setChannel(response
                        .Message
                        .Channel)
                        .setFeature(response.Message.Feature);
                // Link creation is asynchronous; the share happens in the callback and uses the
                // fields filled in the loop above.
                branchUniversalObject.generateShortUrl(mZenberelApplication, linkProperties,
                        new Branch.BranchLinkCreateListener() {
                            @Override
                            public void onLinkCreate(String s, BranchError branchError) {
                                // On a Branch error only a log line is written and nothing is
                                // shared.
                                if (branchError == null) {
                                    ShareObject shareObject = new ShareObject();
                                    shareObject.setContentUrl(s);
                                    shareObject.setContentTitle(userComment);
                                    if (mImageUrl != null) {
                                        shareObject.setImageUrl(mImageUrl);
                                    }

                                    // A missing or empty description leaves the ShareObject's
                                    // content and description unset.
                                    if (mDesciptionFromBranchLink != null && !mDesciptionFromBranchLink.equals("")) {
                                        shareObject.setContent(mDesciptionFromBranchLink);
                                        shareObject.setContentDescription(mDesciptionFromBranchLink);
                                    }

                                    // ALL posts twice, once per network, each as a link. A single
                                    // network uses the given media type, which
                                    // getAppLinkInviteListener always sets to LINK.
                                    if (channel == SocialMediaType.ALL) {
                                        socialMediaManager.share(shareObject, SocialMediaType.FACEBOOK,
                                                MediaType.LINK);
                                        socialMediaManager.share(shareObject, SocialMediaType.TWITTER,
                                                MediaType.LINK);
                                    } else {
                                        socialMediaManager.share(shareObject, channel, mediaType);
                                    }
                                } else Log.d("DirectSharingHelper", "onLinkCreate: error creating " +
                                        "link");

                            }

                        });
            }
        };

    }


}
