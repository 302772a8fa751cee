/*
 * Supplies the watch party module's VideoType, using no inputs besides the module.
 */
package tv.twitch.android.feature.theatre.dagger.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.models.player.VideoType;

public final class WatchPartyTheatreFragmentModule_ProvideVideoTypeFactory implements Factory<VideoType> {
    public static VideoType provideVideoType(WatchPartyTheatreFragmentModule instance) {
        // Null results throw NullPointerException rather than being injected.
        return Preconditions.checkNotNullFromProvides(instance.provideVideoType());
    }
}
