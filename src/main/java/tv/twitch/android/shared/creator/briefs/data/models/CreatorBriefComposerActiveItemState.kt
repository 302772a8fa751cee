/*
 * Holds the interactive item being edited in the composer, where null means none is active.
 */
package tv.twitch.android.shared.creator.briefs.data.models

import tv.twitch.android.shared.stories.interactive.InteractiveItem

data class CreatorBriefComposerActiveItemState(
    val interactiveItem: InteractiveItem? = null
)
