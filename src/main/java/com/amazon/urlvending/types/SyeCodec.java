package com.amazon.urlvending.types;

/**
 * Video codecs of a live asset request. No value is named by the app, so none parses.
 */
public enum SyeCodec {
}
