/*
 * Defines the Room database kept in the file broadcasting.db. Callers get an instance from
 * buildDatabase and reach stored ingest test results through the DAO accessor.
 */
package tv.twitch.android.shared.broadcast.ingest.db

import android.content.Context

import androidx.room.Room
import androidx.room.RoomDatabase

/**
 * Database containing all the data needed by the broadcasting features
 */
abstract class BroadcastingDatabase : RoomDatabase() {

    companion object {

        fun buildDatabase(context: Context): BroadcastingDatabase {
            synchronized(this) {
                // With destructive fallback, a schema version change that has no migration drops
                // and recreates the tables, so stored results are lost.
                return Room.databaseBuilder(
                    context.applicationContext,
                    BroadcastingDatabase::class.java,
                    "broadcasting.db"
                ).fallbackToDestructiveMigration().build()
            }
        }
    }

    abstract fun ingestTestingResultsDao(): IngestTestingResultsDao

}
