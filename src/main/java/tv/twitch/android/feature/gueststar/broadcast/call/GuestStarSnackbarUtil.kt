/*
 * Builds the visible snackbar states shown during a Guest Star call, each one lasting the same ten
 * seconds. The audio and video methods mirror each other. When an override is enabled, they give a
 * title plus an action label and cannot be dismissed. When it is disabled, they give only a title
 * and can be dismissed. The hair check error uses whatever title the caller passes, with no
 * action, and is always cancelable.
 */
package tv.twitch.android.feature.gueststar.broadcast.call

import java.util.concurrent.TimeUnit
import javax.inject.Inject
import tv.twitch.android.core.strings.R
import tv.twitch.android.core.strings.StringResource
import tv.twitch.android.shared.ui.elements.snackbar.DefaultSnackBarViewDelegate

/**
 * Has no dependencies and holds no state, so any injected instance returns equal states for equal
 * inputs.
 */
class GuestStarSnackbarUtil @Inject constructor() {
    companion object {
        /**
         * Ten seconds converted to 10000 ms and narrowed to Int, the type the snackbar state
         * expects.
         */
        private val DEFAULT_SNACKBAR_DURATION_MS = TimeUnit.SECONDS.toMillis(10).toInt()
    }

    /**
     * Enabled gives the enabled title with an action and cancelable set to false. Disabled gives
     * the disabled title with a null action and cancelable set to true.
     */
    fun getAudioOverrideSnackbarState(isEnabled: Boolean): DefaultSnackBarViewDelegate.State {
        return DefaultSnackBarViewDelegate.State.Visible(
            title = StringResource.fromStringId(
                (
                    if (isEnabled) {
                        R.string.guest_star_audio_override_enabled_notification
                    } else {
                        R.string.guest_star_audio_override_disabled_notification
                    }
                    )
            ),
            cancelable = !isEnabled,
            action = (
                if (isEnabled) {
                    StringResource.fromStringId(R.string.guest_star_audio_override_enabled_notification_action)
                } else {
                    null
                }
                ),
            snackBarDisplayDurationMillis = DEFAULT_SNACKBAR_DURATION_MS
        )
    }

    /**
     * Same rules as the audio variant, but with the video string resources.
     */
    fun getVideoOverrideSnackbarState(isEnabled: Boolean): DefaultSnackBarViewDelegate.State {
        return DefaultSnackBarViewDelegate.State.Visible(
            title = StringResource.fromStringId(
                if (isEnabled) {
                    R.string.guest_star_video_override_enabled_notification
                } else {
                    R.string.guest_star_video_override_disabled_notification
                }
            ),
            cancelable = !isEnabled,
            action = if (isEnabled) {
                StringResource.fromStringId(R.string.guest_star_video_override_enabled_notification_action)
            } else {
                null
            },
            snackBarDisplayDurationMillis = DEFAULT_SNACKBAR_DURATION_MS
        )
    }

    /**
     * Unlike the override states, the title comes from the caller, and the state is cancelable
     * whatever the title is.
     */
    fun getHairCheckError(title: StringResource): DefaultSnackBarViewDelegate.State {
        return DefaultSnackBarViewDelegate.State.Visible(
            title = title,
            action = null,
            snackBarDisplayDurationMillis = DEFAULT_SNACKBAR_DURATION_MS,
            cancelable = true
        )
    }
}
