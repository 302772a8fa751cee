package com.amazon.urlvending.types;

/**
 * Video resolutions of a device and of a vended asset. No value is named by the app, so none parses.
 */
public enum VideoResolution {
}
