package tv.twitch.android.shared.broadcast.tracking

import tv.twitch.android.app.core.model.BatteryStatus
import tv.twitch.android.shared.broadcast.ivs.sdk.scenes.SelectedCamera
import tv.twitch.android.shared.referrer.ReferrerProperties

/**
 * Snapshot of device and broadcast state for one minute tick. Equality across all five fields lets
 * the provider drop unchanged snapshots.
 */
data class MinuteBroadcastTrackingModel(
    val batteryStatus: BatteryStatus,
    val referrerProperties: ReferrerProperties?,
    val currentScene: String?,
    val selectedCamera: SelectedCamera,
    val isChatEnabled: Boolean,
)
