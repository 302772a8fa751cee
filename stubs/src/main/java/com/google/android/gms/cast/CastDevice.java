// Stand-in for the cast SDK (play-services-cast, not served): a device's casting is not rebuilt.
package com.google.android.gms.cast;

/**
 * A receiver device, by the name it shows.
 */
public final class CastDevice {
    private final String friendlyName;

    public CastDevice(String friendlyName) {
        this.friendlyName = friendlyName;
    }

    public String getFriendlyName() {
        return friendlyName;
    }
}
