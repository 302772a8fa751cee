/*
 * Dagger factory that obtains an IngestTestingResultsDao from the module for a
 * BroadcastingDatabase. The database comes from databaseProvider, so resolving the DAO first
 * resolves the database binding.
 */
package tv.twitch.android.shared.broadcast.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import tv.twitch.android.shared.broadcast.ingest.db.BroadcastingDatabase;
import tv.twitch.android.shared.broadcast.ingest.db.IngestTestingResultsDao;

public final class BroadcastingDatabaseModule_ProvidesIngestTestResultsDaoFactory implements Factory<IngestTestingResultsDao> {
    private final BroadcastingDatabaseModule module;
    private final Provider<BroadcastingDatabase> databaseProvider;

    public BroadcastingDatabaseModule_ProvidesIngestTestResultsDaoFactory(BroadcastingDatabaseModule module, Provider<BroadcastingDatabase> databaseProvider) {
        this.module = module;
        this.databaseProvider = databaseProvider;
    }

    @Override
    public IngestTestingResultsDao get() {
        // The database is fetched before the module is asked for the DAO. Whether it is the same
        // instance on every call depends on the provider's scoping.
        return providesIngestTestResultsDao(module, databaseProvider.get());
    }

    public static IngestTestingResultsDao providesIngestTestResultsDao(BroadcastingDatabaseModule instance, BroadcastingDatabase database) {
        // A null DAO from the module becomes a NullPointerException here, not a null handed to
        // callers.
        return Preconditions.checkNotNullFromProvides(instance.providesIngestTestResultsDao(database));
    }
}
