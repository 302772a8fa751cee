package com.amazon.avod.media.download.plugin;

import com.amazon.avod.media.download.plugin.reporting.PluginErrorType;

import javax.annotation.Nullable;

/**
 * How a plugin of the content fetcher (subtitles, images, ... fetched with a download) fared:
 * whether what it fetches is available, how its load ended, where its content came from, and why
 * it failed or was cancelled.
 */
public interface PluginLoadStatus {
    /**
     * Whether what the plugin fetches is available for the playback.
     */
    enum Availability {
    }

    /**
     * How the plugin's load ended.
     */
    enum Status {
        SUCCESS,
        CANCELLED,
        ERRORED
    }

    /**
     * Where the plugin's content came from.
     */
    enum Source {
        DISK,
        NETWORK
    }

    /**
     * Why the plugin's load was cancelled.
     */
    enum CancellationReason {
    }

    Availability getAvailability();

    Status getStatus();

    Source getSource();

    /**
     * @return the kind of error of an ERRORED load; null otherwise.
     */
    @Nullable
    PluginErrorType getErrorType();

    /**
     * @return why a CANCELLED load was cancelled; null otherwise.
     */
    @Nullable
    CancellationReason getCancellationReason();
}
