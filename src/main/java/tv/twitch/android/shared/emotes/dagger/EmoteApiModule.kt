/*
 * Binds EmoteApi to EmoteApiImpl, so anything injecting the interface receives the implementation
 * Dagger builds.
 */
package tv.twitch.android.shared.emotes.dagger

import dagger.Module
import dagger.Provides
import tv.twitch.android.shared.emotes.network.EmoteApiImpl
import tv.twitch.android.shared.emotes.pub.EmoteApi

/**
 * The emotes' back end API.
 */
@Module
class EmoteApiModule {
    @Provides
    fun providesEmoteApi(emoteApiImpl: EmoteApiImpl): EmoteApi = emoteApiImpl
}
