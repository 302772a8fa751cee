/*
 * Supplies the dependency graph for clip playback in the theatre. Clip, VOD and channel models
 * each live in one fragment-scoped StateObserverRepository. Each repository is bound as both a
 * DataProvider and a DataUpdater, so what one component writes is what the others read. Most other
 * sources, such as the stream and manifest models, player configuration, watch eligibility, watch
 * party state and PiP pre-transition, are bound to Empty implementations. The Pbyp state is pinned
 * to Inactive, and the PiP ready signal fires at once.
 */
package tv.twitch.android.feature.theatre.refactor.dagger

import dagger.Module
import dagger.Provides

import io.reactivex.Flowable

import javax.inject.Named

import tv.twitch.android.core.dagger.scopes.FragmentScope
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.core.data.source.EmptyDataProvider
import tv.twitch.android.core.data.source.EmptyDataUpdater
import tv.twitch.android.core.data.source.StateObserverRepository
import tv.twitch.android.core.data.source.StaticDataProvider
import tv.twitch.android.feature.theatre.clip.datasource.ClipMetadataModelProvider
import tv.twitch.android.feature.theatre.common.StreamSettings
import tv.twitch.android.feature.theatre.metadata.VideoMetadataModel
import tv.twitch.android.feature.theatre.refactor.datasource.ClipPreviewImageRepository
import tv.twitch.android.models.ads.PbypTheatreState
import tv.twitch.android.models.channel.ChannelModel
import tv.twitch.android.models.chat.ChatWidthExperience
import tv.twitch.android.models.clips.ClipModel
import tv.twitch.android.models.manifest.ManifestModel
import tv.twitch.android.models.streams.StreamModel
import tv.twitch.android.models.videos.VodModel
import tv.twitch.android.shared.report.pub.UserReportModel
import tv.twitch.android.shared.theatre.data.pub.EmptyPlayableTimeOffsetProvider
import tv.twitch.android.shared.theatre.data.pub.EmptyTheatreInitializationProvider
import tv.twitch.android.shared.theatre.data.pub.PlayableTimeOffsetProvider
import tv.twitch.android.shared.theatre.data.pub.TheatreInitializationTierProvider
import tv.twitch.android.shared.theatre.data.pub.model.NativePipReadySignal
import tv.twitch.android.shared.theatre.data.pub.model.PlayerConfiguration
import tv.twitch.android.shared.theatre.data.pub.model.PreviewImageModel
import tv.twitch.android.shared.theatre.data.pub.model.TheatreWatchEligibility
import tv.twitch.android.watchparty.model.WatchPartyCoordinatorState

@Module
class ClipTheatreDataModule {

    /**
     * FragmentScope makes Dagger build one repository per fragment component, and the unscoped
     * provider and updater methods further down receive that same instance.
     */
    @Provides
    @FragmentScope
    fun provideClipModelRepository(): StateObserverRepository<ClipModel> {
        return StateObserverRepository()
    }

    /**
     * A single VOD model store for the fragment, read and written through the two VodModel
     * bindings at the end of the module.
     */
    @Provides
    @FragmentScope
    fun provideVodModelRepository(): StateObserverRepository<VodModel> {
        return StateObserverRepository()
    }

    /**
     * A single channel model store, exposed as a provider and an updater by the two unqualified
     * channel bindings further down.
     */
    @Provides
    @FragmentScope
    fun provideChannelModelRepository(): StateObserverRepository<ChannelModel> {
        return StateObserverRepository()
    }

    /**
     * This binding is unscoped, so each injection gets its own anonymous provider. Every
     * subscriber to dataObserver receives the one signal and then completion.
     */
    @Provides
    fun pipReadySignalProvider(): DataProvider<NativePipReadySignal> {
        // Emits the ready signal once, straight away
        return object : DataProvider<NativePipReadySignal> {
            override fun dataObserver(): io.reactivex.Flowable<NativePipReadySignal> {
                return Flowable.just(NativePipReadySignal)
            }
        }
    }

    /**
     * From here to the Pbyp bindings, each method returns a new fixed object with no backing
     * repository. The Empty providers and the Empty updaters are separate objects, so nothing
     * links a write on one to a read on the other.
     */
    @Provides
    fun provideTheatreInitTierProvider(): TheatreInitializationTierProvider {
        return EmptyTheatreInitializationProvider()
    }

    @Provides
    fun provideStreamModelProvider(): DataProvider<StreamModel> {
        return EmptyDataProvider()
    }

    @Provides
    fun provideManifestProvider(): DataProvider<ManifestModel> {
        return EmptyDataProvider()
    }

    @Provides
    fun providePlayerOffsetProvider(): PlayableTimeOffsetProvider {
        return EmptyPlayableTimeOffsetProvider()
    }

    @Provides
    fun provideStreamSettingsConfigurationFactory(): DataProvider<StreamSettings.ConfigurablePlayer> {
        return EmptyDataProvider()
    }

    @Provides
    fun provideClipReportModel(): DataProvider<UserReportModel> {
        return EmptyDataProvider()
    }

    @Provides
    fun providePlayerConfigurationProvider(): DataProvider<PlayerConfiguration> {
        return EmptyDataProvider()
    }

    @Provides
    fun providePlayerConfigurationUpdater(): DataUpdater<PlayerConfiguration> {
        return EmptyDataUpdater()
    }

    /**
     * Unlike its neighbours, this provider carries a concrete value, Inactive. Its updater in the
     * next binding is Empty, so nothing here connects the two.
     */
    @Provides
    fun providePbypTheatreStateProvider(): DataProvider<PbypTheatreState> {
        return StaticDataProvider(PbypTheatreState.Inactive)
    }

    @Provides
    fun providePbypTheatreStateUpdater(): DataUpdater<PbypTheatreState> {
        return EmptyDataUpdater()
    }

    @Provides
    fun provideTheatreWatchEligibility(): DataProvider<TheatreWatchEligibility> {
        return EmptyDataProvider()
    }

    /**
     * The Named qualifier pairs this provider with the updater below it, and both sides of the PiP
     * pre-transition channel are Empty here.
     */
    @Provides
    @Named
    fun providePipPreTransitionProvider(): DataProvider<Unit> {
        return EmptyDataProvider()
    }

    @Provides
    @Named
    fun providePipPreTransitionUpdater(): DataUpdater<Unit> {
        return EmptyDataUpdater()
    }

    @Provides
    fun provideWatchPartyState(): DataProvider<WatchPartyCoordinatorState> {
        return EmptyDataProvider()
    }

    @Provides
    fun provideChatWidgetVisibilityObserver(): DataProvider<ChatWidthExperience> {
        return EmptyDataProvider()
    }

    /**
     * Returns the scoped channel repository itself, so the updater binding that follows writes
     * into the same object this provider reads from.
     */
    @Provides
    fun provideChannelModelProvider(repository: StateObserverRepository<ChannelModel>): DataProvider<ChannelModel> {
        return repository
    }

    @Provides
    fun provideChannelModelUpdater(repository: StateObserverRepository<ChannelModel>): DataUpdater<ChannelModel> {
        return repository
    }

    /**
     * Dagger builds the injected ClipMetadataModelProvider and serves it as the video metadata
     * source for this theatre.
     */
    @Provides
    fun provideClipMetadataModelProvider(provider: ClipMetadataModelProvider): DataProvider<VideoMetadataModel> {
        return provider
    }

    /**
     * The clip model provider and the updater below both resolve to the one fragment-scoped clip
     * repository.
     */
    @Provides
    fun provideClipModelProvider(repo: StateObserverRepository<ClipModel>): DataProvider<ClipModel> {
        return repo
    }

    @Provides
    fun provideClipModelUpdater(repo: StateObserverRepository<ClipModel>): DataUpdater<ClipModel> {
        return repo
    }

    /**
     * Preview images come from ClipPreviewImageRepository, which this module exposes only as a
     * provider.
     */
    @Provides
    fun provideImagePreviewProvider(repo: ClipPreviewImageRepository): DataProvider<PreviewImageModel> {
        return repo
    }

    /**
     * As with clips, the VOD provider and updater share the one scoped VOD repository.
     */
    @Provides
    fun provideVodModelProvider(repository: StateObserverRepository<VodModel>): DataProvider<VodModel> {
        return repository
    }

    @Provides
    fun provideVodModelUpdater(repository: StateObserverRepository<VodModel>): DataUpdater<VodModel> {
        return repository
    }
}
