package tv.twitch.android.core.fragments

/**
 * A tab whose content can be scrolled back to its top, as when its tab is tapped again.
 */
interface ScrollableTab {
    fun scrollToTop()
}
