package com.amazon.avod.media.playback.reporting;

/**
 * Makes the reporters that send a playback's quality-of-service events.
 */
public interface EventReporterFactory {
}
