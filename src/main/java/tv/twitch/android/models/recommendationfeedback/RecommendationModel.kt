package tv.twitch.android.models.recommendationfeedback

/**
 * One saved recommendation feedback as the settings list shows it.
 */
data class RecommendationModel(
    val imageUrl: String?,
    val title: String,
    val subTitleResId: Int,
    val feedbackId: String,
    val itemId: String
)
