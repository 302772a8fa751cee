/*
 * Serves the fragment reads of a DASH playback. For each read it builds the fragment's URL from
 * the native manifest and downloads it synchronously on the caller's thread. getFragmentStream
 * checks the set of disabled stream types, getFragmentUrl fills in the template and resolves it,
 * and download blocks until the bytes are in memory. Nothing is cached or fetched ahead of time.
 * The only mutable state is the set of disabled stream types, which enableStream and disableStream
 * share under the set's own lock.
 */
package com.amazon.avod.smoothstream.dash;

import android.net.Uri;

import com.amazon.avod.content.ContentException;
import com.amazon.avod.content.downloading.ContentAccessor;
import com.amazon.avod.content.smoothstream.FragmentStreamRequestResult;
import com.amazon.avod.content.smoothstream.SmoothStreamingURI;
import com.amazon.avod.content.smoothstream.manifest.Manifest;
import com.amazon.avod.content.smoothstream.manifest.StreamType;
import com.amazon.avod.media.downloadservice.BasicDownloadRequest;
import com.amazon.avod.media.downloadservice.BlockingDownloadAdapter;
import com.amazon.avod.media.downloadservice.DownloadCallback;
import com.amazon.avod.media.downloadservice.DownloadRequestPriority;
import com.amazon.avod.media.downloadservice.PriorityTier;
import com.amazon.avod.media.downloadservice.internal.PrioritizingDownloadService;
import com.amazon.avod.util.DLog;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.io.ByteStreams;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.nio.ByteBuffer;
import java.util.EnumSet;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Fetches the fragments of a DASH manifest's streams on demand, one blocking download through the
 * download service per fragment. A fragment's URL is its representation's segment template (the
 * initialization or the media pattern) with $RepresentationID$, $Bandwidth$, $Number$ and $Time$
 * filled in, resolved against the manifest's and the representation's base URLs.
 */
public class DashFragmentAccessor implements ContentAccessor {
    /**
     * Passed to every request as its timeout: 30 seconds expressed in nanoseconds.
     */
    private static final long FRAGMENT_DOWNLOAD_TIMEOUT_NANOS = TimeUnit.SECONDS.toNanos(30);
    /**
     * Chunk timestamps are counted in 100 ns units, ten million to a second. Dividing timestamp ×
     * timescale by this number gives ticks of the template's timescale.
     */
    private static final long HUNDREDS_OF_NANOS_IN_A_SECOND = 10_000_000L;
    /**
     * Group 1 holds the identifier and group 3 holds an optional zero-pad width. A "$$" escape
     * does not match, because only these four names do.
     */
    private static final Pattern TEMPLATE_IDENTIFIER = Pattern.compile("\\$(RepresentationID|Bandwidth|Number|Time)(%0(\\d+)d)?\\$");

    private final DashManifestJni mManifestJni;
    private final long mManifestHandle;
    private final String mManifestUrl;
    private final PrioritizingDownloadService mDownloadService;
    /**
     * Stream types for which reads return null. EnumSet is not synchronized, so every access locks
     * on the set.
     */
    private final Set<StreamType> mDisabledStreams = EnumSet.noneOf(StreamType.class);

    public DashFragmentAccessor(@Nonnull final DashManifestJni manifestJni, @Nonnull final Manifest manifest,
            @Nonnull final String manifestUrl) {
        mManifestJni = Preconditions.checkNotNull(manifestJni, "manifestJni");
        // Only the native handle is kept. It is used later for the base URL lookup.
        mManifestHandle = Preconditions.checkNotNull(manifest, "manifest").getManifestHandle();
        mManifestUrl = Preconditions.checkNotNull(manifestUrl, "manifestUrl");
        mDownloadService = PrioritizingDownloadService.getInstance();
    }

    @Nullable
    @Override
    public FragmentStreamRequestResult getFragmentStream(@Nullable final SmoothStreamingURI uri) throws ContentException {
        if (uri == null) {
            return null;
        }
        // The lock covers only this check. A stream disabled while one of its downloads is running
        // still returns that fragment.
        synchronized (mDisabledStreams) {
            if (mDisabledStreams.contains(uri.getStream().getType())) {
                return null;
            }
        }
        // Blocks until the download succeeds or fails. A failure reaches the caller as a
        // ContentException.
        final byte[] data = download(getFragmentUrl(uri));
        return new FragmentStreamRequestResult(uri, ByteBuffer.wrap(data), data.length);
    }

    /**
     * Nothing to give back: a fragment's data is a buffer of its own, dropped once read.
     */
    @Override
    public void releaseFragment(@Nonnull final FragmentStreamRequestResult result) {
    }

    /**
     * Nothing is kept, so the next read of the fragment fetches it again.
     */
    @Override
    public void notifyFragmentStreamCorrupt(@Nonnull final SmoothStreamingURI uri) {
        DLog.warnf("DashFragmentAccessor: corrupt fragment %s, it is fetched again on its next read", uri);
    }

    @Override
    public void enableStream(@Nonnull final StreamType streamType) {
        synchronized (mDisabledStreams) {
            mDisabledStreams.remove(streamType);
        }
    }

    @Override
    public void disableStream(@Nonnull final StreamType streamType) {
        synchronized (mDisabledStreams) {
            mDisabledStreams.add(streamType);
        }
    }

    /**
     * Nothing to move: fragments are fetched as they are asked for, none ahead.
     */
    @Override
    public void seek(final long timeInNanos) {
    }

    /**
     * Nothing to redo: no download runs ahead of the reads.
     */
    @Override
    public void onContentContextChanged() {
    }

    @Nonnull
    private String getFragmentUrl(@Nonnull final SmoothStreamingURI uri) throws ContentException {
        // Assumes the stream is a DashStreamIndex, as DashManifest creates. Any other StreamIndex
        // throws ClassCastException here.
        final DashStreamIndex stream = (DashStreamIndex) uri.getStream();
        final long streamHandle = stream.getStreamHandle();
        final long periodHandle = stream.getPeriodHandle();
        final long qualityLevelHandle = stream.getQualityLevelHandle(uri.getQualityLevel());
        // The initialization template is looked up by quality level alone. The media template also
        // needs the period and the stream.
        final String template = uri.isInitFragment()
                ? mManifestJni.getInitializationFromSegmentTemplate(qualityLevelHandle)
                : mManifestJni.getMediaFromSegmentTemplate(periodHandle, streamHandle, qualityLevelHandle);
        // A null or empty template stops the read as a malformed manifest, instead of producing a
        // URL with nothing to fetch.
        if (Strings.isNullOrEmpty(template)) {
            throw new ContentException(ContentException.ContentError.MALFORMED_MANIFEST,
                    String.format(Locale.US, "No segment template for %s", uri));
        }

        final Matcher matcher = TEMPLATE_IDENTIFIER.matcher(template);
        final StringBuffer path = new StringBuffer();
        while (matcher.find()) {
            final long value;
            switch (matcher.group(1)) {
                case "RepresentationID":
                    // quoteReplacement makes any "$" or "\" in the id literal, and a null id
                    // becomes an empty string. The continue skips the width formatting, so a %0Nd
                    // on RepresentationID is dropped.
                    matcher.appendReplacement(path, Matcher.quoteReplacement(
                            Strings.nullToEmpty(mManifestJni.getQualityLevelId(qualityLevelHandle))));
                    continue;
                case "Bandwidth":
                    value = uri.getQualityLevel().getBitrate();
                    break;
                case "Number":
                    // Chunk index 0 maps to the start number. For example, with start 1 and chunk
                    // 4 the value is 5.
                    value = mManifestJni.getStartNumberFromSegmentTemplate(periodHandle, streamHandle, qualityLevelHandle)
                            + uri.getChunkIndex();
                    break;
                default:
                    // Example: a timestamp of 20,000,000 (2 s) with a timescale of 90,000 gives
                    // 20,000,000 × 90,000 / 10,000,000 = 180,000. Multiplying before dividing
                    // keeps integer division from dropping the fraction.
                    value = mManifestJni.getStreamChunkTimeStampFromSegmentTemplate(streamHandle, uri.getChunkIndex())
                            * mManifestJni.getTimescaleFromSegmentTemplate(periodHandle, streamHandle, qualityLevelHandle)
                            / HUNDREDS_OF_NANOS_IN_A_SECOND;
                    break;
            }
            final String width = matcher.group(3);
            // With width 5, the value 5 becomes "00005". Without a width, the value is written as
            // plain digits, which contain no "$" or "\" and so need no quoting.
            matcher.appendReplacement(path, width == null ? Long.toString(value)
                    : String.format(Locale.US, "%0" + width + "d", value));
        }
        // Copies the text after the last identifier. For example,
        // "$RepresentationID$/seg-$Number%05d$.mp4" with id "v1", start 1 and chunk 4 becomes
        // "v1/seg-00005.mp4".
        matcher.appendTail(path);

        // A null base from the native side becomes an empty URI. URI.create throws
        // IllegalArgumentException on malformed text.
        URI base = URI.create(Strings.nullToEmpty(
                mManifestJni.getBaseUrl(mManifestUrl, mManifestHandle, periodHandle, streamHandle)));
        final String representationBaseUrl = mManifestJni.getBaseUrlFromRepresentation(qualityLevelHandle);
        if (!Strings.isNullOrEmpty(representationBaseUrl)) {
            // A relative BaseURL on the representation resolves against the period's base, while
            // an absolute one replaces it.
            base = base.resolve(representationBaseUrl);
        }
        // The remaining "$$" escapes become single "$" characters only after every identifier has
        // been filled in.
        return base.resolve(path.toString().replace("$$", "$")).toString();
    }

    @Nonnull
    private byte[] download(@Nonnull final String url) throws ContentException {
        // The whole fragment is collected in memory before it is returned.
        final ByteArrayOutputStream fragment = new ByteArrayOutputStream();
        final DownloadCallback callback = new DownloadCallback() {
            @Override
            public void save(@Nonnull final InputStream inputStream, final int lengthBytes) throws IOException {
                // A negative length means the size is unknown, so the stream is read to its end.
                // Otherwise at most lengthBytes bytes are copied.
                ByteStreams.copy(ByteStreams.limit(inputStream, lengthBytes < 0 ? Long.MAX_VALUE : lengthBytes), fragment);
            }

            @Override
            public void onDownloadRedirected(@Nonnull final Uri redirectedUri) {
                DLog.logf("DashFragmentAccessor: %s redirected to %s", url, redirectedUri);
            }
        };
        final BlockingDownloadAdapter adapter = new BlockingDownloadAdapter(mDownloadService);
        // The adapter submits the request and is also passed into the request itself. The call
        // returns only once a result type is known.
        final BlockingDownloadAdapter.BlockingDownloadResult result = adapter.submitRequestAndBlock(
                new BasicDownloadRequest(url, callback, adapter, FRAGMENT_DOWNLOAD_TIMEOUT_NANOS,
                        new DownloadRequestPriority(PriorityTier.CONTENT, 0, 0), false, false), false);
        switch (result.getType()) {
            case SUCCESS:
                // Success returns the bytes that save copied.
                return fragment.toByteArray();
            case CANCELLED:
                throw new ContentException(ContentException.ContentError.NETWORK_ERROR, "Fragment download cancelled: " + url);
            default:
                // Any result other than success or cancellation is reported as a network error
                // wrapping the result's exception.
                throw new ContentException(ContentException.ContentError.NETWORK_ERROR, result.getException());
        }
    }
}
