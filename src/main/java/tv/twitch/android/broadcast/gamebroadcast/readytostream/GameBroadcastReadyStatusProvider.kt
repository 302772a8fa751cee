/*
 * Combines the surface status, stream key response, screen capture params and latest broadcast
 * event into one snapshot, then maps each snapshot to a GameBroadcastReadyStatus. Data flows from
 * the four injected sources through combineLatest into GameBroadcastStartDataSources, and then
 * through StartBroadcastRequirementsMapper.
 */
package tv.twitch.android.broadcast.gamebroadcast.readytostream

import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.broadcast.gamebroadcast.broadcastsolution.GameBroadcastingSolution
import tv.twitch.android.broadcast.gamebroadcast.observables.GameBroadcastEventConsumer
import tv.twitch.android.broadcast.gamebroadcast.observables.ScreenCaptureParamsConsumer
import tv.twitch.android.shared.creator.broadcast.stream.key.pub.StreamKeyProvider

class GameBroadcastReadyStatusProvider @Inject constructor(
    private val broadcastingSolution: GameBroadcastingSolution,
    private val screenCaptureParams: ScreenCaptureParamsConsumer,
    private val gameBroadcastEventConsumer: GameBroadcastEventConsumer,
    private val streamKeyProvider: StreamKeyProvider,
    private val mapper: StartBroadcastRequirementsMapper
) {
    fun observeBroadcastStartRequests(): Flowable<GameBroadcastReadyStatus> {
        // Consecutive equal statuses are dropped. For example, subscribers see SurfaceNotReady
        // only once, even if the stream key arrives while the surface is still not created.
        return observeResourcesRequiredToStartBroadcasting()
            .map { mapper.mapToBroadcastReadyStatus(it) }
            .distinctUntilChanged()
    }

    private fun observeResourcesRequiredToStartBroadcasting(): Flowable<GameBroadcastStartDataSources> {
        val surfaceObservable = broadcastingSolution.observeSurfaceStatus()
        val streamKeyObservable = streamKeyProvider.observeStreamKeyResponse()
        val screenCaptureParamsObservable = screenCaptureParams.stateObserver()
        val recentActionObservable = gameBroadcastEventConsumer.eventObserver()

        // combineLatest emits nothing until each of the four sources has emitted at least once.
        // After that, any source emitting produces a new snapshot holding the latest value of
        // every source.
        return Flowable.combineLatest(
            surfaceObservable,
            streamKeyObservable,
            screenCaptureParamsObservable,
            recentActionObservable,
            { surface, streamKey, captureParams, action ->
                GameBroadcastStartDataSources(
                    surfaceStatus = surface,
                    streamKeyResponse = streamKey,
                    screenCaptureParams = captureParams,
                    broadcastEvent = action
                )
            })
    }
}
