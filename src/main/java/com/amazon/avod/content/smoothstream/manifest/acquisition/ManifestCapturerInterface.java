package com.amazon.avod.content.smoothstream.manifest.acquisition;

import com.amazon.avod.media.framework.error.MediaException;

import java.nio.ByteBuffer;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Keeps the manifests a playback session receives, so they can be uploaded for diagnosis: the ad
 * manifest once the ad plan has it, the content manifest when playback fails.
 */
public interface ManifestCapturerInterface {
    /**
     * Keeps a copy of the given manifest.
     * @param timestampMillis        when the manifest was received, in epoch milliseconds
     * @param isPrimaryContent       false for an ad manifest
     * @param manifestUrl            where the manifest came from, if known
     */
    void capture(long timestampMillis,
                 @Nonnull ByteBuffer manifest,
                 @Nullable String consumptionId,
                 @Nullable String deviceId,
                 @Nonnull String s3Identifier,
                 boolean isPrimaryContent,
                 @Nullable String manifestUrl);

    /** Uploads the last ad manifest captured, if any. */
    void uploadAdManifest();

    /** Uploads the last content manifest captured, if any, naming the error that ended playback. */
    void uploadFromException(@Nonnull MediaException exception);
}
