/*
 * Callback contract for invite text per channel ("sms" or "email"), returning message and subject,
 * or an error.
 */
package com.zenberel.android.ui.activities.social;

public interface InviteContentListener {

    String[] CHANNELS = {"sms", "email"};

    enum CHANNEL_ID {
        SMS, EMAIL
    }

    void onMessage(String channelId, String message, String subject);

    void onError(String message);


}
