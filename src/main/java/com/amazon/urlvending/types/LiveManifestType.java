package com.amazon.urlvending.types;

/**
 * Manifest types for live streams. No value is named by the app, so none parses.
 */
public enum LiveManifestType {
}
