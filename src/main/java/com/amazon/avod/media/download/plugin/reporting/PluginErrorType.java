package com.amazon.avod.media.download.plugin.reporting;

/**
 * The kind of error a plugin of the content fetcher failed with.
 */
public enum PluginErrorType {
    DOWNLOAD
}
