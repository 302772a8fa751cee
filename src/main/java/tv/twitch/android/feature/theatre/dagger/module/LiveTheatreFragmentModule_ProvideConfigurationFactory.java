/*
 * Provides the LiveChannelPresenterConfiguration from LiveTheatreFragmentModule with no inputs,
 * rejecting a null return with a NullPointerException so the binding always yields an instance.
 */
package tv.twitch.android.feature.theatre.dagger.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.feature.theatre.live.LiveChannelPresenterConfiguration;

public final class LiveTheatreFragmentModule_ProvideConfigurationFactory implements Factory<LiveChannelPresenterConfiguration> {
    public static LiveChannelPresenterConfiguration provideConfiguration(LiveTheatreFragmentModule liveTheatreFragmentModule) {
        return Preconditions.checkNotNullFromProvides(liveTheatreFragmentModule.provideConfiguration());
    }
}
