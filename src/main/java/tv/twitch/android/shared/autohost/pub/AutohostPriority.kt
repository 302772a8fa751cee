package tv.twitch.android.shared.autohost.pub

/**
 * The order in which the autohost list is hosted: top to bottom, or at random.
 */
enum class AutohostPriority {
    Ordered,
    Random
}
