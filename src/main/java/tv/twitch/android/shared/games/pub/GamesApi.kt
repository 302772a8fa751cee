package tv.twitch.android.shared.games.pub

import io.reactivex.Single
import tv.twitch.android.models.GameModel

/**
 * Looks up one category (game) by its name, id or slug.
 */
interface GamesApi {
    fun getGame(gameName: String): Single<GameModel>

    fun getCategoryById(categoryId: String): Single<GameModel>

    fun getCategoryBySlug(categorySlug: String): Single<GameModel>
}
