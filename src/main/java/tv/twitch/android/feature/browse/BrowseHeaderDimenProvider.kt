package tv.twitch.android.feature.browse

import javax.inject.Inject
import tv.twitch.android.shared.filterable.content.FilterableHeaderDimenProvider

/**
 * Browse shows its tabs in the activity's app bar, above the pages: nothing lies over the content.
 */
class BrowseHeaderDimenProvider @Inject constructor() : FilterableHeaderDimenProvider {
    override fun getHeaderHeightPx(): Int = 0
}
