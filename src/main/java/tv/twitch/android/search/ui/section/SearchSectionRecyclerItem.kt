/*
 * Contract for a search result row that builds its bound data item for a position and turns a tap
 * into an event.
 */
package tv.twitch.android.search.ui.section

import android.view.View
import tv.twitch.android.core.adapters.RecyclerAdapterItem
import tv.twitch.android.models.tags.Tag

interface SearchSectionRecyclerItem : RecyclerAdapterItem {
    fun createSectionDataItem(position: Int): SearchSectionViewHolder.Item
    fun onViewClicked(displayedTags: List<Tag>, position: Int, transitionView: View)
}
