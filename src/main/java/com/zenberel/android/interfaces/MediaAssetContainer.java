package com.zenberel.android.interfaces;

import com.zenberel.android.viewmodels.UploadAsset;

import java.util.List;

/**
 * Provides methods to add, remove, and fetch MediaUploadAssets based on their cache ID.
 */
public interface MediaAssetContainer {
    /**
     * Gets a MediaUploadAsset by its cache id after it is assigned a cache id. If no MediaUploadAsset exists
     * for the provided id, it returns null.
     *
     * @param cacheId The cache id of the media asset to fetch.
     * @return The MediaUploadAsset with the provided cache id.
     */
    UploadAsset getMediaUploadAsset(String cacheId);

    /**
     * Adds an asset so it can later be fetched or removed by its cache ID.
     */
    void addMediaUploadAsset(UploadAsset uploadAsset);

    /**
     * Removes a MediaUploadAsset with the given cache ID.
     *
     * @param cacheId The MediaUploadAsset to be removed.
     * @return The MediaUploadAsset that was removed with the provided cacheId. Null if no
     * MediaUploadAsset exists with the provided cache id.
     */
    UploadAsset removeMediaUploadAsset(String cacheId);

    /**
     * Gets all MediaUploadAssets associated with the given team.
     *
     * @param teamId The id of the team associated with the MediaUploadAssets.
     * @return A list of MediaUploadAssets associated with the same team.
     */
    List<UploadAsset> getMediaUploadAssetsForTeam(long teamId);

    /**
     * Gets all assets associated with the given game.
     */
    List<UploadAsset> getMediaUploadAssetsForGame(long gameId);

    /**
     * Gets the assets associated with teams, not limited to a single team ID.
     */
    List<UploadAsset> getMediaUploadAssetsForTeams();

    /**
     * Saves the given asset.
     */
    void saveMediaUploadAsset(UploadAsset uploadAsset);
}
