/*
 * Builds the per-minute broadcast tracking snapshot by merging four streams (battery status, chat
 * visibility, selected camera and current scene) into one model, and emits a new model only when
 * the merged values change.
 */
package tv.twitch.android.shared.broadcast.tracking

import io.reactivex.Flowable
import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.app.core.BatteryManager
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.shared.broadcast.ivs.sdk.scenes.SelectedCamera
import tv.twitch.android.shared.broadcast.scene.Scene

class IrlMinuteBroadcastTrackingProvider @Inject constructor(
    private val batteryManager: BatteryManager,
    @Named private val chatVisibilityProvider: DataProvider<Boolean>,
    private val selectedCameraProvider: DataProvider<SelectedCamera>,
    private val sceneProvider: DataProvider<Scene>
) : DataProvider<MinuteBroadcastTrackingModel> {

    override fun dataObserver(): Flowable<MinuteBroadcastTrackingModel> {
        val batteryInfo = batteryManager.batteryStatusObserver()
        val chatVisibility = chatVisibilityProvider.dataObserver()
        val selectedCamera = selectedCameraProvider.dataObserver()
        val scene = sceneProvider.dataObserver()

        // combineLatest emits nothing until each of the four sources has emitted at least once.
        // After that it emits a model whenever any source changes. distinctUntilChanged drops a
        // model that equals the previous one, using data class equality. Referrer properties are
        // always null in models built here, and the scene is reduced to its tracking name.
        return Flowable.combineLatest(
            batteryInfo,
            chatVisibility,
            selectedCamera,
            scene
        ) { batteryStatus, isChatEnabled, selectedCamera, scene ->
            MinuteBroadcastTrackingModel(
                batteryStatus = batteryStatus,
                referrerProperties = null,
                currentScene = scene.trackingName,
                selectedCamera = selectedCamera,
                isChatEnabled = isChatEnabled
            )
        }.distinctUntilChanged()
    }
}
