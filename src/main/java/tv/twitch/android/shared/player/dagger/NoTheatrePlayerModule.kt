package tv.twitch.android.shared.player.dagger

import tv.twitch.android.shared.player.trackers.EmptyPlayerSizeProvider
import tv.twitch.android.shared.player.trackers.IPlayerSizeProvider

/**
 * Supplies an [EmptyPlayerSizeProvider] as the [IPlayerSizeProvider].
 */
class NoTheatrePlayerModule {

    /**
     * Returns a new instance on each call; no provider instance is shared between callers.
     */
    fun providePlayerSizeProvider(): IPlayerSizeProvider {
        return EmptyPlayerSizeProvider()
    }
}
