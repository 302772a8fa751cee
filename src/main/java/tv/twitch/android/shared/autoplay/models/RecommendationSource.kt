package tv.twitch.android.shared.autoplay.models

/**
 * Name of where the recommendation came from.
 * This is used for analytics.
 */
enum class RecommendationSource(val analyticsName: String) {
    /**
     * Analytics receives analyticsName, not the constant name, so renaming constants keeps reports
     * stable.
     */
    SIMILAR("similar"),
    NEXT_CLIP("next_clip")
}
