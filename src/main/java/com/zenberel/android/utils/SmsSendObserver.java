package com.zenberel.android.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.telephony.PhoneNumberUtils;

import java.util.ArrayList;

/**
 * Watches the SMS store after the SMS app was opened with an invite. When a message to one of the
 * recipients shows up among the sent messages, the context (if it is an SmsSendListener) hears
 * true; if none shows up within the timeout it hears false. Reading the store needs READ_SMS.
 */
public class SmsSendObserver extends ContentObserver {

    public interface SmsSendListener {
        void onSmsSendEvent(boolean smsSent);
    }

    private static final Uri SMS_URI = Uri.parse("content://sms");
    private static final Uri SMS_SENT_URI = Uri.parse("content://sms/sent");

    private final Context mContext;
    private final ArrayList<String> mPhoneNumbers;
    private final long mTimeoutMillis;
    private final Handler mHandler;
    private long mStartTime;
    private boolean mDone;

    /**
     * Fires after mTimeoutMillis and reports false; finish() is the only exit, so if a send was
     * already detected this does nothing.
     */
    private final Runnable mTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            finish(false);
        }
    };

    /**
     * Using the main looper makes onChange and the timeout run on one thread, so mDone needs no
     * locking.
     */
    public SmsSendObserver(Context context, ArrayList<String> phoneNumbers, long timeoutMillis) {
        this(context, phoneNumbers, timeoutMillis, new Handler(Looper.getMainLooper()));
    }

    /**
     * The handler serves twice: ContentObserver delivers onChange on it, and the timeout is posted
     * to it.
     */
    private SmsSendObserver(Context context, ArrayList<String> phoneNumbers, long timeoutMillis, Handler handler) {
        super(handler);
        mContext = context;
        mPhoneNumbers = phoneNumbers;
        mTimeoutMillis = timeoutMillis;
        mHandler = handler;
    }

    public void start() {
        // The time is recorded before registering, so a change that arrives at once already has a
        // valid lower bound for the query.
        mStartTime = System.currentTimeMillis();
        mContext.getContentResolver().registerContentObserver(SMS_URI, true, this);
        mHandler.postDelayed(mTimeoutRunnable, mTimeoutMillis);
    }

    @Override
    public void onChange(boolean selfChange) {
        // Notifications already queued after finishing are ignored here instead of running another
        // query.
        if (!mDone && isSmsSent()) {
            finish(true);
        }
    }

    /**
     * Only messages sent since start() count.
     */
    private boolean isSmsSent() {
        ContentResolver resolver = mContext.getContentResolver();
        // The date column holds milliseconds since the epoch, like System.currentTimeMillis(), so
        // older sent messages to the same numbers are excluded.
        Cursor cursor = resolver.query(SMS_SENT_URI, new String[]{"address"}, "date >= ?",
                new String[]{String.valueOf(mStartTime)}, null);
        if (cursor == null) {
            return false;
        }
        try {
            while (cursor.moveToNext()) {
                String address = cursor.getString(0);
                for (String number : mPhoneNumbers) {
                    // compare() tolerates formatting differences such as spaces or dashes between
                    // the stored address and the given number.
                    if (PhoneNumberUtils.compare(address, number)) {
                        return true;
                    }
                }
            }
            return false;
        } finally {
            // Runs on the early return true as well, so the cursor is always closed.
            cursor.close();
        }
    }

    private void finish(boolean smsSent) {
        if (mDone) {
            return;
        }
        // Setting the flag first makes a second call, from the timeout or a late onChange, a
        // no-op.
        mDone = true;
        mHandler.removeCallbacks(mTimeoutRunnable);
        mContext.getContentResolver().unregisterContentObserver(this);
        // If the context does not implement the listener, the result is silently dropped.
        if (mContext instanceof SmsSendListener) {
            ((SmsSendListener) mContext).onSmsSendEvent(smsSent);
        }
    }
}
