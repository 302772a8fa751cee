/*
 * Supplies an IPlayerSizeProvider from the module alone; unlike the VOD module's factory, no
 * concrete size provider is passed in.
 */
package tv.twitch.android.feature.theatre.dagger.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.shared.player.trackers.IPlayerSizeProvider;

public final class WatchPartyTheatreFragmentModule_ProvidePlayerSizeProviderFactory implements Factory<IPlayerSizeProvider> {
    public static IPlayerSizeProvider providePlayerSizeProvider(
            WatchPartyTheatreFragmentModule instance) {
        // A null provider throws NullPointerException.
        return Preconditions.checkNotNullFromProvides(instance.providePlayerSizeProvider());
    }
}
