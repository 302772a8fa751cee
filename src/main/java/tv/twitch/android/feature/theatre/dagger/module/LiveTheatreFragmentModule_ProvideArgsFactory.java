/*
 * Produces an argument Bundle by passing the TheatreModeFragment.Live instance to
 * LiveTheatreFragmentModule.provideArgs; a null Bundle causes a NullPointerException instead of
 * being injected.
 */
package tv.twitch.android.feature.theatre.dagger.module;

import android.os.Bundle;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.feature.theatre.TheatreModeFragment;

public final class LiveTheatreFragmentModule_ProvideArgsFactory implements Factory<Bundle> {
    public static Bundle provideArgs(LiveTheatreFragmentModule liveTheatreFragmentModule, TheatreModeFragment.Live live) {
        return Preconditions.checkNotNullFromProvides(liveTheatreFragmentModule.provideArgs(live));
    }
}
