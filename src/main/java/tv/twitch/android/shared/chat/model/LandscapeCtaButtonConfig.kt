package tv.twitch.android.shared.chat.model

/**
 * How a callout's call-to-action button shows in landscape: as an icon, or as its text.
 */
enum class LandscapeCtaButtonConfig {
    ICON,
    TEXT
}
