/*
 * Builds Android picture-in-picture parameters for the injected activity and applies them, either
 * entering PiP immediately or updating the parameters the system uses later. Entering and
 * auto-enter both use a fixed 16:9 aspect ratio with the player's on-screen rect as the source
 * hint. Disabling auto-enter and updating actions each send params with only their own field set.
 * The actions list holds a single play or pause button that broadcasts a playback intent, or is
 * empty when swipe dismissal is requested.
 */
package tv.twitch.android.shared.pip

import android.app.PendingIntent
import android.app.PictureInPictureParams
import android.app.RemoteAction
import android.content.Intent
import android.graphics.Rect
import android.graphics.drawable.Icon
import android.util.Rational
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.resources.R
import tv.twitch.android.core.strings.R as StringsR
import tv.twitch.android.util.getPendingIntentForBroadcast

class NativePipParamsUpdater @Inject constructor(
        private val activity: FragmentActivity
) {

    fun enterPictureInPictureMode(playerRect: Rect) {
        activity.enterPictureInPictureMode(
                PictureInPictureParams.Builder()
                        .setAspectRatio(DEFAULT_PLAYER_RATIO)
                        .setSourceRectHint(playerRect)
                        .build()
        )
    }

    /**
     * Unlike enterPictureInPictureMode, this does not enter PiP now: it stores params with
     * auto-enter on, so the system can enter PiP by itself from the given rect later. It should be
     * called again whenever the player rect changes, so the hint stays current.
     */
    fun updatePipAutoEnterPlayerRect(playerRect: Rect) {
        activity.setPictureInPictureParams(
                PictureInPictureParams.Builder()
                        .setAspectRatio(DEFAULT_PLAYER_RATIO)
                        .setSourceRectHint(playerRect)
                        .setAutoEnterEnabled(true)
                        .build()
        )
    }

    /**
     * Only the auto-enter flag is set here; no aspect ratio or source rect are passed.
     */
    fun disablePipAutoEnter() {
        activity.setPictureInPictureParams(
                PictureInPictureParams.Builder()
                        .setAutoEnterEnabled(false)
                        .build()
        )
    }

    /**
     * Playing shows pause and paused shows play, so the one button toggles playback. For example,
     * isPlaying=true and shouldDismissPipWithSwipe=false gives [pause]; with
     * shouldDismissPipWithSwipe=true the list stays empty whatever isPlaying is.
     */
    fun updatePipActions(isPlaying: Boolean, shouldDismissPipWithSwipe: Boolean) {
        val params = mutableListOf<RemoteAction>()

        if (!shouldDismissPipWithSwipe) {
            if (isPlaying) {
                params.add(createPauseAction())
            } else {
                params.add(createPlayAction())
            }
        }

        activity.setPictureInPictureParams(
                PictureInPictureParams.Builder()
                        .setActions(params)
                        .build()
        )
    }

    /**
     * The pause and play actions differ only in icon, label and broadcast action string. Both pass
     * the same request code, 10001, to getPendingIntentForBroadcast.
     */
    private fun createPauseAction(): RemoteAction {
        val icon = Icon.createWithResource(activity, R.drawable.ic_pause)
        return RemoteAction(
                icon,
                activity.getString(StringsR.string.pause_action),
                activity.getString(StringsR.string.pause_action),
                getPendingIntentForBroadcast(activity,
                        10001,
                        Intent("tv.twitch.android.media.action.pause_playback"),
                        PendingIntent.FLAG_UPDATE_CURRENT)
        )
    }

    private fun createPlayAction(): RemoteAction {
        val icon = Icon.createWithResource(activity, R.drawable.ic_play_arrow)
        return RemoteAction(
                icon,
                activity.getString(StringsR.string.play_action),
                activity.getString(StringsR.string.play_action),
                getPendingIntentForBroadcast(activity,
                        10001,
                        Intent("tv.twitch.android.media.action.resume_playback"),
                        PendingIntent.FLAG_UPDATE_CURRENT)
        )
    }

    companion object {
        /**
         * Used by both entering and auto-enter, regardless of the shape of the player rect passed
         * in.
         */
        internal val DEFAULT_PLAYER_RATIO = Rational(16, 9)
    }
}
