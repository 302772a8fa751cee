/*
 * Wraps one category search result as a row in a search section list. It inflates the shared
 * section layout, builds a Category item for SearchSectionViewHolder, and turns row taps into
 * CategoryEvents on the given dispatcher. The click event carries only the model and the list
 * position; the displayed tags and transition view passed to onViewClicked are ignored.
 */
package tv.twitch.android.search.ui.section

import android.view.View
import tv.twitch.android.core.adapters.ViewHolderGenerator
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.models.tags.CuratedTag
import tv.twitch.android.models.tags.Tag
import tv.twitch.android.search.R
import tv.twitch.android.shared.search.pub.SectionTrackingProvider
import tv.twitch.android.shared.search.pub.model.SearchTrackingInfo
import tv.twitch.android.shared.search.pub.model.SectionResponse

class SearchSectionCategoryRecyclerItem(
    private val model: SectionResponse.Category,
    private val eventDispatcher: EventDispatcher<CategoryEvents>,
) : SearchSectionRecyclerItem, SectionTrackingProvider {

    override fun getViewHolderResId(): Int = R.layout.search_section_recycler_item

    override fun onViewClicked(displayedTags: List<Tag>, position: Int, transitionView: View) {
        eventDispatcher.pushEvent(CategoryEvents.OnCategoryClicked(model, position))
    }

    /**
     * The position argument is unused. The item gets the game model, the request id from the
     * tracking info, and the same dispatcher this row pushes to.
     */
    override fun createSectionDataItem(position: Int): SearchSectionViewHolder.Item {
        return SearchSectionViewHolder.Item.Category(
            model.gameModel,
            model.searchTrackingInfo.requestId,
            eventDispatcher,
        )
    }

    /**
     * Reads through to the model on each access, so tracking always matches the response this row
     * wraps.
     */
    override val searchTrackingInfo: SearchTrackingInfo get() = model.searchTrackingInfo

    override fun newViewHolderGenerator(): ViewHolderGenerator =
        ViewHolderGenerator {
            SearchSectionViewHolder(it)
        }

    /**
     * Nothing in this class pushes OnTagClicked, which pairs a curated tag with a request id.
     */
    sealed class CategoryEvents {
        data class OnCategoryClicked(
            val categoryResponse: SectionResponse.Category,
            val position: Int
        ) : CategoryEvents()

        data class OnTagClicked(val tag: CuratedTag, val requestId: String) : CategoryEvents()
    }
}
