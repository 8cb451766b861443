// Stand-in for Google Cast's SessionManager. No cast device is present: there is no current
// session and no session events ever happen.
package com.google.android.gms.cast.framework;

public class SessionManager {
    public <T> void addSessionManagerListener(SessionManagerListener<T> listener, Class<T> sessionClass) {}

    public CastSession getCurrentCastSession() { return null; }
}
