package tv.twitch.android.core.ui.kit.primitives.tag

/**
 * The size of a tag; the layout attribute gives the index in this order.
 */
enum class TagSize {
    DEFAULT,
    LARGE
}
