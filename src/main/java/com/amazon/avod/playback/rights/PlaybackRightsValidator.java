package com.amazon.avod.playback.rights;

import com.amazon.avod.content.ContentSession;
import com.amazon.avod.media.framework.error.MediaException;
import com.amazon.avod.media.playback.support.RendererScheme;
import com.amazon.avod.playback.PlaybackEventReporter;
import com.amazon.avod.playback.renderer.RendererSchemeType;

import java.util.Map;

import javax.annotation.Nonnull;

/**
 * Validates, once playback has launched, the user's rights to play the content of a session.
 */
public interface PlaybackRightsValidator {
    void validate(ContentSession contentSession, Map<String, String> streamingParameters, String media,
            PlaybackEventReporter playbackEventReporter, RendererSchemeType rendererSchemeType,
            @Nonnull RendererScheme rendererScheme) throws MediaException;
}
