/*
 * Dagger module for the VOD theatre screen, and most of its values come from the fragment's
 * argument Bundle: the playable model, start position, chomment id, medium and analytics
 * arguments. A fragment-scoped StateObserverRepository<VodModel> is bound both as a DataProvider
 * and as a DataUpdater, so a model written through the updater reaches every reader. The ads
 * playable and channel providers are derived from that same stream. Ad events and audio focus
 * events each use one fragment-scoped SharedEventDispatcher, which is handed out as both a
 * provider and an updater. An experiment flag picks the VOD player presenter, and the
 * PlayerPresenter and IAdPlayerPresenter bindings are then resolved through that flag-chosen
 * binding.
 */
package tv.twitch.android.feature.theatre.dagger.module

import android.content.SharedPreferences
import android.os.Bundle
import tv.twitch.android.core.data.source.EmptyDataUpdater
import tv.twitch.android.core.data.source.EmptyDataProvider
import tv.twitch.android.models.channel.ChannelModel
import tv.twitch.android.models.player.AudioFocusEvent
import tv.twitch.android.shared.theatre.data.pub.model.PlayerConfiguration

import dagger.Lazy
import dagger.Module
import dagger.Provides
import dagger.Reusable
import tv.twitch.android.core.dagger.scopes.FragmentScope

import io.reactivex.Flowable

import java.util.concurrent.TimeUnit

import javax.inject.Named

import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.core.data.source.SharedEventDispatcher
import tv.twitch.android.core.data.source.StateObserverRepository
import tv.twitch.android.core.data.source.StaticDataProvider
import tv.twitch.android.feature.theatre.TheatreModeFragment
import tv.twitch.android.feature.theatre.clip.TwitterReferrerModelTheatreModeTracker
import tv.twitch.android.feature.theatre.common.ConfigurablePlayerProvider
import tv.twitch.android.feature.theatre.common.StreamSettings
import tv.twitch.android.feature.theatre.common.refactor.TheatreCoordinator
import tv.twitch.android.feature.theatre.metadata.ExtendedPlayerMetadataPresenter
import tv.twitch.android.feature.theatre.metadata.IPlayerMetadataPresenter
import tv.twitch.android.feature.theatre.vod.VodPresenter
import tv.twitch.android.models.Playable
import tv.twitch.android.models.ads.AdsPlayable
import tv.twitch.android.models.analytics.VideoPlayArgBundle
import tv.twitch.android.models.player.PlayerEvent
import tv.twitch.android.models.player.VideoRequestPlayerType
import tv.twitch.android.models.player.VideoType
import tv.twitch.android.models.videos.VodModel
import tv.twitch.android.shared.ads.AdsVodPlayerPresenter
import tv.twitch.android.shared.ads.MultiformatAdsExperiment
import tv.twitch.android.shared.ads.tracking.AdPageViewMedium
import tv.twitch.android.shared.analytics.PageViewTracker
import tv.twitch.android.shared.analytics.theatre.TheatreModeTracker
import tv.twitch.android.shared.mature.content.stopsign.MatureContentStopSignViewDelegateFactory
import tv.twitch.android.shared.mature.content.stopsign.StopSignDataSource
import tv.twitch.android.shared.mature.content.stopsign.VodMatureContentStopSignViewDelegateFactory
import tv.twitch.android.shared.mature.content.stopsign.VodStopSignDataSource
import tv.twitch.android.shared.player.VideoQualityPreferences
import tv.twitch.android.shared.player.presenters.IAdPlayerPresenter
import tv.twitch.android.shared.player.presenters.IVodPlayerPresenter
import tv.twitch.android.shared.player.presenters.PlayerPresenter
import tv.twitch.android.shared.player.presenters.VodPlayerPresenter
import tv.twitch.android.shared.player.trackers.IPlayerSizeProvider
import tv.twitch.android.shared.player.trackers.LegacyPlayerSizeProvider
import tv.twitch.android.shared.subscriptions.button.SubscribeButtonPresenter
import tv.twitch.android.shared.theatre.data.pub.model.NativePipReadySignal
import tv.twitch.android.util.Optional

@Module
class VodTheatreFragmentModule {

    /**
     * When the fragment has no arguments, an empty Bundle is returned so the argument readers
     * below never see null; providePlayableModel then throws because "stream" is missing.
     */
    @Provides
    fun provideArgs(fragment: TheatreModeFragment.Vod): Bundle {
        return fragment.arguments ?: Bundle()
    }

    @Provides
    @Named("trackDeeplinkLatency")
    fun provideShouldTrackDeeplinkLatency(fragment: TheatreModeFragment.Vod): Boolean {
        // Reads the fragment's arguments directly rather than the provided Bundle, and yields
        // false when the arguments or the key are absent.
        return fragment.arguments?.getBoolean("trackDeeplinkLatency")
            ?: false
    }

    @Provides
    fun provideVideoType(): VideoType = VideoType.VOD

    @Provides
    fun provideAdPageViewMedium(): AdPageViewMedium = AdPageViewMedium.Vod

    @Provides
    fun provideVideoQualityPreferences(@Named("videoQualityPrefs") videoQualityPrefs: SharedPreferences): VideoQualityPreferences {
        return VideoQualityPreferences(videoQualityPrefs, VideoType.VOD)
    }

    @Provides
    @Named("chommentId")
    fun provideChommentId(arguments: Bundle): Optional<String> {
        return Optional.of(arguments.getString("chommentId"))
    }

    @Provides
    @Named("vodPositionS")
    fun provideVodPositionS(arguments: Bundle): Optional<Int> {
        // Only a positive millisecond position is converted to seconds; anything else yields no position.
        val vodPositionMs = arguments.getInt("vodPosition")
        // For example, 90500 ms becomes 90 s because toSeconds truncates, while a missing key
        // reads as 0 and gives null.
        val vodPositionS =
            if (vodPositionMs > 0) TimeUnit.MILLISECONDS.toSeconds(vodPositionMs.toLong())
                .toInt() else null
        return Optional.of(vodPositionS)
    }

    @Provides
    fun provideAdsVodPlayerPresenter(
        vodPlayerPresenter: Lazy<VodPlayerPresenter>,
        adsVodPlayerPresenter: Lazy<AdsVodPlayerPresenter>,
        @Named("players_audioAds_emulatedExp") players_audioAds_emulatedExp: Boolean,
    ): IVodPlayerPresenter {
        // The presenters are Lazy so that only the selected one is constructed: a true flag gives
        // the ads presenter and false gives the plain VOD presenter.
        return if (players_audioAds_emulatedExp) {
            adsVodPlayerPresenter.get()
        } else {
            vodPlayerPresenter.get()
        }
    }

    @Provides
    fun provideTwitterReferrerModelTheatreModeTracker(
        args: Bundle,
        model: Playable,
        pageViewTracker: PageViewTracker,
    ): TwitterReferrerModelTheatreModeTracker {
        // Either value is null when its key is absent from the arguments, and both are passed on
        // unchanged.
        val medium = args.getString("medium")
        val content = args.getString("content")
        return TwitterReferrerModelTheatreModeTracker.create(
            medium,
            content,
            model,
            pageViewTracker
        )
    }

    @Provides
    fun providePlayableModel(args: Bundle): Playable {
        // Any binding that needs a Playable fails at injection time with IllegalArgumentException
        // when the "stream" argument is absent.
        return args.getParcelable("stream")
            ?: throw IllegalArgumentException("Trying to show a TheatreModeFragment without an associated model")
    }

    @Provides
    fun provideConfigurablePlayerFactory(): StreamSettings.ConfigurablePlayer.Factory =
        ConfigurablePlayerProvider.Factory()

    @Provides
    fun providePlayerOverlaySubButtonPresenter(): Optional<SubscribeButtonPresenter> =
        Optional.empty()

    @Provides
    @Named("medium")
    fun provideMediumName(args: Bundle): String {
        // Returns an empty string when no medium was passed.
        return args.getString("medium") ?: ""
    }

    /**
     * The screen name the availability tracker reports from.
     */
    @Provides
    @Named("ScreenName")
    fun provideAvailabilityScreenName(): String = TheatreModeTracker.SCREEN_NAME

    /**
     * The screen name that the trackers, share and follow presenters read under the value-less name.
     */
    @Provides
    @Named
    fun provideTrackingScreenName(): String = TheatreModeTracker.SCREEN_NAME

    @Provides
    @Named("screenName")
    fun provideScreenName(): String {
        return TheatreModeTracker.SCREEN_NAME
    }

    /**
     * The comment replay presenter reads the screen name unqualified.
     */
    @Provides
    fun provideChommentsScreenName(): String = TheatreModeTracker.SCREEN_NAME

    @Provides
    fun provideVideoRequestPlayerType(): VideoRequestPlayerType {
        return VideoRequestPlayerType.NORMAL
    }

    @Provides
    fun provideVideoPlayArgBundle(args: Bundle): VideoPlayArgBundle? {
        // Null when the caller passed no play arguments; consumers must accept a nullable bundle.
        return args.getParcelable("parcelablevideoPlayArgsBundle")
    }

    @Provides
    @FragmentScope
    fun providePlayerAdEventsDispatcher(): SharedEventDispatcher<PlayerEvent.Metadata.Ads> {
        return SharedEventDispatcher()
    }

    @Provides
    @Named("shouldDisablePrerolls")
    fun provideShouldDisablePrerolls(multiformatAdsExperiment: MultiformatAdsExperiment): Boolean {
        // The experiment alone decides whether client-side VOD prerolls are turned off.
        return multiformatAdsExperiment.shouldDisableClientSideVodPreroll()
    }

    @Provides
    @FragmentScope
    fun provideVodModelRepository(): StateObserverRepository<VodModel> =
        StateObserverRepository()

    @Provides
    @Reusable
    fun provideAdsPlayableProvider(vodModelProvider: DataProvider<VodModel>): DataProvider<AdsPlayable> {
        // Each VodModel emission is passed through typed as AdsPlayable, so the ads code follows
        // the same model updates.
        val adsPlayableObservable = vodModelProvider.dataObserver().map<AdsPlayable> { it }
        return StaticDataProvider(adsPlayableObservable)
    }

    @Provides
    @Reusable
    /**
     * Provides a PIP ready signal that is emitted once, right away.
     */
    fun pipReadySignalProvider(): DataProvider<NativePipReadySignal> {
        return object : DataProvider<NativePipReadySignal> {
            override fun dataObserver(): Flowable<NativePipReadySignal> {
                return Flowable.just(NativePipReadySignal)
            }
        }
    }

    @Provides
    @Reusable
    fun bindPlayerAdEventsProvider(dispatcher: SharedEventDispatcher<PlayerEvent.Metadata.Ads>): DataProvider<PlayerEvent.Metadata.Ads> {
        return dispatcher
    }

    @Provides
    @Reusable
    fun bindPlayerAdEventsUpdater(dispatcher: SharedEventDispatcher<PlayerEvent.Metadata.Ads>): DataUpdater<PlayerEvent.Metadata.Ads> {
        return dispatcher
    }

    @Provides
    @Named("forceExoplayer")
    fun provideForceExoplayer(): Boolean {
        return false
    }

    @Provides
    fun provideIAdPlayerPresenter(streamPlayerPresenter: IVodPlayerPresenter): IAdPlayerPresenter {
        return streamPlayerPresenter
    }

    @Provides
    @Named("nielsenS2S")
    fun provideNielsenS2S(): Boolean {
        return false
    }

    @Provides
    fun provideVodModelProvider(
        repository: StateObserverRepository<VodModel>,
    ): DataProvider<VodModel> {
        return repository
    }

    @Provides
    fun provideVodModelUpdater(
        repository: StateObserverRepository<VodModel>,
    ): DataUpdater<VodModel> {
        return repository
    }

    @Provides
    fun providePlayerMetadataPresenter(
        extendedPlayerMetadataPresenter: ExtendedPlayerMetadataPresenter,
    ): IPlayerMetadataPresenter = extendedPlayerMetadataPresenter

    @Provides
    fun provideVodPresenter(presenter: VodPresenter): TheatreCoordinator = presenter

    /**
     * PlayerPresenter also resolves through the flag-selected IVodPlayerPresenter.
     */
    @Provides
    fun providePlayerPresenter(vodPlayerPresenter: IVodPlayerPresenter): PlayerPresenter = vodPlayerPresenter

    /**
     * Uses the legacy size tracker for this screen.
     */
    @Provides
    fun providePlayerSizeProvider(provider: LegacyPlayerSizeProvider): IPlayerSizeProvider = provider

    /**
     * The mature content stop sign reads the video's gating and shows the video's stop sign.
     */
    @Provides
    fun provideStopSignDataSource(dataSource: VodStopSignDataSource): StopSignDataSource = dataSource

    @Provides
    fun provideStopSignViewDelegateFactory(
        factory: VodMatureContentStopSignViewDelegateFactory
    ): MatureContentStopSignViewDelegateFactory = factory

    /**
     * The channel of the video, once the video is fetched.
     */
    @Provides
    @Named
    fun provideChannelModelProvider(vodModelProvider: DataProvider<VodModel>): DataProvider<ChannelModel> =
        StaticDataProvider(vodModelProvider.dataObserver().filter { it.channel != null }.map { it.channel!! })

    @Provides
    fun providePlayerConfigurationProvider(): DataProvider<PlayerConfiguration> = EmptyDataProvider()

    @Provides
    fun providePlayerConfigurationUpdater(): DataUpdater<PlayerConfiguration> = EmptyDataUpdater()

    /**
     * The audio focus events of the player that the ads player pauses and resumes on.
     */
    @Provides
    @FragmentScope
    fun provideAudioFocusEventDispatcher(): SharedEventDispatcher<AudioFocusEvent> = SharedEventDispatcher()

    @Provides
    fun provideAudioFocusEventProvider(dispatcher: SharedEventDispatcher<AudioFocusEvent>): DataProvider<AudioFocusEvent> = dispatcher

    @Provides
    fun provideAudioFocusEventUpdater(dispatcher: SharedEventDispatcher<AudioFocusEvent>): DataUpdater<AudioFocusEvent> = dispatcher
}
