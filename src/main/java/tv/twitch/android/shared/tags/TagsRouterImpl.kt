package tv.twitch.android.shared.tags

import androidx.fragment.app.FragmentActivity
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.models.GameModel
import tv.twitch.android.models.TagScope
import tv.twitch.android.models.tags.Tag
import tv.twitch.android.navigator.NavigationDestination
import tv.twitch.android.routing.routers.IFragmentRouter
import tv.twitch.android.routing.routers.TagsRouter
import tv.twitch.android.shared.tags.search.TagSearchFragment

/**
 * Opens the tag search dialog; the tags the user picks go back through the given listener.
 */
class TagsRouterImpl(private val fragmentRouter: IFragmentRouter) : TagsRouter {
    override fun showTagSearch(
        activity: FragmentActivity,
        category: GameModel?,
        selectedTags: List<Tag>,
        tagScope: TagScope,
        onTagsSelected: (List<Tag>) -> Unit
    ) {
        val fragment = TagSearchFragment.createFragment(
            NavigationDestination.TagSearch(
                scope = tagScope,
                tagsSelectedListener = onTagsSelected,
                game = category,
                selectedTags = selectedTags
            )
        )
        fragmentRouter.showDialogFragmentIfEmpty(activity, fragment, TAG_SEARCH_TAG)
    }

    /**
     * The tree holds no freeform tag search screen, so this opens the dashboard tag search with
     * the current tags and pushes the chosen ones to the dispatcher.
     */
    override fun showFreeformTagSearch(activity: FragmentActivity, tags: List<Tag>, tagEventDispatcher: EventDispatcher<List<Tag>>) {
        showTagSearch(activity, null, tags, TagScope.DASHBOARD) { selected ->
            tagEventDispatcher.pushEvent(selected)
        }
    }

    private companion object {
        const val TAG_SEARCH_TAG = "TagSearchFragmentTag"
    }
}
