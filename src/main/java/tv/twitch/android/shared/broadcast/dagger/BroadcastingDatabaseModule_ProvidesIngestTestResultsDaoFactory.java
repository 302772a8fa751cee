package tv.twitch.android.shared.broadcast.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.shared.broadcast.ingest.db.BroadcastingDatabase;
import tv.twitch.android.shared.broadcast.ingest.db.IngestTestingResultsDao;

public final class BroadcastingDatabaseModule_ProvidesIngestTestResultsDaoFactory implements Factory<IngestTestingResultsDao> {

    /**
     * The DAO comes from the database passed in, so it shares that database. A null result throws.
     */
    public static IngestTestingResultsDao providesIngestTestResultsDao(BroadcastingDatabaseModule instance, BroadcastingDatabase database) {
        return Preconditions.checkNotNullFromProvides(instance.providesIngestTestResultsDao(database));
    }
}
