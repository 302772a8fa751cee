package tv.twitch.android.models

/**
 * Why a paid-for item is in a list: a promotion or a sponsorship.
 */
enum class SourceType {
    Promotion,
    Sponsored
}
