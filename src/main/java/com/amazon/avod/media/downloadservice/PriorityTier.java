package com.amazon.avod.media.downloadservice;

/**
 * The tier of a download; tiers declared earlier are served first.
 */
public enum PriorityTier {
    /**
     * The manifests that playback waits on.
     */
    MANIFEST,
    /**
     * The fragments of the content being played.
     */
    CONTENT,
    /**
     * Downloads beside the content itself, such as trickplay images.
     */
    AUXILIARY
}
