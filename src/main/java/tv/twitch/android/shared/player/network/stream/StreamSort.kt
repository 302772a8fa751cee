package tv.twitch.android.shared.player.network.stream

/**
 * The orders a list of streams can be asked for in.
 */
enum class StreamSort {
    VIEWER_COUNT,
    VIEWER_COUNT_ASC,
    RECENT,
    RELEVANCE,
    CSGO_SKILL,
    LOL_SUMMONER_RANK,
    UNKNOWN
}
