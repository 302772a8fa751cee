package com.amazon.urlvending.types;

/**
 * Video definitions of a playback URLs request and of a vended asset.
 */
public enum VideoQuality {
    SD,
    HD,
    UHD
}
