package tv.twitch.android.shared.preview.blur

import tv.twitch.android.models.ThumbnailProperties

/**
 * Decides whether a preview thumbnail is shown blurred for the reason its content gives.
 */
interface IPreviewBlurHelper {
    fun shouldBlurForReason(blurReason: ThumbnailProperties.BlurReason): Boolean
}
