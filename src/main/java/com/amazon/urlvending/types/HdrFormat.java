package com.amazon.urlvending.types;

/**
 * Dynamic range formats of a vended asset.
 */
public enum HdrFormat {
    None,
    Hdr10,
    DolbyVision
}
