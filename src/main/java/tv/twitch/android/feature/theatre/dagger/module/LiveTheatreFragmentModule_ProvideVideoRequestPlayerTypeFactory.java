/*
 * Provides the live theatre's VideoRequestPlayerType from LiveTheatreFragmentModule with no
 * inputs, unlike the clip version that takes the argument Bundle; a null return throws
 * NullPointerException.
 */
package tv.twitch.android.feature.theatre.dagger.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.models.player.VideoRequestPlayerType;

public final class LiveTheatreFragmentModule_ProvideVideoRequestPlayerTypeFactory implements Factory<VideoRequestPlayerType> {
    public static VideoRequestPlayerType provideVideoRequestPlayerType(LiveTheatreFragmentModule liveTheatreFragmentModule) {
        return Preconditions.checkNotNullFromProvides(liveTheatreFragmentModule.provideVideoRequestPlayerType());
    }
}
