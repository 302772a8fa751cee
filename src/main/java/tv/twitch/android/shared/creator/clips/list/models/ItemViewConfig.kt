package tv.twitch.android.shared.creator.clips.list.models

/**
 * How a clips list lays out its cards: Compact cards never show metadata, Large cards always do,
 * and Default shows it only on the full-sized first card.
 */
enum class ItemViewConfig {
    Compact,
    Large,
    Default
}
