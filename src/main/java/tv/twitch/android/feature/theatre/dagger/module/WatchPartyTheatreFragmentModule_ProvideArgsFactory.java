/*
 * Takes the argument Bundle from a WatchPartyTheatreFragment through the module's provideArgs,
 * which makes the Bundle injectable for other providers.
 */
package tv.twitch.android.feature.theatre.dagger.module;

import android.os.Bundle;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.feature.theatre.watchparty.WatchPartyTheatreFragment;

public final class WatchPartyTheatreFragmentModule_ProvideArgsFactory implements Factory<Bundle> {
    public static Bundle provideArgs(WatchPartyTheatreFragmentModule instance,
            WatchPartyTheatreFragment fragment) {
        // The fragment is passed as is, and a null Bundle from the module throws
        // NullPointerException.
        return Preconditions.checkNotNullFromProvides(instance.provideArgs(fragment));
    }
}
