// Stand-in for Google Cast's CastButtonFactory. No cast device is present, so the buttons get no
// routes to offer and are left as they are.
package com.google.android.gms.cast.framework;

import android.content.Context;
import android.support.v7.app.MediaRouteButton;
import android.view.Menu;

public final class CastButtonFactory {
    public static void setUpMediaRouteButton(Context context, Menu menu, int menuResourceId) {}

    public static void setUpMediaRouteButton(Context context, MediaRouteButton button) {}
}
