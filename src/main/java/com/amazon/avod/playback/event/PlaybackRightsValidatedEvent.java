package com.amazon.avod.playback.event;

import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Posted once the user's rights to play a title have been validated by the URL fetch of a session.
 */
public class PlaybackRightsValidatedEvent {
    private final String mSessionId;
    private final String mSessionToken;

    public PlaybackRightsValidatedEvent(@Nonnull final String sessionId, @Nullable final String sessionToken) {
        mSessionId = Preconditions.checkNotNull(sessionId, "sessionId");
        mSessionToken = sessionToken;
    }
}
