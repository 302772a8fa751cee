package tv.twitch.android.shared.emotes.dagger

import dagger.Module
import dagger.Provides
import tv.twitch.android.shared.emotes.db.EmotesDao
import tv.twitch.android.shared.emotes.db.EmotesDatabase
import tv.twitch.android.shared.emotes.network.EmoteApiImpl
import tv.twitch.android.shared.emotes.pub.EmoteApi

/**
 * The frequently used emotes' table, from the one database the app opens.
 */
@Module
class EmotesDatabaseModule {
    @Provides
    fun providesEmotesDao(): EmotesDao = EmotesDatabase.daoInstance

    @Provides
    fun providesEmoteApi(emoteApiImpl: EmoteApiImpl): EmoteApi = emoteApiImpl
}
