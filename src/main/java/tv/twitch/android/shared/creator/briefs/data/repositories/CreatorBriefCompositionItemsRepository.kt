/*
 * Keeps an insertion-ordered set of interactive items for a creator brief composition and
 * publishes the set with pushUpdate after each mutation. addItem accepts an item only when
 * canAddItems allows it, and that limit depends on the composition type and a stories experiment
 * flag.
 */
package tv.twitch.android.shared.creator.briefs.data.repositories

import java.util.LinkedHashSet
import javax.inject.Inject
import tv.twitch.android.core.dagger.scopes.FragmentScope
import tv.twitch.android.core.data.source.StateObserverRepository
import tv.twitch.android.provider.experiments.helpers.StoriesExperiment
import tv.twitch.android.shared.creator.briefs.data.models.CameraResult
import tv.twitch.android.shared.creator.briefs.data.models.CreatorBriefCompositionType
import tv.twitch.android.shared.stories.interactive.InteractiveItem

@FragmentScope
class CreatorBriefCompositionItemsRepository @Inject constructor(
    private val storiesExperiment: StoriesExperiment
) : StateObserverRepository<LinkedHashSet<InteractiveItem>>(linkedSetOf()) {

    companion object {
        private const val MAX_ITEM_COUNT = 30
        private const val MAX_VIDEO_ITEM_COUNT = 15
    }

    private val items: LinkedHashSet<InteractiveItem> = linkedSetOf()

    fun addItem(newItem: InteractiveItem, compositionType: CreatorBriefCompositionType) {
        if (!canAddItems(compositionType)) return
        items.add(newItem)
        pushUpdate(items)
    }

    /**
     * Every limit is checked against the total number of items, not the number of each type. A
     * video is allowed only while fewer than 15 items exist. Images, clips and text are allowed
     * while fewer than 30 exist, or fewer than 15 when the flatten-everything flag is on. For
     * example, with 20 items and the flag off, an image is accepted but a video is not.
     */
    fun canAddItems(compositionType: CreatorBriefCompositionType) = when (compositionType) {
        is CreatorBriefCompositionType.Camera -> when (val cameraResult = compositionType.cameraResult) {
            is CameraResult.Image ->
                items.size <
                    if (storiesExperiment.storiesFlattenEverythingEnabled()) {
                        MAX_VIDEO_ITEM_COUNT
                    } else {
                        MAX_ITEM_COUNT
                    }
            is CameraResult.Video -> items.size < MAX_VIDEO_ITEM_COUNT
            // A camera composition with no result never accepts items.
            null -> false
        }
        is CreatorBriefCompositionType.Clip,
        is CreatorBriefCompositionType.Text -> items.size <
            if (storiesExperiment.storiesFlattenEverythingEnabled()) {
                MAX_VIDEO_ITEM_COUNT
            } else {
                MAX_ITEM_COUNT
            }
    }

    /**
     * Adding an element that is already in a LinkedHashSet keeps its old position, so the item is
     * removed first to make it last in iteration order. An absent item triggers no update.
     */
    fun moveToTop(item: InteractiveItem) {
        if (items.contains(item)) {
            items.remove(item)
            items.add(item)
            pushUpdate(items)
        }
    }

    /**
     * The update is published even when the item was not in the set.
     */
    fun removeItem(item: InteractiveItem) {
        items.remove(item)
        pushUpdate(items)
    }

    fun clear() {
        items.clear()
        pushUpdate(items)
    }
}
