/*
 * Provides the live theatre's VideoType from LiveTheatreFragmentModule without inputs, throwing a
 * NullPointerException if the module returns null.
 */
package tv.twitch.android.feature.theatre.dagger.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.models.player.VideoType;

public final class LiveTheatreFragmentModule_ProvideVideoTypeFactory implements Factory<VideoType> {
    public static VideoType provideVideoType(LiveTheatreFragmentModule liveTheatreFragmentModule) {
        return Preconditions.checkNotNullFromProvides(liveTheatreFragmentModule.provideVideoType());
    }
}
