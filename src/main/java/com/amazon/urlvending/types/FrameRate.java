package com.amazon.urlvending.types;

/**
 * Frame rates of a vended asset.
 */
public enum FrameRate {
    Standard,
    High
}
