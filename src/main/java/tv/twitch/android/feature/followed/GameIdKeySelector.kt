/*
 * Keys a game by its numeric id, as a reusable function object.
 */
package tv.twitch.android.feature.followed

import tv.twitch.android.models.GameModel

private object GameIdKeySelector : (GameModel) -> Long {
    override fun invoke(gameModel: GameModel) = gameModel.id
}
