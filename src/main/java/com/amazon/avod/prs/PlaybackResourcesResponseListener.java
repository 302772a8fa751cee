/*
 * Callback contract for the result of one playback resources HTTP call. A call either succeeds
 * with its response or fails with a BoltException. Both paths receive the original request and
 * transfer statistics that may be null.
 */
package com.amazon.avod.prs;

import com.amazon.avod.media.downloadservice.DownloadStatistics;
import com.amazon.avod.playbackresourcev2.PlaybackResourcesV2Wrapper;
import com.amazon.bolthttp.BoltException;
import com.amazon.bolthttp.Request;
import com.amazon.bolthttp.Response;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Told how a playback resources call went over HTTP, with its transfer statistics.
 */
public interface PlaybackResourcesResponseListener {
    /**
     * Receives the typed response together with the request that produced it. Implementations must
     * handle a null downloadStatistics.
     */
    void onHTTPSuccess(@Nonnull Request<PlaybackResourcesV2Wrapper> request,
            @Nonnull Response<PlaybackResourcesV2Wrapper> response, @Nullable DownloadStatistics downloadStatistics);

    /**
     * Receives the exception in place of a response. The statistics may still be null here, so
     * they need the same null check.
     */
    void onHTTPFailure(@Nonnull Request<PlaybackResourcesV2Wrapper> request, @Nonnull BoltException exception,
            @Nullable DownloadStatistics downloadStatistics);
}
