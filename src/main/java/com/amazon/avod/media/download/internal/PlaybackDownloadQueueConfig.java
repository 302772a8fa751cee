package com.amazon.avod.media.download.internal;

import amazon.android.config.ConfigurationValue;

import com.amazon.avod.media.framework.config.MediaConfigBase;

/**
 * Server settings of the playback download queue: how long to wait for content fetcher plugins to finish.
 */
public class PlaybackDownloadQueueConfig extends MediaConfigBase {
    private final ConfigurationValue<Long> mPluginDownloadTimeoutMillis =
            newLongConfigValue("playbackDownloadQueue_pluginDownloadTimeoutMillis", 30000);

    public long getPluginDownloadTimeoutMillis() {
        return mPluginDownloadTimeoutMillis.getValue();
    }
}
