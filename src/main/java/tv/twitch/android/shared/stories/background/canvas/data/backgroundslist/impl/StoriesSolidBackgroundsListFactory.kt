/*
 * Turns each brand accent colour, with its tracking name, into a solid background.
 */
package tv.twitch.android.shared.stories.background.canvas.data.backgroundslist.impl

import javax.inject.Inject
import tv.twitch.android.shared.stories.background.canvas.data.StoriesColorBackgroundFactory
import tv.twitch.android.shared.stories.background.canvas.data.models.StoriesBackground
import tv.twitch.android.shared.stories.background.canvas.data.models.StoriesBackgroundColorsModel

/**
 * A solid background of each brand accent colour.
 */
class StoriesSolidBackgroundsListFactory @Inject constructor(
    private val backgroundFactory: StoriesColorBackgroundFactory
) {
    /**
     * map keeps one entry per colour, so the list is as long as storiesBrandAccentColors and in
     * the same order.
     */
    fun create(): List<StoriesBackground> = storiesBrandAccentColors.map { (color, name) ->
        backgroundFactory.create(StoriesBackgroundColorsModel.Solid(color, name))
    }
}
