/*
 * Records whether the microphone and overlay permissions have each been granted.
 */
package tv.twitch.android.broadcast.onboarding.setup.permission

data class GameBroadcastRequiredPermissions(
        val microphoneGranted: Boolean,
        val overlayGranted: Boolean
)
