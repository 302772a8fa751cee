package tv.twitch.android.shared.emotes.dagger

import dagger.Module
import dagger.Provides
import tv.twitch.android.shared.emotes.db.EmotesDao
import tv.twitch.android.shared.emotes.db.EmotesDatabase

/**
 * The frequently used emotes' table, from the one database the app opens.
 */
@Module
class EmotesDatabaseModule {
    @Provides
    fun providesEmotesDao(): EmotesDao = EmotesDatabase.daoInstance
}
