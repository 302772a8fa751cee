/*
 * Declares two tag pickers: a search that takes an onTagsSelected callback, and a freeform search
 * that takes an EventDispatcher of tag lists.
 */
package tv.twitch.android.routing.routers

import androidx.fragment.app.FragmentActivity
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.models.GameModel
import tv.twitch.android.models.TagScope
import tv.twitch.android.models.tags.Tag

interface TagsRouter {
    /**
     * category is nullable, so a search can open with no GameModel.
     */
    fun showTagSearch(
        activity: FragmentActivity,
        category: GameModel?,
        selectedTags: List<Tag>,
        tagScope: TagScope,
        onTagsSelected: (List<Tag>) -> Unit
    )

    fun showFreeformTagSearch(activity: FragmentActivity, tags: List<Tag>, tagEventDispatcher: EventDispatcher<List<Tag>>)
}
