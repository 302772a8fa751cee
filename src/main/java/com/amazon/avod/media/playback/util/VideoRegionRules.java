package com.amazon.avod.media.playback.util;

/**
 * How the video is to be placed in its view, from which the video region is worked out.
 */
public interface VideoRegionRules {
}
