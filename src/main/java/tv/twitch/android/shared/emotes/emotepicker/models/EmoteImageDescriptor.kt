package tv.twitch.android.shared.emotes.emotepicker.models

/**
 * The small mark drawn on an emote tile: none, animated, locked (not owned), heart (follower
 * emote not owned yet) or modifiable (has modifiers).
 */
enum class EmoteImageDescriptor {
    NONE,
    ANIMATED,
    LOCKED,
    HEART,
    MODIFIABLE,
}
