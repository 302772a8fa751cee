/*
 * Shows a related live channel as a thumbnail above an info block, each built by its own view
 * delegate and added to the layout's containers once, when the holder is created. Binding turns
 * the adapter item into a RelatedStream data item and hands that same instance to both delegates.
 * A click reads the current adapter position and pushes OnStreamClicked with the tags the info
 * delegate is showing and the thumbnail view for the transition.
 */
package tv.twitch.android.search.ui.section

import android.view.View
import android.view.ViewGroup
import tv.twitch.android.core.adapters.AbstractTwitchRecyclerViewHolder
import tv.twitch.android.core.adapters.RecyclerAdapterItem
import tv.twitch.android.search.R

internal class SearchSectionVerticalViewHolder(root: View) : AbstractTwitchRecyclerViewHolder(root) {

    private val topContainer: ViewGroup = root.findViewById(R.id.search_section_top_container)
    private val bottomContainer: ViewGroup = root.findViewById(R.id.search_section_bottom_container)
    private val clickableRoot = root.findViewById<ViewGroup>(R.id.search_section_clickable_root_vertical)

    private val sectionItemThumbnailViewDelegate: SectionItemThumbnailViewDelegate =
        SectionItemThumbnailViewDelegate(itemView.context)

    private val sectionItemInfoViewDelegate: SectionItemInfoViewDelegate =
        SectionItemInfoViewDelegate(itemView.context)

    init {
        topContainer.addView(sectionItemThumbnailViewDelegate.contentView)
        bottomContainer.addView(sectionItemInfoViewDelegate.contentView)
        clickableRoot.setOnClickListener {
            // Read when the click happens rather than at bind time, because a recycled holder may
            // now sit at a different position.
            val position = bindingAdapterPosition
            // When the lookup finds no related live channel item, it gives null and the click does
            // nothing.
            getBindingDataItem(SearchSectionRelatedLiveChannelRecyclerItem::class.java, position)?.let {
                it.eventDispatcher.pushEvent(SearchSectionLiveRecyclerItem.LiveEvents.OnStreamClicked(it.model, sectionItemInfoViewDelegate.displayedTags, position, sectionItemThumbnailViewDelegate.thumbnail))
            }
        }
    }

    override fun onBindDataItem(item: RecyclerAdapterItem) {
        // Items of any other type give null here, so the delegates keep whatever they last showed.
        to(item, SearchSectionRelatedLiveChannelRecyclerItem::class.java)?.let {
            val dataItem = SearchSectionViewHolder.Item.RelatedStream(
                it.model.streamModel, it.model.searchTrackingInfo.requestId, it.streamBadgeTextResId, it.shouldBlurThumbnail)
            sectionItemInfoViewDelegate.bind(dataItem)
            sectionItemThumbnailViewDelegate.bind(dataItem)
        }
    }
}
