/*
 * Decides whether a thumbnail preview is blurred. Nothing is blurred while the experiment is off.
 * When it is on, SEXUAL_THEMES is blurred and NONE is not.
 */
package tv.twitch.android.shared.preview.blur

import javax.inject.Inject
import tv.twitch.android.models.ThumbnailProperties
import tv.twitch.android.provider.experiments.helpers.MizukageGenjutsuExperiment

class PreviewBlurHelper @Inject constructor(
    private val experiment: MizukageGenjutsuExperiment
) : IPreviewBlurHelper {
    override fun shouldBlurForReason(blurReason: ThumbnailProperties.BlurReason): Boolean {
        if (!experiment.isEnabled()) {
            return false
        }

        // Because this when is exhaustive, adding a BlurReason will not compile until it is mapped
        // here.
        return when (blurReason) {
            ThumbnailProperties.BlurReason.NONE -> false
            ThumbnailProperties.BlurReason.SEXUAL_THEMES -> true
        }
    }
}
