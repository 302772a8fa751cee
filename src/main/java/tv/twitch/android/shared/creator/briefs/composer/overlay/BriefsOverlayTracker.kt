package tv.twitch.android.shared.creator.briefs.composer.overlay

import tv.twitch.android.shared.stories.composition.StoryCompositionTracker

/**
 * The overlay tracks choosing a background, a clip or a photo as the composition does, with the
 * same interactions.
 */
typealias BriefsOverlayTracker = StoryCompositionTracker
