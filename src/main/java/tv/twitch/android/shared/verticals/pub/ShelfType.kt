package tv.twitch.android.shared.verticals.pub

/**
 * Kinds of shelf a vertical directory page can show.
 */
enum class ShelfType {
    Replays,
    Profiles, // eg: pro players
    Streams,
    Categories,
    Collection
}
