/*
 * Returns the medium name that LiveTheatreFragmentModule derives from the argument Bundle,
 * throwing a NullPointerException instead of supplying a null String.
 */
package tv.twitch.android.feature.theatre.dagger.module;

import android.os.Bundle;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LiveTheatreFragmentModule_ProvideMediumNameFactory implements Factory<String> {
    public static String provideMediumName(LiveTheatreFragmentModule liveTheatreFragmentModule, Bundle args) {
        return Preconditions.checkNotNullFromProvides(liveTheatreFragmentModule.provideMediumName(args));
    }
}
