package tv.twitch.android.shared.theatre.data.pub.model

/**
 * The theatre's initialization steps, in order: a tier is reached once it or a later one is.
 */
enum class TheatreInitializationTier {
    TIER_1,
    TIER_2,
    TIER_3
}
