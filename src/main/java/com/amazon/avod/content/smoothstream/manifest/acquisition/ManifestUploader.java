package com.amazon.avod.content.smoothstream.manifest.acquisition;

import javax.annotation.Nonnull;

/**
 * Sends a captured manifest to the manifest store under the given key.
 */
public interface ManifestUploader {
    void upload(@Nonnull String key, @Nonnull byte[] manifest);
}
