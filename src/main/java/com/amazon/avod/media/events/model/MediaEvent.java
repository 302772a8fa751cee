package com.amazon.avod.media.events.model;

import javax.annotation.Nonnull;

/**
 * An event of the playback that the media event queue keeps until it is sent.
 */
public interface MediaEvent {
    @Nonnull
    MediaEventType getMediaEventType();

    /**
     * The kinds of media event.
     */
    enum MediaEventType {
        Error,
        Failover,
        Interaction,
        Diagnostic,
        Content,
        Network,
        Audio,
        Device,
        Display,
        Weblab,
        Playback,
        PlayerHeuristic
    }
}
