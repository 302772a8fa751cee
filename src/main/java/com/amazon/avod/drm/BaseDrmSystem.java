package com.amazon.avod.drm;

import com.amazon.avod.content.ContentException;
import com.amazon.avod.media.playback.support.ConsumptionType;
import com.amazon.avod.playback.drm.DrmScheme;
import com.amazon.avod.playback.renderer.RendererSchemeType;

import javax.annotation.Nonnull;

/**
 * The playback's DRM system: it licenses titles on the renderer schemes' DRM frameworks and holds
 * the DRM sessions while titles play.
 */
public interface BaseDrmSystem {
    /**
     * Drops the DRM state, so the next playback starts with a fresh DRM session.
     */
    void reset();

    /**
     * @return true while a playback holds the DRM system.
     */
    boolean isPlaybackActive();

    /**
     * Closes the DRM session of a scheme once its playback has ended.
     */
    void shutdownDrmSession(@Nonnull DrmScheme drmScheme, @Nonnull RendererSchemeType rendererSchemeType);

    /**
     * Lets a playback of the title, identified by its encryption header, hold the DRM session of
     * its scheme until {@link #shutdownPlayback} releases it.
     */
    void preparePlayback(@Nonnull String titleId, @Nonnull String encodedEncryptionHeader,
            @Nonnull ConsumptionType consumptionType, @Nonnull DrmScheme drmScheme,
            @Nonnull RendererSchemeType rendererSchemeType) throws ContentException;

    /**
     * Releases the hold a playback of the title has on the DRM system, identified by the title's
     * encryption header.
     */
    void shutdownPlayback(@Nonnull String titleId, @Nonnull String encodedEncryptionHeader,
            @Nonnull ConsumptionType consumptionType, @Nonnull DrmScheme drmScheme,
            @Nonnull RendererSchemeType rendererSchemeType) throws ContentException;
}
