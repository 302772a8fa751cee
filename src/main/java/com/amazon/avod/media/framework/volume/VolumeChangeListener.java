package com.amazon.avod.media.framework.volume;

/**
 * Told when the device's media volume changes.
 */
public interface VolumeChangeListener {
    void onVolumeChange(int oldVolume, int newVolume);
}
