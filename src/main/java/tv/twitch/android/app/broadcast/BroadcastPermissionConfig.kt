package tv.twitch.android.app.broadcast

/**
 * Which permissions a broadcast needs before it can start.
 */
data class BroadcastPermissionConfig(
    val isMicrophonePermissionRequired: Boolean,
    val isCameraPermissionRequired: Boolean
)
