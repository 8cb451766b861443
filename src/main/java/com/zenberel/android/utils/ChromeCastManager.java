/*
 * Tracks Cast session and route state for the app and loads media onto a connected receiver. The
 * constructor gets the shared CastContext's session manager and registers a session listener that
 * forwards connect and disconnect events to an optional CastingCallback. It also registers a route
 * callback that keeps mRouteCount, the number of routes matching the default receiver.
 * setupCastBtn wires MediaRouteButtons and keeps weak references to them, so the route callback
 * can show them when the first route appears and hide them when the last one goes. loadRemoteMedia
 * needs a session from a start or resume event, and opens the expanded controls once the receiver
 * reports status.
 */
package com.zenberel.android.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.MediaRouteButton;
import android.support.v7.media.MediaRouteSelector;
import android.support.v7.media.MediaRouter;
import android.support.v7.view.ContextThemeWrapper;
import android.view.View;

import com.google.android.gms.cast.CastMediaControlIntent;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadOptions;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.images.WebImage;
import com.zenberel.android.R;
import com.zenberel.android.models.ChromeCastVideoItem;
import com.zenberel.android.ui.activities.ExpandedControlsActivity;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ChromeCastManager {

    /**
     * Filled by the static injection adapter, not by the constructor; the lint warning about
     * holding a Context in a static field is suppressed.
     */
    @Inject
    @SuppressLint("StaticFieldLeak")
    static Context sContext;

    /**
     * Optional; connect and disconnect events are dropped while it is null.
     */
    private CastingCallback mCastingCallback;

    private SessionManager mSessionManager;
    private SessionManagerListener<CastSession> mSessionManagerListener;
    /**
     * Set from getCurrentCastSession at construction and replaced on each session start or resume;
     * it is not cleared when a session ends.
     */
    private CastSession mCastSession;
    private MediaRouter mMediaRouter;
    /**
     * Number of routes matching the default receiver selector. It is counted once at construction,
     * then raised and lowered by ChromeMediaRouterCallback, and button visibility follows whether
     * it is above zero.
     */
    private int mRouteCount;

    /**
     * Weak references let registered buttons be collected with their screens, and collected
     * entries are pruned whenever the list is walked. The list is created on the first
     * setupCastBtn call, so the callbacks must allow it to be null.
     */
    private LinkedList<WeakReference<MediaRouteButton>> mBtnList;

    @Inject
    public ChromeCastManager(Context context) {
        mSessionManager = CastContext.getSharedInstance(context).getSessionManager();
        mCastSession = mSessionManager.getCurrentCastSession();
        // The listener must exist before it is registered on the next line; otherwise a null
        // listener would be passed.
        setupCastListener();
        mSessionManager.addSessionManagerListener(mSessionManagerListener, CastSession.class);

        MediaRouteSelector mediaRouteSelector = new MediaRouteSelector.Builder()
                .addControlCategory(
                        CastMediaControlIntent.categoryForCast(CastMediaControlIntent.DEFAULT_MEDIA_RECEIVER_APPLICATION_ID)
                ).build();
        mMediaRouter = MediaRouter.getInstance(context);
        mMediaRouter.addCallback(mediaRouteSelector, new ChromeMediaRouterCallback());

        // Routes known before the callback was added are counted here, because the callback
        // reports only later additions and removals.
        List<MediaRouter.RouteInfo> routes = mMediaRouter.getRoutes();
        if (routes != null) {
            for (MediaRouter.RouteInfo route : routes) {
                if (route.matchesSelector(mediaRouteSelector)) {
                    mRouteCount++;
                }
            }
        }

    }

    public void setupCastBtn(Activity context, MediaRouteButton mMediaRouteButton) {
        new ContextThemeWrapper(mMediaRouteButton.getContext(), R.style.MediaRouteButtonTheme);

        CastButtonFactory.setUpMediaRouteButton(mMediaRouteButton.getContext(), mMediaRouteButton);
        if (mBtnList == null) {
            mBtnList = new LinkedList<>();
        }

        // A new button starts visible only if a matching route is already known; for example, a
        // count of 0 gives GONE until onRouteAdded raises it to 1.
        mMediaRouteButton.setVisibility((mRouteCount > 0) ? View.VISIBLE : View.GONE);
        mBtnList.add(new WeakReference<>(mMediaRouteButton));
        // The new button is added before pruning, so it is never dropped; only entries whose
        // button has been collected are removed.
        ListIterator<WeakReference<MediaRouteButton>> it = mBtnList.listIterator();
        while (it.hasNext()) {
            if (it.next().get() == null) {
                it.remove();
            }
        }
    }

    private class ChromeMediaRouterCallback extends MediaRouter.Callback {
        @Override
        public void onRouteAdded(MediaRouter router, MediaRouter.RouteInfo route) {
            mRouteCount++;
            // Buttons are shown only on the change from zero to one route; going from 2 to 3
            // routes leaves them as they are.
            if (mRouteCount == 1 && mBtnList != null) {
                ListIterator<WeakReference<MediaRouteButton>> it = mBtnList.listIterator();
                while (it.hasNext()) {
                    WeakReference<MediaRouteButton> ref = it.next();
                    if (ref.get() == null) {
                        it.remove();
                    } else {
                        ref.get().setVisibility(View.VISIBLE);
                    }
                }
            }
        }

        @Override
        public void onRouteRemoved(MediaRouter router, MediaRouter.RouteInfo route) {
            mRouteCount--;
            if (mRouteCount == 0 && mBtnList != null) {
                ListIterator<WeakReference<MediaRouteButton>> it = mBtnList.listIterator();
                while (it.hasNext()) {
                    WeakReference<MediaRouteButton> ref = it.next();
                    if (ref.get() == null) {
                        it.remove();
                    } else {
                        ref.get().setVisibility(View.GONE);
                    }
                }
            }
            // Resets a count that went below zero. For example, a removal at 0 gives -1, which
            // skips the hiding branch because it is not exactly 0, and is set back to 0 here.
            if (mRouteCount < 0) {
                mRouteCount = 0;
            }
        }
    }

    private void setupCastListener() {
        // Start and resume count as connected; end and both failure events count as disconnected;
        // the transitional events are ignored.
        mSessionManagerListener = new SessionManagerListener<CastSession>() {

            @Override
            public void onSessionEnded(CastSession session, int error) {
                onApplicationDisconnected();
            }

            @Override
            public void onSessionResumed(CastSession session, boolean wasSuspended) {
                onApplicationConnected(session);
            }

            @Override
            public void onSessionResumeFailed(CastSession session, int error) {
                onApplicationDisconnected();
            }

            @Override
            public void onSessionStarted(CastSession session, String sessionId) {
                onApplicationConnected(session);
            }

            @Override
            public void onSessionStartFailed(CastSession session, int error) {
                onApplicationDisconnected();
            }

            @Override
            public void onSessionStarting(CastSession session) {}

            @Override
            public void onSessionEnding(CastSession session) {}

            @Override
            public void onSessionResuming(CastSession session, String sessionId) {}

            @Override
            public void onSessionSuspended(CastSession session, int i) {}
        };

    }

    private void onApplicationDisconnected() {
        if (mCastingCallback != null)
            mCastingCallback.onDisconect();
    }

    private void onApplicationConnected(CastSession castSession) {
        // Keeps this session so that loadRemoteMedia and isConnected use the one from the latest
        // start or resume.
        mCastSession = castSession;
        if (mCastingCallback != null)
            mCastingCallback.onConnect();
    }

    public void loadRemoteMedia(Activity context, long position, boolean autoPlay, ChromeCastVideoItem link) {
        loadRemoteMedia(context, position, autoPlay, link.images, link.url, link.title, link.description);
    }

    public void loadRemoteMedia(Activity context, long position, boolean autoPlay, WebImage[] images, String url,
                                String title, String description) {
        // Without a stored session nothing is loaded and no error is reported.
        if (mCastSession == null) {
            return;
        }

        // HLS streams are recognised by their playlist extension
        boolean isHls = url.contains("m3u");

        final RemoteMediaClient remoteMediaClient = mCastSession.getRemoteMediaClient();
        if (remoteMediaClient == null) return;
        // The listener is added before load so it catches the status update that follows. It
        // removes itself after the first update, so the expanded controls open once per load.
        remoteMediaClient.addListener(new RemoteMediaClient.Listener() {
            @Override
            public void onStatusUpdated() {
                Intent intent = new Intent(context,
                        ExpandedControlsActivity.class);
                context.startActivity(intent);
                remoteMediaClient.removeListener(this);
            }

            @Override
            public void onMetadataUpdated() {
            }

            @Override
            public void onQueueStatusUpdated() {
            }

            @Override
            public void onPreloadStatusUpdated() {
            }

            @Override
            public void onSendingRemoteMediaRequest() {
            }

            @Override
            public void onAdBreakStatusUpdated() {

            }
        });

        MediaMetadata movieMetadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE);

        movieMetadata.putString(MediaMetadata.KEY_TITLE, title);
        movieMetadata.putString(MediaMetadata.KEY_SUBTITLE, description);
        // Images are optional; a null array leaves the metadata with only a title and a subtitle.
        if (images != null)
            for (WebImage webImage : images) {
                movieMetadata.addImage(webImage);
            }

        // For example, a URL ending in .m3u8 contains m3u and is sent as HLS; any other URL is
        // declared MP4.
        String contentType = isHls ? "application/x-mpegURL" : "video/mp4";

        MediaInfo mediaInfo = new MediaInfo.Builder(url)
                .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
                .setContentType(contentType)
                .setMetadata(movieMetadata)
                .build();

        // Playback starts at position, in milliseconds as the Cast API takes it, and autoPlay
        // chooses whether it begins at once.
        MediaLoadOptions mediaLoadOptions = new MediaLoadOptions.Builder()
                .setAutoplay(autoPlay)
                .setPlayPosition(position)
                .build();
        remoteMediaClient.load(mediaInfo, mediaLoadOptions);
    }


    public boolean isConnected() {
        // The stored session may have ended since it was saved, so the session itself is asked
        // rather than treating a non-null session as connected.
        if (mCastSession != null) {
            return mCastSession.isConnected();
        }
        return false;
    }

    public void setCallback(CastingCallback castingCallback) {
        mCastingCallback = castingCallback;
    }

    /**
     * Set through setCallback, which replaces any earlier callback, so only one receiver of
     * connection changes exists at a time.
     */
    public interface CastingCallback {
        void onConnect();
        void onDisconect();
    }

}
