/*
 * Implements the capturer contract with empty methods, so captures are dropped and both upload
 * calls do nothing.
 */
package com.amazon.avod.content.smoothstream.manifest.acquisition;

import com.amazon.avod.media.framework.error.MediaException;

import java.nio.ByteBuffer;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * A capturer that keeps and uploads nothing, for sessions without a video specification.
 */
public class NoOpManifestCapturer implements ManifestCapturerInterface {
    /**
     * The buffer is never read, so its position is untouched, and the null checks that
     * ManifestCapturer makes are not made here.
     */
    @Override
    public void capture(final long timestampMillis, @Nonnull final ByteBuffer manifest, @Nullable final String consumptionId,
            @Nullable final String deviceId, @Nonnull final String s3Identifier, final boolean isPrimaryContent,
            @Nullable final String manifestUrl) {
    }

    @Override
    public void uploadAdManifest() {
    }

    @Override
    public void uploadFromException(@Nonnull final MediaException exception) {
    }
}
