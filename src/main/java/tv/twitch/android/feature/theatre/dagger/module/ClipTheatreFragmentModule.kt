package tv.twitch.android.feature.theatre.dagger.module

import android.content.SharedPreferences
import android.os.Bundle
import dagger.Module
import dagger.Provides
import javax.inject.Named
import javax.inject.Provider
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.feature.theatre.TheatreModeFragment
import tv.twitch.android.feature.theatre.clip.ClipPresenter
import tv.twitch.android.feature.theatre.clip.FragmentScopedClipPlayerHolder
import tv.twitch.android.feature.theatre.clip.RxClipPresenter
import tv.twitch.android.feature.theatre.clip.TwitterReferrerModelTheatreModeTracker
import tv.twitch.android.feature.theatre.common.refactor.TheatreCoordinator
import tv.twitch.android.feature.theatre.metadata.ExtendedPlayerMetadataPresenter
import tv.twitch.android.feature.theatre.metadata.IPlayerMetadataPresenter
import tv.twitch.android.models.Playable
import tv.twitch.android.models.analytics.VideoPlayArgBundle
import tv.twitch.android.models.channel.ChannelModel
import tv.twitch.android.models.player.VideoRequestPlayerType
import tv.twitch.android.models.player.VideoType
import tv.twitch.android.provider.experiments.Experiment
import tv.twitch.android.provider.experiments.ExperimentHelper
import tv.twitch.android.shared.analytics.PageViewTracker
import tv.twitch.android.shared.analytics.theatre.TheatreModeTracker
import tv.twitch.android.shared.player.VideoQualityPreferences
import tv.twitch.android.shared.player.presenters.PlayerPresenter
import tv.twitch.android.shared.player.trackers.IPlayerSizeProvider
import tv.twitch.android.shared.player.trackers.LegacyPlayerSizeProvider
import tv.twitch.android.shared.player.trackers.PlayerSizeProvider
import tv.twitch.android.shared.subscriptions.button.SubscribeButtonPresenter
import tv.twitch.android.util.Optional

/**
 * The clip theatre's bindings. The clip theatre experiment picks the presenter: its active group
 * gets the refactored (Rx) presenter with the state-backed player size, the control group the
 * legacy presenter with the legacy size provider. Each arrives as a Provider, so only the chosen
 * one is built.
 */
@Module
class ClipTheatreFragmentModule {

    @Provides
    fun provideArgs(fragment: TheatreModeFragment.Clip): Bundle = fragment.arguments ?: Bundle()

    @Provides
    fun provideClipPresenter(
        experimentHelper: ExperimentHelper,
        clipPresenter: Provider<ClipPresenter>,
        rxClipPresenter: Provider<RxClipPresenter>
    ): TheatreCoordinator {
        return if (experimentHelper.isInOnGroupForBinaryExperiment(Experiment.RX_CLIP_THEATRE)) {
            rxClipPresenter.get()
        } else {
            clipPresenter.get()
        }
    }

    @Provides
    fun providePlayerSizeProvider(
        experimentHelper: ExperimentHelper,
        playerSizeProvider: Provider<PlayerSizeProvider>,
        legacyPlayerSizeProvider: Provider<LegacyPlayerSizeProvider>
    ): IPlayerSizeProvider {
        return if (experimentHelper.isInOnGroupForBinaryExperiment(Experiment.RX_CLIP_THEATRE)) {
            playerSizeProvider.get()
        } else {
            legacyPlayerSizeProvider.get()
        }
    }

    @Provides
    fun providePlayableModel(args: Bundle): Playable {
        return args.getParcelable("stream")
            ?: throw IllegalArgumentException("Trying to show a TheatreModeFragment without an associated model")
    }

    @Provides
    fun provideVideoType(): VideoType = VideoType.CLIP

    @Provides
    fun provideVideoQualityPreferences(@Named("videoQualityPrefs") videoQualityPrefs: SharedPreferences): VideoQualityPreferences {
        return VideoQualityPreferences(videoQualityPrefs, VideoType.CLIP)
    }

    /**
     * A caller may name the player type by its tracking string (the creator dashboard opens clips
     * as CLIP); otherwise, or for an unknown string, a clip plays as CLIP.
     */
    @Provides
    fun provideVideoRequestPlayerType(args: Bundle): VideoRequestPlayerType {
        return VideoRequestPlayerType.valueFromString(args.getString("videoRequestPlayerType"))
            ?: VideoRequestPlayerType.CLIP
    }

    @Provides
    fun providePlayerOverlaySubButtonPresenter(): Optional<SubscribeButtonPresenter> = Optional.empty()

    @Provides
    @Named("medium")
    fun provideMediumName(args: Bundle): String = args.getString("medium") ?: ""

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
    fun provideScreenName(): String = TheatreModeTracker.SCREEN_NAME

    /**
     * The comment replay presenter reads the screen name unqualified.
     */
    @Provides
    fun provideChommentsScreenName(): String = TheatreModeTracker.SCREEN_NAME

    @Provides
    @Named("trackDeeplinkLatency")
    fun provideShouldTrackDeeplinkLatency(args: Bundle): Boolean = args.getBoolean("trackDeeplinkLatency")

    @Provides
    @Named("IsFromDeepLink")
    fun provideIsFromDeepLink(args: Bundle): Boolean = args.getBoolean("fromDeepLink")

    @Provides
    @Named("disableAutoplay")
    fun provideAutoplayDisabled(args: Bundle): Boolean = args.getBoolean("disableAutoplay")

    @Provides
    @Named("clipPosition")
    fun provideClipPositionMs(args: Bundle): Int = args.getInt("clipPosition")

    /**
     * The clips to play after this one, if the caller gave any; null otherwise.
     */
    @Provides
    @Named("arrayClipIds")
    fun provideNextClipIdArray(args: Bundle): Array<String?>? = args.getStringArray("arrayClipIds")

    @Provides
    fun provideVideoPlayArgBundle(args: Bundle): VideoPlayArgBundle? = args.getParcelable("parcelablevideoPlayArgsBundle")

    @Provides
    fun provideTwitterReferrerModelTheatreModeTracker(
        args: Bundle,
        model: Playable,
        pageViewTracker: PageViewTracker,
    ): TwitterReferrerModelTheatreModeTracker {
        return TwitterReferrerModelTheatreModeTracker.create(
            args.getString("medium"),
            args.getString("content"),
            model,
            pageViewTracker
        )
    }

    /**
     * The player of the clip: the one its presenters share through the fragment's holder.
     */
    @Provides
    fun providePlayerPresenter(holder: FragmentScopedClipPlayerHolder): PlayerPresenter = holder.clipPlayerPresenter

    @Provides
    fun providePlayerMetadataPresenter(
        extendedPlayerMetadataPresenter: ExtendedPlayerMetadataPresenter,
    ): IPlayerMetadataPresenter = extendedPlayerMetadataPresenter

    /**
     * The channel of the clip, once the clip is fetched.
     */
    /**
     * The clip player's fallback switch, which it asks under the value-less name: off, as the
     * category page's clip player has it.
     */
    @Provides
    @Named
    fun provideClipPlayerFallbackEnabled(): Boolean = false

    @Provides
    @Named
    fun provideMetadataChannelModelProvider(channelModelProvider: DataProvider<ChannelModel>): DataProvider<ChannelModel> =
        channelModelProvider
}
