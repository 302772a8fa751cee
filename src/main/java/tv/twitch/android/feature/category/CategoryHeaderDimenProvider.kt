package tv.twitch.android.feature.category

import javax.inject.Inject
import tv.twitch.android.shared.filterable.content.FilterableHeaderDimenProvider

/**
 * A category's header goes into the activity's custom header container in the app bar, above the
 * pages (CategoryHeaderPresenter): nothing lies over the content.
 */
class CategoryHeaderDimenProvider @Inject constructor() : FilterableHeaderDimenProvider {
    override fun getHeaderHeightPx(): Int = 0
}
