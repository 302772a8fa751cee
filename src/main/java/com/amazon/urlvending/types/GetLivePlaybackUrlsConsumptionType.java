package com.amazon.urlvending.types;

/**
 * Consumption types of a live playback URLs request. No value is named by the app, so none parses.
 */
public enum GetLivePlaybackUrlsConsumptionType {
}
