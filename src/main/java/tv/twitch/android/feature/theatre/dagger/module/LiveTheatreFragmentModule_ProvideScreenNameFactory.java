/*
 * Returns the screen name String from LiveTheatreFragmentModule, with no inputs, throwing a
 * NullPointerException rather than injecting null.
 */
package tv.twitch.android.feature.theatre.dagger.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LiveTheatreFragmentModule_ProvideScreenNameFactory implements Factory<String> {
    public static String provideScreenName(LiveTheatreFragmentModule liveTheatreFragmentModule) {
        return Preconditions.checkNotNullFromProvides(liveTheatreFragmentModule.provideScreenName());
    }
}
