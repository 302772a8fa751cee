/*
 * Wires a live channel's theatre data into Dagger. Stream, chat-channel, picture-by-picture and
 * PiP pre-transition state each live in one fragment-scoped holder. Separate bindings expose that
 * holder as a DataProvider for readers and a DataUpdater for writers, so both sides reach the same
 * instance. Derived providers, such as the channel, ads playable and PiP-ready signal, are built
 * by mapping another provider's stream. Other bindings re-expose repositories, presenters or
 * providers defined elsewhere under the interface types that consumers inject.
 */
package tv.twitch.android.feature.theatre.refactor.dagger

import dagger.Module
import dagger.Provides

import io.reactivex.Flowable

import javax.inject.Named
import javax.inject.Provider

import kotlin.Unit

import tv.twitch.android.core.dagger.scopes.FragmentScope
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.core.data.source.SharedEventDispatcher
import tv.twitch.android.core.data.source.StateObserverRepository
import tv.twitch.android.core.data.source.StaticDataProvider
import tv.twitch.android.feature.theatre.common.StreamSettings
import tv.twitch.android.feature.theatre.metadata.VideoMetadataModel
import tv.twitch.android.feature.theatre.refactor.RxStreamPlayerPresenter
import tv.twitch.android.feature.theatre.refactor.datasource.ChatChannelModelRepository
import tv.twitch.android.feature.theatre.refactor.datasource.LivePreviewImageRepository
import tv.twitch.android.feature.theatre.refactor.datasource.MiniPlayerStateRepository
import tv.twitch.android.feature.theatre.refactor.datasource.StreamMetadataModelProvider
import tv.twitch.android.feature.theatre.refactor.datasource.StreamReportModelProvider
import tv.twitch.android.feature.theatre.refactor.datasource.StreamSettingsConfigurableProvider
import tv.twitch.android.feature.theatre.refactor.datasource.TheatreInitializationTierRepository
import tv.twitch.android.feature.theatre.refactor.datasource.WatchEligibilityRepository
import tv.twitch.android.feature.theatre.refactor.tier.LegacyTheatreTierInitializer
import tv.twitch.android.feature.theatre.refactor.tier.PlayerFirstTheatreInitializer
import tv.twitch.android.feature.theatre.refactor.tier.TieredTheatreInitializer
import tv.twitch.android.feature.theatre.watchparty.WatchPartyCoordinatorPresenter
import tv.twitch.android.models.ads.AdsPlayable
import tv.twitch.android.models.ads.PbypTheatreState
import tv.twitch.android.models.channel.ChannelModel
import tv.twitch.android.models.manifest.ManifestModel
import tv.twitch.android.models.streams.StreamModel
import tv.twitch.android.provider.experiments.helpers.DeterministicLoadingExperiment
import tv.twitch.android.shared.report.pub.UserReportModel
import tv.twitch.android.shared.theatre.data.pub.MiniPlayerStateUpdater
import tv.twitch.android.shared.theatre.data.pub.PlayableTimeOffsetProvider
import tv.twitch.android.shared.theatre.data.pub.TheatreInitializationTierProvider
import tv.twitch.android.shared.theatre.data.pub.model.NativePipReadySignal
import tv.twitch.android.shared.theatre.data.pub.model.PreviewImageModel
import tv.twitch.android.shared.theatre.data.pub.model.TheatreInitializationTier
import tv.twitch.android.shared.theatre.data.pub.model.TheatreWatchEligibility
import tv.twitch.android.shared.theatre.data.pub.model.TheatreWatchEligibilityUpdate
import tv.twitch.android.watchparty.model.WatchPartyCoordinatorState
import tv.twitch.android.feature.theatre.refactor.datasource.LiveSubscriptionsChannelProvider
import tv.twitch.android.models.subscriptions.SubscriptionChannelModel

@Module
class LiveChannelDataModule {

    /**
     * The initializers are injected as Provider so that only the chosen one is constructed. The
     * flag is read each time this unscoped binding is resolved. With the experiment enabled,
     * consumers get the player-first initializer; otherwise they get the legacy one.
     */
    @Provides
    fun provideTheatrePresenterLoader(
        deterministicLoadingExperiment: DeterministicLoadingExperiment,
        playerFirstLoader: Provider<PlayerFirstTheatreInitializer>,
        legacyLoader: Provider<LegacyTheatreTierInitializer>
    ): TieredTheatreInitializer =
        if (deterministicLoadingExperiment.isExperimentEnabled) playerFirstLoader.get() else legacyLoader.get()

    @Provides
    fun provideTheatreInitTierProvider(
        repository: TheatreInitializationTierRepository
    ): TheatreInitializationTierProvider = repository

    @Provides
    fun provideTheatreInitTierUpdater(
        repository: TheatreInitializationTierRepository
    ): DataUpdater<TheatreInitializationTier> = repository

    /**
     * FragmentScope gives one repository per fragment component, so the provider and updater
     * bindings below hand out the same object and writes become visible to readers. Without the
     * scope, each injection would get a fresh repository and updates would be lost.
     */
    @Provides
    @FragmentScope
    fun provideStreamModelRepository() = StateObserverRepository<StreamModel>()

    @Provides
    fun provideStreamModelProvider(
        repository: StateObserverRepository<StreamModel>
    ): DataProvider<StreamModel> = repository

    @Provides
    fun provideStreamModelUpdater(
        repository: StateObserverRepository<StreamModel>
    ): DataUpdater<StreamModel> = repository

    /**
     * Derived from the scoped stream repository: every StreamModel that is emitted is mapped to
     * its channel, so this provider follows the stream state and has no storage of its own.
     */
    @Provides
    fun provideStreamChannelModelProvider(
        streamModelProvider: DataProvider<StreamModel>
    ): DataProvider<ChannelModel> =
        StaticDataProvider(streamModelProvider.dataObserver().map { it.channel })

    /**
     * The identity map only widens the element type, which compiles because a StreamModel is
     * usable as an AdsPlayable; ads consumers therefore see the same emissions as stream
     * consumers.
     */
    @Provides
    fun provideAdsPlayableProvider(
        streamModelProvider: DataProvider<StreamModel>
    ): DataProvider<AdsPlayable> =
        StaticDataProvider(streamModelProvider.dataObserver().map { it })

    @Provides
    @Named
    @FragmentScope
    fun provideChatChannelModelRepository() = StateObserverRepository<ChannelModel>()

    /**
     * Reads of the chat channel come from ChatChannelModelRepository, while the updater below
     * writes to the named fragment-scoped StateObserverRepository provided above.
     */
    @Provides
    @Named
    fun provideChatChannelModelProvider(
        repository: ChatChannelModelRepository
    ): DataProvider<ChannelModel> = repository

    @Provides
    @Named
    fun provideChatChannelModelUpdater(
        @Named dispatcher: StateObserverRepository<ChannelModel>
    ): DataUpdater<ChannelModel> = dispatcher

    @Provides
    fun provideMiniPlayerStateUpdater(
        repository: MiniPlayerStateRepository
    ): MiniPlayerStateUpdater = repository

    @Provides
    fun provideStreamReportModel(
        provider: StreamReportModelProvider
    ): DataProvider<UserReportModel> = provider

    @Provides
    fun provideStreamSettingsConfigurationFactory(
        provider: StreamSettingsConfigurableProvider
    ): DataProvider<StreamSettings.ConfigurablePlayer> = provider


    @Provides
    fun providesStreamMetadataModelProvider(
        provider: StreamMetadataModelProvider
    ): DataProvider<VideoMetadataModel> = provider

    /**
     * The manifest and the time offset below are properties of RxStreamPlayerPresenter, so
     * requesting either binding requires Dagger to supply that presenter.
     */
    @Provides
    fun provideManifestProvider(
        presenter: RxStreamPlayerPresenter
    ): DataProvider<ManifestModel> = presenter.streamManifestProvider

    @Provides
    fun providePlayerOffsetProvider(
        presenter: RxStreamPlayerPresenter
    ): PlayableTimeOffsetProvider = presenter.playerOffsetProvider

    /**
     * One repository serves both directions, but with different types: it is read as
     * TheatreWatchEligibility and written to with TheatreWatchEligibilityUpdate values.
     */
    @Provides
    fun provideTheatreWatchEligibility(
        provider: WatchEligibilityRepository
    ): DataProvider<TheatreWatchEligibility> = provider

    @Provides
    fun provideTheatreWatchEligibilityUpdater(
        provider: WatchEligibilityRepository
    ): DataUpdater<TheatreWatchEligibilityUpdate> = provider

    /**
     * Scoped for the same reason as the stream repository, so the state provider and updater share
     * one instance.
     */
    @Provides
    @FragmentScope
    fun providePbypTheatreStateRepository() = StateObserverRepository<PbypTheatreState>()

    @Provides
    fun providePbypTheatreStateProvider(
        dispatcher: StateObserverRepository<PbypTheatreState>
    ): DataProvider<PbypTheatreState> = dispatcher

    @Provides
    fun providePbypTheatreStateUpdater(
        dispatcher: StateObserverRepository<PbypTheatreState>
    ): DataUpdater<PbypTheatreState> = dispatcher

    /**
     * The pre-transition channel carries Unit, so an emission means only that the event happened
     * and has no payload. The provider and updater are both built from this scoped dispatcher.
     */
    @Provides
    @Named
    @FragmentScope
    fun providePipPreTransitionRepository() = SharedEventDispatcher<Unit>()

    @Provides
    @Named
    fun providePipPreTransitionProvider(
        @Named dispatcher: SharedEventDispatcher<Unit>
    ): DataProvider<Unit> = dispatcher

    @Provides
    @Named
    fun providePipPreTransitionUpdater(
        @Named dispatcher: SharedEventDispatcher<Unit>
    ): DataUpdater<Unit> = dispatcher

    // Emits the PiP ready signal once theatre initialization reaches tier 3.
    @Provides
    fun pipReadySignalProvider(
        theatreInitializationTierProvider: TheatreInitializationTierProvider
    ): DataProvider<NativePipReadySignal> =
        object : DataProvider<NativePipReadySignal> {
            // The tier observer's result is mapped to the NativePipReadySignal singleton and
            // converted to a Flowable to meet the DataProvider contract. A new observation is
            // created on every dataObserver call.
            override fun dataObserver(): Flowable<NativePipReadySignal> =
                theatreInitializationTierProvider.observerForTier(TheatreInitializationTier.TIER_3)
                    .map { NativePipReadySignal }
                    .toFlowable()
        }

    @Provides
    fun providePreviewImageProvider(repository: LivePreviewImageRepository): DataProvider<PreviewImageModel> = repository

    /**
     * The watch party coordinator presenter itself acts as the state provider, so readers observe
     * whatever that presenter publishes.
     */
    @Provides
    fun provideWatchPartyState(coordinator: WatchPartyCoordinatorPresenter): DataProvider<WatchPartyCoordinatorState> = coordinator

    @Provides
    internal fun provideSubscriptionChannelProvider(provider: LiveSubscriptionsChannelProvider): DataProvider<SubscriptionChannelModel> = provider
}
