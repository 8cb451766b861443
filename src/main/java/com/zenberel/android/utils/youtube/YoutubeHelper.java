/*
 * Holds an upload task reference; cancelUpload passes true to its cancelHttpTask and does nothing
 * while the reference is null.
 */
package com.zenberel.android.utils.youtube;

import com.zenberel.android.datamanager.CancellableHttpAsyncTask;

public class YoutubeHelper {

    private CancellableHttpAsyncTask<Object, Object, Object> uploadTask;

    public void cancelUpload(){
        if(uploadTask != null){
            uploadTask.cancelHttpTask(true);
        }
    }
}
