// Stand-in for the cast framework (play-services-cast-framework, not served): a device's casting is not rebuilt.
package com.google.android.gms.cast.framework;

/**
 * Told when the cast state changes (one of {@link CastState}'s values).
 */
public interface CastStateListener {
    void onCastStateChanged(int newState);
}
