/*
 * Opens the screens the stream controls need, each by starting an activity from the caller's
 * context with an intent from GameBroadcastIntentHelper, except the settings screen, whose intent
 * is built here.
 */
package tv.twitch.android.broadcast.gamebroadcast

import android.content.Context
import android.content.Intent

import javax.inject.Inject

import tv.twitch.android.broadcast.gamebroadcast.settings.StreamControlsSettingsActivity

class StreamControlsRouter @Inject constructor(private val gameBroadcastIntentHelper: GameBroadcastIntentHelper) {
    fun requestScreenCapturePermissions(context: Context) {
        context.startActivity(gameBroadcastIntentHelper.createIntentForScreenCapturePermissions(context))
    }

    fun requestCameraPermission(context: Context) {
        context.startActivity(gameBroadcastIntentHelper.createIntentForCameraPermission(context))
    }

    fun confirmOverlayDismiss(context: Context) {
        context.startActivity(gameBroadcastIntentHelper.createIntentForOverlayDismiss(context))
    }

    fun openStreamControlsSettings(context: Context) {
        // FLAG_ACTIVITY_NEW_TASK is needed when the context is not an Activity, such as a service;
        // CLEAR_TOP finishes activities above an existing settings instance instead of stacking a
        // new one.
        context.startActivity(
            Intent(context, StreamControlsSettingsActivity::class.java)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        )
    }

    fun showScreenLockEndedStreamAlert(context: Context) {
        context.startActivity(gameBroadcastIntentHelper.createIntentForScreenLockEndedStreamDismiss(context))
    }
}
