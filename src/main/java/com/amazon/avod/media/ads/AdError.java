package com.amazon.avod.media.ads;

/**
 * Why an ad clip or break stopped.
 */
public enum AdError {
    EXCESSIVE_BUFFERING,
    PREPARATION_FAILURE
}
