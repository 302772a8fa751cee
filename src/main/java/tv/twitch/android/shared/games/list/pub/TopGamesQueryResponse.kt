/*
 * One page of games plus its paging cursor; the defaults describe an empty, final page.
 */
package tv.twitch.android.shared.games.list.pub

import tv.twitch.android.models.GameModel

data class TopGamesQueryResponse(
    val cursor: String? = null,
    val games: List<GameModel> = emptyList(),
    val hasNextPage: Boolean = false
)
