/*
 * Supplies VideoRequestPlayerType to Dagger by calling provideVideoRequestPlayerType on the module
 * given to the constructor. get() and the static method share one path, and a null result throws
 * instead of being returned.
 */
package tv.twitch.android.feature.gueststar.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.models.player.VideoRequestPlayerType;

public final class GuestStarHostPreviewModule_ProvideVideoRequestPlayerTypeFactory implements Factory<VideoRequestPlayerType> {
    /**
     * Held for the factory's lifetime, so every get() calls through this same module instance.
     */
    private final GuestStarHostPreviewModule module;

    public GuestStarHostPreviewModule_ProvideVideoRequestPlayerTypeFactory(GuestStarHostPreviewModule module) {
        this.module = module;
    }

    @Override
    public VideoRequestPlayerType get() {
        return provideVideoRequestPlayerType(module);
    }

    public static VideoRequestPlayerType provideVideoRequestPlayerType(GuestStarHostPreviewModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideVideoRequestPlayerType());
    }
}
