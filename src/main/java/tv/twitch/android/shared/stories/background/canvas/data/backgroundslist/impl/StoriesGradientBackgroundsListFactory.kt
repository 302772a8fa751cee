package tv.twitch.android.shared.stories.background.canvas.data.backgroundslist.impl

import javax.inject.Inject
import tv.twitch.android.shared.stories.background.canvas.data.StoriesColorBackgroundFactory
import tv.twitch.android.shared.stories.background.canvas.data.models.StoriesBackground
import tv.twitch.android.shared.stories.background.canvas.data.models.StoriesBackgroundColorsModel

/**
 * A gradient from each brand accent colour into the default end colour, purple; the first is the
 * composer's default background.
 */
class StoriesGradientBackgroundsListFactory @Inject constructor(
    private val backgroundFactory: StoriesColorBackgroundFactory
) {
    fun create(): List<StoriesBackground> = storiesBrandAccentColors.map { (color, name) ->
        backgroundFactory.create(StoriesBackgroundColorsModel.Gradient(color, trackingName = name))
    }
}
