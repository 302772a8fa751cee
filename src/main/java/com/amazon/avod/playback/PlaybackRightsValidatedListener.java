package com.amazon.avod.playback;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Told of the events of a playback that a PlaybackRightsValidatedListenerSet hands on.
 */
public interface PlaybackRightsValidatedListener {
    void onPlaybackRightsValidated(@Nonnull String title, @Nullable String licenseLastUpdateTimestamp);
}
