package com.amazon.urlvending.types;

/**
 * Thumbnail representations of a stream. No value is named by the app, so none parses.
 */
public enum ThumbnailRepresentation {
}
