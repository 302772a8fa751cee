/*
 * Supplies the clip theatre's IPlayerSizeProvider by forwarding an ExperimentHelper plus providers
 * of PlayerSizeProvider and LegacyPlayerSizeProvider to ClipTheatreFragmentModule.
 */
package tv.twitch.android.feature.theatre.dagger.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import tv.twitch.android.provider.experiments.ExperimentHelper;
import tv.twitch.android.shared.player.trackers.IPlayerSizeProvider;
import tv.twitch.android.shared.player.trackers.LegacyPlayerSizeProvider;
import tv.twitch.android.shared.player.trackers.PlayerSizeProvider;

public final class ClipTheatreFragmentModule_ProvidePlayerSizeProviderFactory implements Factory<IPlayerSizeProvider> {
    /**
     * Because both implementations come as Provider handles, neither is created by this call; only
     * the one the module calls get() on is built. A null return throws NullPointerException.
     */
    public static IPlayerSizeProvider providePlayerSizeProvider(ClipTheatreFragmentModule clipTheatreFragmentModule, ExperimentHelper experimentHelper, Provider<PlayerSizeProvider> provider, Provider<LegacyPlayerSizeProvider> provider2) {
        return Preconditions.checkNotNullFromProvides(clipTheatreFragmentModule.providePlayerSizeProvider(experimentHelper, provider, provider2));
    }
}
