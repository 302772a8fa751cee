package com.amazon.avod.media.ads.internal;

import com.amazon.avod.media.playback.VideoPlayer;
import com.amazon.avod.media.playback.VideoSpecification;
import com.amazon.avod.util.DLog;
import com.google.common.base.Preconditions;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.GuardedBy;
import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Holds the players made ahead of their presentation (an ad clip's player preloaded while the title
 * plays), one for each title, until the presentation of that title takes it.
 */
@Singleton
public class AndroidVideoPlayerV2Cache {
    @GuardedBy("mPlayers")
    private final Map<String, VideoPlayer> mPlayers = new HashMap<>();

    @Inject
    public AndroidVideoPlayerV2Cache() {
    }

    /**
     * Keeps {@code player} for the presentation of {@code specification}'s title; a player already
     * kept for that title is terminated and replaced.
     */
    public void put(@Nonnull final VideoSpecification specification, @Nonnull final VideoPlayer player) {
        Preconditions.checkNotNull(specification, "specification");
        Preconditions.checkNotNull(player, "player");
        final VideoPlayer replaced;
        synchronized (mPlayers) {
            replaced = mPlayers.put(specification.getTitleId(), player);
        }
        if (replaced != null && replaced != player) {
            DLog.logf("AndroidVideoPlayerV2Cache - replacing the player of %s", specification.getTitleId());
            replaced.terminate(false, null);
        }
    }

    /**
     * @return the player kept for {@code specification}'s title, which leaves the cache, or null
     *         when none is kept.
     */
    @Nullable
    public VideoPlayer take(@Nonnull final VideoSpecification specification) {
        Preconditions.checkNotNull(specification, "specification");
        synchronized (mPlayers) {
            return mPlayers.remove(specification.getTitleId());
        }
    }
}
