// Stand-in for the cast SDK (play-services-cast, not served): a device's casting is not rebuilt.
package com.google.android.gms.cast;

/**
 * An error the receiver reports for a media request (none here: no receiver plays anything).
 */
public final class MediaError {
    private MediaError() {
    }
}
