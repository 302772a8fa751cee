/*
 * Returns the preview theatre's VideoRequestPlayerType from PreviewTheatreFragmentModule with no
 * inputs; checkNotNullFromProvides throws a NullPointerException if the module returns null.
 */
package tv.twitch.android.feature.theatre.dagger.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.models.player.VideoRequestPlayerType;

public final class PreviewTheatreFragmentModule_ProvideVideoRequestPlayerTypeFactory implements Factory<VideoRequestPlayerType> {
    public static VideoRequestPlayerType provideVideoRequestPlayerType(PreviewTheatreFragmentModule previewTheatreFragmentModule) {
        return Preconditions.checkNotNullFromProvides(previewTheatreFragmentModule.provideVideoRequestPlayerType());
    }
}
