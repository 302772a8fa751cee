/*
 * Declares the one call through which a caller gets a title's audio and video URLs, given the
 * video specification, raw streaming parameters, session type and renderer scheme. A failure
 * surfaces as a checked ContentException.
 */
package com.amazon.avod.content.urlvending;

import com.amazon.avod.content.ContentException;
import com.amazon.avod.content.ContentSessionType;
import com.amazon.avod.media.playback.VideoSpecification;
import com.amazon.avod.media.playback.support.RendererScheme;
import com.amazon.avod.playback.PlaybackEventReporter;
import com.amazon.avod.playback.renderer.RendererSchemeType;

import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Fetches the audio and video URLs of a title, and what comes with them, for a session of the given type.
 */
public interface ContentUrlFetcher {
    /**
     * Implementations must return a non-null result or throw ContentException. The version, the
     * event reporter and the renderer scheme type may be null. The validationResourcesOnly flag is
     * passed through to the implementation as given.
     */
    @Nonnull
    AudioVideoUrls getAudioVideoUrls(@Nonnull VideoSpecification specification,
                                     @Nonnull Map<String, String> rawStreamingParams,
                                     @Nonnull ContentSessionType sessionType,
                                     @Nullable String version,
                                     @Nullable PlaybackEventReporter playbackEventReporter,
                                     @Nullable RendererSchemeType rendererSchemeType,
                                     @Nonnull RendererScheme rendererScheme,
                                     boolean validationResourcesOnly) throws ContentException;
}
