/*
 * A value object. The constructor null-checks and stores the caller's choices, and each getter
 * returns either a stored field or a constant, so the download service gets the same answers every
 * time it asks.
 */
package com.amazon.avod.media.downloadservice;

import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableMap;

import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.Immutable;

/**
 * A plain GET of a url with no extra headers and no expected length; redirects are followed and a gzip body
 * is unwrapped.
 */
@Immutable
public class BasicDownloadRequest implements DownloadRequest {
    private final String mUrl;
    private final DownloadCallback mDownloadCallback;
    private final DownloadListener mListener;
    private final long mTimeoutInNanos;
    private final DownloadRequestPriority mPriority;
    private final boolean mShouldDisableCompression;
    private final boolean mShouldUseHttpResponseCache;

    public BasicDownloadRequest(@Nonnull final String url,
            @Nonnull final DownloadCallback downloadCallback,
            @Nonnull final DownloadListener listener,
            final long timeoutInNanos,
            @Nonnull final DownloadRequestPriority priority,
            final boolean shouldDisableCompression,
            final boolean shouldUseHttpResponseCache) {
        // References are checked here, so a null fails at construction with the parameter's name
        // rather than later inside the download service.
        mUrl = Preconditions.checkNotNull(url, "url");
        mDownloadCallback = Preconditions.checkNotNull(downloadCallback, "downloadCallback");
        mListener = Preconditions.checkNotNull(listener, "listener");
        // The timeout is not range-checked. BlockingDownloadAdapter treats a value of 0 or less as
        // a wait with no limit.
        mTimeoutInNanos = timeoutInNanos;
        mPriority = Preconditions.checkNotNull(priority, "priority");
        mShouldDisableCompression = shouldDisableCompression;
        mShouldUseHttpResponseCache = shouldUseHttpResponseCache;
    }

    @Nonnull
    @Override
    public String getUrl() {
        return mUrl;
    }

    @Nonnull
    @Override
    public Map<String, String> getHeaders() {
        // Guava's ImmutableMap.of() gives an empty map that can't be modified, so callers can't
        // add headers through it.
        return ImmutableMap.of();
    }

    @Override
    public long getExpectedDownloadSize() {
        // Under DownloadRequest's contract, 0 means the length is unknown, so the body is not held
        // to any length.
        return 0;
    }

    @Override
    public long getTimeoutInNanos() {
        return mTimeoutInNanos;
    }

    @Override
    public int getStatsTag() {
        return 0;
    }

    @Nonnull
    @Override
    public DownloadRequestPriority getPriority() {
        return mPriority;
    }

    @Override
    public boolean shouldDisableCompression() {
        return mShouldDisableCompression;
    }

    @Override
    public boolean shouldUncompressResponse() {
        // Fixed at true, independent of mShouldDisableCompression, so a gzip-encoded body is
        // always unwrapped before the callback reads it.
        return true;
    }

    @Override
    public boolean shouldUseHttpResponseCache() {
        return mShouldUseHttpResponseCache;
    }

    @Override
    public boolean shouldAllowHttpRedirects() {
        return true;
    }

    @Override
    public boolean shouldPersistHttpRedirects() {
        // Under the interface's contract, false means the callback is not told the address that a
        // redirect leads to.
        return false;
    }

    @Nonnull
    @Override
    public DownloadCallback getDownloadCallback() {
        return mDownloadCallback;
    }

    @Nonnull
    @Override
    public DownloadListener getListener() {
        return mListener;
    }

    @Override
    public String toString() {
        // Only the url and priority are printed; the callback, the listener and the flags stay out
        // of the logs.
        return MoreObjects.toStringHelper(this).add("url", mUrl).add("priority", mPriority).toString();
    }
}
