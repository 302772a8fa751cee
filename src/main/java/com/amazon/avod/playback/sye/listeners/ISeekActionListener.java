package com.amazon.avod.playback.sye.listeners;

/**
 * Told when a seek of a Sye player starts.
 */
public interface ISeekActionListener {
    /**
     * @param seekPositionUtcMillis the target of the seek, in UTC milliseconds.
     */
    void onSeekStart(long seekPositionUtcMillis);
}
