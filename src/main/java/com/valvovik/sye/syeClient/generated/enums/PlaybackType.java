package com.valvovik.sye.syeClient.generated.enums;

/**
 * Whether a player plays at the live edge or from the timeshift buffer.
 */
public enum PlaybackType {
    Live,
    Timeshift
}
