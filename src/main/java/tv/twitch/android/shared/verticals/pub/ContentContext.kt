/*
 * Identifies what a directory page is scoped to, either a curated tag or a game category, behind
 * one common string id.
 */
package tv.twitch.android.shared.verticals.pub

import tv.twitch.android.models.GameModel
import tv.twitch.android.models.tags.CuratedTag

/*
  Model representing the context of a directory page
 */
sealed class ContentContext {

    /**
     * Each subclass defaults this to its wrapped model's id. A category's game id is converted to
     * a string.
     */
    abstract val id: String

    data class TagContext(
            val tagModel: CuratedTag,
            override val id: String = tagModel.id,
    ) : ContentContext()

    data class CategoryContext(
            val gameModel: GameModel,
            override val id: String = gameModel.id.toString(),
    ) : ContentContext()

}
