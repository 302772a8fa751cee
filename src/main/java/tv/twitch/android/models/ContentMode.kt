package tv.twitch.android.models

/**
 * What kind of content the player shows, as tracking names it.
 */
enum class ContentMode {
    LIVE,
    VOD,
    VODCAST,
    CLIP,
    WATCH_PARTY_CONTENT;

    override fun toString(): String = name.lowercase()
}
