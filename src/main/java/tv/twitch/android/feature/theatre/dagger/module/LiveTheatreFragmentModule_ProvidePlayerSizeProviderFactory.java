/*
 * Exposes a PlayerSizeProvider as the IPlayerSizeProvider interface through
 * LiveTheatreFragmentModule.
 */
package tv.twitch.android.feature.theatre.dagger.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.shared.player.trackers.IPlayerSizeProvider;
import tv.twitch.android.shared.player.trackers.PlayerSizeProvider;

public final class LiveTheatreFragmentModule_ProvidePlayerSizeProviderFactory implements Factory<IPlayerSizeProvider> {
    /**
     * The concrete provider comes in as a built instance, whereas the clip variant receives two
     * lazy providers and an ExperimentHelper; a null result throws NullPointerException.
     */
    public static IPlayerSizeProvider providePlayerSizeProvider(LiveTheatreFragmentModule liveTheatreFragmentModule, PlayerSizeProvider playerSizeProvider) {
        return Preconditions.checkNotNullFromProvides(liveTheatreFragmentModule.providePlayerSizeProvider(playerSizeProvider));
    }
}
