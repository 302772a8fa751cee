/*
 * Exposes an EmptyTheatreAdsStateProvider under the TheatreAdsStateProvider interface by handing
 * it to the module, so dependents ask only for the interface.
 */
package tv.twitch.android.feature.theatre.dagger.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.shared.ads.pub.EmptyTheatreAdsStateProvider;
import tv.twitch.android.shared.ads.pub.TheatreAdsStateProvider;

public final class WatchPartyTheatreFragmentModule_ProvideTheatreAdsStateFactory implements Factory<TheatreAdsStateProvider> {
    public static TheatreAdsStateProvider provideTheatreAdsState(
            WatchPartyTheatreFragmentModule instance, EmptyTheatreAdsStateProvider emptyTheatreAdsStateProvider) {
        // The module decides what is returned for the given provider, and a null result throws
        // NullPointerException.
        return Preconditions.checkNotNullFromProvides(instance.provideTheatreAdsState(emptyTheatreAdsStateProvider));
    }
}
