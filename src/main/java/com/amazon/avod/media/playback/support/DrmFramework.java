package com.amazon.avod.media.playback.support;

import com.amazon.avod.playback.drm.DrmScheme;
import com.amazon.avod.playback.drm.DrmSecurityLevel;

import javax.annotation.Nonnull;

/**
 * The DRM framework a renderer scheme plays with: which scheme it has loaded and at what security
 * level the device runs it.
 */
public interface DrmFramework {
    @Nonnull
    DrmScheme getCurrentDrmScheme();

    @Nonnull
    DrmSecurityLevel getDrmSecurityLevel();
}
