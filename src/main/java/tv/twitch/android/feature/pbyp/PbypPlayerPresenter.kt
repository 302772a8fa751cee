/*
 * Wraps a lazily created single-stream player that is set up for a muted, low-bitrate side stream.
 * initialize must run before the other calls, since it stores the stream, registers the inner
 * presenter for lifecycle events and configures the player. onActive and onInactive rebuild and
 * tear down the inner player. Other methods expose its ad-start events, manifest responses and a
 * tracking snapshot.
 */
@file:JvmName("PbypPresenterKt")

package tv.twitch.android.feature.pbyp

import dagger.Lazy

import io.reactivex.Flowable
import io.reactivex.Observable

import javax.inject.Inject

import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.models.ads.PbypTrackingSnapshot
import tv.twitch.android.models.player.PlayerEvent
import tv.twitch.android.models.player.VideoRequestPlayerType
import tv.twitch.android.models.streams.StreamModel
import tv.twitch.android.shared.analytics.AnalyticsUtil
import tv.twitch.android.shared.analytics.EventProperty
import tv.twitch.android.shared.manifest.fetcher.pub.ManifestResponse
import tv.twitch.android.shared.player.presenters.SingleStreamPlayerPresenter
import tv.twitch.android.shared.player.viewdelegates.PlayerViewDelegate
import tv.twitch.android.provider.experiments.ExperimentHelper

fun ExperimentHelper.isPbypEnabled() =
        false

/**
 * Presenter creates and manages a player presenter based on the Active Pbyp Stream.
 * It functions as the data layer for obtaining player data.
 */
class PbypPlayerPresenter @Inject constructor(
    // The Player presenter is lazy to prevent it from being created until it's attached.
    private val playerPresenter: Lazy<SingleStreamPlayerPresenter>,
    private val analyticsUtil: AnalyticsUtil
) : BasePresenter() {

    /**
     * Set only by initialize and read for getStream and the snapshot's game id, so it stays null
     * until then.
     */
    private var stream: StreamModel? = null

    /**
     * Calling get here creates the inner presenter if it does not exist yet.
     */
    fun attachViewDelegate(playerviewDelegate: PlayerViewDelegate) =
        playerPresenter.get().attachViewDelegate(playerviewDelegate)

    fun getStream(): StreamModel? = stream

    fun initialize(streamModel: StreamModel) {
        this.stream = streamModel

        // register sub presenter.
        registerSubPresentersForLifecycleEvents(playerPresenter.get())
        playerPresenter.get().apply {
            setShouldSaveLastWatchedPosition(false)
            isMuted = true
            setPlayerType(VideoRequestPlayerType.PBYP)
            shouldTrackAudienceMeasurement(false)
            // Caps automatic quality selection at 1,000,000, keeping this secondary player light.
            maxAutoBitrate = 1_000_000
            // Copies the client app and device id from the global analytics properties into each
            // video event. The VOD type is cleared because this is a live side stream.
            playerTracker.customVideoPropertiesProviders.add { properties ->
                properties[EventProperty.CLIENT_APP.toString()] = analyticsUtil.staticGlobalProperties[EventProperty.CLIENT_APP.toString()]
                properties[EventProperty.DEVICE_ID.toString()] = analyticsUtil.staticGlobalProperties[EventProperty.DEVICE_ID.toString()]
                properties[EventProperty.VOD_TYPE.toString()] = null
            }
            // Called after the setup above, so the player starts with these settings.
            initialize(streamModel)
        }
    }

    /**
     * Emits Unit for each surestream ad start, dropping the event payload.
     */
    fun observeSureStreamAdStartedEvent(): Flowable<Unit> =
        playerPresenter.get()
            .playerMetadataObserver()
            .ofType(PlayerEvent.Metadata.Ads.OnSurestreamAdStarted::class.java)
            .map { }

    fun getManifestObservable(): Observable<ManifestResponse> =
        playerPresenter.get().manifestObservable

    /**
     * Recreates the player before playing because onInactive released its resources.
     */
    override fun onActive() {
        playerPresenter.get().apply {
            recreatePlayer()
            play()
        }
        super.onActive()
    }

    /**
     * Stops playback before releasing resources, then lets the base class record the inactive
     * state.
     */
    override fun onInactive() {
        playerPresenter.get().apply {
            stop()
            releaseResources()
        }
        super.onInactive()
    }

    /**
     * Reads mute state, session id and latency from the live player at call time. The game id
     * comes from the stored stream, so it is null before initialize.
     */
    fun getCurrentTrackingMetadata(commercialId: String?): PbypTrackingSnapshot = with(playerPresenter.get()) {
        PbypTrackingSnapshot(
            isPlayerMuted = isMuted,
            pbypPlayerPlaySessionId = playerTracker.playbackSessionId,
            pbypPlayerLatency = getHandwaveLatencyMs(),
            commercialId = commercialId,
            gameId = stream?.gameId
        )
    }

    companion object
}
