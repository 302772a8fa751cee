/*
 * Exposes the module's screen name String for injection.
 */
package tv.twitch.android.feature.theatre.dagger.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WatchPartyTheatreFragmentModule_ProvideScreenNameFactory implements Factory<String> {
    public static String provideScreenName(WatchPartyTheatreFragmentModule instance) {
        // A null name throws NullPointerException, so dependents never receive null.
        return Preconditions.checkNotNullFromProvides(instance.provideScreenName());
    }
}
