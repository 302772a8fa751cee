package tv.twitch.android.models.recommendationfeedback

import android.content.Context
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import tv.twitch.android.core.strings.R
import tv.twitch.android.models.ItemImpressionTrackingInfo
import tv.twitch.android.models.RecommendationFeedbackType

/**
 * A recommended item the user can give feedback on: its own type, the id of each thing the
 * feedback can be about, its tracking id, the name it is shown under, its tracking info and its
 * position in the list.
 */
@Parcelize
data class RecommendationInfo(
    val type: RecommendationFeedbackType,
    val recommendationTypetoItemId: Map<RecommendationFeedbackType, String?>,
    val sourceTrackingId: String,
    val itemName: String?,
    val trackingInfo: ItemImpressionTrackingInfo?,
    val adapterPosition: Int?,
    val discoveryFeedMetadata: DiscoveryFeedMetadata? = null
) : Parcelable {

    /**
     * Adapter items are identified by their tracking id.
     */
    val itemIdentifier: String
        get() = sourceTrackingId

    /**
     * The message shown once the item is removed: a channel is named when it has a name.
     */
    fun getReasonString(context: Context): String {
        return if (type == RecommendationFeedbackType.CHANNEL) {
            itemName?.let { context.getString(R.string.mdf_channel_name_has_been_removed, it) }
                ?: context.getString(R.string.mdf_channel_has_been_removed)
        } else {
            context.getString(R.string.mdf_content_has_been_removed)
        }
    }

    @Parcelize
    data class DiscoveryFeedMetadata(
        val itemTrackingId: String,
        val screenName: String?,
        val darkThemeOverride: Boolean
    ) : Parcelable
}
