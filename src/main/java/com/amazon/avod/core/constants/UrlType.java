package com.amazon.avod.core.constants;

/**
 * The kinds of stream URL a title is played from.
 */
public enum UrlType {
    CONTENT,
    LIVE
}
