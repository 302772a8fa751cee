package tv.twitch.android.models

/**
 * The kind of a featured section of dynamic content.
 */
enum class FeaturedSectionType
