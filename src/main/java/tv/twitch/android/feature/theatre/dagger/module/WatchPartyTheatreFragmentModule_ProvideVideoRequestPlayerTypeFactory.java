/*
 * Exposes the watch party module's VideoRequestPlayerType, which the module decides without any
 * other inputs.
 */
package tv.twitch.android.feature.theatre.dagger.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.models.player.VideoRequestPlayerType;

public final class WatchPartyTheatreFragmentModule_ProvideVideoRequestPlayerTypeFactory implements Factory<VideoRequestPlayerType> {
    public static VideoRequestPlayerType provideVideoRequestPlayerType(
            WatchPartyTheatreFragmentModule instance) {
        // A null type throws NullPointerException from Dagger's provides check.
        return Preconditions.checkNotNullFromProvides(instance.provideVideoRequestPlayerType());
    }
}
