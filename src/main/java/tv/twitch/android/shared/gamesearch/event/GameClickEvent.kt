package tv.twitch.android.shared.gamesearch.event

import tv.twitch.android.models.GameModel

/**
 * A category tapped in the search results.
 */
data class GameClickEvent(val game: GameModel)
