package com.amazon.avod.content.smoothstream.streamstate.retentionpolicy;

/**
 * Keeps every fragment: for downloads and progressive playback, whose whole content is stored.
 */
public class InfiniteCachePolicy implements RetentionPolicy {
}
