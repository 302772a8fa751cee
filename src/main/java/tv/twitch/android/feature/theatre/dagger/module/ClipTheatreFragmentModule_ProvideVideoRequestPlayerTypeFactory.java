/*
 * Returns the VideoRequestPlayerType that ClipTheatreFragmentModule computes from the argument
 * Bundle, so the result depends on the fragment arguments passed in; a null result throws
 * NullPointerException.
 */
package tv.twitch.android.feature.theatre.dagger.module;

import android.os.Bundle;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.models.player.VideoRequestPlayerType;

public final class ClipTheatreFragmentModule_ProvideVideoRequestPlayerTypeFactory implements Factory<VideoRequestPlayerType> {
    public static VideoRequestPlayerType provideVideoRequestPlayerType(ClipTheatreFragmentModule clipTheatreFragmentModule, Bundle args) {
        return Preconditions.checkNotNullFromProvides(clipTheatreFragmentModule.provideVideoRequestPlayerType(args));
    }
}
