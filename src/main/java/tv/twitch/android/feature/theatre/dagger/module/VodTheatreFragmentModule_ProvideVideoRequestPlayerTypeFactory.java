/*
 * Exposes the module's VideoRequestPlayerType for injection; no inputs besides the module are
 * passed, so the module alone decides the value.
 */
package tv.twitch.android.feature.theatre.dagger.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.models.player.VideoRequestPlayerType;

public final class VodTheatreFragmentModule_ProvideVideoRequestPlayerTypeFactory implements Factory<VideoRequestPlayerType> {
    public static VideoRequestPlayerType provideVideoRequestPlayerType(
            VodTheatreFragmentModule instance) {
        // A null player type throws NullPointerException here.
        return Preconditions.checkNotNullFromProvides(instance.provideVideoRequestPlayerType());
    }
}
