/*
 * Carries what a Start action needs to move the machine from Loading to Buffering: the output to
 * render on, the DRM and renderer schemes, an optional offline key id, and whether the session is
 * DASH. BufferingState reads it on entry to build the decryption context and set the renderer's
 * output display.
 */
package com.amazon.avod.playback.player.actions;

import com.amazon.avod.media.playback.VideoRenderingSettings;
import com.amazon.avod.playback.drm.DrmScheme;
import com.amazon.avod.playback.renderer.RendererSchemeType;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Starts playing loaded content on the given output, with the session's offline key, DRM and
 * renderer schemes.
 */
public class StartAction extends Action {
    private final VideoRenderingSettings mOutputSettings;
    private final String mOfflineKeyId;
    private final DrmScheme mDrmScheme;
    private final RendererSchemeType mRendererSchemeType;
    private final boolean mIsDashSession;

    /**
     * The output settings, DRM scheme and renderer scheme are checked for null here, so a
     * StartAction fails when it is built rather than when BufferingState reads it. Only the
     * offline key id may be null.
     */
    public StartAction(@Nonnull final VideoRenderingSettings outputSettings, @Nullable final String offlineKeyId,
            @Nonnull final DrmScheme drmScheme, @Nonnull final RendererSchemeType rendererSchemeType, final boolean isDashSession) {
        mOutputSettings = Preconditions.checkNotNull(outputSettings, "outputSettings");
        mOfflineKeyId = offlineKeyId;
        mDrmScheme = Preconditions.checkNotNull(drmScheme, "drmScheme");
        mRendererSchemeType = Preconditions.checkNotNull(rendererSchemeType, "rendererSchemeType");
        mIsDashSession = isDashSession;
    }

    @Nonnull
    public VideoRenderingSettings getOutputSettings() {
        return mOutputSettings;
    }

    @Nullable
    public String getOfflineKeyId() {
        return mOfflineKeyId;
    }

    @Nonnull
    public DrmScheme getDrmScheme() {
        return mDrmScheme;
    }

    @Nonnull
    public RendererSchemeType getRendererSchemeType() {
        return mRendererSchemeType;
    }

    public boolean isDashSession() {
        return mIsDashSession;
    }

    @Nonnull
    @Override
    public ActionType getActionType() {
        return ActionType.Start;
    }
}
