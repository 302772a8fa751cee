package tv.twitch.android.shared.creator.briefs.data.models

import tv.twitch.android.shared.stories.interactive.InteractiveItem

/**
 * An item dropped on the composer's delete button, to be removed from the composition.
 */
data class BriefsOverlayDeleteEvent(val interactiveItem: InteractiveItem)
