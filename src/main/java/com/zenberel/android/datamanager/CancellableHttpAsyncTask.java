/*
 * AsyncTask that can stop its HTTP work; OngoingRequest.cancel calls cancelHttpTask in place of
 * cancel.
 */
package com.zenberel.android.datamanager;

import android.os.AsyncTask;

public abstract class CancellableHttpAsyncTask<T1, T2, T3> extends AsyncTask<T1, T2, T3> {
    public abstract void cancelHttpTask(boolean abortConnection);
}
