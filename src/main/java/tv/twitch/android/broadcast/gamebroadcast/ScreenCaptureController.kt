/*
 * Runs a screen-capture game broadcast. It routes the broadcasting solution's events to UI updates
 * and to tracking. It starts capture and broadcast when a start request arrives, and stops them on
 * a stop event or when the presenter is destroyed. All subscriptions are made in the init block,
 * so the controller acts only through streams from construction on. Each solution event is both
 * mapped into an update for the game broadcast updater and paired with the latest capture params
 * and session id for tracking. Tracking also starts and stops a one-minute timer.
 */
package tv.twitch.android.broadcast.gamebroadcast

import android.media.projection.MediaProjection
import io.reactivex.Flowable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.broadcast.gamebroadcast.broadcastsolution.BroadcastSolutionEvent
import tv.twitch.android.broadcast.gamebroadcast.broadcastsolution.GameBroadcastingSolution
import tv.twitch.android.broadcast.gamebroadcast.broadcastsolution.SolutionEventToGameBroadcastUpdateMapper
import tv.twitch.android.broadcast.gamebroadcast.observables.GameBroadcastEvent
import tv.twitch.android.broadcast.gamebroadcast.observables.GameBroadcastEventConsumer
import tv.twitch.android.broadcast.gamebroadcast.observables.GameBroadcastUpdater
import tv.twitch.android.broadcast.gamebroadcast.observables.ScreenCaptureParamsConsumer
import tv.twitch.android.broadcast.gamebroadcast.readytostream.GameBroadcastReadyStatus
import tv.twitch.android.broadcast.gamebroadcast.readytostream.GameBroadcastReadyStatusProvider
import tv.twitch.android.broadcast.tracker.gameBroadcastSolutionEventToTrackingEvent
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.core.mvp.rxutil.AutoDisposeProperty
import tv.twitch.android.shared.broadcast.CurrentUserLiveStatusProvider
import tv.twitch.android.shared.broadcast.tracking.LiveMobileBroadcastTracker
import tv.twitch.android.shared.broadcast.tracking.MinuteBroadcastTrackingModel
import tv.twitch.android.shared.broadcast.tracking.MobileBroadcastTrackingConfig
import tv.twitch.android.shared.broadcast.tracking.MobileBroadcastTrackingModel
import tv.twitch.android.shared.referrer.ReferrerProperties
import tv.twitch.android.shared.referrer.ReferrerPropertiesProvider
import tv.twitch.android.util.async
import tv.twitch.android.util.mainThread

class ScreenCaptureController @Inject constructor(
    private val streamingSource: ScreenCaptureStreamingSource,
    private val gameBroadcastUpdater: GameBroadcastUpdater,
    private val broadcastingSolution: GameBroadcastingSolution,
    private val currentUserLiveStatusProvider: CurrentUserLiveStatusProvider,
    private val eventToGameBroadcastUpdateMapper: SolutionEventToGameBroadcastUpdateMapper,
    private val minuteBroadcastTrackingProvider: DataProvider<MinuteBroadcastTrackingModel>,
    private val liveMobileBroadcastTracker: LiveMobileBroadcastTracker,
    private val screenCaptureParamsConsumer: ScreenCaptureParamsConsumer,
    private val broadcastReadyStatusProvider: GameBroadcastReadyStatusProvider,
    gameBroadcastEventConsumer: GameBroadcastEventConsumer,
    referrerPropertiesProvider: ReferrerPropertiesProvider,
    @Named private val sessionIdProvider: DataProvider<String>
) : BasePresenter() {

    /**
     * Holds the per-minute tracking subscription. It is set when StreamStarted arrives and
     * disposed on StreamEnded and in onDestroy.
     */
    private var minuteBroadcastTimer: Disposable? by AutoDisposeProperty()
    /**
     * Stays null until the first referrer emission, so any event tracked before then carries null
     * properties.
     */
    private var referrerProperties: ReferrerProperties? = null
    /**
     * Taken from the latest start request so stopBroadcasting can stop it; it is null before any
     * start.
     */
    private var systemMediaProjection: MediaProjection? = null

    init {
        // The tracker is configured before the subscriptions below are made, so its config is set
        // before any solution event can reach trackEvent.
        liveMobileBroadcastTracker.initialize(
            MobileBroadcastTrackingConfig(
                broadcasterSoftware = "twitch_mobile",
                version = broadcastingSolution.getVersion()
            )
        )

        // take(1) keeps only the first set of referrer properties; later emissions are ignored.
        referrerPropertiesProvider
            .observeProperties()
            .take(1)
            .directSubscribe { properties ->
                referrerProperties = properties
            }

        mapSolutionEventsToBroadcastUpdates()
        observerBroadcastEventsForTracking()
        observeGameBroadcastStartRequests()
        // Events are moved to the main thread before dispatch to onGameBroadcastEvent.
        gameBroadcastEventConsumer
            .eventObserver()
            .mainThread()
            .directSubscribe { onGameBroadcastEvent(it) }
    }

    private fun mapSolutionEventsToBroadcastUpdates() {
        broadcastingSolution
            .observeBroadcastingEvents()
            .doOnNext { event ->
                if (event is BroadcastSolutionEvent.StreamIdReceived) {
                    // This side effect runs for every StreamIdReceived event, whether or not the
                    // mapper produces an update for it.
                    currentUserLiveStatusProvider.setMobileStreamId(event.streamId)
                }
            }
            .flatMapMaybe { solutionEvent ->
                eventToGameBroadcastUpdateMapper.maybeMapEventToGameBroadcastUpdate(solutionEvent)
            }
            .mainThread()
            .directSubscribe { update ->
                gameBroadcastUpdater.pushUpdate(update)
            }
    }

    private fun observerBroadcastEventsForTracking() {
        broadcastingSolution
            .observeBroadcastingEvents()
            .withLatestFrom(
                screenCaptureParamsConsumer.stateObserver(),
                sessionIdProvider.dataObserver()
            ) { event, screenCaptureParams, broadcastSessionId ->
                Triple(event, MobileBroadcastTrackingModel(screenCaptureParams), broadcastSessionId)
            }
            .directSubscribe { (event, model, broadcastSessionId) ->
                event.gameBroadcastSolutionEventToTrackingEvent()?.let { trackingEvent ->
                    liveMobileBroadcastTracker.trackEvent(
                        event = trackingEvent,
                        trackingModel = model,
                        broadcastSessionId = broadcastSessionId,
                        properties = referrerProperties
                    )
                }
                // Called for every combined event; only StreamStarted and StreamEnded change the
                // timer.
                updateMinuteBroadcastTimer(event, model, broadcastSessionId)
            }
    }

    private fun observeGameBroadcastStartRequests() {
        // Only StartStreamRequested statuses start a stream; every other ready status is filtered
        // out.
        broadcastReadyStatusProvider.observeBroadcastStartRequests()
            .ofType(GameBroadcastReadyStatus.StartStreamRequested::class.java)
            .map { it.startData }
            .directSubscribe { startStreamData ->
                systemMediaProjection = startStreamData.systemMediaProjection
                // Screen capture is started before the broadcast with the same start data.
                streamingSource.startScreenCapture(startStreamData)
                broadcastingSolution.startBroadcast(startStreamData)
            }
    }

    private fun updateMinuteBroadcastTimer(
        event: BroadcastSolutionEvent,
        model: MobileBroadcastTrackingModel,
        broadcastSessionId: String
    ) {
        // StreamStarted is matched by equality and StreamEnded by type.
        if (event == BroadcastSolutionEvent.StreamStarted) {
            val minuteInterval = 1L
            // The first tick comes one minute after StreamStarted, then one each minute. Ticks are
            // dropped until the minute model has emitted. Category and session id are fixed from
            // the StreamStarted event, while battery, scene, camera and chat come from the latest
            // minute model.
            Flowable.interval(minuteInterval, TimeUnit.MINUTES)
                .withLatestFrom(minuteBroadcastTrackingProvider.dataObserver()) { _, t2 -> t2 }
                .async()
                .subscribe { minuteModel: MinuteBroadcastTrackingModel ->
                    liveMobileBroadcastTracker.trackMinuteBroadcast(
                        categoryName = model.category,
                        batteryStatus = minuteModel.batteryStatus,
                        broadcastSessionId = broadcastSessionId,
                        properties = minuteModel.referrerProperties,
                        currentScene = minuteModel.currentScene,
                        selectedCamera = minuteModel.selectedCamera,
                        chatEnabled = minuteModel.isChatEnabled
                    )
                }.let {
                    minuteBroadcastTimer = it
                }
        } else if (event is BroadcastSolutionEvent.StreamEnded) {
            // Only disposes; the field keeps the disposed subscription until the next
            // StreamStarted replaces it.
            minuteBroadcastTimer?.dispose()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stopping runs before clearResources, so the broadcast is stopped while the solution's
        // resources still exist.
        stopBroadcasting()
        broadcastingSolution.clearResources()
        minuteBroadcastTimer?.dispose()
    }

    private fun stopBroadcasting() {
        // Projection, capture source and broadcast are each stopped here, whether the stop came
        // from a user request or from onDestroy.
        systemMediaProjection?.stop()
        streamingSource.cleanup()
        broadcastingSolution.stopBroadcast()
    }

    internal fun onGameBroadcastEvent(gameBroadcastEvent: GameBroadcastEvent) {
        // Stop, mute and scene events go to the solution; every other event type is ignored.
        when (gameBroadcastEvent) {
            is GameBroadcastEvent.GameBroadcastStopRequested -> stopBroadcasting()
            is GameBroadcastEvent.MicrophoneAudioStateUpdated -> broadcastingSolution.setMuted(
                gameBroadcastEvent.isMuted
            )
            is GameBroadcastEvent.GameBroadcastSceneStateChanged -> broadcastingSolution.switchScene(
                gameBroadcastEvent.sceneState
            )
            else -> {
                // no-op
            }
        }
    }
}
