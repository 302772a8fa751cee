/*
 * Gives the reasons a preview may be pending, each a singleton holding the string resource for its
 * message: stream not started, or camera permission needed.
 */
package tv.twitch.android.shared.broadcast.ivs.sdk.preview

import tv.twitch.android.core.strings.R
import tv.twitch.android.core.strings.StringResource

sealed class PreviewUnavailabilityReason(val message: StringResource) {
    object StreamNotStarted : PreviewUnavailabilityReason(
            StringResource.fromStringId(R.string.stream_preview_will_be_shown_message)
    )

    object CameraPermissionNeeded : PreviewUnavailabilityReason(
            StringResource.fromStringId(R.string.allow_camera_permission_button_text)
    )
}
