/*
 * Supplies the VideoType chosen by the module, using no inputs besides the module instance.
 */
package tv.twitch.android.feature.theatre.dagger.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.models.player.VideoType;

public final class VodTheatreFragmentModule_ProvideVideoTypeFactory implements Factory<VideoType> {
    public static VideoType provideVideoType(VodTheatreFragmentModule instance) {
        // Null results throw NullPointerException rather than being injected.
        return Preconditions.checkNotNullFromProvides(instance.provideVideoType());
    }
}
