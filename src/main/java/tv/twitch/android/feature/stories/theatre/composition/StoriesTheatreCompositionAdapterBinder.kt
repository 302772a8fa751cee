/*
 * Wraps each CreatorBrief in an adapter item sharing one presenter provider and transition helper,
 * adds the items to the adapter, and forwards activation by story ID to that provider, which maps
 * IDs to bound positions.
 */
package tv.twitch.android.feature.stories.theatre.composition

import javax.inject.Inject
import tv.twitch.android.core.adapters.TwitchAdapter
import tv.twitch.android.shared.creator.briefs.data.models.CreatorBrief
import tv.twitch.android.shared.ui.elements.util.TransitionHelper

class StoriesTheatreCompositionAdapterBinder @Inject constructor(
    val adapter: TwitchAdapter,
    private val presenterProvider: StoriesTheatreCompositionPresenterProvider,
    private val transitionHelper: TransitionHelper
) {
    fun addItems(list: List<CreatorBrief>) {
        adapter.addItems(list.mapToRecyclerItems())
    }

    /**
     * Before the story's card is bound, the provider stores the ID and activates it once its
     * presenter exists.
     */
    fun activateItem(storyId: String) {
        presenterProvider.activatePresenter(storyId)
    }

    fun deactivateItem(storyId: String) {
        presenterProvider.deactivatePresenter(storyId)
    }

    /**
     * Does nothing if the last active story's position was recycled.
     */
    fun reactivateActiveStory() {
        presenterProvider.reactivateActivePresenter()
    }

    fun deactivateActiveStory() {
        presenterProvider.deactivateActivePresenter()
    }

    private fun List<CreatorBrief>.mapToRecyclerItems(): List<StoriesTheatreCompositionAdapterItem> {
        return map {
            StoriesTheatreCompositionAdapterItem(
                model = it,
                presenterProvider = presenterProvider,
                transitionHelper = transitionHelper
            )
        }
    }
}
