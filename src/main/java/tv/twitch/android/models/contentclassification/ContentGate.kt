package tv.twitch.android.models.contentclassification

/**
 * What a viewer must pass before content shows: age and region, region only, or nothing.
 */
enum class ContentGate {
    AgeAndRegion,
    Region,
    NotRequired,
    Unknown
}
