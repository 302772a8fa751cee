package tv.twitch.android.feature.theatre.dagger.module

import dagger.Binds
import dagger.Module
import dagger.Provides
import tv.twitch.android.core.dagger.scopes.FragmentScope
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.core.data.source.StateObserverRepository
import tv.twitch.android.feature.channelskins.ChannelSkinsDataSource
import tv.twitch.android.feature.channelskins.ChannelSkinsLiveDataSource
import tv.twitch.android.feature.sponsored.streams.SponsoredStreamsDataSource
import tv.twitch.android.feature.sponsored.streams.SponsoredStreamsLiveDataSource
import tv.twitch.android.provider.background.audio.BackgroundableComponents
import tv.twitch.android.shared.analytics.theatre.TheatreModeTracker
import tv.twitch.android.shared.audio.ads.AudioAdsPresenter
import tv.twitch.android.feature.theatre.ads.allocation.FeatureModuleBindings
import tv.twitch.android.shared.extensions.ExtensionsPagerPresenter
import tv.twitch.android.shared.mature.content.stopsign.LiveMatureContentStopSignViewDelegateFactory
import tv.twitch.android.shared.mature.content.stopsign.LiveStopSignDataSource
import tv.twitch.android.shared.mature.content.stopsign.MatureContentStopSignViewDelegateFactory
import tv.twitch.android.shared.mature.content.stopsign.StopSignDataSource
import tv.twitch.android.shared.player.VideoQualityPreferences
import tv.twitch.android.shared.theatre.data.pub.model.PlayerConfiguration
import tv.twitch.android.shared.theatre.data.pub.model.VideoQuality
import tv.twitch.android.util.Optional
import javax.inject.Named

/**
 * The live theatre's data sources (the channel's skin and sponsorship, read from the live channel)
 * and what keeps running when its audio goes to the background: the audio ads.
 */
@Module
interface LiveTheatreBindingsModule {
    @Binds
    fun bindChannelSkinsDataSource(dataSource: ChannelSkinsLiveDataSource): ChannelSkinsDataSource

    @Binds
    fun bindSponsoredStreamsDataSource(dataSource: SponsoredStreamsLiveDataSource): SponsoredStreamsDataSource

    @Binds
    fun bindStopSignDataSource(dataSource: LiveStopSignDataSource): StopSignDataSource

    @Binds
    fun bindStopSignViewDelegateFactory(factory: LiveMatureContentStopSignViewDelegateFactory): MatureContentStopSignViewDelegateFactory

    @Binds
    fun bindPlayerConfigurationProvider(repository: StateObserverRepository<PlayerConfiguration>): DataProvider<PlayerConfiguration>

    @Binds
    fun bindPlayerConfigurationUpdater(repository: StateObserverRepository<PlayerConfiguration>): DataUpdater<PlayerConfiguration>

    companion object {
        /**
         * One a theatre: the player configuration that the player mode sets and the stream player reads,
         * starting as the player mode's reset leaves it (auto quality, normal speed, the saved captions).
         */
        @Provides
        @FragmentScope
        fun providePlayerConfigurationRepository(videoQualityPreferences: VideoQualityPreferences): StateObserverRepository<PlayerConfiguration> =
            StateObserverRepository(PlayerConfiguration(VideoQuality("auto"), 1.0f, videoQualityPreferences.showCC))

        @Provides
        fun provideExtensionsPagerPresenter(presenter: ExtensionsPagerPresenter): Optional<ExtensionsPagerPresenter> =
            Optional.of(presenter)

        /**
         * The screen that availability reports name.
         */
        @Provides
        @Named("ScreenName")
        fun provideAvailabilityScreenName(): String = TheatreModeTracker.SCREEN_NAME

        /**
         * The sub screen that chat events name.
         */
        @Provides
        @Named("chatSubScreenName")
        fun provideChatSubScreenName(): String = TheatreModeTracker.SCREEN_NAME

        @Provides
        fun provideBackgroundableComponents(audioAdsPresenter: AudioAdsPresenter): BackgroundableComponents {
            return BackgroundableComponents(listOf(audioAdsPresenter))
        }

        /**
         * The live theatre's switches: client-allocated ads may be requested and prerolls are not
         * turned off; the Nielsen server-side measurement is off.
         */
        @Provides
        @Named(FeatureModuleBindings.CLIENT_ALLOCATED_ADS_ENABLED)
        fun provideClientAllocatedAdsEnabled(): Boolean = true

        @Provides
        @Named("shouldDisablePrerolls")
        fun provideShouldDisablePrerolls(): Boolean = false

        @Provides
        @Named("nielsenS2S")
        fun provideNielsenS2SEnabled(): Boolean = false
    }
}
