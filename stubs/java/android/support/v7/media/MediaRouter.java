// Stand-in for mediarouter-v7's MediaRouter. No cast device is present: there are no routes, and
// none are ever added or removed.
package android.support.v7.media;

import android.content.Context;

import java.util.Collections;
import java.util.List;

public final class MediaRouter {
    private static MediaRouter sInstance;

    public static synchronized MediaRouter getInstance(Context context) {
        if (sInstance == null) sInstance = new MediaRouter();
        return sInstance;
    }

    public void addCallback(MediaRouteSelector selector, Callback callback) {}

    public List<RouteInfo> getRoutes() { return Collections.emptyList(); }

    public static abstract class RouteInfo {
        public abstract boolean matchesSelector(MediaRouteSelector selector);
    }

    public static abstract class Callback {
        public void onRouteAdded(MediaRouter router, RouteInfo route) {}

        public void onRouteRemoved(MediaRouter router, RouteInfo route) {}
    }
}
