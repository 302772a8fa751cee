package tv.twitch.android.search.util

import android.content.Context
import javax.inject.Inject
import tv.twitch.android.core.strings.R
import tv.twitch.android.shared.search.pub.model.SectionType

/**
 * The title a search results section shows, as its tab and as its header on the Top page.
 */
class SearchUtil @Inject constructor() {
    fun getDisplayTitleForSectionType(activity: Context, sectionType: SectionType): String {
        return activity.getString(
            when (sectionType) {
                SectionType.Top -> R.string.search_top
                SectionType.Channel -> R.string.channels
                SectionType.Category -> R.string.categories
                SectionType.Video -> R.string.videos
            }
        )
    }
}
