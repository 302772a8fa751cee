package com.amazon.avtitleactionaggregationservice.model;

/**
 * Debug modes a title actions request can enable. No mode is named by the app.
 */
public enum DebugMode {
}
