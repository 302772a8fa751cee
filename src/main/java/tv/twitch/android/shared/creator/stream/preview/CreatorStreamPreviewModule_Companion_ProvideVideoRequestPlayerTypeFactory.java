/*
 * Dagger factory with no dependencies that returns the companion object's VideoRequestPlayerType
 * on each get() and rejects a null result through checkNotNullFromProvides.
 */
package tv.twitch.android.shared.creator.stream.preview;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.models.player.VideoRequestPlayerType;

public final class CreatorStreamPreviewModule_Companion_ProvideVideoRequestPlayerTypeFactory implements Factory<VideoRequestPlayerType> {
    @Override
    public VideoRequestPlayerType get() {
        return provideVideoRequestPlayerType();
    }

    public static VideoRequestPlayerType provideVideoRequestPlayerType() {
        return Preconditions.checkNotNullFromProvides(CreatorStreamPreviewModule.Companion.provideVideoRequestPlayerType());
    }
}
