/*
 * Persists a pending media upload as a row of the UploadAssets table through the Sprinkles Model
 * base class. Each row tracks the game and team, location, sharing choices, YouTube data, progress
 * flags and attempt counters. beforeSave stamps LastAttemptTime when it is empty, and equals and
 * hashCode identify an asset by its string UploadAssetID.
 */
package com.zenberel.android.viewmodels;

import java.util.Date;

import se.emilsjolander.sprinkles.Model;
import se.emilsjolander.sprinkles.annotations.Column;
import se.emilsjolander.sprinkles.annotations.Key;
import se.emilsjolander.sprinkles.annotations.Table;

@Table("UploadAssets")
public class UploadAsset extends Model {

    /**
     * Primary key; equals and hashCode both call methods on it, so it must be non-null before an
     * instance is compared or put in a hash collection.
     */
    @Key
    @Column("uploadAssetID")
    public String UploadAssetID;

    @Column("gameID")
    public long GameID;

    @Column("assetDescription")
    public String AssetDescription;

    @Column("assetPath")
    public String AssetPath;

    @Column("assetTypeID")
    public int AssetTypeID;

    @Column("permissionLevel")
    public int PermissionLevel;

    @Column("latitude")
    public double Latitude;

    @Column("longitude")
    public double Longitude;

    @Column("assetInserted")
    public boolean AssetInserted;

    @Column("assetUploaded")
    public boolean AssetUploaded;

    @Column("assetInfoUploaded")
    public boolean AssetInfoUploaded;

    @Column("uploadInProgress")
    public boolean UploadInProgress;

    @Column("teamID")
    public long TeamID;

    @Column("shareToFacebook")
    public boolean ShareToFacebook;

    @Column("shareToTwitter")
    public boolean ShareToTwitter;

    @Column("youtubeVideoID")
    public String YoutubeVideoID;

    @Column("youtubeVideoURL")
    public String YoutubeVideoURL;

    @Column("videoThumbnailBase64")
    public String VideoThumbnailBase64;

    @Column("numberOfInsertAttempts")
    public long NumberOfInsertAttempts;

    @Column("numberOfUploadAttempts")
    public int NumberOfUploadAttempts;

    @Column("lastAttemptTime")
    public Date LastAttemptTime;

    @Override
    protected void beforeSave() {
        // The base hook runs first. The timestamp is then filled only when it is absent, so an
        // existing attempt time is kept across saves.
        super.beforeSave();
        // Set the last attempt time if it is missing
        if (LastAttemptTime == null) {
            LastAttemptTime = new Date();
        }
    }

    @Override
    public boolean equals(Object other) {
        if (other == null)
            return false;
        if (other == this) {
            return true;
        }
        // A plain String is compared against the ID alone, while another UploadAsset must match
        // both ID and GameID.
        if (other instanceof String) {
            return UploadAssetID.equals((String) other);
        } else if (other instanceof UploadAsset) {
            UploadAsset otherUploadAsset = (UploadAsset) other;
            if (UploadAssetID.equals(otherUploadAsset.UploadAssetID) && GameID == otherUploadAsset.GameID) {
                return true;
            }
        }

        return false;
    }

    @Override
    public int hashCode() {
        // Keeps only the digits of the ID and parses them, so "a1b2c3" gives 123. A digit string
        // beyond int range is clamped to Integer.MAX_VALUE by the double-to-int cast.
        String numberString = UploadAssetID.replaceAll("\\D","");
        return (int)Double.parseDouble(numberString);
    }
}
