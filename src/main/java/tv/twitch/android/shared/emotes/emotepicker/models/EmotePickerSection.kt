package tv.twitch.android.shared.emotes.emotepicker.models

/**
 * The emote picker's tabs: all emotes, the channel's emotes, the frequently used ones.
 */
enum class EmotePickerSection {
    ALL,
    CHANNEL,
    FREQUENTLY_USED,
}
