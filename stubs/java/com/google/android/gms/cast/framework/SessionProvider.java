// Stand-in for Google Cast's SessionProvider: a provider of extra session types.
package com.google.android.gms.cast.framework;

public abstract class SessionProvider {
}
