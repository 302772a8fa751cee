/*
 * Provides the clip theatre's VideoType from ClipTheatreFragmentModule with no inputs, throwing a
 * NullPointerException if the module returns null.
 */
package tv.twitch.android.feature.theatre.dagger.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.models.player.VideoType;

public final class ClipTheatreFragmentModule_ProvideVideoTypeFactory implements Factory<VideoType> {
    public static VideoType provideVideoType(ClipTheatreFragmentModule clipTheatreFragmentModule) {
        return Preconditions.checkNotNullFromProvides(clipTheatreFragmentModule.provideVideoType());
    }
}
