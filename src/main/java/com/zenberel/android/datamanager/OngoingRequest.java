/*
 * Holds either a Volley Request or an AsyncTask behind one cancel call. The AsyncTask constructor
 * also starts the task on the shared thread pool, so several tasks run in parallel.
 */
package com.zenberel.android.datamanager;

import android.os.AsyncTask;

import com.android.volley.Request;

public class OngoingRequest {
    private Request mRequest;
    private AsyncTask mTask;

    public OngoingRequest(Request request) {
        mRequest = request;
    }

    public OngoingRequest(AsyncTask task, String... params) {
        mTask = task;
        // The task is started here, so callers must not execute it themselves; AsyncTask throws
        // IllegalStateException when executed twice.
        mTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }

    public void cancel() {

        if (mRequest != null) {
            mRequest.cancel();
        }

        if (mTask != null) {
            if (mTask instanceof CancellableHttpAsyncTask) {
                CancellableHttpAsyncTask cancellableTask = (CancellableHttpAsyncTask) mTask;
                cancellableTask.cancelHttpTask(true);
            } else {
                mTask.cancel(true);
            }
        }
    }
}
