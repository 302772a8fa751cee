package com.amazon.urlvending.types;

/**
 * Streaming technologies of a vended asset. No value is named by the app, so none parses.
 */
public enum StreamingTechnology {
}
