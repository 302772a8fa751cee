package tv.twitch.android.models

/**
 * How a dynamic content section is laid out.
 */
enum class DynamicContentSectionStyle {
    BROWSE_VERTICALS,

    /** The items one under another: the featured streams and the shelves. */
    LIST
}
