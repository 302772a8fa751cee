/*
 * Room database at schema version 2 holding the frequent-emotes table; the companion hands out one
 * process-wide EmotesDao, built from the application context the first time daoInstance is read.
 * When an older version 1 database file exists, opening it runs the 1-to-2 migration.
 */
package tv.twitch.android.shared.emotes.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import tv.twitch.android.app.core.ApplicationContext

@Database(
    entities = [EmoteEntity::class],
    version = 2
)
abstract class EmotesDatabase : RoomDatabase() {
    companion object {
        /**
         * lazy puts off opening the database until first use, and every later read returns that
         * same DAO.
         */
        val daoInstance: EmotesDao by lazy {
            getDatabaseDao(ApplicationContext.instance.context)
        }

        private fun buildDatabase(context: Context): EmotesDatabase {
            return synchronized(this) {
                Room.databaseBuilder(
                    context.applicationContext,
                    EmotesDatabase::class.java,
                    "emotes.db"
                ).addMigrations(
                    EmotesDatabaseMigrations.MIGRATION_1_2
                ).build()
            }
        }

        private fun getDatabaseDao(context: Context) = buildDatabase(context).emotesDao()
    }

    abstract fun emotesDao(): EmotesDao
}
