/*
 * Builds the stream of minute-broadcast tracking models for a game broadcast by combining battery
 * status, the broadcast state and referrer properties. Each model takes the tracking name and the
 * selected camera from the current scene.
 */
package tv.twitch.android.broadcast.gamebroadcast.observables

import io.reactivex.Flowable

import javax.inject.Inject

import tv.twitch.android.app.core.BatteryManager
import tv.twitch.android.app.core.model.BatteryStatus
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.shared.broadcast.tracking.MinuteBroadcastTrackingModel
import tv.twitch.android.shared.referrer.ReferrerProperties
import tv.twitch.android.shared.referrer.ReferrerPropertiesProvider

class GameMinuteBroadcastTrackingProvider @Inject constructor(
    private val batteryManager: BatteryManager,
    private val gameBroadcastStateConsumer: GameBroadcastStateConsumer,
    private val referrerPropertiesProvider: ReferrerPropertiesProvider
) : DataProvider<MinuteBroadcastTrackingModel> {

    override fun dataObserver(): Flowable<MinuteBroadcastTrackingModel> {
        val batteryObservable = batteryManager.batteryStatusObserver()
        val gameBroadcastState = gameBroadcastStateConsumer.stateObserver()
        // Referrer properties are only taken once, from their first emission
        val referrerProperties = referrerPropertiesProvider.observeProperties().take(1)
        // combineLatest emits nothing until all three sources have produced a value. After the
        // referrer source completes, its single value is reused as battery or state updates
        // arrive, and distinctUntilChanged drops any model equal to the previous one.
        return Flowable.combineLatest(batteryObservable, gameBroadcastState, referrerProperties, { batteryStatus: BatteryStatus, gameBroadcastState: GameBroadcastState, referrerProperties: ReferrerProperties ->
            MinuteBroadcastTrackingModel(
                batteryStatus,
                referrerProperties,
                gameBroadcastState.currentScene.scene.trackingName,
                gameBroadcastState.currentScene.selectedCamera,
                true
            )
        }).distinctUntilChanged()
    }
}
