/*
 * Provides the ProfileCardLocation for live theatre from LiveTheatreFragmentModule, taking no
 * inputs; checkNotNullFromProvides throws a NullPointerException if the module hands back null.
 */
package tv.twitch.android.feature.theatre.dagger.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.shared.chat.ProfileCardLocation;

public final class LiveTheatreFragmentModule_ProvideProfileCardLocationFactory implements Factory<ProfileCardLocation> {
    public static ProfileCardLocation provideProfileCardLocation(LiveTheatreFragmentModule liveTheatreFragmentModule) {
        return Preconditions.checkNotNullFromProvides(liveTheatreFragmentModule.provideProfileCardLocation());
    }
}
