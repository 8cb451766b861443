/*
 * Wraps one process-wide Mixpanel client so the rest of the package can send events and
 * people-profile updates without calling the SDK directly. init must run first; until it does,
 * every other method sees a null client and does nothing, so calls made before init are dropped,
 * not queued. The event overloads all end in track(String, JSONObject), which picks the plain or
 * property-carrying SDK call. sendMemberInfo combines profile identification, push setup, profile
 * properties and super properties in one call.
 */
package com.zenberel.android.utils;

import android.content.Context;

import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.zenberel.android.R;

import org.json.JSONArray;
import org.json.JSONObject;

class MixpanelHelper {

    /**
     * Shared client set by init; it stays null until then, and every other method treats null as
     * "not ready".
     */
    private static MixpanelAPI instance;

    public static void init(Context context) {
        instance = MixpanelAPI.getInstance(context, context.getString(R.string.mixpanel_token));
    }

    static void track(String event) {
        // Passing null makes the two-argument track send the event with no properties.
        track(event, null);
    }

    /**
     * Builds a one-entry property object; if building it throws, the exception is swallowed and
     * the event is not sent at all.
     */
    static void track(String event, String property, Object value) {
        try {
            JSONObject properties = new JSONObject();
            properties.put(property, value);
            track(event, properties);
        } catch (Exception e) {
        }
    }

    static void track(String event, JSONObject props) {
        if (instance != null) {
            if (props == null) {
                instance.track(event);
            } else {
                instance.track(event, props);
            }
        }
    }

    static void setPeopleProperties(JSONObject json) {
        if (instance != null) {
            instance.getPeople().set(json);
        }
    }

    static void union(String name, JSONArray values) {
        if (instance != null) {
            instance.getPeople().union(name, values);
        }
    }

    static void setOnce(JSONObject json) {
        if (instance != null) {
            instance.getPeople().setOnce(json);
        }
    }

    static void flush() {
        if (instance != null) {
            instance.flush();
        }
    }

    static void increment(String property, double counter) {
        if (instance != null) {
            instance.getPeople().increment(property, counter);
        }
    }

    static void registerSuperProperties(JSONObject properties) {
        if (instance != null) {
            instance.registerSuperProperties(properties);
        }
    }

    public static void reset() {
        if (instance != null) {
            instance.reset();
        }
    }

    /**
     * A null memberID re-identifies with the client's current distinct ID, so the existing
     * identity is kept.
     */
    public static void identify(String memberID) {
        if (instance != null) {
            if (memberID == null) {
                instance.identify(instance.getDistinctId());
            } else {
                instance.identify(memberID);
            }
        }
    }

    public static void alias(String memberID) {
        if (instance != null) {
            instance.alias(memberID, null);
        }
    }

    /**
     * The people profile is identified first so that the push registration and properties that
     * follow apply to that member's profile.
     */
    public static void sendMemberInfo(String pushId, String memberID, JSONObject person, JSONObject memberInfo) {
        if (instance != null) {
            // Identifying the person as the member
            instance.getPeople().identify(memberID);

            // Setting the info for analysing push data
            instance.getPeople().initPushHandling(pushId);

            // Sending info to the Mixpanel people dashboard
            instance.getPeople().set(person);

            // Setting the info for every event that will happen
            registerSuperProperties(memberInfo);
        }
    }
}
