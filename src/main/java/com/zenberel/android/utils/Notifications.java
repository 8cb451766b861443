/*
 * Registers and unregisters the device for push messages by pairing a GCM registration ID with an
 * Azure Notification Hub template registration. The constructor builds both clients from the
 * context and string resources. register picks locale-specific placeholder names, builds a JSON
 * template and a tag set, and hands them to a background task that registers with GCM and then the
 * hub. unregister undoes this on its own background task. Both tasks catch every exception:
 * registration failures, and successes when requested, go to TrackingHelper, while unregistration
 * failures are only logged.
 */
package com.zenberel.android.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.microsoft.windowsazure.messaging.NotificationHub;
import com.zenberel.android.R;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Sets up Azure Notifications.
 */
public class Notifications {
    private final NotificationHub hub;
    private final GoogleCloudMessaging gcm;
    /**
     * Sender ID given to gcm.register to obtain this device's registration ID.
     */
    private final String SENDER_ID = "YOUR_GCM_SENDER_ID";

    public Notifications(Context context){
        gcm = GoogleCloudMessaging.getInstance(context);

        String hubName = context.getResources().getString(R.string.azure_hub_name);
        String hubListenConnectionString = context.getResources().getString(R.string.azure_hub_listen_connection_string);

        hub = new NotificationHub(hubName, hubListenConnectionString, context);
    }

    /**
     * Register the user's device with the Notification Hub.
     *
     * @param memberID The user's member ID, so they can be added as a "device tag".
     * @param shouldTrackCallback Whether a successful registration is tracked.
     */
    public void register(long memberID, boolean shouldTrackCallback) {
        // Follow language code if set, otherwise default to English
        String locale = Locale.getDefault().toString().toLowerCase();
        // Locale.toString gives forms like sv_SE, lower-cased here to sv_se; Swedish and the three
        // Norwegian forms choose their own placeholder names, and any other value, including plain
        // sv, falls back to the en_us names.
        String messageToSend;
        String titleToSend;
        String descriptionToSend;

        switch (locale) {
            case "sv_se":
                messageToSend = "message_sv_se";
                titleToSend = "title_sv_se";
                descriptionToSend = "description_sv_se";
                break;
            case "no":
            case "nb_no":
            case "nn_no":
                messageToSend = "message_no";
                titleToSend = "title_no";
                descriptionToSend = "description_no";
                break;
            default:
                messageToSend = "message_en_us";
                titleToSend = "title_en_us";
                descriptionToSend = "description_en_us";
                break;
        }

        // Only the alert, title and Description placeholders vary by locale; the other placeholder
        // names are fixed and are filled per message by the hub.
        String templateBody ="" +
                "{\"data\":{" +
                    "\"alert\":\"$(" + messageToSend + ")\"," +
                    "\"badge\":\"#(badgenr)\"," +
                    "\"sound\":\"$(soundname)\"," +
                    "\"pushnotificationid\":\"$(pushnotificationid)\"," +
                    "\"pushnotificationtypeid\":\"$(pushnotificationtypeid)\"," +
                    "\"gameid\":\"$(gameid)\"," +
                    "\"teamid\":\"$(teamid)\"," +
                    "\"itemid\":\"$(itemid)\"," +
                    "\"memberid\":\"$(memberid)\"," +
                    "\"title\":\"$(" + titleToSend +")\"," +
                    "\"Description\":\"$(" + descriptionToSend + ")\"," +
                    "\"picture\":\"$(picture)\"" +
                "}}";

        // Tags the template is registered with in subscribeToCategories()
        Set<String> tags = new HashSet<>();
        // These tags let the hub target this one member by ID, all members, or all Android users.
        tags.add(String.valueOf(memberID));
        tags.add("AllMembers");
        tags.add("AndroidUsers");

        // The blocking network registration happens off the main thread in subscribeToCategories.
        subscribeToCategories(tags, templateBody, shouldTrackCallback);
    }

    public void unregister() {

        // Hub and GCM unregistration block on the network, so they run in an AsyncTask; a failure
        // is logged and returned as the result, which onPostExecute ignores.
        new AsyncTask<Object, Object, Object>() {

            @Override
            protected Object doInBackground(Object... params) {
                try {
                    hub.unregister();
                    // The name must match the one used by registerTemplate in
                    // subscribeToCategories.
                    hub.unregisterTemplate("messageTemplate");
                    gcm.unregister();

                    return null;
                } catch (Exception e) {
                    Log.e("MainActivity", "Failed to unregister - " + e.getMessage());
                    return e;
                }
            }

            @Override
            protected void onPostExecute(Object result) {
            }
        }.execute(null, null, null);
    }

    /**
     * The GCM ID is fetched first because both hub calls need it; the template registration
     * carries the tags, the native one only the ID. Success is tracked only when
     * shouldTrackCallback is set, while any failure is always tracked.
     */
    private void subscribeToCategories(final Set<String> tags, final String templateBody, final boolean shouldTrackCallback) {
        new AsyncTask<Object, Object, Object>() {
            @Override
            protected Object doInBackground(Object... params) {
                try {
                    String regid = gcm.register(SENDER_ID);
                    hub.registerTemplate(regid, "messageTemplate", templateBody, tags.toArray(new String[tags.size()]));
                    hub.register(regid);
                    if (shouldTrackCallback) {
                        TrackingHelper.getInstance().didRegisterForPush();
                    }
                    return null;
                }
                catch (Exception e) {
                    TrackingHelper.getInstance().didFailToRegisterForPush();
                    return e;
                }
            }

            @Override
            protected void onPostExecute(Object result) {
            }

        }.execute(null, null, null);
    }
}
