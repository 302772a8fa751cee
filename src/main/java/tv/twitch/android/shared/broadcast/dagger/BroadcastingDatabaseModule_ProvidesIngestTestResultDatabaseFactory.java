package tv.twitch.android.shared.broadcast.dagger;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.shared.broadcast.ingest.db.BroadcastingDatabase;

public final class BroadcastingDatabaseModule_ProvidesIngestTestResultDatabaseFactory implements Factory<BroadcastingDatabase> {

    /**
     * If the module method returns null, this throws a NullPointerException, because a provider
     * may not yield null.
     */
    public static BroadcastingDatabase providesIngestTestResultDatabase(BroadcastingDatabaseModule instance, Context context) {
        return Preconditions.checkNotNullFromProvides(instance.providesIngestTestResultDatabase(context));
    }
}
