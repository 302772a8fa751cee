package com.amazon.avod.media.download.plugin;

import com.amazon.avod.media.TimeSpan;

import javax.annotation.Nonnull;

/**
 * Hears when the executor starts a plugin and when a plugin's actions have all run.
 */
public interface ContentFetcherPluginExecutorListener {
    void onDownloadStart(@Nonnull ContentFetcherPlugin plugin);

    void onDownloadComplete(@Nonnull ContentFetcherPlugin plugin, @Nonnull TimeSpan timeTaken);
}
