/*
 * Supplies a VideoRequestPlayerType to dependency injection by asking the stored module for it;
 * get and the static method share one path, which rejects a null result.
 */
package tv.twitch.android.feature.creator.content.clipmanager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.models.player.VideoRequestPlayerType;

public final class CreatorContentClipManagerFragmentModule_ProvideVideoRequestPlayerTypeFactory implements Factory<VideoRequestPlayerType> {
    private final CreatorContentClipManagerFragmentModule module;

    public CreatorContentClipManagerFragmentModule_ProvideVideoRequestPlayerTypeFactory(CreatorContentClipManagerFragmentModule module) {
        this.module = module;
    }

    @Override
    public VideoRequestPlayerType get() {
        return provideVideoRequestPlayerType(module);
    }

    /**
     * checkNotNullFromProvides throws a NullPointerException when the module returns null, so
     * callers of get never receive null.
     */
    public static VideoRequestPlayerType provideVideoRequestPlayerType(CreatorContentClipManagerFragmentModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideVideoRequestPlayerType());
    }
}
