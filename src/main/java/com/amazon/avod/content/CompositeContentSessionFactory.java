/*
 * Builds a streaming content session in one blocking pass: pick a content URL, download the
 * manifest through the prioritizing download service, hand the bytes to the manifest capturer,
 * parse them natively, then wrap the result in a session with a fragment accessor over the same
 * parser. Every call makes a new session. All sessions from this singleton share one bandwidth
 * measure, which the first call creates and starts under a lock. A missing URL or a failed
 * download surfaces as a ContentException before any session exists.
 */
package com.amazon.avod.content;

import android.net.Uri;
import android.os.Process;

import com.amazon.avod.content.smoothstream.manifest.Manifest;
import com.amazon.avod.content.smoothstream.manifest.acquisition.ManifestCapturerInterface;
import com.amazon.avod.content.urlvending.AudioVideoUrls;
import com.amazon.avod.content.urlvending.ContentUrl;
import com.amazon.avod.media.downloadservice.BasicDownloadRequest;
import com.amazon.avod.media.downloadservice.BlockingDownloadAdapter;
import com.amazon.avod.media.downloadservice.DownloadCallback;
import com.amazon.avod.media.downloadservice.DownloadRequestPriority;
import com.amazon.avod.media.downloadservice.PriorityTier;
import com.amazon.avod.media.downloadservice.internal.PrioritizingDownloadService;
import com.amazon.avod.media.framework.libraries.PlaybackNativeLibrariesLoader;
import com.amazon.avod.media.playback.VideoSpecification;
import com.amazon.avod.playback.PlaybackEventReporter;
import com.amazon.avod.playback.drm.DrmScheme;
import com.amazon.avod.smoothstream.dash.DashFragmentAccessor;
import com.amazon.avod.smoothstream.dash.DashManifestJni;
import com.amazon.avod.throughput.BandwidthStats;
import com.amazon.avod.userdownload.PVDownloadPlayerShim;
import com.amazon.avod.util.DLog;
import com.google.common.base.Preconditions;
import com.google.common.io.ByteStreams;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.GuardedBy;
import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The content session factory the media system hands out: it picks the content URL, fetches the
 * manifest through the download service, keeps a copy through the manifest capturer, reads it and
 * makes a {@link StreamingContentSession} over it, whose fragments are fetched on demand. The sessions share one throughput measure of
 * the app's traffic, started with the first session.
 */
@Singleton
public class CompositeContentSessionFactory implements ContentSessionFactory {
    /**
     * Passed to each manifest request as its timeout; the request takes nanoseconds, so 30 seconds
     * is converted here.
     */
    private static final long MANIFEST_DOWNLOAD_TIMEOUT_NANOS = TimeUnit.SECONDS.toNanos(30);

    /**
     * One native parser serves every session: it parses each manifest and is handed to each
     * session's fragment accessor.
     */
    private final DashManifestJni mManifestJni;
    private final Object mLock = new Object();
    /**
     * Null until the first session is made; read and written only under mLock, so concurrent first
     * calls create and start a single instance.
     */
    @GuardedBy("mLock") @Nullable private BandwidthStats mBandwidthStats;

    @Inject
    public CompositeContentSessionFactory(@Nonnull final PlaybackNativeLibrariesLoader nativeLibrariesLoader) {
        mManifestJni = new DashManifestJni(Preconditions.checkNotNull(nativeLibrariesLoader, "nativeLibrariesLoader"));
    }

    @Nonnull
    @Override
    public ContentSession newContentSession(@Nonnull final VideoSpecification videoSpecification,
            @Nonnull final ContentSessionType sessionType,
            @Nullable final AudioVideoUrls audioVideoUrls,
            @Nullable final String contentUrlSetId,
            @Nullable final PVDownloadPlayerShim download,
            @Nonnull final ManifestCapturerInterface manifestCapturer,
            @Nullable final DrmScheme drmScheme,
            @Nonnull final PlaybackEventReporter playbackEventReporter) throws ContentException {
        Preconditions.checkNotNull(videoSpecification, "videoSpecification");
        Preconditions.checkNotNull(sessionType, "sessionType");
        Preconditions.checkNotNull(manifestCapturer, "manifestCapturer");
        Preconditions.checkNotNull(playbackEventReporter, "playbackEventReporter");
        // A null URL set, which is how content played from a download arrives, is reported as a
        // service error naming the title.
        if (audioVideoUrls == null) {
            throw new ContentException(ContentException.ContentError.SERVICE_ERROR,
                    String.format("No content URLs for %s", videoSpecification.getTitleId()));
        }
        // Throws when the set holds no URL, so the code below always has one.
        final ContentUrl contentUrl = selectContentUrl(audioVideoUrls, contentUrlSetId);

        final byte[] manifestBytes = downloadManifest(contentUrl.getUrl());
        // The capturer and the parser each get their own ByteBuffer over the same bytes, so
        // reading one does not move the other's position; the capture is stamped with wall-clock
        // time, the chosen URL's session id and the session type's name.
        manifestCapturer.capture(System.currentTimeMillis(), ByteBuffer.wrap(manifestBytes), contentUrl.getSessionId(),
                null, sessionType.name(), true, contentUrl.getUrl());
        // A null DRM scheme is parsed as DrmScheme.NONE; the same mapping is repeated for the
        // session so parser and fragment streams agree.
        final Manifest manifest = mManifestJni.parse(ByteBuffer.wrap(manifestBytes),
                drmScheme == null ? DrmScheme.NONE : drmScheme);
        DLog.logf("ContentSession: %s manifest of %s read from %s (%s bytes)", sessionType,
                videoSpecification.getTitleId(), contentUrl.getCdnName(), manifestBytes.length);

        // The session counts as a download whenever a download shim was given; fragments are read
        // through the same native parser and manifest against the chosen URL.
        return new StreamingContentSession(videoSpecification, sessionType, download != null, audioVideoUrls,
                contentUrl.getUrl(), contentUrl.getSessionId(), manifest, getBandwidthStats(), playbackEventReporter,
                new DashFragmentAccessor(mManifestJni, manifest, contentUrl.getUrl()),
                drmScheme == null ? DrmScheme.NONE : drmScheme);
    }

    /**
     * @return the URL of the set {@code contentUrlSetId} names, or the first URL where it names
     * none or none matches.
     */
    @Nonnull
    private static ContentUrl selectContentUrl(@Nonnull final AudioVideoUrls audioVideoUrls,
            @Nullable final String contentUrlSetId) throws ContentException {
        // An empty list becomes a service error here instead of an exception from get(0) below.
        if (audioVideoUrls.getContentUrls().isEmpty()) {
            throw new ContentException(ContentException.ContentError.SERVICE_ERROR, "No content URL to stream from");
        }
        // Example: with URL set ids A, B, C and contentUrlSetId B, the second URL is returned;
        // with D or null, the first one, A.
        if (contentUrlSetId != null) {
            for (final ContentUrl contentUrl : audioVideoUrls.getContentUrls()) {
                if (contentUrlSetId.equals(contentUrl.getUrlSetId())) {
                    return contentUrl;
                }
            }
        }
        return audioVideoUrls.getContentUrls().get(0);
    }

    @Nonnull
    private static byte[] downloadManifest(@Nonnull final String url) throws ContentException {
        // The callback writes into this buffer; it is read only after the blocking call returns
        // SUCCESS.
        final ByteArrayOutputStream manifest = new ByteArrayOutputStream();
        final DownloadCallback callback = new DownloadCallback() {
            @Override
            public void save(@Nonnull final InputStream inputStream, final int lengthBytes) throws IOException {
                // A negative length copies the stream to its end; otherwise at most lengthBytes
                // are copied. For example, a length of 5000 stops after 5000 bytes even if more
                // follow.
                ByteStreams.copy(ByteStreams.limit(inputStream, lengthBytes < 0 ? Long.MAX_VALUE : lengthBytes), manifest);
            }

            @Override
            public void onDownloadRedirected(@Nonnull final Uri redirectedUri) {
                DLog.logf("ContentSession: manifest redirected to %s", redirectedUri);
            }
        };
        // Lets this thread wait on the shared prioritizing download service; the adapter is also
        // handed to the request it submits.
        final BlockingDownloadAdapter adapter = new BlockingDownloadAdapter(PrioritizingDownloadService.getInstance());
        final BlockingDownloadAdapter.BlockingDownloadResult result = adapter.submitRequestAndBlock(
                new BasicDownloadRequest(url, callback, adapter, MANIFEST_DOWNLOAD_TIMEOUT_NANOS,
                        new DownloadRequestPriority(PriorityTier.MANIFEST, 0, 0), false, false), false);
        // Success returns the copied bytes; cancellation and every other outcome become a network
        // error, the latter carrying the download's exception.
        switch (result.getType()) {
            case SUCCESS:
                return manifest.toByteArray();
            case CANCELLED:
                throw new ContentException(ContentException.ContentError.NETWORK_ERROR, "Manifest download cancelled");
            default:
                throw new ContentException(ContentException.ContentError.NETWORK_ERROR, result.getException());
        }
    }

    @Nonnull
    private BandwidthStats getBandwidthStats() {
        // The first session creates and starts a measure for this process's uid; every later
        // session reuses that same started instance.
        synchronized (mLock) {
            if (mBandwidthStats == null) {
                mBandwidthStats = BandwidthStats.newInstance(Process.myUid());
                mBandwidthStats.start();
            }
            return mBandwidthStats;
        }
    }
}
