/*
 * Supplies the VideoRequestPlayerType chosen by a ProfileHomeFragmentModule. get() forwards to the
 * static method, which calls the module and throws a NullPointerException if the module returns
 * null.
 */
package tv.twitch.android.feature.profile.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.models.player.VideoRequestPlayerType;

public final class ProfileHomeFragmentModule_ProvideVideoRequestPlayerTypeFactory implements Factory<VideoRequestPlayerType> {
    private final ProfileHomeFragmentModule module;

    public ProfileHomeFragmentModule_ProvideVideoRequestPlayerTypeFactory(ProfileHomeFragmentModule module) {
        this.module = module;
    }

    @Override
    public VideoRequestPlayerType get() {
        return provideVideoRequestPlayerType(this.module);
    }

    public static VideoRequestPlayerType provideVideoRequestPlayerType(ProfileHomeFragmentModule instance) {
        // The module is asked again on every request, so no value is cached here.
        return Preconditions.checkNotNullFromProvides(instance.provideVideoRequestPlayerType());
    }
}
