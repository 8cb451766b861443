package com.zenberel.android.interfaces;

/**
 * Manages upload asset row interaction options clicked in the UI.
 */
public interface UploadAssetRowHandler {
    /** Stops the upload.
     *
     * @param cacheId the cache ID of the media upload asset to stop.
     */
    void stopUpload(String cacheId);

    /** Retries the upload.
     *
     * @param cacheId the cache ID of the media upload asset to retry.
     */
    public void retryUpload(String cacheId);

    /** Deletes the upload.
     *
     * @param cacheId the cache ID of the media upload asset to delete.
     */
    void deleteUpload(String cacheId);
}
