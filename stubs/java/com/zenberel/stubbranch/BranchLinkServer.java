// Stand-in for Branch's link server, which can't be had here: the served Branch SDK 2.19.5 calls it
// at a fixed address, and its own seam for that network is Branch.setBranchRemoteInterface. Working:
// the host (the start, the tests) installs one in place of the SDK's HTTP client, and it answers
// from what the SDK sends and what it was sent before, with nothing of its own:
//  - v1/url keeps the link's data, channel and feature under a new key and answers the link,
//    <LINK_BASE><key> (a placeholder host that is never connected to);
//  - v1/install and v1/open start a session; one opened from such a link (the SDK sends the
//    opening intent's link as android_app_link_url or external_intent_uri, keyed by its last segment
//    or, in the redirect's form zenberel://open?link_click_id=<key>, by that; an install's referrer as
//    link_click_id) answers that link's data with "+clicked_branch_link" true, any other session false;
//  - v1/profile ties the app's identity (its member id) to the device's identity_id;
//  - v1/credits/<identity_id> answers that identity's credits: none, as no reward rule is set up;
//  - v1/logout starts an anonymous identity; v1/close ends the session.
// Any other path answers 404. Every request is kept, for requests().
package com.zenberel.stubbranch;

import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import io.branch.referral.network.BranchRemoteInterface;

public class BranchLinkServer extends BranchRemoteInterface {
    public static final String LINK_BASE = "https://links.zenberel.example/";

    private final Map<String, JSONObject> mLinks = new HashMap<>();
    private final Map<String, String> mIdentities = new HashMap<>();
    private final List<String> mRequests = new ArrayList<>();
    private final Random mRandom = new Random();
    private long mLastId;

    /** The requests so far, each as "<path> <JSON body or query>". */
    public synchronized List<String> requests() {
        return new ArrayList<>(mRequests);
    }

    @Override
    public synchronized BranchResponse doRestfulGet(String url) {
        Uri uri = Uri.parse(url);
        String path = uri.getPath().replaceAll("^/+", "");
        mRequests.add(path + " " + uri.getQuery());
        if (path.startsWith("v1/credits/")) {
            return answer(new JSONObject(), 200);
        }
        return answer(error("no such path: " + path), 404);
    }

    @Override
    public synchronized BranchResponse doRestfulPost(String url, JSONObject post) {
        String path = Uri.parse(url).getPath().replaceAll("^/+", "");
        mRequests.add(path + " " + post);
        try {
            JSONObject out = new JSONObject();
            switch (path) {
                case "v1/install":
                case "v1/open":
                    String identityId = path.equals("v1/install") ? newId() : post.getString("identity_id");
                    out.put("session_id", newId());
                    out.put("identity_id", identityId);
                    out.put("device_fingerprint_id", post.optString("device_fingerprint_id", newId()));
                    out.put("link", LINK_BASE + "?%24identity_id=" + identityId);
                    out.put("data", referringData(post, path.equals("v1/install")).toString());
                    return answer(out, 200);
                case "v1/profile":
                    String identity = post.getString("identity");
                    if (!mIdentities.containsKey(identity)) {
                        mIdentities.put(identity, post.getString("identity_id"));
                    }
                    out.put("identity_id", mIdentities.get(identity));
                    out.put("link", LINK_BASE + "?%24identity_id=" + mIdentities.get(identity));
                    return answer(out, 200);
                case "v1/url":
                    String key = newKey();
                    JSONObject link = new JSONObject();
                    Object data = post.opt("data");
                    link.put("data", data instanceof String ? new JSONObject((String) data) : data == null ? new JSONObject() : data);
                    link.put("channel", post.optString("channel"));
                    link.put("feature", post.optString("feature"));
                    mLinks.put(key, link);
                    return answer(out.put("url", LINK_BASE + key), 200);
                case "v1/logout":
                    String anonymous = newId();
                    out.put("session_id", newId());
                    out.put("identity_id", anonymous);
                    out.put("link", LINK_BASE + "?%24identity_id=" + anonymous);
                    return answer(out, 200);
                case "v1/close":
                    return answer(out, 200);
                default:
                    return answer(error("no such path: " + path), 404);
            }
        } catch (JSONException e) {
            return answer(error(e.getMessage()), 400);
        }
    }

    /** What a session answers: the data of the link it was opened from, if the link is one of these. */
    private JSONObject referringData(JSONObject post, boolean firstSession) throws JSONException {
        String key = post.optString("link_click_id", null);
        for (String opened : new String[]{post.optString("android_app_link_url", null), post.optString("external_intent_uri", null)}) {
            if (key == null && opened != null) {
                key = opened.startsWith(LINK_BASE) ? Uri.parse(opened).getLastPathSegment() : Uri.parse(opened).getQueryParameter("link_click_id");
            }
        }
        JSONObject link = key == null ? null : mLinks.get(key);
        JSONObject params = new JSONObject();
        if (link != null) {
            JSONObject data = link.getJSONObject("data");
            for (Iterator<String> i = data.keys(); i.hasNext(); ) {
                String name = i.next();
                params.put(name, data.get(name));
            }
            params.put("~id", key);
            params.put("~channel", link.getString("channel"));
            params.put("~feature", link.getString("feature"));
            params.put("~referring_link", LINK_BASE + key);
        }
        params.put("+clicked_branch_link", link != null);
        params.put("+is_first_session", firstSession);
        return params;
    }

    private String newId() {
        return String.valueOf(++mLastId);
    }

    private String newKey() {
        String letters = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        StringBuilder key = new StringBuilder();
        while (key.length() < 11 || mLinks.containsKey(key.toString())) {
            key.append(letters.charAt(mRandom.nextInt(letters.length())));
        }
        return key.toString();
    }

    private static JSONObject error(String message) {
        try {
            return new JSONObject().put("error", new JSONObject().put("message", message));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static BranchResponse answer(JSONObject body, int status) {
        return new BranchResponse(body.toString(), status);
    }
}
