package com.amazon.avod.playback.session;

import com.amazon.avod.media.framework.error.MediaException;
import com.amazon.avod.playback.renderer.RendererSchemeType;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Told of the error that ended a playback session, with the renderer scheme the session played
 * with, if it had one.
 */
public interface PlaybackSessionFailureManager {
    void notifyMediaException(@Nonnull MediaException exception, @Nullable RendererSchemeType rendererSchemeType);
}
