/*
 * Dagger factory that builds a BroadcastingDatabase by passing a Context from its provider to the
 * module's provides method. get() fetches the Context and delegates to the static method, which
 * generated component code can also call directly with its own arguments.
 */
package tv.twitch.android.shared.broadcast.dagger;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import tv.twitch.android.shared.broadcast.ingest.db.BroadcastingDatabase;

public final class BroadcastingDatabaseModule_ProvidesIngestTestResultDatabaseFactory implements Factory<BroadcastingDatabase> {
    private final BroadcastingDatabaseModule module;
    private final Provider<Context> contextProvider;

    public BroadcastingDatabaseModule_ProvidesIngestTestResultDatabaseFactory(BroadcastingDatabaseModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public BroadcastingDatabase get() {
        // Each get() reads the Context provider again and calls the module again; whether the
        // result is shared depends on how this binding is scoped.
        return providesIngestTestResultDatabase(module, contextProvider.get());
    }

    public static BroadcastingDatabase providesIngestTestResultDatabase(BroadcastingDatabaseModule instance, Context context) {
        // checkNotNullFromProvides throws a NullPointerException if the module returns null, so
        // consumers never receive a null database.
        return Preconditions.checkNotNullFromProvides(instance.providesIngestTestResultDatabase(context));
    }
}
