package tv.twitch.android.shared.ui.cards.game

import tv.twitch.android.models.tags.Tag
import tv.twitch.android.models.GameModel

/**
 * Taps on a category card and on one of its tags.
 */
interface LiveGameClickedListener {
    fun onGameClicked(game: GameViewModel, position: Int)

    fun onTagClicked(game: GameModel, tag: Tag, position: Int)
}
