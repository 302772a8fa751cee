/*
 * Provides the Vod theatre's AdPageViewMedium from VodTheatreFragmentModule, taking no inputs and
 * throwing a NullPointerException if the module returns null.
 */
package tv.twitch.android.feature.theatre.dagger.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.shared.ads.tracking.AdPageViewMedium;

public final class VodTheatreFragmentModule_ProvideAdPageViewMediumFactory implements Factory<AdPageViewMedium> {
    public static AdPageViewMedium provideAdPageViewMedium(VodTheatreFragmentModule vodTheatreFragmentModule) {
        return Preconditions.checkNotNullFromProvides(vodTheatreFragmentModule.provideAdPageViewMedium());
    }
}
