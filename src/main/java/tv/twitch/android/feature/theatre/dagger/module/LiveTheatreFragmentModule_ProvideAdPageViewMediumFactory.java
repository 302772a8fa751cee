/*
 * Provides the live theatre's AdPageViewMedium from LiveTheatreFragmentModule, taking no inputs
 * and throwing a NullPointerException if the module returns null.
 */
package tv.twitch.android.feature.theatre.dagger.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.shared.ads.tracking.AdPageViewMedium;

public final class LiveTheatreFragmentModule_ProvideAdPageViewMediumFactory implements Factory<AdPageViewMedium> {
    public static AdPageViewMedium provideAdPageViewMedium(LiveTheatreFragmentModule liveTheatreFragmentModule) {
        return Preconditions.checkNotNullFromProvides(liveTheatreFragmentModule.provideAdPageViewMedium());
    }
}
