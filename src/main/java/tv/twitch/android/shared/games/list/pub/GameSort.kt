package tv.twitch.android.shared.games.list.pub

/**
 * How a list of top categories is sorted.
 */
enum class GameSort {
    VIEWER_COUNT,
    RELEVANCE;

    fun toGql(): tv.twitch.gql.type.GameSort = when (this) {
        VIEWER_COUNT -> tv.twitch.gql.type.GameSort.VIEWER_COUNT
        RELEVANCE -> tv.twitch.gql.type.GameSort.RELEVANCE
    }
}
