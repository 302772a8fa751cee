package tv.twitch.android.models

/**
 * What a "not interested" recommendation feedback is about.
 */
enum class RecommendationFeedbackType {
    CHANNEL,
    CATEGORY,
    VOD,
    SHELF,
    UNSPECIFIED,
    UNKNOWN;

    /**
     * The type's name as the feedback API takes it.
     */
    val rawValue: String
        get() = name
}
