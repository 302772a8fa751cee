/*
 * Exposes a LegacyPlayerSizeProvider under the IPlayerSizeProvider interface by passing it to the
 * module, so dependents can ask for the interface type.
 */
package tv.twitch.android.feature.theatre.dagger.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.shared.player.trackers.IPlayerSizeProvider;
import tv.twitch.android.shared.player.trackers.LegacyPlayerSizeProvider;

public final class VodTheatreFragmentModule_ProvidePlayerSizeProviderFactory implements Factory<IPlayerSizeProvider> {
    public static IPlayerSizeProvider providePlayerSizeProvider(VodTheatreFragmentModule instance,
            LegacyPlayerSizeProvider playerSizeProvider) {
        // Whatever the module returns for the given provider is injected, and a null return throws
        // NullPointerException.
        return Preconditions.checkNotNullFromProvides(instance.providePlayerSizeProvider(playerSizeProvider));
    }
}
