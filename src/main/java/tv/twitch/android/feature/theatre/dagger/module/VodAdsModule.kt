/*
 * Supplies VOD ad bindings by giving an empty BackgroundableComponents and using the VOD data
 * source as the sponsored streams source.
 */
package tv.twitch.android.feature.theatre.dagger.module

import dagger.Module
import dagger.Provides
import tv.twitch.android.feature.sponsored.streams.SponsoredStreamsDataSource
import tv.twitch.android.feature.sponsored.streams.SponsoredStreamsVodDataSource
import tv.twitch.android.provider.background.audio.BackgroundableComponents

@Module
class VodAdsModule {

    /**
     * Unscoped, so each injection gets its own BackgroundableComponents.empty() result.
     */
    @Provides
    fun provideBackgroundableComponents(): BackgroundableComponents {
        return BackgroundableComponents.empty()
    }

    @Provides
    fun provideSponsoredStreamsDataSource(sponsoredStreamsVodDataSource: SponsoredStreamsVodDataSource): SponsoredStreamsDataSource {
        return sponsoredStreamsVodDataSource
    }
}
