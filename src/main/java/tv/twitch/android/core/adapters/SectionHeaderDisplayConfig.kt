package tv.twitch.android.core.adapters

/**
 * When a list section shows its header: always, never, or only while it has items.
 */
enum class SectionHeaderDisplayConfig {
    ALWAYS_SHOW,
    NEVER_SHOW,
    IF_CONTENT
}
