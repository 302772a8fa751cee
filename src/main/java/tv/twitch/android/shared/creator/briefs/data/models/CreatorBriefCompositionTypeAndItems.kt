/*
 * Pairs a composition type with its ordered interactive items to tell whether a draft has any
 * content yet.
 */
package tv.twitch.android.shared.creator.briefs.data.models

import java.util.LinkedHashSet

import tv.twitch.android.shared.stories.interactive.InteractiveItem

data class CreatorBriefCompositionTypeAndItems(
    private val compositionType: CreatorBriefCompositionType,
    private val compositionItems: LinkedHashSet<InteractiveItem>
) {
    /**
     * Camera and Clip check their own payload for null, and only Text looks at the item set.
     */
    fun isEmpty(): Boolean = when (compositionType) {
        is CreatorBriefCompositionType.Camera -> compositionType.cameraResult == null
        is CreatorBriefCompositionType.Clip -> compositionType.clipModel == null
        is CreatorBriefCompositionType.Text -> compositionItems.isEmpty()
    }
}
