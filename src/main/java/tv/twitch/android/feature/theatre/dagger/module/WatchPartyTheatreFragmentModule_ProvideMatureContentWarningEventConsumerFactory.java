/*
 * Provides a MatureContentWarningEventConsumer by passing the injected
 * MatureContentWarningEventDispatcher to the module, which returns the consumer view for that
 * dispatcher.
 */
package tv.twitch.android.feature.theatre.dagger.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.feature.theatre.watchparty.mature.MatureContentWarningEventConsumer;
import tv.twitch.android.feature.theatre.watchparty.mature.MatureContentWarningEventDispatcher;

public final class WatchPartyTheatreFragmentModule_ProvideMatureContentWarningEventConsumerFactory implements Factory<MatureContentWarningEventConsumer> {
    public static MatureContentWarningEventConsumer provideMatureContentWarningEventConsumer(
            WatchPartyTheatreFragmentModule instance, MatureContentWarningEventDispatcher dispatcher) {
        // Dependents receive exactly what the module returns for the given dispatcher, and a null
        // return throws NullPointerException instead of being injected.
        return Preconditions.checkNotNullFromProvides(instance.provideMatureContentWarningEventConsumer(dispatcher));
    }
}
