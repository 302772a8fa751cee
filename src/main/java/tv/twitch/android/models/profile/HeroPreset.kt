package tv.twitch.android.models.profile

/**
 * What the top of a channel's profile shows.
 */
enum class HeroPreset {
    CreatorColour,
    CustomBannerImage
}
