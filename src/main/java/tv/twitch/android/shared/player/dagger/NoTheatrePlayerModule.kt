/*
 * Dagger module that answers every request for the player size interface in its component with an
 * empty implementation.
 */
package tv.twitch.android.shared.player.dagger

import dagger.Module
import dagger.Provides
import tv.twitch.android.shared.player.trackers.EmptyPlayerSizeProvider
import tv.twitch.android.shared.player.trackers.IPlayerSizeProvider

/**
 * Supplies an [EmptyPlayerSizeProvider] as the [IPlayerSizeProvider].
 */
@Module
class NoTheatrePlayerModule {

    @Provides
    fun providePlayerSizeProvider(): IPlayerSizeProvider {
        // Dagger calls this for each injection because the method has no scope annotation, so
        // every consumer gets its own instance.
        return EmptyPlayerSizeProvider()
    }
}
