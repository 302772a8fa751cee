package tv.twitch.android.feature.theatre.dagger.module

import tv.twitch.android.feature.sponsored.streams.SponsoredStreamsDataSource
import tv.twitch.android.feature.sponsored.streams.SponsoredStreamsVodDataSource
import tv.twitch.android.provider.background.audio.BackgroundableComponents

class VodAdsModule {

    /**
     * VOD playback supplies an empty set of backgroundable components.
     */
    fun provideBackgroundableComponents(): BackgroundableComponents {
        return BackgroundableComponents.empty()
    }

    /**
     * Sponsored streams are read from the VOD-specific data source.
     */
    fun provideSponsoredStreamsDataSource(sponsoredStreamsVodDataSource: SponsoredStreamsVodDataSource): SponsoredStreamsDataSource {
        return sponsoredStreamsVodDataSource
    }
}
