/*
 * Supplies the ProfileCardLocation chosen by the module, with no inputs besides the module
 * instance.
 */
package tv.twitch.android.feature.theatre.dagger.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.shared.chat.ProfileCardLocation;

public final class WatchPartyTheatreFragmentModule_ProvideProfileCardLocationFactory implements Factory<ProfileCardLocation> {
    public static ProfileCardLocation provideProfileCardLocation(
            WatchPartyTheatreFragmentModule instance) {
        // Dagger throws NullPointerException if the module returns null.
        return Preconditions.checkNotNullFromProvides(instance.provideProfileCardLocation());
    }
}
