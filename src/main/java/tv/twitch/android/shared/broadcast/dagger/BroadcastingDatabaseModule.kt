package tv.twitch.android.shared.broadcast.dagger

import android.content.Context
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import tv.twitch.android.shared.broadcast.ingest.db.BroadcastingDatabase
import tv.twitch.android.shared.broadcast.ingest.db.IngestTestingResultsDao

/**
 * The broadcasting database (one a process) and the ingest test results kept in it.
 */
@Module
class BroadcastingDatabaseModule {
    @Provides
    @Singleton
    fun providesIngestTestResultDatabase(context: Context): BroadcastingDatabase =
        BroadcastingDatabase.buildDatabase(context)

    @Provides
    fun providesIngestTestResultsDao(database: BroadcastingDatabase): IngestTestingResultsDao =
        database.ingestTestingResultsDao()
}
