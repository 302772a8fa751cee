// Stand-in for the manifest store upload service: its uploader logs each manifest and sends nothing.
package com.amazon.avod.content.smoothstream.manifest.acquisition;

import com.amazon.avod.util.DLog;

import javax.annotation.Nonnull;

public class ManifestUploaderFactory {
    @Nonnull
    public ManifestUploader createManifestUploader() {
        return new ManifestUploader() {
            @Override
            public void upload(@Nonnull final String key, @Nonnull final byte[] manifest) {
                DLog.logf("ManifestUploader - not sent (no manifest store here): %s, %s bytes", key, manifest.length);
            }
        };
    }
}
