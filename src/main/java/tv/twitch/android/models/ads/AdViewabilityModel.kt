package tv.twitch.android.models.ads

/**
 * Contains viewability properties of an ad within its pod.
 */
data class AdViewabilityModel(
    val adId: String,
    val adPosition: Int,
    val adPodSize: Int,
    val viewabilityDuration: Float,
    val isLastAdInPod: Boolean
)
