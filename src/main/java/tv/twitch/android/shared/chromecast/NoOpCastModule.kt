/*
 * Supplies the cast data providers for builds without casting: availability comes from an
 * EmptyDataProvider, and session status is always the static Disconnected value.
 */
package tv.twitch.android.shared.chromecast

import javax.inject.Named

import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.data.source.EmptyDataProvider
import tv.twitch.android.core.data.source.StaticDataProvider

/**
 * Provides no-op implementations of the cast data providers.
 */
class NoOpCastModule {
    @Named("castAvailabilityProvider")
    internal fun provideCastAvailabilityProvider(): DataProvider<Boolean> = EmptyDataProvider()

    internal fun provideCastSessionStatusProvider(): DataProvider<CastSessionStatus> =
        StaticDataProvider(CastSessionStatus.Disconnected)
}
