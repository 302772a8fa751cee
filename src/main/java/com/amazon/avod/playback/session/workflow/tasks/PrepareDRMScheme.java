/*
 * Verifies, before playback, that the renderer scheme chosen for the session's renderer type and
 * DRM scheme has a DRM framework currently set to that same scheme. If it does not, the task fails
 * with a licensing error. It only reads the context and resources and changes neither.
 */
package com.amazon.avod.playback.session.workflow.tasks;

import com.amazon.avod.media.framework.error.DrmLicensingException;
import com.amazon.avod.media.framework.error.LicenseError;
import com.amazon.avod.media.framework.error.MediaException;
import com.amazon.avod.media.playback.support.DrmFramework;
import com.amazon.avod.playback.drm.DrmScheme;
import com.amazon.avod.playback.session.PlaybackSessionContext;
import com.amazon.avod.playback.session.PlaybackSessionResources;
import com.google.common.eventbus.EventBus;

import java.util.Locale;

import javax.annotation.Nonnull;

import static com.google.common.base.Preconditions.checkNotNull;

/**
 * Checks that the DRM framework of the session's renderer scheme decrypts with the session's DRM
 * scheme. A session without a DRM scheme plays with the framework's own choice.
 */
public class PrepareDRMScheme extends SimpleTask {
    private final PlaybackSessionResources mPlaybackSessionResources;
    private final PlaybackSessionContext mPlaybackSessionContext;

    public PrepareDRMScheme(@Nonnull final EventBus eventBus,
                            @Nonnull final ExceptionCallback exceptionCallback,
                            @Nonnull final PlaybackSessionResources playbackSessionResources,
                            @Nonnull final PlaybackSessionContext playbackSessionContext) {
        super(eventBus, exceptionCallback);
        mPlaybackSessionResources = checkNotNull(playbackSessionResources, "playbackSessionResources");
        mPlaybackSessionContext = checkNotNull(playbackSessionContext, "playbackSessionContext");
    }

    @Override
    protected void execute() throws MediaException {
        final DrmScheme drmScheme = mPlaybackSessionContext.getDrmScheme();
        // With no scheme on the context there is nothing to check, so the task returns at once and
        // succeeds.
        if (drmScheme == null) {
            return;
        }
        // The controller is asked for the renderer scheme that matches both the renderer type and
        // the DRM scheme; the framework it yields may be null, which the next check handles.
        final DrmFramework drmFramework = mPlaybackSessionResources.getRendererSchemeController()
                .getRendererScheme(mPlaybackSessionContext.getRendererSchemeType(), drmScheme)
                .getDrmFramework();
        // The schemes are compared by reference: a null framework, or one whose current scheme is
        // another scheme, throws AIV_DRM_SCHEME_NOT_SUPPORTED with the scheme in the message,
        // which is formatted under Locale.US.
        if (drmFramework == null || drmFramework.getCurrentDrmScheme() != drmScheme) {
            throw new DrmLicensingException(LicenseError.AIV_DRM_SCHEME_NOT_SUPPORTED,
                    String.format(Locale.US, "DRM scheme %s is not supported by the renderer scheme's DRM framework", drmScheme));
        }
    }
}
