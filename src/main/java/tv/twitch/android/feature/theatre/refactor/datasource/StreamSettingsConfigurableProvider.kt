/*
 * Builds the configurable player settings model from the latest values of seven streams: manifest,
 * channel, player mode, video ad state, player configuration, caption availability, and the
 * presenter's media qualities with video issue properties. Whenever any of them emits, the factory
 * creates a fresh settings object from the current combination. Several factory arguments are
 * passed as fixed literal values.
 */
package tv.twitch.android.feature.theatre.refactor.datasource

import io.reactivex.Flowable

import javax.inject.Inject

import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.feature.theatre.common.StreamSettings
import tv.twitch.android.models.channel.ChannelModel
import tv.twitch.android.models.manifest.ManifestModel
import tv.twitch.android.models.player.PlayerMode
import tv.twitch.android.shared.ads.pub.TheatreAdsStateProvider
import tv.twitch.android.shared.player.models.PlayerPresenterState
import tv.twitch.android.shared.player.models.PlayerQualitySet
import tv.twitch.android.shared.player.presenters.PlayerPresenter
import tv.twitch.android.shared.theatre.data.pub.PlayerModeProvider
import tv.twitch.android.shared.theatre.data.pub.model.PlaybackRate
import tv.twitch.android.shared.theatre.data.pub.model.PlayerConfiguration

class StreamSettingsConfigurableProvider @Inject constructor(
    private val playerPresenter: PlayerPresenter,
    private val settingsProviderFactory: StreamSettings.ConfigurablePlayer.Factory,
    private val twitchAccountManager: TwitchAccountManager,
    private val theatreAdsStateProvider: TheatreAdsStateProvider,
    private val playerModeProvider: PlayerModeProvider,
    private val channelModelProvider: DataProvider<ChannelModel>,
    private val manifestModelProvider: DataProvider<ManifestModel>,
    private val videoQualityProvider: DataProvider<PlayerConfiguration>,
    private val playerPresenterStateProvider: DataProvider<PlayerPresenterState>
) : DataProvider<StreamSettings.ConfigurablePlayer> {

    /**
     * A new combined chain is built on each call, so each subscriber gets its own subscriptions to
     * all seven sources.
     */
    override fun dataObserver(): Flowable<StreamSettings.ConfigurablePlayer> {
        val manifestModelFlowable: Flowable<ManifestModel> = manifestModelProvider.dataObserver()
        val channelModelFlowable: Flowable<ChannelModel> = channelModelProvider.dataObserver()
        val playerModeFlowable: Flowable<PlayerMode> = playerModeProvider.playerModeObserver()
        val videoAdsFlowable: Flowable<Boolean> = theatreAdsStateProvider.isVideoAdActive()
        // Only this configuration's quality string and captions flag reach the factory. The
        // playback rate passed is always PlaybackRate.DEFAULT, not a configured rate.
        val videoQualityFlowable: Flowable<PlayerConfiguration> = videoQualityProvider.dataObserver()
        val ccAvailableFlowable: Flowable<Boolean> = playerPresenter.isCCAvailableObserver()
        // A presenter state emission only triggers a re-read, because the pair is taken from
        // playerPresenter fields and not from the emitted state. startWith supplies a value up
        // front so combineLatest is not held back waiting for a first state. distinctUntilChanged
        // drops pairs equal to the previous one.
        val strictVideoPropertiesFlowable: Flowable<Pair<PlayerQualitySet, Map<String, Any?>>> = playerPresenterStateProvider.dataObserver().map {
            Pair(playerPresenter.mediaQualities, playerPresenter.playerTracker.getVideoIssueReportProperties())
        }.startWith(
            Pair(playerPresenter.mediaQualities, playerPresenter.playerTracker.getVideoIssueReportProperties())
        ).distinctUntilChanged()

        // combineLatest emits nothing until each of the seven sources has emitted at least once.
        // After that it emits again on every change from any source.
        return Flowable.combineLatest(
            manifestModelFlowable,
            channelModelFlowable,
            playerModeFlowable,
            videoAdsFlowable,
            videoQualityFlowable,
            ccAvailableFlowable,
            strictVideoPropertiesFlowable
        ) { manifestModel: ManifestModel,
            channelModel: ChannelModel,
            playerMode: PlayerMode,
            isVideoAdActive: Boolean,
            playerConfiguration: PlayerConfiguration,
            hasCC: Boolean,
            mediaQualitiesAndVideoIssueProperties: Pair<PlayerQualitySet, Map<String, Any?>> ->
            settingsProviderFactory.create(
                isVideoAdActive,
                playerConfiguration.isCcEnabled,
                hasCC,
                mediaQualitiesAndVideoIssueProperties.first,
                manifestModel,
                channelModel,
                playerMode,
                playerConfiguration.quality.qualityString,
                PlaybackRate.DEFAULT.rate,
                twitchAccountManager.isReadableChatColorsEnabled(),
                true,
                true,
                false,
                null,
                null,
                mediaQualitiesAndVideoIssueProperties.second
            )
        }
    }
}
