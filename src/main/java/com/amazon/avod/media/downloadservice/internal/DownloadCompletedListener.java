package com.amazon.avod.media.downloadservice.internal;

import javax.annotation.Nonnull;

/**
 * Hears that a download has ended, however it ended.
 */
interface DownloadCompletedListener {
    void onDownloadCompleted(@Nonnull DownloadCallable downloadCallable);
}
