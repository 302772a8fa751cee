// Stand-in for the cast framework (play-services-cast-framework, not served): a device's casting is not rebuilt.
package com.google.android.gms.cast.framework;

/**
 * A session with a receiver device; connected while it exists.
 */
public abstract class Session {
    public boolean isConnected() {
        return true;
    }
}
