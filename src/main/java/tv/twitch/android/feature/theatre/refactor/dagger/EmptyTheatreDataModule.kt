/*
 * Supplies inert bindings for the theatre data types so that components injecting them can still
 * be built when no live stream data exists. Most bindings return Empty provider or updater
 * implementations, and each method builds a new one on every request because none is scoped. The
 * exceptions are the picture-by-picture state, which is a fixed value, and the initialization tier
 * and time offset, which use their own Empty classes. Provider and updater pairs here are separate
 * objects, so anything written through an updater never reaches the matching provider.
 */
package tv.twitch.android.feature.theatre.refactor.dagger

import dagger.Module
import dagger.Provides

import javax.inject.Named

import kotlin.Unit

import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.core.data.source.EmptyDataProvider
import tv.twitch.android.core.data.source.EmptyDataUpdater
import tv.twitch.android.core.data.source.StaticDataProvider
import tv.twitch.android.feature.theatre.common.StreamSettings
import tv.twitch.android.feature.theatre.metadata.VideoMetadataModel
import tv.twitch.android.models.ads.PbypTheatreState
import tv.twitch.android.models.chat.ChatWidthExperience
import tv.twitch.android.models.manifest.ManifestModel
import tv.twitch.android.models.streams.StreamModel
import tv.twitch.android.shared.report.pub.UserReportModel
import tv.twitch.android.shared.theatre.data.pub.EmptyPlayableTimeOffsetProvider
import tv.twitch.android.shared.theatre.data.pub.EmptyTheatreInitializationProvider
import tv.twitch.android.shared.theatre.data.pub.PlayableTimeOffsetProvider
import tv.twitch.android.shared.theatre.data.pub.TheatreInitializationTierProvider
import tv.twitch.android.shared.theatre.data.pub.model.TheatreWatchEligibility
import tv.twitch.android.watchparty.model.WatchPartyCoordinatorState

@Module
class EmptyTheatreDataModule {
    @Provides
    fun provideTheatreInitTierProvider(): TheatreInitializationTierProvider =
        EmptyTheatreInitializationProvider()

    @Provides
    fun provideStreamModelProvider(): DataProvider<StreamModel> = EmptyDataProvider()

    @Provides
    fun providesVideoMetadataModelProvider(): DataProvider<VideoMetadataModel> =
        EmptyDataProvider()

    /**
     * Consumers of the manifest must cope with a provider that offers no live manifest, since this
     * binding is not backed by a player.
     */
    @Provides
    fun provideManifestProvider(): DataProvider<ManifestModel> = EmptyDataProvider()

    @Provides
    fun providePlayerOffsetProvider(): PlayableTimeOffsetProvider =
        EmptyPlayableTimeOffsetProvider()

    @Provides
    fun provideStreamSettingsConfigurationFactory(): DataProvider<StreamSettings.ConfigurablePlayer> =
        EmptyDataProvider()

    @Provides
    fun provideReportModel(): DataProvider<UserReportModel> = EmptyDataProvider()

    /**
     * Unlike its neighbours, this provider is built from a constant rather than left empty, so
     * readers always see the Inactive state. The paired updater below has no effect on it.
     */
    @Provides
    fun providePbypTheatreStateProvider(): DataProvider<PbypTheatreState> =
        StaticDataProvider(PbypTheatreState.Inactive)

    @Provides
    fun providePbypTheatreStateUpdater(): DataUpdater<PbypTheatreState> =
        EmptyDataUpdater()

    @Provides
    fun provideTheatreWatchEligibility(): DataProvider<TheatreWatchEligibility> =
        EmptyDataProvider()

    @Provides
    @Named
    fun providePipPreTransitionProvider(): DataProvider<Unit> =
        EmptyDataProvider()

    @Provides
    @Named
    fun providePipPreTransitionUpdater(): DataUpdater<Unit> =
        EmptyDataUpdater()

    @Provides
    fun provideWatchPartyState(): DataProvider<WatchPartyCoordinatorState> = EmptyDataProvider()

    @Provides
    fun provideChatWidgetVisibilityObserver(): DataProvider<ChatWidthExperience> =
        EmptyDataProvider()
}
