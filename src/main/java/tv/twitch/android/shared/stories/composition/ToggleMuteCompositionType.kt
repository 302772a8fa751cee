/*
 * Ignores the toggle-mute click itself and returns only the composition type, so combining the
 * click with the current type yields that type.
 */
package tv.twitch.android.shared.stories.composition

import tv.twitch.android.shared.creator.briefs.composer.overlay.navigation.BriefsOverlayNavigationEventDispatcher
import tv.twitch.android.shared.creator.briefs.data.models.CreatorBriefCompositionType

internal val ToggleMuteCompositionType = { _: BriefsOverlayNavigationEventDispatcher.BriefsOverlayNavigationEvent.ToggleMuteClicked, type: CreatorBriefCompositionType ->
    type
}
