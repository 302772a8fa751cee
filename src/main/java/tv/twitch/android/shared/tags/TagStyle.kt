package tv.twitch.android.shared.tags

/**
 * How a tag pill is drawn: plain, locked in place, or with a control that removes it.
 */
enum class TagStyle {
    NONE,
    LOCKED,
    REMOVABLE
}
