package com.amazon.avod.media.downloadservice;

import java.util.Map;

import javax.annotation.Nonnull;

/**
 * One download: where from, how, and who takes its body and hears its end.
 */
public interface DownloadRequest {
    @Nonnull
    String getUrl();

    @Nonnull
    Map<String, String> getHeaders();

    /**
     * @return the length the body must have, or 0 or less where it isn't known.
     */
    long getExpectedDownloadSize();

    long getTimeoutInNanos();

    /**
     * @return the tag the download's sockets are counted under.
     */
    int getStatsTag();

    @Nonnull
    DownloadRequestPriority getPriority();

    /**
     * @return true to ask for the body uncompressed (identity encoding), streamed straight to the callback.
     */
    boolean shouldDisableCompression();

    /**
     * @return true to unwrap a gzip-encoded body before the callback reads it.
     */
    boolean shouldUncompressResponse();

    boolean shouldUseHttpResponseCache();

    boolean shouldAllowHttpRedirects();

    /**
     * @return true to follow redirects here and tell the callback the address they lead to.
     */
    boolean shouldPersistHttpRedirects();

    @Nonnull
    DownloadCallback getDownloadCallback();

    @Nonnull
    DownloadListener getListener();
}
