package com.amazon.avod.media.downloadservice;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Hears how a download goes: its progress, and how it ended (exactly one of success, failure or cancellation).
 */
public interface DownloadListener {
    /**
     * @param totalBytes the length of the body, or -1 where the server gave none.
     */
    void onDownloadProgress(@Nonnull DownloadRequest request, long bytesRead, long totalBytes);

    void onDownloadSuccess(@Nonnull DownloadRequest request, @Nullable DownloadStatistics statistics);

    void onDownloadFailure(@Nonnull DownloadRequest request, @Nonnull Exception exception);

    void onDownloadCancelled(@Nonnull DownloadRequest request);
}
