package tv.twitch.android.shared.stories.background.canvas.data.backgroundslist.impl

import javax.inject.Inject
import tv.twitch.android.shared.stories.background.canvas.data.StoriesColorBackgroundFactory
import tv.twitch.android.shared.stories.background.canvas.data.models.StoriesBackground
import tv.twitch.android.shared.stories.background.canvas.data.models.StoriesBackgroundColorsModel

/**
 * The backgrounds made from the creator's own channel colour: solid, into purple, and across its
 * accents. None when the account has no creator colour.
 */
class StoriesCreatorBackgroundsListFactory @Inject constructor(
    private val backgroundFactory: StoriesColorBackgroundFactory
) {
    fun create(): List<StoriesBackground> = listOfNotNull(
        backgroundFactory.create(StoriesBackgroundColorsModel.CreatorColor.Solid),
        backgroundFactory.create(StoriesBackgroundColorsModel.CreatorColor.TwitchPurpleGradient),
        backgroundFactory.create(StoriesBackgroundColorsModel.CreatorColor.AccentColorGradient),
    )
}
