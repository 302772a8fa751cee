/*
 * Keeps the latest raw bytes of the content manifest and of the ad manifest, each in its own slot,
 * and passes one to the uploader on request. capture copies the buffer, builds the key and
 * replaces the matching slot under mLock. uploadAdManifest and uploadFromException read their slot
 * under the same lock and upload after leaving it. Calls may come in any order: an upload before
 * any capture of its kind only logs a warning, and a later capture of the same kind replaces the
 * earlier one.
 */
package com.amazon.avod.content.smoothstream.manifest.acquisition;

import com.amazon.avod.media.framework.error.MediaException;
import com.amazon.avod.media.playback.VideoSpecification;
import com.amazon.avod.util.DLog;
import com.google.common.base.Joiner;
import com.google.common.base.Preconditions;

import java.nio.ByteBuffer;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.GuardedBy;

/**
 * Keeps the last content manifest and the last ad manifest of one title's playback, and hands
 * them to a {@link ManifestUploader} when asked. Each is uploaded under
 * identifier/titleId/deviceId/consumptionId/timestamp, with the error's name appended for an
 * upload caused by an error.
 */
public class ManifestCapturer implements ManifestCapturerInterface {
    private final ManifestUploader mManifestUploader;
    private final VideoSpecification mVideoSpecification;
    /**
     * Guards only the two slots, and key and bytes travel together in one Capture, so a reader
     * sees either the whole old capture or the whole new one.
     */
    private final Object mLock = new Object();
    @GuardedBy("mLock") private Capture mContentCapture;
    @GuardedBy("mLock") private Capture mAdCapture;

    public ManifestCapturer(@Nonnull final ManifestUploader manifestUploader,
                            @Nonnull final VideoSpecification videoSpecification) {
        mManifestUploader = Preconditions.checkNotNull(manifestUploader, "manifestUploader");
        mVideoSpecification = Preconditions.checkNotNull(videoSpecification, "videoSpecification");
    }

    @Override
    public void capture(final long timestampMillis, @Nonnull final ByteBuffer manifest, @Nullable final String consumptionId,
            @Nullable final String deviceId, @Nonnull final String s3Identifier, final boolean isPrimaryContent,
            @Nullable final String manifestUrl) {
        Preconditions.checkNotNull(manifest, "manifest");
        Preconditions.checkNotNull(s3Identifier, "s3Identifier");
        // A copy is kept, so the caller's buffer and its position are left as they were.
        final ByteBuffer source = manifest.duplicate();
        // Copies only the bytes between position and limit; an empty remainder yields a
        // zero-length array that still replaces the slot.
        final byte[] bytes = new byte[source.remaining()];
        source.get(bytes);
        // Null parts become "unknown": for example "live", title "T1", deviceId null,
        // consumptionId "c9" and time 1700 give "live/T1/unknown/c9/1700".
        final String key = Joiner.on('/').useForNull("unknown")
                .join(s3Identifier, mVideoSpecification.getTitleId(), deviceId, consumptionId, timestampMillis);
        final Capture capture = new Capture(key, bytes);
        synchronized (mLock) {
            if (isPrimaryContent) {
                mContentCapture = capture;
            } else {
                mAdCapture = capture;
            }
        }
        DLog.devf("ManifestCapturer - captured %s bytes from %s", bytes.length, manifestUrl);
    }

    @Override
    public void uploadAdManifest() {
        final Capture capture;
        synchronized (mLock) {
            capture = mAdCapture;
        }
        if (capture == null) {
            DLog.warnf("ManifestCapturer - no ad manifest captured to upload");
            return;
        }
        // The slot is not cleared, so a second call uploads the same key and bytes again.
        mManifestUploader.upload(capture.mKey, capture.mManifest);
    }

    @Override
    public void uploadFromException(@Nonnull final MediaException exception) {
        Preconditions.checkNotNull(exception, "exception");
        final Capture capture;
        synchronized (mLock) {
            capture = mContentCapture;
        }
        if (capture == null) {
            DLog.warnf("ManifestCapturer - no manifest captured to upload for %s", exception);
            return;
        }
        // With the key above, an error whose external code is named X is uploaded as
        // "live/T1/unknown/c9/1700/X".
        mManifestUploader.upload(capture.mKey + "/" + exception.getErrorCode().getExternalCode().getName(), capture.mManifest);
    }

    private static final class Capture {
        private final String mKey;
        private final byte[] mManifest;

        Capture(@Nonnull final String key, @Nonnull final byte[] manifest) {
            mKey = key;
            mManifest = manifest;
        }
    }
}
