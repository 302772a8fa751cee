package tv.twitch.android.feature.creator.content.clipmanager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.models.player.VideoRequestPlayerType;

public final class CreatorContentClipManagerFragmentModule_ProvideVideoRequestPlayerTypeFactory implements Factory<VideoRequestPlayerType> {
    /**
     * checkNotNullFromProvides throws if the module returns null, so injected players never
     * receive a null type.
     */
    public static VideoRequestPlayerType provideVideoRequestPlayerType(CreatorContentClipManagerFragmentModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideVideoRequestPlayerType());
    }
}
