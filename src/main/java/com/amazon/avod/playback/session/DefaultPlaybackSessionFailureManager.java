package com.amazon.avod.playback.session;

import com.amazon.avod.media.framework.error.MediaException;
import com.amazon.avod.playback.renderer.RendererSchemeType;
import com.amazon.avod.util.DLog;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import static com.google.common.base.Preconditions.checkNotNull;

/**
 * Logs the error that ended each playback session of the media system, with the renderer scheme it
 * played with.
 */
class DefaultPlaybackSessionFailureManager implements PlaybackSessionFailureManager {
    @Override
    public void notifyMediaException(@Nonnull final MediaException exception,
            @Nullable final RendererSchemeType rendererSchemeType) {
        checkNotNull(exception, "exception");
        DLog.warnf("Playback session failed with %s (renderer scheme %s)", exception, rendererSchemeType);
    }
}
