/*
 * Maps a preview thumbnail fragment to ThumbnailProperties, carrying over only the blur reason.
 */
package tv.twitch.android.core.apollo.schema

import javax.inject.Inject
import tv.twitch.android.models.ThumbnailProperties
import tv.twitch.android.models.ThumbnailProperties.BlurReason
import tv.twitch.gql.fragment.PreviewThumbnailPropertiesFragment
import tv.twitch.gql.type.BlurReasonType

class CorePreviewThumbnailPropertiesParser @Inject constructor() {
    fun parsePreviewThumbnailProperties(data: PreviewThumbnailPropertiesFragment): ThumbnailProperties {
        return ThumbnailProperties(
            blurReason = data.blurReason.toBlurReason()
        )
    }

    /**
     * The schema's unknown value maps to NONE, the same as not required, so only the sexual themes
     * reason leads to a blur.
     */
    private fun BlurReasonType.toBlurReason(): BlurReason = when (this) {
        BlurReasonType.BLUR_NOT_REQUIRED -> BlurReason.NONE
        BlurReasonType.BLUR_REASON_TYPE_SEXUAL_THEMES -> BlurReason.SEXUAL_THEMES
        BlurReasonType.UNKNOWN__ -> BlurReason.NONE
    }
}
