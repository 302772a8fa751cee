package tv.twitch.android.shared.broadcast.tracking

/**
 * Software name and version attached to every broadcast analytics event.
 */
data class MobileBroadcastTrackingConfig(
    val broadcasterSoftware: String,
    val version: String
)
