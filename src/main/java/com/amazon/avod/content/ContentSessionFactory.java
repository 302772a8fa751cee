package com.amazon.avod.content;

import com.amazon.avod.content.smoothstream.manifest.acquisition.ManifestCapturerInterface;
import com.amazon.avod.content.urlvending.AudioVideoUrls;
import com.amazon.avod.media.playback.VideoSpecification;
import com.amazon.avod.playback.PlaybackEventReporter;
import com.amazon.avod.playback.drm.DrmScheme;
import com.amazon.avod.userdownload.PVDownloadPlayerShim;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Makes the content sessions that fetch a title's manifest and fragments, one kind of session for
 * each way content is fetched (streaming, caching, downloading).
 */
public interface ContentSessionFactory {
    /**
     * Makes a content session for {@code videoSpecification} and acquires its manifest.
     *
     * @param audioVideoUrls the URLs to stream from; null where the content is played from a download
     * @param contentUrlSetId the URL set to fetch from (as on a restart), or null for the first one
     * @param download the download the content is played from, or null when it is streamed
     * @param drmScheme the DRM system the content is played with, or null where it carries none
     * @throws ContentException when the manifest can't be had
     */
    @Nonnull
    ContentSession newContentSession(@Nonnull VideoSpecification videoSpecification,
            @Nonnull ContentSessionType sessionType,
            @Nullable AudioVideoUrls audioVideoUrls,
            @Nullable String contentUrlSetId,
            @Nullable PVDownloadPlayerShim download,
            @Nonnull ManifestCapturerInterface manifestCapturer,
            @Nullable DrmScheme drmScheme,
            @Nonnull PlaybackEventReporter playbackEventReporter) throws ContentException;
}
